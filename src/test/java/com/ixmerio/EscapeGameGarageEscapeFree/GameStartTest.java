/*
 * Launches on a deleted save and checks that the splash screen shows first, that home follows
 * after 60 frames, and that the new save's inventory list holds 26 entries.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.Test;

public class GameStartTest {

	@Test
	public void aNewGameShowsTheSplashThenHomeWithTheDefaultSave() {
		Headless.init();
		Gdx.files.local("inventory.json").delete();
		EscapeGameGarageEscapeFree game = new EscapeGameGarageEscapeFree(new Headless.Requests());
		game.isAndroid = false;
		game.create();
		assertSame(game.splashScreen, game.getScreen());

		// The splash screen counts its renders and switches on the 60th, so 60 is the fewest
		// frames that reach home.
		Headless.frames(game, 60);
		assertSame(game.homeScreen, game.getScreen());
		assertEquals("HomeScreen", game.curRoom);
		JsonValue save = new JsonReader().parse(Gdx.files.local("inventory.json"));
		assertEquals(26, save.get("inventoryitems").size);
	}
}
