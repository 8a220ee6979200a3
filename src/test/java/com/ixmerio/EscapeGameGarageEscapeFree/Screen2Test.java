/*
 * Checks room 2's puzzles: the cupboard code, the grease poster and sponge, the locker's wheels
 * and ID card, and the exits to rooms 1 and 3. Private Screen2 actors are reached by reflection
 * through get(), and room() chooses between a new save and a relaunch over the last one. The
 * relaunches confirm that each taken item stays gone while the rest of the room is rebuilt around
 * it. Plain taps advance no frames, so only take() waits for pickups to fly into the inventory.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;

import org.junit.Test;

public class Screen2Test {

	/**
	 * fresh chooses Headless.startFresh over Headless.start; either way room 2 is shown.
	 */
	static EscapeGameGarageEscapeFree room(boolean fresh) {
		EscapeGameGarageEscapeFree game = fresh ? Headless.startFresh(new Headless.Requests()) : Headless.start(new Headless.Requests());
		game.setScreen(game.screen2);
		return game;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Screen2 s, String name) throws Exception {
		Field f = Screen2.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(s);
	}

	/**
	 * Taps the actor held in the named field without advancing any frames.
	 */
	static void tap(Screen2 s, String name) throws Exception {
		Headless.tap(get(s, name));
	}

	/** Taps a pickup and lets it fly into the inventory. */
	static void take(EscapeGameGarageEscapeFree game, String name) throws Exception {
		tap(game.screen2, name);
		Headless.frames(game, 60);
	}

	/**
	 * Keys are indices into CupboardCodeArr, tapped after the cupboard and its code box; 4, 8, 2,
	 * 9 is the sequence that opens the cupboard.
	 */
	static void openCupboard(Screen2 s, int... keys) throws Exception {
		tap(s, "CupboardImage");
		tap(s, "CodeBoxImage");
		Image[] pad = get(s, "CupboardCodeArr");
		for (int k : keys) {
			Headless.tap(pad[k]);
		}
	}

	@Test
	public void theCupboardCodeOpensItAndItsFunnelAndPipeAreEachTakenOnce() throws Exception {
		EscapeGameGarageEscapeFree game = room(true);
		Screen2 s = game.screen2;
		openCupboard(s, 1, 2, 3, 4);
		// Four wrong keys, 1 to 4, clear the typed text while the pad's table3 stays on the stage.
		assertEquals("", ((Label) get(s, "CupboardCodeText")).getText().toString());
		assertSame(s.ui, ((Actor) get(s, "table3")).getStage());
		for (int k : new int[] {4, 8, 2}) {
			Headless.tap(((Image[]) get(s, "CupboardCodeArr"))[k]);
		}
		Label typed = get(s, "CupboardCodeText");
		// validate() lays the label out, so its glyph layout holds the current text before the
		// runs are counted.
		typed.validate();
		assertEquals("482 in one row", 1, typed.getGlyphLayout().runs.size);
		// Key 9 after 4, 8 and 2 closes the pad and shows the open cupboard.
		Headless.tap(((Image[]) get(s, "CupboardCodeArr"))[9]);
		assertNull(((Actor) get(s, "table3")).getStage());
		assertTrue(((Actor) get(s, "CupboardZoomOpenImage")).isVisible());
		take(game, "PipeImage");
		assertTrue(game.CheckData("Pipe", "present"));
		assertNull(((Actor) get(s, "PipeImage")).getStage());
		// The pipe is the first thing picked up in this save, so it lands in slot 0.
		assertSame(game.PipeIconImage, game.inventoryObjArray[0]);

		// After a restart the funnel is still behind the code, the pipe is not.
		game = room(false);
		s = game.screen2;
		openCupboard(s, 4, 8, 2, 9);
		// The pipe was taken before the relaunch, so the rebuilt cupboard does not hold it.
		assertNull(((Actor) get(s, "PipeImage")).getParent());
		take(game, "FunnelImage");
		assertTrue(game.CheckData("Funnel", "present"));
		game = room(false);
		assertNull(((Actor) get(game.screen2, "PipeImage")).getParent());

		// The funnel alone taken: every later build of the open cupboard holds the pipe.
		game = room(true);
		openCupboard(game.screen2, 4, 8, 2, 9);
		take(game, "FunnelImage");
		game = room(false);
		// After this relaunch a cupboard tap alone reaches the pipe; no code is entered.
		tap(game.screen2, "CupboardImage");
		take(game, "PipeImage");
		assertTrue(game.CheckData("Pipe", "present"));
		// Funnel and pipe make two inventory items.
		assertEquals(2, game.inventoryboxIndex);
	}

	@Test
	public void theSpongeFromTheBucketWipesAllTheGreaseForGood() throws Exception {
		EscapeGameGarageEscapeFree game = room(true);
		Screen2 s = game.screen2;
		take(game, "SoapSpongeImage");
		assertTrue(game.CheckData("Sponge", "present"));
		tap(s, "GreasePosterImage");
		Headless.tap(game.SpongeIconImage);
		tap(s, "GreasePosterZoomSceneImage");
		Image sponge = get(s, "SpongeImage");
		Image greasy = get(s, "Sponge1Image");
		// Each grease piece still attached is wiped by dragging whichever sponge image is
		// attached; the point lies 15 units inside the piece's corner, with y flipped against a
		// 320-high screen, so a piece at y 100 is dragged to screen y 205.
		for (Image piece : (Image[]) get(s, "GreasePieceArr")) {
			if (piece.getParent() != null) {
				Headless.drag(sponge.getParent() != null ? sponge : greasy, (int) piece.getX() + 15, 320 - (int) piece.getY() - 15);
			}
		}
		assertTrue(game.CheckData("Sponge", "used"));
		// Wiping consumes the sponge, so the inventory is empty and the greasy sponge image is
		// gone.
		assertEquals(0, game.inventoryboxIndex);
		assertNull(greasy.getParent());

		game = room(false);
		assertTrue(((Actor) get(game.screen2, "GreasePosterCleanedImage")).isVisible());
		assertNull(((Actor) get(game.screen2, "GreasePosterImage")).getStage());
	}

	@Test
	public void theLockerCodeAndTheIdCardInEitherOrderGiveTheTruckKey() throws Exception {
		// Pass 0 gives the ID card first and the code second; pass 1 does the reverse.
		for (int order = 0; order < 2; order++) {
			EscapeGameGarageEscapeFree game = room(true);
			Screen2 s = game.screen2;
			game.screen4.addIDCardIconIcon(null);
			tap(s, "LockerImage");
			Actor open = get(s, "LockerOpenImage");
			for (int step = 0; step < 2; step++) {
				if (step == order) {
					Headless.tap(game.IDCardIconImage);
					tap(s, "Locker1Image");
				} else {
					// Wheel i is tapped code[i] + 1 times through its first child, so the first
					// wheel gets seven taps.
					int[] code = {6, 3, 2, 4};
					for (int i = 0; i < 4; i++) {
						for (int n = 0; n <= code[i]; n++) {
							Headless.tap(((Group[]) get(s, "LockerNumberArr"))[i].getChild(0));
						}
					}
				}
				// The locker opens only after the second step, whichever order was used.
				assertEquals(step == 1, open.isVisible());
			}
			// The ID card was used, so nothing is left in the inventory before the truck key is
			// taken.
			assertEquals(0, game.inventoryboxIndex);
			take(game, "LorryKeyImage");
			assertTrue(game.CheckData("TruckKey", "present"));
			assertTrue(game.CheckData("IDCard", "used"));
		}
	}

	@Test
	public void theTyreIsTakenAndTheDoorAndSideWallLeadToRooms1And3() throws Exception {
		EscapeGameGarageEscapeFree game = room(true);
		take(game, "TyreImage");
		assertTrue(game.CheckData("Tyre1", "present"));
		// The door goes to room 1 and the side wall to room 3; the screen is reset to room 2
		// between the two.
		tap(game.screen2, "Screen2DoorImage");
		assertSame(game.screen1, game.getScreen());
		game.setScreen(game.screen2);
		tap(game.screen2, "SideWallImage");
		assertSame(game.screen3, game.getScreen());
	}
}
