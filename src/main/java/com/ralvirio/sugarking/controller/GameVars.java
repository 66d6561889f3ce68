/*
 * Loads and holds, in static fields, the textures, sprites, animations, font, maps and music the
 * screens use, plus fixed page and world sizes. initiate runs the loaders for the main page, level
 * page, gameplay art, converters, cups with font and music, then sets loaded. startInit separately
 * readies the cameras, builds the sugar particle sprites and creates the shared Random, so both
 * must run before a GameWorld pours sugar. The update methods advance the shared animations each
 * frame, and every caller reads the same static instances.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ralvirio.sugarking.model.SugerColour;

import java.util.HashMap;

import net.dermetfan.gdx.graphics.g2d.Box2DSprite;

public abstract class GameVars {

	/**
	 * General things.
	 */
	public static final float particle_size = 0.16f;
	/**
	 * Page size is in pixels and world size in Box2D units; GameWorld centres its end panel in the
	 * world size, e.g. (48 - 38.22) / 2 = 4.89 across.
	 */
	public static final int page_height = 480, page_width = 800;
	public static final int world_height = 28, world_width = 48;
	/**
	 * Fixed step passed to world.step on every update, whatever the frame delta, so one update
	 * always advances physics by 1/60 s.
	 */
	public static final float TIME_STEP = 1 / 60f;

	public static boolean loaded = false;
	/**
	 * Evaluated when the class is first used, so that first use must come after libGDX has set
	 * Gdx.graphics; a 480-pixel-high screen gives 480 * 0.00625 = 3.0.
	 */
	public static float line_width = Gdx.graphics.getHeight() * 0.00625f;
	public static boolean sound = true;

	/**
	 * All the textures,sprite,fonts,sounds,drawable anims etc
	 */
	// main_page
	public static Texture main_title, main_bg;
	public static Animation mainanimation;
	public static Sprite confirm;
	/**
	 * Keyed by the names of the first four SugerColour constants, each mapping to its cup texture.
	 */
	public static HashMap<String, Texture> cups;
	public static BitmapFont fnt;

	// level_page
	public static int level = 0, maxlevel = 0;
	public static Image[] levels;
	public static Animation steamAnimation, plateAnimation, clothAnimation;
	public static Sprite[] levelfonts;

	// gameplay_page
	public static Sprite[] backgrounds;
	public static Texture helpbtn;
	public static Texture cup_shelve;
	public static Texture gameLostPanel, teleporter, gameComplete, help;
	public static Sprite gray_hole, white_bar;
	public static Animation fananimation;
	public static SpriteDrawable fandrawable;
	/**
	 * Keyed by the names of SugerColour constants 1 to 3 only.
	 */
	public static HashMap<String, Sprite> converter;

	// field effect
	public static HashMap<String, Box2DSprite> particles;

	// sound manager
	public static SoundContent music;


	/**
	 * loadAll the resource
	 */
	public static void initiate() {
		loadmainPage_Resources();
		loadLevelPageresources();
		load_play_resources();
		loadsugerconverter();
		loadcupsnfont();
		loadmusic();
		loaded = true;
	}

	public static void startInit() {
		Cams.readyCam();
		loadparticles();
		random = new Random();
	}

	/**
	 * loading all assets for the main page
	 */
	private static void loadmainPage_Resources() {
		main_bg = new Texture(Gdx.files.internal("main/main_bg.png"));
		main_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		main_title = new Texture(Gdx.files.internal("main/main_title.png"));
		main_title.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Twenty separate frame files, 1.png to 20.png, each on its own texture, make up the main
		// page animation.
		Sprite[] s = new Sprite[20];
		for (int i = 0; i < 20; i++) {
			s[i] = new Sprite(new Texture(Gdx.files.internal("main/" + (i + 1)
					+ ".png")));
			s[i].getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		}
		mainanimation = new Animation(s, 1 / 30f);

		confirm = new Sprite(new Texture(Gdx.files.internal("main/confirm.png")));
		confirm.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
	}

	public static void updatemainAnimation(float delta) {
		mainanimation.update(delta);
	}

	/**
	 * loading all assets for the levels page
	 */
	private static void loadLevelPageresources() {
		levels = new Image[4];
		for (int i = 0; i < 4; i++) {

			Texture temp = new Texture(Gdx.files.internal("level/" + (i + 1)
					+ ".jpg"));
			temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			levels[i] = new Image(temp);
			levels[i].setSize(page_width, page_height);
		}

		// Each of the three level animations takes 25 regions named "1" to "25" from its atlas;
		// createSprite returns null for a missing name, which would leave a null frame.
		TextureAtlas ta = new TextureAtlas(Gdx.files.internal("level/steam.pack"));
		Sprite[] s = new Sprite[25];
		for (int i = 0; i < 25; i++) {
			s[i] = ta.createSprite("" + (i + 1));
		}
		steamAnimation = new Animation(s,1f/10f);

		ta = new TextureAtlas(Gdx.files.internal("level/plate.pack"));
		s = new Sprite[25];
		for (int i = 0; i < 25; i++) {
			s[i] = ta.createSprite("" + (i + 1));
		}
		plateAnimation = new Animation(s, 1f / 10);

		ta = new TextureAtlas(Gdx.files.internal("level/cloth.pack"));
		s = new Sprite[25];
		for (int i = 0; i < 25; i++) {
			s[i] = ta.createSprite("" + (i + 1));
		}
		clothAnimation = new Animation(s, 1f / 10);
		
		// One sprite per digit file, 0.png to 9.png, indexed by the digit.
		levelfonts= new Sprite[10];
		for(int i=0;i<10;i++){
			levelfonts[i]= new Sprite(new Texture(Gdx.files.internal("level/levelfont/"+i+".png")));
			levelfonts[i].getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		}
	}

	/**
	 * Loading all assets for the gameplay
	 */
	private static void load_play_resources() {
		
		helpbtn = new Texture(Gdx.files.internal("main/help_btn.png"));
		helpbtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		gameLostPanel = new Texture(Gdx.files.internal("play/lost.png"));
		gameLostPanel.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		gameComplete = new Texture(Gdx.files.internal("play/complete.png"));
		gameComplete.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		help= new Texture(Gdx.files.internal("play/help.jpg"));
		help.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		backgrounds = new Sprite[4];
		for (int i = 0; i < 4; i++) {
			backgrounds[i] = new Sprite(new Texture(Gdx.files.internal("play/bg"
					+ (i + 1) + ".jpg")));
			backgrounds[i].getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		}

		cup_shelve = new Texture(Gdx.files.internal("cup/cup_shelve.png"));
		cup_shelve.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		teleporter = new Texture(Gdx.files.internal("play/teleporter.png"));
		teleporter.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// split cuts the fan sheet into 102 by 169 pixel cells, and only the first row becomes the
		// fan frames.
		fananimation = new Animation(
				TextureRegion.split(new Texture(
					Gdx.files.internal("play/fan.png")), 102, 169)[0],
					0.02f);
		// The drawable starts on the current frame and is repointed at each new frame by
		// updatefananimation.
		fandrawable= new SpriteDrawable(fananimation.getFrame());
	}

	/**
	 * Loading suger converter
	 */
	private static void loadsugerconverter() {
		converter = new HashMap<String, Sprite>();
		// The loop starts at 1, so the first SugerColour constant gets no converter sprite.
		for (int i = 1; i < 4; i++) {
			Texture temp_texture = new Texture(Gdx.files.internal("converter/" + SugerColour.values()[i].toString() + ".png"));
			temp_texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Sprite tempspr = new Sprite(temp_texture);
			converter.put(SugerColour.values()[i].toString(), tempspr);
		}
		gray_hole = new Sprite(new Texture(Gdx.files.internal("play/grey_hole.png")));
		gray_hole.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);

		white_bar = new Sprite(new Texture(
				Gdx.files.internal("play/white_bar.png")));
		white_bar.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
	}

	
	
	public static Random random;
	/**
	 * getBgno returns 0 to 3, one index per entry of backgrounds and levels.
	 */
	public static class Random{
		java.util.Random rnd = new java.util.Random();

		public int getBgno(){
			return rnd.nextInt(4);
		}
	}
	
	
	/**
	 * Loading particles to be rendered on screen
	 */
	private static void loadparticles() {
		particles = new HashMap<String, Box2DSprite>();
		for (int i = 0; i < 4; i++) {
			Texture temp_texture = new Texture(
					Gdx.files.internal("suger/"
							+ SugerColour.values()[i].toString() + ".png"));
			temp_texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Box2DSprite tempspr = new Box2DSprite(new Sprite(temp_texture));
			tempspr.setAdjustSize(true);
			particles.put(SugerColour.values()[i].toString(), tempspr);
		}
	}

	/**
	 * Loading cups for the game world
	 */
	private static void loadcupsnfont() {
		cups = new HashMap<String, Texture>();
		for (int i = 0; i < 4; i++) {
			Texture temp_texture = new Texture(
					Gdx.files.internal("cup/"
							+ SugerColour.values()[i].toString() + ".png"));
			temp_texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			cups.put(SugerColour.values()[i].toString(), temp_texture);
		}

		fnt = new BitmapFont(Gdx.files.internal("font_cup/fonts_cup-export.fnt"),
				Gdx.files.internal("font_cup/fonts_cup-export.png"), false);
	}
	
	/**
	 * Advances by the libGDX frame delta rather than a passed value, flips the current frame
	 * horizontally when is_flipped is true, and hands that frame to fandrawable so anything
	 * drawing the drawable shows it.
	 */
	public static void updatefananimation(boolean is_flipped){
		fananimation.update(Gdx.graphics.getDeltaTime());
		fananimation.getFrame().setFlip(is_flipped, false);
		fandrawable.setSprite(fananimation.getFrame());
	}

	/**
	 * Loading sounds for the game world
	 */
	private static void loadmusic() {
		// Registers the track under the key "bgm" and sets it to loop; nothing in this method
		// starts playback.
		music = new SoundContent();
		music.loadMusic("acoustic-journey.ogg", "bgm");
		music.getMusic("bgm").setLooping(true);
	}

}
