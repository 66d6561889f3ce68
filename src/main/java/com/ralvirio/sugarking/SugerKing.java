/*
 * Game entry point that keeps the highest unlocked level in libGDX Preferences and shares it
 * through static methods. create must run first, since gamestate is null until then: it
 * initialises GameVars, loads or seeds the stored level into GameVars.maxlevel, then shows the
 * Splash screen.
 */
package com.ralvirio.sugarking;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ralvirio.sugarking.controller.ActionResolver;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.view.Splash;

public class SugerKing extends Game {
	private static Preferences gamestate;
	public static ActionResolver addService;

	public SugerKing(ActionResolver ads) {
		addService = ads;
	}

	@Override
	public void create() {
		GameVars.startInit();
		Gdx.input.setCatchBackKey(true);
		gamestate = Gdx.app.getPreferences("CUPSNSUGER");
		check_preferences();
		setScreen(new Splash());
	}

	@Override
	public void render() {
		super.render();
	}

	/**
	 * On first launch the key is absent, so 1 is written; either way GameVars.maxlevel ends up
	 * matching the stored value.
	 */
	private void check_preferences() {
		if (!gamestate.contains("level")) {
			gamestate.putInteger("level", 1);
			GameVars.maxlevel = 1;
		} else {
			GameVars.maxlevel = gamestate.getInteger("level");
		}
		gamestate.flush();
	}

	public static int getLevel() {
		return gamestate.getInteger("level");
	}

	public static void setLevel(int s) {
		gamestate.putInteger("level", s);
		gamestate.flush();
	}

}
