package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TransitionScreen extends ScreenAdapter {

    /**
     * Read once when the class first loads, so later resizes do not change the buffer size.
     * Gdx.graphics must already exist at that point.
     */
    public static final float screenWidth = Gdx.graphics.getWidth();
    public static final float screenHeight = Gdx.graphics.getHeight();

    private Stage stage;

    private Screen current;
    private Screen next;
    private FrameBuffer currentBuffer;
    private FrameBuffer nextBuffer;


    /**
     * Neither screen is shown or hidden here; show() only renders each one once into a buffer.
     * current is disposed with this screen.
     */
    public TransitionScreen(Screen current, Screen next){
        this.current = current;
        this.next = next;
    }



    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // stage is created in show(), so render must not run before show.
        stage.act();
        stage.draw();
    }

    /**
     * hide() runs from stage.act() in render(), so everything is freed on the next frame, after
     * this frame's draw.
     */
    @Override
    public void hide() {
        Gdx.app.postRunnable(new Runnable() { @Override public void run() { dispose(); } });
    }

    @Override
    public void dispose() {
        current.dispose();
        currentBuffer.dispose();
        nextBuffer.dispose();
        stage.dispose();
    }

    /**
     * Renders the current Screen and the next Screen to two different {@link FrameBuffer}s, captures them
     * in two sprites shown as {@link Image}s, and cross-fades between them.
     */
    @Override
    public void show() {
        nextBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,(int) screenWidth,(int) screenHeight,true);
        nextBuffer.bind();

        nextBuffer.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // next is captured first and current second, each into its own buffer cleared to
        // transparent black.
        next.render(Gdx.graphics.getDeltaTime());
        nextBuffer.end();
        Sprite nextScreenSprite = new Sprite(nextBuffer.getColorBufferTexture());

        currentBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,(int) screenWidth,(int)screenHeight,true);
        currentBuffer.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        current.render(Gdx.graphics.getDeltaTime());
        currentBuffer.end();

        Sprite currentScreenSprite = new Sprite(currentBuffer.getColorBufferTexture());

        currentScreenSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        nextScreenSprite.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        currentScreenSprite.flip(false,true);
        nextScreenSprite.flip(false,true);//both sprites are flipped because the buffer textures are upside down.

        Image currentImage = new Image(currentScreenSprite);
        // Width comes from the sprite, and height from the window.
        currentImage.setBounds(0,0,currentImage.getWidth(), Gdx.graphics.getHeight());
        currentImage.setOrigin(currentImage.getWidth()/2,currentImage.getHeight()/2);

        Image nextImage = new Image(nextScreenSprite);
        nextImage.setBounds(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        nextImage.setOrigin(nextImage.getWidth()/2,nextImage.getHeight()/2);

        stage = new Stage();
        // nextImage is added first, so currentImage draws on top and reveals next as it fades.
        stage.addActor(nextImage);
        stage.addActor(currentImage);

        // current fades out in 0.8 s while next fades in over 1 s.
        currentImage.addAction(Actions.parallel(Actions.fadeOut(0.8f)));
        // The screen switch runs only after the 1 s fade-in ends. Game.setScreen then hides this
        // screen and shows next.
        nextImage.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeIn(1)),
                new RunnableAction(){ @Override public void run(){  ((Game)Gdx.app.getApplicationListener()).setScreen(next); }}
        ));
    }
}
