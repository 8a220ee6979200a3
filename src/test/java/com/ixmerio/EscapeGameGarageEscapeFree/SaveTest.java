/*
 * Drives one save through its whole life: a fresh start, changes saved by item pickups and
 * SaveData, a relaunch that restores them, a relaunch after GameEnd is set to "true" that resets
 * everything, and a relaunch over a truncated file. CheckData(key, value) is the probe throughout.
 * Headless.startFresh begins on a new save, while Headless.start relaunches over what the last
 * game left in local storage.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class SaveTest {

	@Test
	public void saveIsWrittenCheckedRestoredAndResetAfterTheEnd() {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		assertTrue(game.firsTimePlay);
		assertTrue(game.CheckData("cloth", ""));
		assertTrue(game.CheckData("GameEnd", "false"));
		// A key that was never saved does not match "", so CheckData tells an empty value apart
		// from a missing key.
		assertFalse(game.CheckData("nothing", ""));

		// Adding the two icons with a null event marks cloth and Pipe present and fills inventory
		// slots 0 and 1, in that order.
		game.screen1.addClothIcon(null);
		game.screen2.addPipeIcon(null);
		game.SaveData("Hammer", "used");
		game.SaveData("musicSet", "true");
		assertTrue(game.CheckData("cloth", "present"));
		assertFalse(game.CheckData("cloth", ""));
		assertTrue(game.CheckData("Hammer", "used"));
		assertFalse(game.CheckData("Hammer", ""));
		assertTrue(Gdx.files.local("inventory.json").readString().contains("Hammer"));

		// This relaunch rebuilds the inventory from the save: two saved items give
		// inventoryboxIndex 2, with slots in pickup order.
		game = Headless.start(new Headless.Requests());
		assertFalse(game.firsTimePlay);
		assertEquals(2, game.inventoryboxIndex);
		assertEquals(game.ClothIconImage, game.inventoryObjArray[0]);
		assertEquals(game.PipeIconImage, game.inventoryObjArray[1]);
		assertTrue(game.CheckData("Hammer", "used"));
		assertTrue(game.musicSet);

		game.SaveData("cloth", "used");
		game.SaveData("Pipe", "used");
		game.SaveData("GameEnd", "true");
		// With GameEnd "true" the next launch starts over: firsTimePlay is set again, Hammer is
		// back to "", and the inventory is empty.
		game = Headless.start(new Headless.Requests());
		assertTrue(game.firsTimePlay);
		assertTrue(game.CheckData("GameEnd", "false"));
		assertTrue(game.CheckData("Hammer", ""));
		assertEquals(0, game.inventoryboxIndex);
		game = Headless.start(new Headless.Requests());
		assertTrue(game.CheckData("Hammer", ""));

		// an unreadable save starts a new game
		game.SaveData("Hammer", "used");
		// Cutting the JSON off mid-object makes the next launch start a new game and write a fresh
		// save, which again names Hammer.
		Gdx.files.local("inventory.json").writeString("{\"inventoryitems\":[{\"type\":", false);
		game = Headless.start(new Headless.Requests());
		assertTrue(game.firsTimePlay);
		assertTrue(game.CheckData("Hammer", ""));
		assertTrue(Gdx.files.local("inventory.json").readString().contains("Hammer"));
	}
}
