/*
 * Frame animation over an array of sprites: update adds elapsed time and advances one frame per
 * full delay, wrapping to the first frame, while getFrame returns the sprite to draw. Building
 * from TextureRegions wraps each region in a new Sprite, while the Sprite[] constructor keeps the
 * given array as is.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Animation {
	private Sprite[] frames;
	private float delay;
	private float time;
	private int currentframe;
	private int timesplayed;

	// **************Constructors*******************
	public Animation() {
	}

	public Animation(TextureRegion[] frames) {
		// With delay 0, update returns at once, so this animation stays on its first frame.
		this(frames, 0);
	}

	public Animation(TextureRegion[] frames, float delay) {
		setFrames(frames, delay);
	}

	public Animation(Sprite[] sprites, float delay) {
		this.frames = sprites;
		this.delay = delay;
		this.time = 0;
		currentframe = 0;
		timesplayed = 0;
	}

	// **********Functions*******************
	public void setFrames(TextureRegion[] frames, float delay) {
		this.frames = new Sprite[frames.length];
		for (int i = 0; i < frames.length; i++) {
			this.frames[i] = new Sprite(frames[i]);
			this.frames[i].getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
		}
		this.delay = delay;
		this.time = 0;
		currentframe = 0;
		timesplayed = 0;
	}

	public void update(float dt) {
		// Without this guard, a zero or negative delay would keep the while loop below from ever
		// ending.
		if (delay <= 0)
			return;
		time += dt;
		// Example: delay 0.1 and dt 0.25 gives two steps, leaving time at 0.05 for the next call.
		while (time >= delay) {
			step();
		}
	}

	private void step() {
		time -= delay;
		currentframe++;
		if (currentframe == frames.length)
			currentframe = 0;
		timesplayed++;
	}

	// *********Getters And Setters*******************

	public Sprite getFrame() {
		return frames[currentframe];
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public int getCurrentframe() {
		return currentframe;
	}

	public void setCurrentframe(int currentframe) {
		this.currentframe = currentframe;
	}

	public int getTimesplayed() {
		return timesplayed;
	}

	public void setTimesplayed(int timesplayed) {
		this.timesplayed = timesplayed;
	}

}
