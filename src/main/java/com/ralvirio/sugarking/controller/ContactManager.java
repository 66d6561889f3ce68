/*
 * Box2D contact listener that drives level mechanics by inspecting each body's user data.
 * beginContact catches bodies touching one whose user data is a Vector2 and queues them with that
 * position in GameManager. preSolve recolours particles touching a converter and lets matching
 * particles pass through a cup once it accepts them. bodyA, bodyB and temp are scratch fields
 * overwritten by every callback.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.ralvirio.sugarking.model.Cup;
import com.ralvirio.sugarking.model.SugerColour;

import net.dermetfan.gdx.graphics.g2d.Box2DSprite;

public class ContactManager implements ContactListener {
	public static final String cuppostfix = "CUP";
	public static final String collided = "temp";

	protected GameWorld world;
	protected Body bodyA, bodyB, temp;

	public ContactManager(GameWorld w) {
		this.world = w;
	}

	@Override
	public void beginContact(Contact contact) {
		bodyA = contact.getFixtureA().getBody();
		bodyB = contact.getFixtureB().getBody();
		if (bodyA.getUserData() instanceof Vector2
				|| bodyB.getUserData() instanceof Vector2) {

			// bodyB ends up as the teleporter holding the target position
			if (bodyA.getUserData() instanceof Vector2)
			{
				Body c = bodyA;
				bodyA = bodyB;
				bodyB = c;
			}
			// Bodies cannot be moved while the world is stepping, so the move is queued for
			// GameManager.update and this contact is ignored.
			contact.setEnabled(false);
			world.getGamemanager().getTeleportedbody().add(bodyA);
			world.getGamemanager().getTeleported_pos()
					.add((Vector2) bodyB.getUserData());
		}

	}

	@Override
	public void endContact(Contact contact) {
		bodyA = contact.getFixtureA().getBody();
		bodyB = contact.getFixtureB().getBody();
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		bodyA = contact.getFixtureA().getBody();
		bodyB = contact.getFixtureB().getBody();
		String bodyAStr=bodyA.getUserData().toString(), bodyBStr=bodyB.getUserData().toString(),swap;
		if (bodyA.getUserData() instanceof Box2DSprite
				&& bodyB.getUserData().toString().endsWith("CONV")
				|| bodyB.getUserData() instanceof Box2DSprite
				&& bodyA.getUserData().toString().endsWith("CONV")) {

			// The swap assumes the converter is the static body, leaving bodyA as the converter
			// and bodyB as the particle, with the strings swapped to match.
			if (bodyB.getType() == BodyDef.BodyType.StaticBody) {
				temp = bodyA;
				bodyA = bodyB;
				bodyB = temp;
				swap=bodyBStr;
				bodyBStr=bodyAStr;
				bodyAStr=swap;
			}
			// The converter's colour index is the first character of its user data string, so
			// "2...CONV" gives 2; both branches below disable the contact so the particle passes
			// through.
			int t = Integer.parseInt(bodyAStr.substring(0, 1));

			if (bodyB.getFixtureList().get(0).getFilterData().groupIndex == t)
				contact.setEnabled(false);
			else {

				Filter f = bodyB.getFixtureList().get(0).getFilterData();
				f.groupIndex = (short) t;
				bodyB.getFixtureList().get(0).setFilterData(f);
				bodyB.setUserData(GameVars.particles.get(SugerColour.values()[t]
						.toString()));
				contact.setEnabled(false);
			}
		} else if (bodyAStr.endsWith(cuppostfix)
				|| bodyBStr.endsWith(cuppostfix)) {
			if (bodyBStr.endsWith(cuppostfix)) {
				temp = bodyA;
				bodyA = bodyB;
				bodyB = temp;
				swap=bodyBStr;
				bodyBStr=bodyAStr;
				bodyAStr=swap;
			}
			// A particle already marked "temp" has been counted and passes through cups.
			if (bodyBStr.equals(collided))
				contact.setEnabled(false);
			else {
				String particleColour= SugerColour.values()[bodyB.getFixtureList()
						.get(0).getFilterData().groupIndex].toString();
				if (bodyAStr.contains(particleColour)) {
					Cup c = world.getGamemanager().getCup(bodyA);
					if (c != null) {
						// Accepted sugar is marked as counted; otherwise the cup's user data
						// becomes "false", which no longer ends with CUP, so later contacts with
						// that cup skip this branch.
						if (c.sugeradded()) {
							contact.setEnabled(false);
							bodyB.setUserData(collided);

						} else
							bodyA.setUserData("false");
					}
				}
			}
		}

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

}
