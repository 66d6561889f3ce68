/*
 * Handles input for a level: back keys return to the Level screen, finger drags draw a line whose
 * points go to GameWorld, and taps after game over or completion pick between two fixed regions.
 * Touches are unprojected with Cams.box2dCam, so the regions and cup rectangles are in world
 * units. The touchDown flag ties a stroke together: touchDown starts it, and entering a cup
 * rectangle or lifting the finger ends it and sets GameWorld.ready back to true.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ralvirio.sugarking.SugerKing;
import com.ralvirio.sugarking.view.Level;
import com.ralvirio.sugarking.view.MainPage;
import com.ralvirio.sugarking.view.Play;

public class GamePlayListener extends InputAdapter {
	private GameWorld world;
	private Vector3 v;
	private boolean touchDown;
	private Rectangle[] cuprects;
	private boolean dragallow=true;
	private int dragcount=0;

	private int cuprectsize;

	// ***************Constructor************
	public GamePlayListener(GameWorld w) {
		this.world = w;
		v = new Vector3();
		
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.BACKSPACE) {
			((Game) Gdx.app.getApplicationListener()).setScreen(new Level());
		}
		// Every key is reported as handled, not only the back keys.
		return true;

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (world.isGameover()) {
			v.set(screenX, screenY, 0);
			v = Cams.box2dCam.unproject(v);
			// The left region opens MainPage and the right region replays the same level.
			if (v.x > 14.76
					&& v.x < 19.44F
					&& v.y > 7.52
					&& v.y < 11.0F) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new MainPage());
			} else if (v.x > 30.59F
					&& v.x < 35.27F
					&& v.y > 7.52
					&& v.y < 11.0F) {
				
				((Game) Gdx.app.getApplicationListener()).setScreen(
						new Play(GameVars.level));

			}
		} else if (world.isGamecomplete()) {
			v.set(screenX, screenY, 0);
			v = Cams.box2dCam.unproject(v);
			if (v.x > 14.76
					&& v.x < 19.44F
					&& v.y > 7.52
					&& v.y < 11.0F) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new MainPage());
			} else if (v.x > 30.59F
					&& v.x < 35.27F
					&& v.y > 7.52
					&& v.y < 11.0F) {
				
				// Example: finishing level 5 with maxlevel 5 sets level 6, saves it and raises
				// maxlevel; above level 39 the right region only replays.
				if (GameVars.level > 39)
					((Game) Gdx.app.getApplicationListener()).setScreen(new Play(GameVars.level));
				else {
					GameVars.level++;
					if (GameVars.level > GameVars.maxlevel) {
						SugerKing.setLevel(GameVars.level);
						GameVars.maxlevel = GameVars.level;
					}
					((Game) Gdx.app.getApplicationListener()).setScreen(new Play(GameVars.level));
				}

			}
		} else {
			// Only the first pointer starts a stroke, and a second touchDown while one is active
			// is ignored.
			if (pointer == 0 && touchDown == false) {
					GameWorld.ready = false;
					touchDown = true;			
			}
		}

		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0 && touchDown && !world.isGamecomplete()
				&& !world.isGameover()&& dragallow) {
			v.set(screenX, screenY, 0);
			v = Cams.box2dCam.unproject(v);
			// Only the first cuprectsize entries are checked, so cuprects must hold at least that
			// many; with the default of 0, no cup stops the stroke.
			for (int i = 0; i < cuprectsize; i++) {
				if (cuprects[i].contains(v.x, v.y)) {
					GameWorld.ready = true;
					touchDown = false;
					return true;
				}
			}
			float[] f = { v.x, v.y };
			world.setCreateBody(f);
			// Appends to the last line, so the line renderer must already hold at least one line.
			world.getLineRenderer().getLine()
					.get(world.getLineRenderer().getLine().size - 1).add(f);
			// dragcount counts drag events for the life of this listener, and nothing here resets
			// it. The event seen with dragcount at 1300 (the 1301st) still adds its point but turns
			// dragging off.
			dragallow=(1300>dragcount++);
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0 && touchDown && !world.isGamecomplete()
				&& !world.isGameover()) {
			GameWorld.ready = true;
			touchDown = false;
		}

		return true;
	}

	//********************Getters & Setters*********************************
	public boolean isDragallow() {
		return dragallow;
	}

	public void setDragallow(boolean dragallow) {
		this.dragallow = dragallow;
	}

	public Rectangle[] getCuprects() {
		return cuprects;
	}

	public void setCuprects(Rectangle[] cuprects) {
		this.cuprects = cuprects;
	}

	public int getCuprectsize() {
		return cuprectsize;
	}

	public void setCuprectsize(int cuprectsize) {
		this.cuprectsize = cuprectsize;
	}

}
