package com.ralvirio.sugarking.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.sugarking.controller.ContactManager;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.GameWorld;
import com.ralvirio.sugarking.physicsutils.BodyEditorLoader;

/**
 *Class for  cup
 */
public class Cup {

    /**
     * Color of the cup
     */
    private SugerColour color;
    /**
     * Remaining sugar the cup accepts, shown by text and lowered by sugeradded.
     */
    private int capacity;

    private FontActor text;

    private Body cupbody;



    public Cup(float x_pos,float y_pos, SugerColour color, int capacity,GameWorld world){

        setColor( color);

        setCapacity(capacity);

        generateCupBody(world,x_pos,y_pos);

    }

    public Cup() {


    }

    /**
     * Generates the cup body, its images and its capacity label at the position sent
     * @param world the game world
     * @param x_pos x position of the cup
     * @param y_pos y position of the cup
     */
    private void generateCupBody(GameWorld world,float x_pos,float y_pos) {




        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("cup/CUPBODY"));
        BodyDef bdef = new BodyDef();
        bdef.position.set(x_pos,y_pos);


        FixtureDef fdef = new FixtureDef();
        Body body=world.getWorld().createBody(bdef);
        loader.attachFixture(body,"BLUE", fdef,4);

        // The outline body is tagged "tempmet". Only the thin rim body below carries the colour
        // tag.
        body.setUserData("tempmet");


        Image cupImage= new Image(GameVars.cups.get(getColor().toString()));
        cupImage.setBounds(x_pos,y_pos,3.96f,3.26f);

        world.getStage().addActor(cupImage);


        Image shelfImage= new Image(GameVars.cup_shelve);

        shelfImage.setBounds(x_pos-0.2f,y_pos-2.1f,3.42f,2.1f);

        world.getStage().addActor(shelfImage);




        // Converts world position to font-stage position. A cup at (10, 5) puts its label at
        // (188.6, 165.7).
        text = new FontActor(16.66f*x_pos+22,17.14f*y_pos+80,getCapacity()+"");

        world.getFontstage().addActor(text);


        BodyDef bodyDef = new BodyDef();

        // setAsBox takes half sizes, so this is a 2.22 by 0.002 strip centred 1.3 right of and 3.2
        // above the cup position.
        bodyDef.position.set(x_pos+1.3f, y_pos+3.2f);


        PolygonShape poly = new PolygonShape();

        poly.setAsBox(1.11f, 0.001f);



        FixtureDef fxdef = new FixtureDef();

        fxdef.shape = poly;

        setCupbody(world.getWorld().createBody(bodyDef));

        getCupbody().createFixture(fxdef);


        // For example, a RED cup is tagged "REDCUP".
        getCupbody().setUserData(getColor().toString()+ContactManager.cuppostfix);
        // Box2D copies the shape into the fixture, so it can be disposed after createFixture.
        poly.dispose();




    }



    /**
     * Lowers capacity by one and refreshes the label. It returns true while room remains. There is
     * no lower bound, so calling it on a full cup makes capacity negative.
     */
    public boolean sugeradded(){
        text.setText((setCapacity(getCapacity()-1))+"");

        return  getCapacity()>0;
    }

    /**
     * Only exactly zero counts as full.
     */
    public boolean is_full(){

        return getCapacity()==0;
    }




    /**
     * returns the color of the cup
     * @return the color
     */
    public SugerColour getColor() {
        return color;
    }

    /**
     * Sets the color of the cup
     * @param color the color to set
     */
    public void setColor(SugerColour color) {
        this.color = color;
    }

    /**
     * returns capacity
     * @return the capacity
     */
    public int getCapacity() {
        return capacity;
    }

    /**
     * Sets capacity of cup
     * @param capacity the capacity to set
     */
    public int setCapacity(int capacity) {
        this.capacity = capacity;


        return capacity;

    }

    /**
     * returns the cupbody
     * @return the cupBody
     */
    public Body getCupbody() {
        return cupbody;

    }

    /**
     * sets the cupbody
     * @param cupBody the cupBody to set
     */
    public void setCupbody(Body cupBody) {
        this.cupbody = cupBody;
    }






}
