/*
 * Builds a level's game objects from its parsed JSON and registers each one with the GameManager
 * and GameWorld: the teapot, the cups and their touch rectangles, converters, teleporters, fans
 * and the sugar target. JsonLoader.loadLevel runs first so that getMap returns this level's data.
 * Only the first entry of tpot and of max_suger is used, so both lists must be non-empty. If the
 * level has fans, a forever action on the world stage drives the fan animation in the direction of
 * the first fan.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.sugarking.model.Cup;
import com.ralvirio.sugarking.model.Fan;
import com.ralvirio.sugarking.model.SugerColour;
import com.ralvirio.sugarking.model.TeaPot;
import com.ralvirio.sugarking.model.Teleporter;
import com.ralvirio.sugarking.physicsutils.BodyEditorLoader;

public abstract class LevelLoader {


    public static void load(GameManager main, GameWorld world, int levelno){

        JsonLoader.loadLevel(levelno);

        MapArrayJsonReader levelmap=JsonLoader.getMap();


        main.setT_pot( new TeaPot(levelmap.tpot.get(0).x_pos, levelmap.tpot.get(0).y_pos)
                .ready(world));

        // Sugar starts 7 units right of the teapot; for example, a teapot at x 10 gives a sugar x
        // of 17.
        world.setSuger_xpos( levelmap.tpot.get(0).x_pos +7);

        int count = levelmap.cups.size();
        Rectangle[] cuprects= new Rectangle[count];
        for (int i = 0; i < count; i++) {


            // color is an index into SugerColour.values(), so 0 gives WHITE and 3 gives BLUE; any
            // other value throws ArrayIndexOutOfBoundsException.
            main.addCup(new Cup(levelmap.cups.get(i).x_pos, levelmap.cups.get(i).y_pos, SugerColour.values()[levelmap.cups.get(i).color], levelmap.cups.get(i).limit, world));

            // For a cup at (10, 5), this gives a rectangle at (9.95, 3.8) that is 3.85 wide and
            // 4.3 high; its index matches the cup's order in the JSON.
            cuprects[i]=new Rectangle(levelmap.cups.get(i).x_pos-0.05f, levelmap.cups.get(i).y_pos-1.2f, 3.85f,4.3f);

        }

        world.getInputListener().setCuprects(cuprects);
        world.getInputListener().setCuprectsize(count);




        // size() is called on the converter, teleport and fan lists, so each key must be present
        // in the JSON, even as an empty list, or the list stays null and this throws.
        count= levelmap.converter.size();

        if(count>0){

            for (int i = 0; i < count; i++) {

                loadConverter( levelmap.converter.get(i).x_pos,   levelmap.converter.get(i).y_pos,
                        SugerColour.values()[levelmap.converter.get(i).color], world);

            }


            // The flag is set only when at least one converter was built.
            main.setIsConverter(true);
        }


        count= levelmap.teleport.size();

        if(count>0){

            for (int i = 0; i < count; i++) {

                main.addTeleporter(new Teleporter(levelmap.teleport.get(i).x_pos1,levelmap.teleport.get(i).y_pos1,
                        levelmap.teleport.get(i).x_pos2, levelmap.teleport.get(i).y_pos2,world));


            }



            main.setIsTeleporter(true);
        }

        count= levelmap.fan.size();

        if(count>0){

            for (int i = 0; i < count; i++) {

                main.addFan(new Fan(levelmap.fan.get(i).x_pos,levelmap.fan.get(i).y_pos,
                        levelmap.fan.get(i).x_vel, levelmap.fan.get(i).y_vel,world.getStage()));


            }



           main.setFan(true);
        }

        world.setMaximum_suger(levelmap.max_suger.get(0).max_suger);


        if(main.is_fan()){

            // The direction is fixed at load time from the first fan alone, and the local is final
            // so that the anonymous runnable can capture it.
            final boolean movingLeft = main.getFan().get(0).getX_vel()<0;

            world.getStage().addAction(Actions.forever(Actions.sequence(new RunnableAction(){
                @Override public void run(){

                    GameVars.updatefananimation(movingLeft);
                }})));

        }


    }


    /**
     * Creates a body of the default BodyDef type from the shape file and tags it with the colour's
     * ordinal plus "CONV", so GREEN gives "2CONV". It then adds the image for that colour to the
     * stage. No Converter object is made.
     */
    public static void loadConverter(float x_pos, float y_pos, SugerColour color, GameWorld world) {

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("converter/converterstructure"));
        BodyDef bdef = new BodyDef();
        bdef.position.set(x_pos, y_pos);






        FixtureDef fdef = new FixtureDef();

        Body body=world.getWorld().createBody(bdef);

        // The "BLUE" shape at scale 10 is used for every colour; the colour only changes the user
        // data and the image.
        loader.attachFixture(body,"BLUE", fdef,10);

        body.setUserData(color.ordinal()+"CONV");


        Image im= new Image(GameVars.converter.get(color.toString()));
        im.setBounds(x_pos-5, y_pos-1,10.02f,3.9f);

        world.getStage().addActor(im);

    }


}
