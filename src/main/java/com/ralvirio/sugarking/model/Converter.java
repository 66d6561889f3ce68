package com.ralvirio.sugarking.model;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Class for converter.
 */
public class Converter {


   /**
    * Both constructors leave the body and colour null; only the setters assign them.
    */
   private Body converterBody;

    private SugerColour color;

    public Converter(float x_pos,float y_pos,SugerColour clr){



    }

    public Converter() {

    }

    /**
     * returns the converter body
     * @return the converterBody
     */
    public Body getConverterBody() {
        return converterBody;
    }

    /**
     * Sets the converter body
     * @param converterBody the converterBody to set
     */
    public void setConverterBody(Body converterBody) {
        this.converterBody = converterBody;
    }

    /**
     * returns the color of converter
     * @return the color
     */
    public SugerColour getColor() {
        return color;
    }

    /**
     * Sets color of converter
     * @param color the color to set
     */
    public void setColor(SugerColour color) {
        this.color = color;
    }






}
