/*
 * Implements the level-select screen. Four page groups sit side by side in a table inside a scroll
 * pane. Three of the pages get a looping animation (steam, plate, cloth), and each loop is driven
 * by timed actions that flip a matching On flag. update advances an animation only while its flag
 * is set. Level buttons are built from digit images, ten per page in two rows of five. A click
 * stores the level and opens Play, and back or backspace returns to MainPage.
 */
package com.ralvirio.sugarking.view;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ralvirio.sugarking.controller.Cams;
import com.ralvirio.sugarking.controller.GameVars;

public class Level extends ScreenAdapter {
	
	/**
	 * One group per scrolling page. Page index 2 gets buttons but no animation.
	 */
	private Group[] g = new Group[4];
	private boolean steamOn = true;
	private boolean plateOn = true;
	private boolean clothOn = true;
	private Stage stage = new Stage();
	private SpriteDrawable steam;
	private SpriteDrawable plate;
	private SpriteDrawable cloth;
	private ScrollPane sp;
	private Group[] fonts;
	
	public Level() {
		
		stage.getViewport().setCamera(Cams.pageCam);
		Table t = new Table();
		int i = 0;
		
		
		for(; i < 4;i++) {
			
			g[i] = new Group();
			g[i].addActor(GameVars.levels[i]);
			g[i].setSize(GameVars.page_width, GameVars.page_height);
			t.add(g[i]).width(GameVars.page_width).height(GameVars.page_height);
		}
		
		steam = new SpriteDrawable(GameVars.steamAnimation.getFrame());
		Image steamsprite = new Image(steam);
		steamsprite.setBounds(500f,310f,263f,167f);
		g[0].addActor(steamsprite);
		// Each pass waits 5 s, plays from frame 0 for 2.4 s, then holds on frame 24. Since
		// steamOn starts true, it also plays during the first wait.
		steamsprite.addAction(Actions.forever(Actions.sequence(Actions.delay(5f), new RunnableAction() {
			@Override
			public void run() {
				GameVars.steamAnimation.setCurrentframe(0);
				steamOn = true;
			}
		},Actions.delay(2.4f), new RunnableAction() {
			@Override
			public void run() {
				GameVars.steamAnimation.setCurrentframe(24);
				steam.setSprite(GameVars.steamAnimation.getFrame());
				steamOn = false;
			}
		})));
		
	plate = new SpriteDrawable(GameVars.plateAnimation.getFrame());
		Image platesprite = new Image(plate);
		platesprite.setBounds(100f, 266f, 385f, 214f);
		g[1].addActor(platesprite);
		// Same cycle as the steam, with an 8 s wait. Because plateOn starts true, it also plays
		// during that first wait.
		platesprite.addAction(Actions.forever(Actions.sequence(Actions.delay(8f), new RunnableAction() {
			@Override
			public void run() {
				GameVars.plateAnimation.setCurrentframe(0);
				plateOn = true;
			}
		},Actions.delay(2.4f), new RunnableAction() {
			@Override
			public void run() {
				GameVars.plateAnimation.setCurrentframe(24);
				plate.setSprite(GameVars.plateAnimation.getFrame());
				plateOn = false;
			}
		})));
		
		cloth = new SpriteDrawable(GameVars.clothAnimation.getFrame());
		Image clothsprite = new Image(cloth);
		// The source art is scaled to a fifth: 1480/5 = 296 wide and 725/5 = 145 high.
		clothsprite.setBounds(480f, 0f, (1480/5f), (725/5f));
		g[3].addActor(clothsprite);
		clothsprite.addAction(Actions.forever(Actions.sequence(Actions.delay(2f), new RunnableAction() {
			@Override
			public void run() {
				GameVars.clothAnimation.setCurrentframe(0);
				clothOn = true;
			}
		},Actions.delay(2.4f), new RunnableAction() {
			@Override
			public void run() {
				GameVars.clothAnimation.setCurrentframe(24);
				cloth.setSprite(GameVars.clothAnimation.getFrame());
				clothOn = false;
			}
		})));
		
		sp = new ScrollPane(t);
		sp.setSize(GameVars.page_width, GameVars.page_height);
		stage.addActor(sp);
		sp.setSmoothScrolling(true);
		// Turns off overscroll on both axes, so pages stop hard at the first and last edges.
		sp.setOverscroll(false, false);
		
		// One button group per level. Four pages of ten slots give buttons to at most the first 40
		// levels; any higher index stays null.
		fonts = new Group[GameVars.maxlevel];
		int j = 0;
		
		
		for(int pages = 0;pages < 4;pages++) {
			
			// The first row begins at x = 100 on page 0 and at x = 20 on the other pages.
			float x = (pages == 0) ? 100 : 20;
			float y = 200;
			
			// i counts slots within a page, and j counts levels across all pages. j keeps rising
			// past maxlevel, and those slots are skipped.
			for(i = 0;i < 10;i++,j++) {
				
				if(j <= GameVars.maxlevel-1) {
					fonts[j] = new Group();
					String s = Integer.toString(j+1);
					// Numbers 1 to 9 need a single digit image; 10 and above use two digits.
					if(s.length() == 1) {
						Image firstDigit = new Image(GameVars.levelfonts[Character.getNumericValue(s.charAt(0))]);
						fonts[j].addActor(firstDigit);
						fonts[j].setPosition(x, y);
						g[pages].addActor(fonts[j]);
						x+=firstDigit.getWidth()+50;
					}  else {
						Image firstDigit = new Image(GameVars.levelfonts[Character.getNumericValue(s.charAt(0))]);
						Image secondDigit = new Image(GameVars.levelfonts[Character.getNumericValue(s.charAt(1))]);
						fonts[j].addActor(firstDigit);
						// per-digit nudges so the two glyphs of a number sit together
						int nudge = (Character.getNumericValue(s.charAt(1)) == 1) ? 0 : 10;
						// j < 20 covers levels 10 to 20, j > 30 covers levels 32 to 40, and the
						// else covers 21 to 31. For example, level 15 (j = 14) places its 5 at (10
						// + width/2, -30).
						if(j < 20) {
							secondDigit.setPosition(nudge+(firstDigit.getWidth()/2), (Character.getNumericValue(s.charAt(1)) == 5) ? -30 : ((Character.getNumericValue(s.charAt(1)) == 7) ? 14 : 0));
						} else if(j > 30) {
							secondDigit.setPosition(nudge+(firstDigit.getWidth()/3), (Character.getNumericValue(s.charAt(1)) == 5) ? -30 : ((Character.getNumericValue(s.charAt(1)) == 7) ? 14 : 0));
						} else {
							secondDigit.setPosition(nudge+(firstDigit.getWidth()/2.5f), (Character.getNumericValue(s.charAt(1)) == 5) ? -30 : ((Character.getNumericValue(s.charAt(1)) == 7) ? 14 : 0));
						}
						fonts[j].addActor(secondDigit);
						fonts[j].setPosition(x, y);
						g[pages].addActor(fonts[j]);
						// From level 22 on (j > 20), buttons are spaced more tightly.
						if(j > 20) {
							x+=firstDigit.getWidth()+(secondDigit.getWidth()/4)+19;
						} else {
							x+=firstDigit.getWidth()+(secondDigit.getWidth()/1.5f);
						}
					}
					
					// The anonymous listener needs a final copy because j keeps changing. The
					// button for j = 0 opens level 1.
					final int index = j;
					fonts[j].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							level_Selected(index+1);
						}
					});
					
					// After the fifth button on a page, the next ones go in a second row at y =
					// 75, starting at x = 90 on page 0 or 20 on the others.
					if(i == 4) {
						x = (pages == 0) ? 90 : 20;
						y = 75;
					}
					
				}
				
			}	
		}
		
		stage.addListener(new ClickListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode == Keys.BACK || keycode == Keys.BACKSPACE) {
					((Game)Gdx.app.getApplicationListener()).setScreen(new MainPage());
				}
				// Returns true for every key, so each key event counts as handled.
				return true;
			}
		});
		
		// Input goes to this stage as soon as the screen is built, not in show.
		Gdx.input.setInputProcessor(stage);
		
	}
	
	/**
	 * Every visit builds a new Level, so a hidden one is not shown again.
	 */
	@Override
	public void hide() {
		stage.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		// The stage is drawn before it acts, so each frame shows the state left by the previous
		// update.
		update(delta);
	}
	
	private void update(float delta) {
		// Actions run first, so a flag changed this frame already decides whether that animation
		// advances below.
		stage.act(delta);
		if(steamOn) {
			GameVars.steamAnimation.update(delta);
			steam.setSprite(GameVars.steamAnimation.getFrame());
		}

		if(plateOn) {
			GameVars.plateAnimation.update(delta);
			plate.setSprite(GameVars.plateAnimation.getFrame());
		}
		
		if(clothOn) {
			GameVars.clothAnimation.update(delta);
			cloth.setSprite(GameVars.clothAnimation.getFrame());
		}
	}
	
	/**
	 * Stores the 1-based level number in GameVars before it switches to a new Play for that level.
	 */
	private static void level_Selected(int level_number) {
		GameVars.level = level_number;
		((Game)Gdx.app.getApplicationListener()).setScreen(new Play(level_number));
	}
}
