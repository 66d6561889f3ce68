/*
 * Runs one sugar-pouring level: a Box2D world with gravity, a stage in world units, a page-unit
 * stage for the sugar meter, and a line renderer whose strokes become static edge bodies. update
 * steps physics, applies queued body destruction and line-to-body conversion only while the world
 * is unlocked, then checks the pot tilt, cup capacities and remaining sugar to start pouring or
 * end the level. Two actors drive the pour: one spawns particles every 0.1 s, the other every 0.4
 * s drops dead particles and applies fan pushes. setGamemanager must be called before update, and
 * render draws bgImg, so it must be set first.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ralvirio.sugarking.SugerKing;
import com.ralvirio.sugarking.model.Cup;
import com.ralvirio.sugarking.model.Fan;
import com.ralvirio.sugarking.model.LineRenderer;
import com.ralvirio.sugarking.model.SugerColour;

import net.dermetfan.gdx.graphics.g2d.Box2DSprite;

public class GameWorld {
	/**
	 * World physics
	 */
	private boolean gameover;
	private boolean gamecomplete;
	private World world;

	/**
	 * Static, so shared by every GameWorld; update turns queued stroke points into bodies only
	 * while it is true.
	 */
	public static boolean ready;
	/**
	 * init and size are loop counters shared by createBody, destroy_unused_bodies and
	 * remove_unused_actors.
	 */
	private int init;
	private int size;
	/**
	 * Bodies and actors are queued here and removed in update outside the physics step, since
	 * Box2D does not allow destroying bodies while the world is locked.
	 */
	private Array<Body> destroyable_body;
	private Array<Actor> removable_actor;
	/**
	 * Points of the current stroke, each read as [x, y] in world units, added through
	 * setCreateBody.
	 */
	private Array<float[]> createBody;

	private Actor sugerProducer;
	private Actor sugerManager;

	private BodyDef bdef;
	private PolygonShape shape;
	private FixtureDef fdef;
	private Body temp;
	private float suger_xpos;
	
	private int maximum_suger;
	/**
	 * Live sugar bodies; tempar gathers the ones to drop during one sugerManager pass so particles
	 * is not changed while it is being iterated.
	 */
	private Array<Body> particles;
	private Array<Body> tempar;
	private int generated_suger;
	private boolean sugerended;
	private GameManager gamemanager;
	
	private GameUtils gameutil;
	private Stage fontstage;
	private LineRenderer lineRenderer;
	private Stage stage;

	private FixtureDef fixtureDef;
	private EdgeShape es;

	private SpriteBatch batch;
	private Sprite bgImg;
	private Image suger_bar;

	private GamePlayListener inputListener;
	
	
	
	/**
	 * box2d world init
	 */
	public GameWorld() {
		world = new World(new Vector2(0, -9.8f), true);
		world.setAutoClearForces(true);
		world.setContinuousPhysics(true);
		stage = new Stage();
		stage.getViewport().setCamera(Cams.box2dCam);
		fontstage=new Stage();
		fontstage.getViewport().setCamera(Cams.pageCam);
		gameutil= new GameUtils(this);
		gameutil.setBackgrounds();
		
		
		Image holeImage = new Image(GameVars.gray_hole);
		holeImage.setPosition(780, 60);
		fontstage.addActor(holeImage);
		suger_bar = new Image(GameVars.white_bar);
		suger_bar.setPosition(778, 60.1f);
		fontstage.addActor(suger_bar);
		// Shrinks the bar toward 0.005 of its height over 20 s; update also sets the vertical
		// scale each step from the share of sugar left.
		suger_bar.addAction(Actions.scaleTo(1, 0.005f, 20f));
		
		sugerProducer = new Actor();
		sugerManager = new Actor();
		
		stage.addActor(sugerProducer);
		stage.addActor(sugerManager);

		destroyable_body = new Array<Body>();
		removable_actor = new Array<Actor>();
		createBody = new Array<float[]>();
		setBatch(new SpriteBatch());
		getBatch().setProjectionMatrix(Cams.box2dCam.combined);

		lineRenderer = new LineRenderer();
		
		particles = new Array<Body>();
		tempar = new Array<Body>();
		load_particle_tools();
		fixtureDef = new FixtureDef();

		world.setContactListener(new ContactManager(this));
		setInputListener(new GamePlayListener(this));
	}

	private void load_particle_tools() {
		bdef = new BodyDef();
		bdef.type = BodyDef.BodyType.DynamicBody;
		fdef = new FixtureDef();
		fdef.friction = 0.16f;
		fdef.density = 0.2f;
		fdef.restitution = 0.1f;
	}

	
	/**
	 * After a 1 s delay, every 0.1 s, while the world is unlocked and the limit is not reached,
	 * one dynamic box of half-size particle_size is created at (suger_xpos, 23.8) with the white
	 * particle sprite as user data. The shared fdef is reused per body and its shape is disposed
	 * right after the fixture is made, which Box2D permits because the fixture keeps its own copy.
	 */
	protected void producesuger() {
		sugerProducer.addAction(Actions.sequence(Actions.delay(1f),
				Actions.forever(Actions.sequence(Actions.delay(0.1f),
				new RunnableAction() {
					@Override
					public void run() {
						if(!world.isLocked() && !sugerended){
						bdef.position.set(suger_xpos, 23.8f);
						shape = new PolygonShape();
						shape.setAsBox(GameVars.particle_size, GameVars.particle_size);
						fdef.shape = shape;
						temp= world.createBody(bdef);
						temp.createFixture(fdef);
						temp.setUserData(GameVars.particles.get("WHITE"));
						fdef.filter.groupIndex=(short) SugerColour.WHITE.ordinal();
						particles.add(temp);
						fdef.shape.dispose();
						generated_suger++;
						// With maximum_suger 200, the 200th body sets this flag and later runs
						// spawn nothing.
						sugerended=(maximum_suger == generated_suger)?true:false;
						temp=null;
						}
					}

				}))));
		sugerManager.addAction(Actions.forever(Actions.sequence(
				Actions.delay(0.4f), new RunnableAction() {
					@Override
					public void run() {
						if(!world.isLocked() && particles.size > 0){
						
						int size=particles.size;
						for(int i=0;i<size;i++){
						Body body=particles.get(i);
						Vector2 tempvector=body.getLinearVelocity();
						
						// sleeping, fallen, inactive or resting particles are queued for removal
						if(!body.isAwake() || body.getPosition().y < -2 || !body.isActive() || body.getUserData().toString().equals(ContactManager.collided) || Math.abs(tempvector.x)+Math.abs(tempvector.y)<0.008f){
						tempar.add(body);
						continue;
						}else
							if(gamemanager.isFan()){
								Fan f=gamemanager.getFan().get(0);
								if(f.getRect().contains(body.getPosition())){
									
									body.setLinearVelocity(f.getX_vel()+tempvector.x, f.getY_vel()+tempvector.y);
								}
									
									
							}
						}
						
						// Dropped particles go to destroyable_body for update to destroy;
						// removeAll matches by identity.
						destroyable_body.addAll(tempar);
						particles.removeAll(tempar, true);
						tempar.clear();
						}
				}

				})));
		
	}

	/**
	 * Draws the background, the box2d sprites, the stages and the drawn lines.
	 * 
	 * @param delta
	 */
	public void render(float delta) {
		// Draws the background, then each body's Box2DSprite user data, then the world stage, the
		// meter stage and the drawn lines, so the lines end up on top.
		batch.begin();
		bgImg.draw(batch);
		Box2DSprite.draw(batch, world);
		batch.end();
		stage.draw();
		fontstage.draw();
		lineRenderer.render(delta);
	}

	/**
	 * updating the world run over here
	 * 
	 * @param delta
	 */
	public void update(float delta) {
		stage.act(delta);
		fontstage.act(delta);
		if(!isGameover() && !isGamecomplete()){
			// Eight velocity and three position iterations per step.
			world.step(GameVars.TIME_STEP,8,3);
			world.clearForces();
			if(!getWorld().isLocked())
			if (destroyable_body.size > 0)
				destroy_unused_bodies();
			// Requires more than one queued point, so a stroke always yields at least one edge.
			if (ready && !getWorld().isLocked())
					if(createBody.size >1)
				createBody();
			remove_unused_actors();
			if(!world.isLocked())
			gamemanager.update(delta);
			// Bar height tracks sugar left: 50 of 200 generated gives a vertical scale of 1 -
			// 50/200 = 0.75.
			suger_bar.setScale(1, (1-((float)generated_suger)/maximum_suger));
			// Pouring starts once the pot has tipped past -1 radian while the producer is still
			// idle; the pot is frozen as static and its shelf destroyed. After producesuger adds
			// its forever action the producer's action list is no longer empty, so this branch
			// does not repeat.
			if(sugerProducer.getActions().size == 0 && gamemanager.getT_pot().getPot().getAngle()<-1f && !world.isLocked()){
				gamemanager.getT_pot().getPot().setType(BodyDef.BodyType.StaticBody);
				world.destroyBody(gamemanager.getT_pot().getShelf());
				producesuger();
			}
			
			
			if(!isGameover() && !world.isLocked()){
				// Completion is checked while sugar is still pouring or falling and dragging is
				// allowed. Otherwise the else branch ends the game as lost.
				if((!sugerended || particles.size > 0) && inputListener.isDragallow()){
					if(!gamecomplete){
						int tmp=0;
						for (Cup cup : gamemanager.getCups().values())
							tmp+=cup.getCapacity();
						// Every cup reports zero capacity left, so the level is won; the pour
						// actors, stages and lines are cleared before the panel is shown.
						if(tmp==0){
						sugerManager.clearActions();
						sugerProducer.clearActions();
						setGamecomplete(true);
						stage.clear();
						fontstage.clear();
						lineRenderer.getLine().clear();
						Image completeImage = new Image(GameVars.gameComplete);
						// The panel starts at y = world_height, above the view, and drops with an
						// elastic ease to y 2.625, which centres its 22.75 height in 28 units just
						// as x 4.89 centres 38.22 in 48; showAdd runs after the drop.
						completeImage.setBounds(4.89f, GameVars.world_height, 38.22f, 22.75f);
						completeImage.addAction(Actions.sequence(Actions.moveTo(4.89f, 2.625f,1.7f,Interpolation.elasticOut),new RunnableAction() {
							
							@Override
							public void run() {
								SugerKing.addService.showAdd();
							}
						}));
						stage.addActor(completeImage);
						}
					}
					
				}else{
				   // Same teardown and panel drop as the win case, with the lost panel instead.
				   setGameover(true);
				   sugerManager.clearActions();
				   sugerProducer.clearActions();
				   stage.clear();
				   fontstage.clear();
				   lineRenderer.getLine().clear();
				   Image lostImage = new Image(GameVars.gameLostPanel);
				   lostImage.setBounds(4.89f, GameVars.world_height, 38.22f, 22.75f);
				   lostImage.addAction(Actions.sequence(Actions.moveTo(4.89f, 2.625f,1.7f,Interpolation.elasticOut),new RunnableAction() {
						
						@Override
						public void run() {
							SugerKing.addService.showAdd();
						}
					}));
				   stage.addActor(lostImage);
				}
			}
			
			
		}
	}

	/**
	 * Converting lines into box2d static bodies
	 */
	private void createBody() {
		// Drops the renderer's last line and appends a fresh one filled with the queued points,
		// creating an edge body between each consecutive pair, so three points give two edges. A
		// further empty line is appended for the next stroke and the queue is cleared.
		size = createBody.size;
		lineRenderer.getLine().removeIndex(lineRenderer.getLine().size - 1);
		lineRenderer.addNewLine();
		int lineCount = lineRenderer.getLine().size;
		for (int i = 0, j = 0; j < size; j++, i++) {
			if (i + 1 < size)
				CreateEdgeBody(createBody.get(i)[0], createBody.get(i)[1],
						createBody.get(i + 1)[0], createBody.get(i + 1)[1]);
			lineRenderer.getLine().get(lineCount - 1).add(createBody.get(j));
		}
		lineRenderer.addNewLine();
		createBody.clear();
	}

	/**
	 * Builds a body, static by BodyDef default, at the segment midpoint with an edge of the
	 * segment's length along local x, then rotates it onto the segment: (0,0) to (4,3) gives
	 * position (2, 1.5), length 5 and angle atan2(3, 4) ≈ 0.64 rad.
	 */
	public Body CreateEdgeBody(float v1x, float v1y, float v2x,
			float v2y) {
		BodyDef bodyDef = new BodyDef();

		float posx = (v1x + v2x) / 2;
		float posy = (v1y + v2y) / 2;
		float len = (float) Math.sqrt((v1x - v2x) * (v1x - v2x)
				+ (v1y - v2y) * (v1y - v2y));

		bodyDef.position.set(posx, posy);
		bodyDef.angle = 0;

		Body body = world.createBody(bodyDef);
		MakeEdgeShape(body, len);

		body.setTransform(posx, posy, MathUtils.atan2(v2y - v1y, v2x - v1x));
		return body;
	}

	private void MakeEdgeShape(Body body, float len) {
		es = new EdgeShape();
		// Centring the edge on the body origin lets the rotation in CreateEdgeBody turn it about
		// the segment midpoint.
		es.set(-len / 2, 0, len / 2, 0);
		fixtureDef.shape = es;
		fixtureDef.friction = 0.2f;
		body.createFixture(fixtureDef);
		body.setUserData("line");
		// fixtureDef and es are fields reused across calls; the shape can be disposed because the
		// fixture holds its own copy.
		fixtureDef.shape.dispose();
	}

	private void destroy_unused_bodies() {
		size = destroyable_body.size;
		for (init = 0; init < size; init++) {
			if(!world.isLocked())
			world.destroyBody(destroyable_body.get(init));
		}
		destroyable_body.clear();
	}

	private void remove_unused_actors() {
		size = removable_actor.size;
		for (init = 0; init < size; init++) {
			removable_actor.get(init).remove();
		}
		removable_actor.clear();
	}

	/**
	 * Frees the stages, the batch, the line renderer and the Box2D world of a level that is left.
	 */
	public void dispose() {
		// Only this level's own objects are disposed; the shared GameVars assets stay loaded for
		// later levels.
		stage.dispose();
		fontstage.dispose();
		batch.dispose();
		lineRenderer.dispose();
		world.dispose();
	}

	public World getWorld() {
		return world;
	}

	public Stage getStage() {
		return stage;
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	public void setBatch(SpriteBatch batch) {
		this.batch = batch;
	}

	/**
	 * Lets code running while the world is locked, such as contact callbacks, defer body
	 * destruction to update.
	 */
	public void setUnusedBody(Body b) {
		destroyable_body.add(b);
	}

	public void setUnusedActor(Actor actor) {
		removable_actor.add(actor);
	}

	/**
	 * Adds one [x, y] point to the stroke that update later turns into edge bodies.
	 */
	public void setCreateBody(float[] c) {
		createBody.add(c);
	}

	public LineRenderer getLineRenderer() {
		return lineRenderer;
	}

	public void setLineRenderer(LineRenderer lineRenderer) {
		this.lineRenderer = lineRenderer;
	}

	public Actor getSugerProducer() {
		return sugerProducer;
	}

	public void setSugerProducer(Actor sugerProducer) {
		this.sugerProducer = sugerProducer;
	}

	public GameUtils getGameutil() {
		return gameutil;
	}

	public void setGameutil(GameUtils gameutil) {
		this.gameutil = gameutil;
	}

	public Sprite getBgImg() {
		return bgImg;
	}

	public void setBgImg(Sprite bgImg) {
		this.bgImg = bgImg;
	}

	public GameManager getGamemanager() {
		return gamemanager;
	}

	public void setGamemanager(GameManager gamemanager) {
		this.gamemanager = gamemanager;
	}

	public Stage getFontstage() {
		return fontstage;
	}

	public void setFontstage(Stage fontstage) {
		this.fontstage = fontstage;
	}

	public int getGenerated_suger() {
		return generated_suger;
	}

	public void setGenerated_suger(int generated_suger) {
		this.generated_suger = generated_suger;
	}

	public int getMaximum_suger() {
		return maximum_suger;
	}

	public void setMaximum_suger(int maximum_suger) {
		this.maximum_suger = maximum_suger;
	}

	public boolean isSugerended() {
		return sugerended;
	}

	public void setSugerended(boolean sugerended) {
		this.sugerended = sugerended;
	}

	public GamePlayListener getInputListener() {
		return inputListener;
	}

	public void setInputListener(GamePlayListener inputListener) {
		this.inputListener = inputListener;
	}

	public float getSuger_xpos() {
		return suger_xpos;
	}

	public void setSuger_xpos(float suger_xpos) {
		this.suger_xpos = suger_xpos;
	}

	public boolean isGameover() {
		return gameover;
	}

	public void setGameover(boolean gameover) {
		this.gameover = gameover;
	}

	public boolean isGamecomplete() {
		return gamecomplete;
	}

	public void setGamecomplete(boolean gamecomplete) {
		this.gamecomplete = gamecomplete;
	}
	
	
	

}
