package com.ralvirio.sugarking.model;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.ralvirio.sugarking.controller.Cams;

/**
 * Draws lines using shapeRenderer.
 */
public class LineRenderer {





    /**
     * Stores the coordinate points of lines.
     */
    private Array<Array<float[]>> line;

    /**
     * Points of the line currently being rendered.
     */
    private Array<float[]> temparray;
    /**
     * Length of the {@link #line}.
     */
    private int linesize;
    /**
     * Length of each line in {@link #line}.
     */
    private int innersize;
    /**
     * Renderer to render.
     */
    private ShapeRenderer renderer;

    /**
     * Temp ints.
     */
    private int i ,j ;


    public LineRenderer(){

        renderer=new ShapeRenderer();
        // Points are taken in Box2D world units. The projection is copied once here and does not
        // follow later camera moves.
        renderer.setProjectionMatrix(Cams.box2dCam.combined);
        renderer.setColor(1f, 0.8f, 0.5f, 0.5f);


        line= new Array<Array<float[]>>();


        // Starts with one empty line, so points can be appended immediately.
        addNewLine();


    }
    public  void render(float delta){


        linesize=line.size;
        renderer.begin(ShapeRenderer.ShapeType.Line);
        for (i= 0;i< linesize; i++) {

            temparray=line.get(i);


            innersize=temparray.size;
            // A line of n points draws n - 1 segments; lines with 0 or 1 points draw nothing.
            for (j=0;j+1< innersize; j++)
            {

                renderer.line(temparray.get(j)[0], temparray.get(j)[1], temparray.get(j + 1)[0], temparray.get(j + 1)[1]);
            }

        }

        renderer.end();

    }

    public void dispose(){
        renderer.dispose();
    }

    public void update(){




    }


    /**
     * returns the line class
     * @return the line
     */
    public Array<Array<float[]>> getLine() {
        return line;
    }

    /**
     * Sets the line
     * @param line the line to set
     */
    public void setLine(Array<Array<float[]>> line) {
        this.line = line;
    }
    public void addNewLine() {

        line.add(new Array<float[]>() );

    }





}
