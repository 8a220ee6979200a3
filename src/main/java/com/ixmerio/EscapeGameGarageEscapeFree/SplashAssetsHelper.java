package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * The splash art, loaded before everything else so it shows while AssetsHelper loads.
 */
public class SplashAssetsHelper {

	public static float assumedWidth, assumedHeight;

	public static Texture SplashTexture;

	/** Android: the splash fills the device's screen. */
	public static void load() {
		assumedWidth = Gdx.graphics.getWidth();
		assumedHeight = Gdx.graphics.getHeight();
		SplashTexture = new Texture(Gdx.files.internal("images/SplashTexture.png"));
	}

	/** Desktop: the design size of 480 by 320. */
	public static void loadDefaults() {
		assumedWidth = 480;
		assumedHeight = 320;
		SplashTexture = new Texture(Gdx.files.internal("images/SplashTexture.png"));
	}
}
