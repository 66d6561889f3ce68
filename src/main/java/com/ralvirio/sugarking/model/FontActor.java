package com.ralvirio.sugarking.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvirio.sugarking.controller.GameVars;

public class FontActor extends Actor{



    private GlyphLayout glyphLayout;
    private BitmapFontCache bitmapFontCache;
    private Matrix4 matrix = new Matrix4();//transform for drawing the cached text at the actor's position, rotation and scale
    private Matrix4 oldMatrix = new Matrix4();//the batch's transform, given back after the text is drawn

    public FontActor(float posX, float posY, String fontText){
        this.bitmapFontCache = new BitmapFontCache(GameVars.fnt);

        glyphLayout = bitmapFontCache.setText(fontText,0,0);
        setPosition(posX, posY);
        // Text is cached hanging down from (0,0), so this origin is its centre and rotation and
        // scale pivot there.
        setOrigin(glyphLayout.width / 2, -glyphLayout.height / 2);
    }

    @Override
    public void draw(Batch batch, float alpha){
        Color color = getColor();

        // Multiplying by the parent alpha makes the text fade with its group.
        bitmapFontCache.setColor(color.r, color.g, color.b, color.a * alpha);

        // Rebuilt every draw in the order translate, rotate, scale, then shift by origin, so the
        // transforms pivot about the origin.
        matrix.idt();
        matrix.translate(getX(), getY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1f);
        matrix.translate(-getOriginX(), -getOriginY(), 0);

        oldMatrix.set(batch.getTransformMatrix());
        batch.setTransformMatrix(matrix);

        bitmapFontCache.draw(batch);
        batch.setTransformMatrix(oldMatrix);
    }

    /**
     * Sets the alpha of the actor's color
     */
    public void setAlpha(int alpha){
        Color color = getColor();
        setColor(color.r, color.g, color.b, alpha);
    }

    /**
     * Replaces the displayed text and re-centres the origin
     */
    public void setText(String newFontText){
        // The origin is recomputed because the new text can change the layout size.
        this.glyphLayout = bitmapFontCache.setText(newFontText, 0, 0);
        setOrigin(glyphLayout.width/2, -glyphLayout.height/2);
    }
}
