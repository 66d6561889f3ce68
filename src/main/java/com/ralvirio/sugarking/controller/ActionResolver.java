/*
 * Lets game code ask the platform host to show an ad.
 */
package com.ralvirio.sugarking.controller;

public interface ActionResolver {
	public void showAdd();
}
