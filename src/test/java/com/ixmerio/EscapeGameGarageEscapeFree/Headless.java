package com.ixmerio.EscapeGameGarageEscapeFree;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game with no window or GPU: a headless application whose main loop never runs, a
 * 480 by 320 screen at 60 frames a second, a GL that answers every call, and an input and net
 * that record what the game asks of them. Taps go to the input processor the game has set.
 */
public final class Headless {

	/** Every URI the game asked to open, oldest first. */
	public static final List<String> openedUris = new ArrayList<>();

	static InputProcessor processor;
	static int touchX, touchY;

	private Headless() {
	}

	/** Starts a game on the save in the working directory, as a player's launch does, and runs it to the home screen. */
	public static EscapeGameGarageEscapeFree start(IActivityRequestHandler handler) {
		init();
		EscapeGameGarageEscapeFree game = new EscapeGameGarageEscapeFree(handler);
		game.isAndroid = false;
		game.create();
		frames(game, 61);
		return game;
	}

	/** A launch on a new save. */
	public static EscapeGameGarageEscapeFree startFresh(IActivityRequestHandler handler) {
		init();
		Gdx.files.local("inventory.json").delete();
		return start(handler);
	}

	static void init() {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			Gdx.graphics = new MockGraphics() {
				public int getWidth() {
					return 480;
				}

				public int getHeight() {
					return 320;
				}

				public float getDeltaTime() {
					return 1 / 60f;
				}
			};
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
					(proxy, method, args) -> {
						String name = method.getName();
						if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.startsWith("glGen")) {
							return 1;
						}
						if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
								&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
							((IntBuffer) args[2]).put(0, 1);
						}
						return defaultValue(method.getReturnType());
					});
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
					(proxy, method, args) -> {
						switch (method.getName()) {
						case "setInputProcessor":
							processor = (InputProcessor) args[0];
							return null;
						case "getInputProcessor":
							return processor;
						case "getX":
							return touchX;
						case "getY":
							return touchY;
						default:
							return defaultValue(method.getReturnType());
						}
					});
			Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
					(proxy, method, args) -> {
						if (method.getName().equals("openURI")) {
							openedUris.add((String) args[0]);
							return true;
						}
						return defaultValue(method.getReturnType());
					});
		}
		openedUris.clear();
		processor = null;
	}

	static Object defaultValue(Class<?> type) {
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		return null;
	}

	/** Runs n frames of the game. */
	public static void frames(EscapeGameGarageEscapeFree game, int n) {
		for (int i = 0; i < n; i++) {
			game.render();
		}
	}

	/** A tap at the actor's centre, through the input processor the game set. */
	public static void tap(Actor actor) {
		Vector2 at = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touchX = (int) at.x;
		touchY = (int) at.y;
		processor.touchDown(touchX, touchY, 0, 0);
		processor.touchUp(touchX, touchY, 0, 0);
	}

	/** A press at the actor's centre, a drag to the screen point (x, y) and a release there. */
	public static void drag(Actor actor, int x, int y) {
		Vector2 at = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touchX = (int) at.x;
		touchY = (int) at.y;
		processor.touchDown(touchX, touchY, 0, 0);
		touchX = x;
		touchY = y;
		processor.touchDragged(x, y, 0);
		processor.touchUp(x, y, 0, 0);
	}

	/** The phone's BACK key. */
	public static void back() {
		processor.keyDown(Input.Keys.BACK);
		processor.keyUp(Input.Keys.BACK);
	}

	/** A request handler that records each request as a word: "mail 1", "ads true", "fullAd", "video 2". */
	public static class Requests implements IActivityRequestHandler {
		public final List<String> made = new ArrayList<>();

		public int sendMail(int cont) {
			made.add("mail " + cont);
			return 0;
		}

		public void showAds(boolean show) {
			made.add("ads " + show);
		}

		public Boolean fullAdDisplay() {
			return true;
		}

		public void showFullAd(boolean val) {
			made.add("fullAd");
		}

		public void showVideoAd(int rewardVal) {
			made.add("video " + rewardVal);
		}
	}
}
