/*
 * Runs the title screen. The camera starts zoomed in to 0.45 and tilted -17°. After 0.3 s the
 * intro animation runs, and when it reaches frame 8, zoom_Out eases the camera back to an untilted
 * full view. A touch on the play area opens the level screen only once that zoom has finished.
 * Back or backspace closes the help panel if it is open, or else toggles a quit-confirm panel.
 * Listeners and render coordinate through the showing_back, helpon and is_ready flags.
 */
package com.ralvirio.sugarking.view;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.TransitionScreen;

public class MainPage extends ScreenAdapter {
	
	private boolean showing_back;
	private boolean is_ready;
	private boolean helpon;
	/**
	 * Hit areas in the confirm image's own coordinates: the first exits the app and the second
	 * dismisses the panel. For example, the first covers x 27–86 and y 45–103.
	 */
	private Rectangle[] confirmbox = new Rectangle[2];
	private OrthographicCamera cam;
	private Stage stage;
	private Image bg;
	private Image title;
	private SpriteDrawable sptdrawable;
	private Image sugerAnimation;
	private Image confirm;
	private Image helpBtn,help;
	private Texture pb;
	
	public MainPage() {
		confirmbox[0] = new Rectangle(27,45,59,58);
		confirmbox[1] = new Rectangle(183,45,59,58);
		cam = new OrthographicCamera();
		cam.viewportWidth = GameVars.page_width;
		cam.viewportHeight = GameVars.page_height;
		cam.zoom = 0.45f;
		cam.rotate(-17f);
		cam.position.set(225, 310f, 0);
		cam.update();
		
		stage = new Stage();
		stage.getViewport().setCamera(cam);
        bg = new Image(GameVars.main_bg);
        bg.setBounds(0, 0, GameVars.page_width, GameVars.page_height);
        bg.setOrigin(400,240);
        stage.addActor(bg);
        title = new Image(GameVars.main_title);
        title.setBounds(45, 113, 344, 367);
        title.setOrigin(172,183.5f);
        // A zero-duration scaleTo sets the 0.75 scale on the first act. zoom_Out later grows it
        // back to about 1.
        title.addAction(Actions.scaleTo(0.75f,0.75f,0));
        stage.addActor(title);
        
        sptdrawable = new SpriteDrawable(GameVars.mainanimation.getFrame());
        sugerAnimation = new Image(sptdrawable);
        sugerAnimation.setBounds(-20, 130, 415, 355);
        sugerAnimation.setOrigin(207.5f, 177.5f);
        sugerAnimation.addAction(Actions.scaleTo(0.9f, 0.9f, 0));
        stage.addActor(sugerAnimation);
        
        confirm = new Image(GameVars.confirm);
        // The panel rests at (260,500) and slides to (260,150) when back is pressed.
        confirm.setPosition(260,500);
        confirm.setOrigin(confirm.getWidth()/2,confirm.getHeight()/2);
        stage.addActor(confirm);
        confirm.addListener(new ClickListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if(confirmbox[0].contains(x, y)) {
        			Gdx.app.exit(); 
        		} else if(confirmbox[1].contains(x, y)) {
        			bg.addAction(Actions.alpha(1,0.5f));
        			title.addAction(Actions.alpha(1,0.5f));
        			helpBtn.addAction(Actions.alpha(1, 0.5f));
        			showing_back = false;
        			confirm.addAction(Actions.moveTo(260,500,0.5f));
        		}
        		return true;
        	}
        });
        
        // is_ready turns true after 0.3 s, and render only advances the intro animation from then
        // on.
        stage.addAction(Actions.sequence(Actions.delay(0.3f), new RunnableAction() {
			
			@Override
			public void run() {
				is_ready = true;
			}
		}));
        
        stage.addListener(new ClickListener() {
        	@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
        		// The camera's y ends at 310 − 55 × 1.27 = 240.15, which floors to 240, so taps do
        		// nothing before the zoom-out is done. The hit box is x 373–440 and y 69–135, and
        		// it is ignored while the confirm panel is shown.
        		if(Math.floor(cam.position.y) == 240) {
        			if(x > 373 && x < 440) {
        				if(y > 69 & y < 135 & !showing_back) {
        					openLevelPage();
        				}
        			}
        		}
        		return true;
        	}
        	@Override
        	public boolean keyDown(InputEvent event, int keycode) {
        		// The help panel is closed first. Only when help is not open does back toggle the
        		// dim-and-confirm state.
        		if(keycode == Keys.BACK || keycode == Keys.BACKSPACE) {
        			if(helpon) {
        				help.addAction(Actions.moveTo(GameVars.page_width, 0, 1,Interpolation.swingOut));
        				helpon = false;
        			} else {
        				if(!showing_back) {
        					bg.addAction(Actions.alpha(0.2f,0.5f));
        					title.addAction(Actions.alpha(0.2f,0.5f));
        					helpBtn.addAction(Actions.alpha(0.2f, 0.5f));
        					showing_back = true;
        					confirm.addAction(Actions.moveTo(260,150,0.5f));
        				} else {
        					bg.addAction(Actions.alpha(1,0.5f));
        					title.addAction(Actions.alpha(1,0.5f));
        					helpBtn.addAction(Actions.alpha(1, 0.5f));
        					showing_back = false;
        					confirm.addAction(Actions.moveTo(260,500,0.5f));
        				}
        			}
        		}
        		return true;
        	}
		});
        
        // The listeners above use helpBtn only when input arrives, and by then the constructor has
        // assigned it.
        helpBtn = new Image(GameVars.helpbtn);
        helpBtn.setBounds(680, 130, 112, 90);
        helpBtn.addListener(new ClickListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		// Help opens only if it is not already open and the confirm panel is hidden.
        		if(!helpon) {
        			if(!showing_back) {
        				help.addAction(Actions.moveTo(0,0,1,Interpolation.swingOut));
        				helpon = true;
        			}
        		}
        		return true;
        	}
        });
        stage.addActor(helpBtn);
        
        help = new Image(GameVars.help);
        // Help waits off-screen, just right of the page, and slides in to 0.
        help.setBounds(GameVars.page_width, 0, GameVars.page_width, GameVars.page_height);
        stage.addActor(help);
        
        // Starts the music only when it is not already playing, so coming back to this page does
        // not restart it.
        if(!GameVars.music.getMusic("bgm").isPlaying()) GameVars.music.getMusic("bgm").play();
        pb = getTexture("pb.png");
        Image privacyButton = getImage(pb, 10, 10, 50, 50, "tect");
        privacyButton.addListener(new ClickListener() {
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		Gdx.net.openURI("http://privacy-policy.example/");
        	}
        });
        stage.addActor(privacyButton);
        
	}
	
	private void openLevelPage() {
		((Game)Gdx.app.getApplicationListener()).setScreen(new TransitionScreen(this, new Level()));
	}

	@Override
	public void show() {
		// Sends input back to this stage each time the page is shown.
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Called by the TransitionScreen that fades away from this page.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		pb.dispose();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		if(is_ready) {
			GameVars.updatemainAnimation(delta);
			sptdrawable.setSprite(GameVars.mainanimation.getFrame());
			// The empty-actions check queues zoom_Out only once, because bg holds the 55-step
			// action while it runs.
			if(GameVars.mainanimation.getCurrentframe() == 8 && bg.getActions().size == 0) {
				zoom_Out();
			}
		}
	}
	
	private void zoom_Out() {
		// 55 runs undo the opening camera: zoom 0.45 + 55 × 0.01 = 1.0, rotation 55 × 0.309 ≈ 17°,
		// and x 225 + 55 × 3.181 ≈ 400. The title scale goes 0.75 + 55 × 0.00454 ≈ 1.
		bg.addAction(Actions.repeat(55, new RunnableAction() {
			@Override
			public void run() {
				cam.zoom+=0.01f;
				cam.rotate(0.309f);
				cam.position.set(cam.position.x+3.181f, cam.position.y-1.27f,0);
				title.addAction(Actions.scaleBy(0.00454f, 0.00454f));
				cam.update();
				
				// Checking the action count adds the fade only once after frame 15.
				if(GameVars.mainanimation.getCurrentframe() == 15 && sugerAnimation.getActions().size == 0) {
					sugerAnimation.addAction(Actions.fadeOut(0.1f));
				}
				// At frame 19 the intro stops advancing. The shared animation is rewound to frame
				// 0 so a later MainPage starts from the beginning.
				if(GameVars.mainanimation.getCurrentframe() == 19) {
					is_ready = false;
					GameVars.mainanimation.setCurrentframe(0);
					sugerAnimation.remove();
				}
			}
		}));
	}
	
	/**
	 * Loads the texture with linear filtering. The caller owns the texture and must dispose it, as
	 * dispose does for pb.
	 */
	public static Texture getTexture(String path) {
		Texture temptexture = new Texture(Gdx.files.internal(path));
		temptexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return temptexture;
	}
	
	public static Image getImage(Texture texture, float x,float y,float width,float height,String name) {
		Image i = new Image(texture);
		i.setBounds(x,y,width,height);
		// A centred origin makes later scaling or rotation pivot around the image's middle.
		i.setOrigin(width/2, height/2);
		i.setName(name);
		return i;
	}
}
