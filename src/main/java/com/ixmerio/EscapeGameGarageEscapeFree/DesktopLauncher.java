package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The desktop start: the game in a 480 by 320 window on its non-Android path. Escape stands for
 * the phone's BACK key.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		EscapeGameGarageEscapeFree game = new EscapeGameGarageEscapeFree(new DesktopRequestHandler()) {
			@Override
			public void render() {
				if (Gdx.input.isKeyJustPressed(Keys.ESCAPE) && Gdx.input.getInputProcessor() != null) {
					Gdx.input.getInputProcessor().keyDown(Keys.BACK);
				}
				super.render();
			}
		};
		game.isAndroid = false;
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("Garage Escape");
		cfg.setWindowedMode(480, 320);
		// The intro, the fades' triggers and the full-screen ad count frames: run at the phone's 60.
		cfg.setForegroundFPS(60);
		new Lwjgl3Application(game, cfg);
	}

	/**
	 * Stand-in for the phone's ad, mail and video services, which the desktop lacks: it logs each
	 * request.
	 */
	static class DesktopRequestHandler implements IActivityRequestHandler {
		public int sendMail(int cont) {
			System.out.println("request: mail " + cont);
			return 0;
		}

		public void showAds(boolean show) {
			System.out.println("request: banner " + (show ? "shown" : "hidden"));
		}

		public Boolean fullAdDisplay() {
			return true;
		}

		public void showFullAd(boolean val) {
			System.out.println("request: full-screen ad");
		}

		public void showVideoAd(int rewardVal) {
			System.out.println("request: video " + rewardVal);
		}
	}
}
