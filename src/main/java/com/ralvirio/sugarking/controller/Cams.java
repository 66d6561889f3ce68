/*
 * Builds two shared orthographic cameras sized from the GameVars world and page dimensions, each
 * centred at half its viewport so the origin is the bottom-left corner. Both fields stay null
 * until readyCam runs.
 */
package com.ralvirio.sugarking.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class Cams {

	/**
	 * GamePlayListener unprojects touches with this camera.
	 */
	public static OrthographicCamera box2dCam;
	public static OrthographicCamera pageCam;

	public static void readyCam() {

		// *******************BOX2D CAM************************************
		box2dCam = new OrthographicCamera();
		box2dCam.viewportWidth = GameVars.world_width;
		box2dCam.viewportHeight = GameVars.world_height;
		box2dCam.position.set(box2dCam.viewportWidth / 2,
				box2dCam.viewportHeight / 2, 0);
		box2dCam.update();
		// *********************Page Cam**********************************
		pageCam = new OrthographicCamera();
		pageCam.viewportWidth = GameVars.page_width;
		pageCam.viewportHeight = GameVars.page_height;
		pageCam.position.set(pageCam.viewportWidth / 2,
				pageCam.viewportHeight / 2, 0);
		pageCam.update();
	}
}
