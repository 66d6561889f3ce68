/*
 * Sets the GameWorld background to the sprite chosen by GameVars.random.getBgno(), stretched to
 * the full world size; the Random it constructs is reachable through its getter and setter.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.Random;

public class GameUtils {

	private GameWorld gameWorld;
	private Random random;

	public GameUtils(GameWorld gameworld) {
		this.gameWorld = gameworld;
		this.setRandom(new Random());
	}

	public void setBackgrounds() {
		Sprite temp = GameVars.backgrounds[GameVars.random.getBgno()];
		temp.setBounds(0, 0, GameVars.world_width, GameVars.world_height);
		gameWorld.setBgImg(temp);
	}

	public Random getRandom() {
		return random;
	}

	public void setRandom(Random random) {
		this.random = random;
	}

}
