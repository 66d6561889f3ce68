package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.HashMap;

/**
 * Keeps the game's music by key, loaded from internal files.
 */
public class SoundContent {

	private HashMap<String, Music> musics = new HashMap<String, Music>();

	public void loadMusic(String path, String key) {
		musics.put(key, Gdx.audio.newMusic(Gdx.files.internal(path)));
	}

	public Music getMusic(String key) {
		return musics.get(key);
	}
}
