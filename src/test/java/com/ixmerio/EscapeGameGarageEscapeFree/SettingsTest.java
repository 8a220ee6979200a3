/*
 * Checks the settings screen: muting music and sound carries over to the next launch, and a back
 * press opens a quit dialog whose No button closes it. After the relaunch, a proxy Music records
 * every call made to it, so the test can show that play is never called when the game starts from
 * the help screen. Private actors are read by reflection on the owner's exact class.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SettingsTest {

	/**
	 * getDeclaredField looks only at the owner's runtime class, and the value is cast to Actor.
	 */
	static Actor actor(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (Actor) field.get(owner);
	}

	@Test
	public void mutedMusicAndSoundStayMutedAtTheNextLaunch() throws Exception {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.setScreen(game.settingsScreen);
		Headless.tap(actor(game.settingsScreen, "MusicOnImage"));
		Headless.tap(actor(game.settingsScreen, "SoundOnImage"));
		// Each tap on an On image shows the matching Off image.
		assertTrue(actor(game.settingsScreen, "MusicOffImage").isVisible());
		assertTrue(actor(game.settingsScreen, "SoundOffImage").isVisible());

		EscapeGameGarageEscapeFree next = Headless.start(new Headless.Requests());
		// After the relaunch musicSet and soundSet both read true, the state the two taps saved.
		assertTrue(next.musicSet);
		assertTrue(next.soundSet);
		final List<String> played = new ArrayList<>();
		// Each call on the proxy records its method name and returns Headless.defaultValue for the
		// return type, so the game can use it as a working Music.
		next.bgSound = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class},
				(proxy, method, args) -> {
					played.add(method.getName());
					return Headless.defaultValue(method.getReturnType());
				});
		next.setScreen(next.helpScreen);
		Headless.tap(actor(next.helpScreen, "PlayImage"));

		assertSame(next.screen1, next.getScreen());
		// Going from help to room 1 with music muted never calls play.
		assertFalse(played.contains("play"));
	}

	@Test
	public void backOnSettingsOpensTheQuitDialogWhoseNoClosesIt() throws Exception {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.setScreen(game.settingsScreen);
		// A back press on settings adds exitPanel to a stage.
		Headless.back();
		assertNotNull(game.exitPanel.getStage());

		// NoImage is a field of the game, not of the settings screen, and tapping it takes
		// exitPanel off the stage.
		Headless.tap(actor(game, "NoImage"));
		assertNull(game.exitPanel.getStage());
	}
}
