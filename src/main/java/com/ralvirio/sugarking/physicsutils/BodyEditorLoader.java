package com.ralvirio.sugarking.physicsutils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a JSON file of named bodies. Each name holds a list of convex polygons, each a flat list
 * of x, y pairs in units of the body's width, e.g. { "BLUE": [[0,0, 1,0, 1,0.1, 0,0.1]] }.
 */
public class BodyEditorLoader {

	private JsonValue bodies;

	public BodyEditorLoader(FileHandle file) {
		bodies = new JsonReader().parse(file);
	}

	/**
	 * Makes one fixture per polygon of the named body, with its points multiplied by scale.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		for (JsonValue polygon : bodies.get(name)) {
			float[] vertices = polygon.asFloatArray();
			for (int i = 0; i < vertices.length; i++) {
				vertices[i] *= scale;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}
}
