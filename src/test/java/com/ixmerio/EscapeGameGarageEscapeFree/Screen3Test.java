/*
 * Checks room 3 from a new save that already holds the Cutter and the Hammer: the cutter frees the
 * chained tyre and the hammer breaks the glass case. The first test takes the three items behind
 * them, then relaunches to see the room rebuilt without them. The second checks that nothing moves
 * while the wrong tool, or none, is selected. Private Screen3 images are read by reflection
 * through image().
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.lang.reflect.Field;

import org.junit.Test;

public class Screen3Test {

	/**
	 * Returns null for images the room never created, which the relaunch check relies on.
	 */
	static Image image(EscapeGameGarageEscapeFree game, String name) throws Exception {
		Field field = Screen3.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Image) field.get(game.screen3);
	}

	/** A new save holding the Cutter and the Hammer, as a restore gives them, with room 3 shown. */
	static EscapeGameGarageEscapeFree roomWithTools() {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.screen1.addCutter(null);
		game.screen1.addHammer(null);
		game.setScreen(game.screen3);
		// Two frames run before the tests' first tap.
		Headless.frames(game, 2);
		return game;
	}

	@Test
	public void theCutterFreesTheTyreTheHammerBreaksTheCaseAndAllThreeItemsAreTaken() throws Exception {
		EscapeGameGarageEscapeFree game = roomWithTools();

		// Cutter selected, then the chain tapped: the chain leaves the stage, the Cutter is used,
		// and the istar moves to the tyre's x.
		Headless.tap(game.CutterImage);
		Headless.tap(image(game, "ChainImage"));
		assertNull(image(game, "ChainImage").getStage());
		assertTrue(game.CheckData("Cutter", "used"));
		assertTrue(game.istarSet);
		assertEquals(image(game, "TyreImage").getX(), game.istarX, 0);
		Headless.tap(image(game, "TyreImage"));

		Headless.tap(game.HammerIconImage);
		// The hammer on the case removes it, and istarY now matches the pressure check's y.
		Headless.tap(image(game, "GlassCaseImage"));
		assertNull(image(game, "GlassCaseImage").getStage());
		assertTrue(game.CheckData("Hammer", "used"));
		assertEquals(image(game, "PressureCheckImage").getY(), game.istarY, 0);
		Headless.tap(image(game, "PressureCheckImage"));
		Headless.tap(image(game, "RodImage"));
		// Sixty frames let the three pickups fly into the inventory.
		Headless.frames(game, 60);

		for (String item : new String[] {"Tyre2", "pressurecheck", "Rod"}) {
			assertTrue(item, game.CheckData(item, "present"));
		}
		// Cutter and Hammer were used, so only the tyre, the pressure check and the rod are
		// counted.
		assertEquals(3, game.inventoryboxIndex);
		assertNull(image(game, "RodImage").getStage());

		game = Headless.start(new Headless.Requests());
		game.setScreen(game.screen3);
		Headless.frames(game, 2);
		assertEquals(3, game.inventoryboxIndex);
		for (String name : new String[] {"ChainImage", "GlassCaseImage", "TyreImage", "PressureCheckImage", "RodImage"}) {
			// After the relaunch all five images are absent, and the broken glass is shown
			// instead.
			assertNull(name, image(game, name));
		}
		assertSame(game.screen3.ui, image(game, "GlassBrokenImage").getStage());
	}

	@Test
	public void withoutTheirToolSelectedTheChainAndTheCaseStay() throws Exception {
		EscapeGameGarageEscapeFree game = roomWithTools();

		// The chain with nothing selected, the chained tyre, and the cutter on the glass case each
		// change nothing.
		Headless.tap(image(game, "ChainImage"));
		Headless.tap(image(game, "TyreImage"));
		Headless.tap(game.CutterImage);
		Headless.tap(image(game, "GlassCaseImage"));
		Headless.frames(game, 60);

		assertSame(game.screen3.ui, image(game, "ChainImage").getStage());
		assertSame(game.screen3.ui, image(game, "GlassCaseImage").getStage());
		assertTrue(game.CheckData("Cutter", "present"));
		assertTrue(game.CheckData("Hammer", "present"));
		assertTrue(game.CheckData("Tyre2", ""));
		// Only the Cutter and the Hammer remain in the inventory.
		assertEquals(2, game.inventoryboxIndex);
	}
}
