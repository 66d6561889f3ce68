/*
 * Draws the fan image on the stage, keeps its velocity and works out the rectangle the fan blows
 * across, which lies left of the fan when the x velocity is negative and to its right otherwise.
 */
package com.ralvirio.sugarking.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.sugarking.controller.GameVars;

public class Fan {


    private float x_pos;
    private float y_pos;

    private float x_vel;
    private  float y_vel;
    /**
     * rect is the area the fan blows across.
     */
    public Rectangle rect;

    public Fan() {

    }

    public Fan(float x,float y,float x_v,float y_v,Stage stage) {
        Image im= new Image(GameVars.fandrawable);
        im.setBounds(x,y,6.12f,9.858f);
        stage.addActor(im);
        x_vel=x_v;
        y_vel=y_v;


        System.out.println(x_v);

        // A fan at (10, 2) with a negative x_v covers (1, 3.4) with width 10 and height 7. With
        // x_v zero or above, it covers from x 15.5 with width 47 - 16.12 = 30.88, which ends at
        // 46.38.
        if(x_v<0){
            rect=new Rectangle(1,1.4f+y ,x,7);

        }else{

            rect=new Rectangle(5.5f+x,1.4f+y ,47f-(x+6.12f),7);
        }


    }




    public Rectangle getRect() {
        return rect;
    }

    public void setRect(Rectangle rect) {
        this.rect = rect;
    }

    public float getX_pos() {
        return x_pos;
    }

    public void setX_pos(float x_pos) {
        this.x_pos = x_pos;
    }

    public float getY_pos() {
        return y_pos;
    }

    public void setY_pos(float y_pos) {
        this.y_pos = y_pos;
    }

    public float getX_vel() {
        return x_vel;
    }

    public void setX_vel(float x_vel) {
        this.x_vel = x_vel;
    }

    public float getY_vel() {
        return y_vel;
    }

    public void setY_vel(float y_vel) {
        this.y_vel = y_vel;
    }
}
