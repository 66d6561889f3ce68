/*
 * Builds a teapot and the shelf it lands on inside a Box2D world. A caller gives the position to
 * the constructor and then calls ready, which creates the pot and then the shelf. The pot is a
 * dynamic body whose fixtures come from a body-editor outline file, with a sprite stored as its
 * user data and a sideways push. The shelf is a static thin box, and a matching picture is added
 * to the stage. The two Body fields stay null until ready has run.
 */
package com.ralvirio.sugarking.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.GameWorld;
import com.ralvirio.sugarking.physicsutils.BodyEditorLoader;

import net.dermetfan.gdx.graphics.g2d.Box2DSprite;

public class TeaPot {
	private Body pot;
	private Body shelf;
	private float x_pos;
	private float y_pos;

	
	//Constructors
	
	public TeaPot() {
	
	}
	public TeaPot(float x_pos,float y_pos) {
		this.x_pos = x_pos;
		this.y_pos = y_pos;
	}
	
	/**
	 * Returns this, so a caller can chain calls, as in new TeaPot(x, y).ready(gw). Each call
	 * creates new bodies and overwrites the pot and shelf fields.
	 */
	public TeaPot ready(GameWorld gw) {
		generatePot(gw);
		generateShelf(gw);
		return this;
	}
	
	//Creating teapot
	
	private void generatePot(GameWorld world) {
		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("play/teapot_shad"));
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		// Only x follows the stored position; the pot always spawns at the top of the world,
		// whatever y_pos is.
		bd.position.set(x_pos+0.1f,GameVars.world_height);
		FixtureDef fd = new FixtureDef();
		fd.density = 0.2f;
		fd.restitution = 0.2f;
		fd.friction = 1;
		setPot(world.getWorld().createBody(bd));
		Box2DSprite bs = new Box2DSprite(new Sprite(new Texture(Gdx.files.internal("play/teapot_shad.png"))));
		bs.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Lets the Box2DSprite take its size from the body's fixtures when it is drawn, instead of
		// the texture's pixel size.
		bs.setAdjustSize(true);
		// Looks up the outline named "teapot_shad" and scales the editor's normalized shape by 6.
		// The loader fills in the fixture's shape, so fd never sets one itself.
		loader.attachFixture(getPot(), "teapot_shad",fd, 6);
		getPot().setUserData(bs);
		// The 2.2 impulse along x acts at a point 1 left of and 2 above the centre, so it also
		// spins the pot: the torque is -2 × 2.2 = -4.4, which is clockwise.
		getPot().applyLinearImpulse(new Vector2(2.2f,0),new Vector2(getPot().getWorldCenter().x-1,getPot().getWorldCenter().y+2),true);
		
	}
	
	//Creating shelf
	
	private void generateShelf(GameWorld world) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		// Half-extents of 2 by 0.01 give a 4-wide, 0.02-thick ledge centred at (x+4.4, y+1.6), so
		// it spans from x+2.4 to x+6.4.
		bd.position.set(x_pos+4.4f,y_pos+1.6f);
		PolygonShape ps = new PolygonShape();
		ps.setAsBox(2,0.01f);
		FixtureDef fd = new FixtureDef();
		fd.shape = ps;
		fd.restitution = 0.2f;
		fd.friction = 0.5f;
		setShelf(world.getWorld().createBody(bd));
		getShelf().createFixture(fd);
		getShelf().setUserData("shelf");
		// The fixture keeps its own copy of the shape, so the PolygonShape can be disposed once
		// createFixture has returned.
		ps.dispose();
		Sprite spt = new Sprite(new Texture(Gdx.files.internal("play/pot_shelve.png")));
		spt.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image img = new Image(spt);
		// The picture covers x+1.9 to x+7.42 and y to y+2.1, so the physical ledge top at y+1.61
		// lies inside the drawn shelf.
		img.setBounds(x_pos+1.9f,y_pos, 5.52f, 2.10f);
		world.getStage().addActor(img);
	}
	// Getters and Setters
	
	public float getX_pos() {
		return x_pos;
	}
	public void setX_pos(float x_pos) {
		this.x_pos = x_pos;
	}
	public float getY_pos() {
		return y_pos;
	}
	public void setY_pos(float y_pos) {
		this.y_pos = y_pos;
	}
	public Body getPot() {
		return pot;
	}
	public void setPot(Body pot) {
		this.pot = pot;
	}
	public Body getShelf() {
		return shelf;
	}
	public void setShelf(Body shelf) {
		this.shelf = shelf;
	}
}
