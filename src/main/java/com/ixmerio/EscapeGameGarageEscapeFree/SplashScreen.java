package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Shows the splash art, then loads the game and goes to the home screen. The wait is counted in
 * frames, so the art has been drawn before the loading starts.
 */
public class SplashScreen implements Screen {
	public Stage ui;
	final EscapeGameGarageEscapeFree game;
	private Image SplashImage;
	private int splashindx = 0;

	public SplashScreen(final EscapeGameGarageEscapeFree game) {
		this.game = game;
	}

	@Override
	public void show() {
		game.curRoom = "SplashScreen";
		ui = new Stage(new StretchViewport(SplashAssetsHelper.assumedWidth, SplashAssetsHelper.assumedHeight));
		SplashImage = new Image(SplashAssetsHelper.SplashTexture);
		SplashImage.setSize(SplashAssetsHelper.assumedWidth, SplashAssetsHelper.assumedHeight);
		ui.addActor(SplashImage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		ui.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		ui.draw();
		// About one second at 60 fps.
		splashindx++;
		if (splashindx == 60) {
			game.loadGame();
			game.setScreen(game.homeScreen);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		ui.dispose();
	}
}
