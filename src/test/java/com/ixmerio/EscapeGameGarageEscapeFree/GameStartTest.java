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
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());

		assertSame(game.homeScreen, game.getScreen());
		assertEquals("HomeScreen", game.curRoom);
		JsonValue save = new JsonReader().parse(Gdx.files.local("inventory.json"));
		assertEquals(26, save.get("inventoryitems").size);
	}
}
