package com.ralvirio.sugarking.model;

/**
 * Enum for seting suger colour
 */
public enum SugerColour{

    /**
     * Order matters: level files store colours as ordinals, and converter user data embeds the
     * ordinal.
     */
    WHITE,RED,GREEN,BLUE;

}
