/*
 * Shows a loading screen with a pulsing loading image and seven sprites that slide in from the
 * right, pause, and slide off to the left, replaying that pass over and over. On the first
 * rendered frame it calls GameVars.initiate(). Once at least three seconds have passed and
 * GameVars.loaded is true, it disposes its stage and texture and switches the game to MainPage.
 * loadSugar must run before the images are built, because they wrap its sprites.
 */
package com.ralvirio.sugarking.view;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ralvirio.sugarking.controller.Cams;
import com.ralvirio.sugarking.controller.GameVars;

/**
 * *
 * ************* Splash Page ***********
 * ***
 */

public class Splash extends ScreenAdapter {

    private int actionIndex, arriveX, exitX, startX;

    private Sprite [] sugar = new Sprite[7];
    private Image [] sugarImages = new Image[7];

    private float delaytime = 0.0f;
    private float arrivingtime = 0.0f;

    private boolean firstFrame = true;

    private Stage stage = new Stage();


    /**
     * Wall-clock time in milliseconds, set once in the constructor and compared against in render.
     */
    private long start_time;

    private Texture texture;

    public Splash() {

        stage.getViewport().setCamera(Cams.pageCam);

        loadSugar();

        texture = new Texture(Gdx.files.internal("main/loading.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image img = new Image(texture);
        img.setBounds(250.5f, 270f,299f,68f);
        stage.addActor(img);
        // Fades to 0.1 alpha over one second, then back to full over 1.2 seconds, forever.
        img.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.1f,1f), Actions.alpha(1f, 1.2f))));

        start_time = System.currentTimeMillis();

        int j = GameVars.page_width;

        for (int i = 0; i < 7; i++) {

            sugarImages[i] = new Image(sugar[i]);
            // These starting spots at y 5 are overwritten by load_action, which places each image
            // at y 15.
            sugarImages[i].setPosition(j, 5);
            stage.addActor(sugarImages[i]);
            j += 52;
        }

        load_action();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
        stage.act(delta);

        update();

        // Only the first render call starts the loading.
        if (firstFrame) {
            GameVars.initiate();
        }
        firstFrame = false;

        // Even if loading is done sooner, the splash stays up for at least 3000 ms.
        if (start_time + 3000 < System.currentTimeMillis()) {
            if (GameVars.loaded) {
                stage.dispose();
                texture.dispose();
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MainPage());
            }
        }
    }

    private void update() {

        Array<Actor> actors = stage.getActors();

        int actors_action_num = 0;

        for (Actor a : actors) {

            actors_action_num += a.getActions().size;
        }

        // The loading image's endless fade always counts as one action, so a total of one means
        // all seven sequences have finished and the pass restarts.
        if (actors_action_num == 1)
            load_action();
    }

    private void loadSugar() {
        for (int i = 0; i < 7; i++) {
            // All seven sprites share the texture of the "WHITE" particle.
            sugar[i] = new Sprite(GameVars.particles.get("WHITE").getTexture());

        }
    }

    private void load_action() {

        arrivingtime = 1.5f;
        delaytime = .01f;
        actionIndex = 0;
        arriveX = 268;
        exitX = -364;
        startX = GameVars.page_width;

        // Each image is staggered by 52 px. For index 2 it starts at page_width+104, reaches 372
        // after 1.68 s, waits 0.15 s, then leaves for -260 in one second.
        while (actionIndex < 7) {

            sugarImages[actionIndex].setPosition(startX, 15);
            sugarImages[actionIndex].addAction(sequence(moveTo(arriveX, 15, arrivingtime, Interpolation.swingOut), delay(delaytime), moveTo(exitX, 15, 1, Interpolation.sineOut)));
            arrivingtime += .09f;
            actionIndex++;

            arriveX += 52;
            exitX += 52;
            delaytime += .07f;
            startX += 52;
        }
    }

}
