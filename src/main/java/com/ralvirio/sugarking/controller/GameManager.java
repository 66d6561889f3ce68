/*
 * Holds the per-level object registries and applies the teleports queued by ContactManager.
 * Building one creates a GamePlayListener for the same world and installs it as the input
 * processor, replacing any previous one. update must run outside the physics step: it moves each
 * queued body to the position at the same index, then empties both queues.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.ralvirio.sugarking.model.Cup;
import com.ralvirio.sugarking.model.Fan;
import com.ralvirio.sugarking.model.TeaPot;
import com.ralvirio.sugarking.model.Teleporter;

import java.util.HashMap;

public class GameManager {
	private GamePlayListener playlistener;
	private GameWorld world;
	private boolean isFan;
	private boolean isTeleporter;
	private boolean isConverter;

	// ************************Game objects********************
	private Array<Body> teleportedbody;
	private Array<Vector2> teleported_pos;
	private Array<Fan> fan;
	private Array<Teleporter> teleporters;
	/**
	 * Keyed by each cup's body so contact callbacks can find the Cup; getCup returns null for any
	 * other body.
	 */
	private HashMap<Body, Cup> cups;
	private TeaPot t_pot;

	// ***********************Constructor****************************
	public GameManager(GameWorld wrld) {
		this.setTeleportedbody(new Array<Body>());
		this.setTeleported_pos(new Array<Vector2>());
		this.setCups(new HashMap<Body, Cup>());
		fan = new Array<Fan>();
		this.setTeleporters(new Array<Teleporter>());
		this.world = wrld;
		playlistener = new GamePlayListener(world);
		Gdx.input.setInputProcessor(playlistener);
	}

	/**
	 * Both arrays are filled in pairs by ContactManager.beginContact, and entry i of one pairs
	 * with entry i of the other; the body keeps its angle.
	 */
	public void update(float delta) {
		if (teleportedbody.size == 0)
			return;
		else {
			int t = teleportedbody.size;
			for (int i = 0; i < t; i++) {
				teleportedbody.get(i).setTransform(teleported_pos.get(i),
						teleportedbody.get(i).getAngle());
			}
			teleportedbody.clear();
			teleported_pos.clear();
		}
	}

	public void addFan(Fan f) {
		fan.add(f);
	}

	/**
	 * True once any Fan has been added; separate from the isFan flag, which only setFan(boolean)
	 * changes.
	 */
	public boolean is_fan() {
		return fan.size > 0;
	}

	public Cup getCup(Body s) {
		return getCups().get(s);
	}

	public void addTeleporter(Teleporter tele) {
		teleporters.add(tele);
	}

	public void addCup(Cup c) {
		// A second cup with the same body replaces the first.
		getCups().put(c.getCupbody(), c);
	}

	public TeaPot getT_pot() {
		return t_pot;
	}

	public void setT_pot(TeaPot t_pot) {
		this.t_pot = t_pot;
	}

	public Array<Fan> getFan() {
		return fan;
	}

	/**
	 * Overloaded with setFan(boolean): an Array argument replaces the fan list, while a boolean
	 * sets the flag.
	 */
	public void setFan(Array<Fan> fan) {
		this.fan = fan;
	}

	public Array<Teleporter> getTeleporters() {
		return teleporters;
	}

	public void setTeleporters(Array<Teleporter> teleporters) {
		this.teleporters = teleporters;
	}

	public Array<Vector2> getTeleported_pos() {
		return teleported_pos;
	}

	public void setTeleported_pos(Array<Vector2> teleported_pos) {
		this.teleported_pos = teleported_pos;
	}

	public Array<Body> getTeleportedbody() {
		return teleportedbody;
	}

	public void setTeleportedbody(Array<Body> teleportedbody) {
		this.teleportedbody = teleportedbody;
	}

	public HashMap<Body, Cup> getCups() {
		return cups;
	}

	public void setCups(HashMap<Body, Cup> cups) {
		this.cups = cups;
	}

	public boolean isFan() {
		return isFan;
	}

	public void setFan(boolean isFan) {
		this.isFan = isFan;
	}

	public boolean isTeleporter() {
		return isTeleporter;
	}

	public void setIsTeleporter(boolean isTeleporter) {
		this.isTeleporter = isTeleporter;
	}

	public boolean isConverter() {
		return isConverter;
	}

	public void setIsConverter(boolean isConverter) {
		this.isConverter = isConverter;
	}

}
