/*
 * Places a linked pair of teleporter images on the stage and adds a thin static body across the
 * top of the entry. That body's user data is the exit point. The constructor does all the work,
 * and the object keeps no state of its own.
 */
package com.ralvirio.sugarking.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.GameWorld;

public class Teleporter {
	
	
	public Teleporter() {}


	public Teleporter(float x_pos1,float y_pos1,float x_pos2 ,float y_pos2,GameWorld world) {
		Image entryImage = new Image(GameVars.teleporter);
		entryImage.setBounds(x_pos1,y_pos1,3.6f,3.03f);
		entryImage.setOrigin(entryImage.getWidth()/2,entryImage.getHeight()/2);
		world.getStage().addActor(entryImage);
		Image exitImage = new Image(GameVars.teleporter);
		exitImage.setBounds(x_pos2,y_pos2,3.6f,3.03f);
		exitImage.setOrigin(exitImage.getWidth()/2,exitImage.getHeight()/2);
		// Rotating 180° about the image centre turns the exit graphic so it faces the opposite way
		// from the entry.
		exitImage.setRotation(180);
		world.getStage().addActor(exitImage);
		BodyDef bdef = new BodyDef();
		// A BodyDef's default type is static. The 3.2-wide strip sits 1.7 right of and 3 above the
		// entry image's corner, near the top of the 3.03-tall picture.
		bdef.position.set(1.7f+x_pos1,3+y_pos1);
		PolygonShape s = new PolygonShape();
		s.setAsBox(1.6f,0.001f);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = s;
		Body b = world.getWorld().createBody(bdef);
		b.createFixture(fdef);
		s.dispose();
		// The target (x2+1.8, y2+0.7) lies inside the exit image, near its rotated opening.
		b.setUserData(new Vector2(1.8f+x_pos2,0.7f+y_pos2));
	}
}
