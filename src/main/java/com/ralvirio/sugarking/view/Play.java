/*
 * Runs one level of play. The constructor builds a GameWorld and a GameManager, links them both
 * ways, then has LevelLoader fill the world for the chosen level. show sends input to the world's
 * listener and sets the GL line width. Each frame renders the world and then updates the world and
 * the manager, and hide disposes the world.
 */
package com.ralvirio.sugarking.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.ralvirio.sugarking.controller.GameManager;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.GameWorld;
import com.ralvirio.sugarking.controller.LevelLoader;

public class Play extends ScreenAdapter {

	// Variables
	
	private GameWorld world;
	public static boolean  gameover;
	private GameManager maincontroller;
	boolean update = true;

	
	//Constructor
	
	public Play(int level) {
		world = new GameWorld();
		maincontroller = new GameManager(world);
		// The world is given its manager before the level is loaded into it.
		world.setGamemanager(maincontroller);
		LevelLoader.load(maincontroller,world,level);
	}
	
	@Override
	public void show() {
         Gdx.input.setInputProcessor(world.getInputListener());
         Gdx.gl.glLineWidth(GameVars.line_width);
	}
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		world.render(delta);
		// Drawing comes before updating, so each frame shows the state from the previous step.
		update(delta);
	}
	
	/**
	 * Leaving a level always builds a new screen, so this one is not shown again.
	 */
	@Override
	public void hide() {
		world.dispose();
	}

	private void update(float delta) {
		world.update(delta);
		maincontroller.update(delta);
	}
	
	
	public GameManager getMaincontroller() {
		return maincontroller;
	}
}
