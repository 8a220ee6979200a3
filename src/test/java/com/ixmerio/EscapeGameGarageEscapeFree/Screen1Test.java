/*
 * Plays room 1 end to end through real taps on its actors: wrong pairings first, then cupboard,
 * tool box, panel and door in the order each needs the item found before it. Private actors of
 * Screen1 are reached by reflection through field(), which always reads the current game's
 * screen1. The run finishes with a relaunch, checking that the room is rebuilt already opened.
 * tap() advances 40 frames, so each fade or fly-in has ended before the next assertion.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

public class Screen1Test {

	/**
	 * The eight item keys picked up in this room; each must be non-empty once the run is over.
	 */
	static final String[] ITEMS = {"cloth", "CupboardKey", "ToolBoxKey", "Cutter", "ScrewDriver", "Hammer", "Spanner", "doorkey"};

	/**
	 * Replaced at the relaunch, so later field() calls read the rebuilt screen1.
	 */
	EscapeGameGarageEscapeFree game;

	@Test
	public void thePlayerOpensCupboardToolBoxPanelAndDoorAndARestartRebuildsTheRoomOpen() throws Exception {
		game = Headless.startFresh(new Headless.Requests());
		game.setScreen(game.screen1);
		// At the start only arrow 0 is on the stage; arrow 1 is added once the door opens.
		assertNull(game.arrowArray[1].getStage());
		assertSame(game.screen1.ui, game.arrowArray[0].getStage());

		pick("ClothImage");
		pick("CupboardKeyImage");

		// The cupboard key on the door, or the cloth on the cupboard, does nothing.
		use(game.CupboardKeyImage, field("Screen1DoorImage"));
		assertSame(game.screen1.ui, field("Screen1DoorImage").getStage());
		assertNull(game.arrowArray[1].getStage());
		tap(game.ClothIconImage);
		tap(field("Screen1CupboardImage"));
		assertSame(game.screen1.ui, field("table1").getStage());
		// The cloth, selected by the tap on its icon above, leaves the cupboard zoom on its table.
		tap(field("CupboardZoomImage"));
		assertSame(field("table1"), field("CupboardZoomImage").getParent());
		assertTrue(game.CheckData("CupboardKey", "present") && game.CheckData("cloth", "present"));

		// The right key removes the closed zoom image and places the istar on the tool box key,
		// whose x istarX must match.
		use(game.CupboardKeyImage, field("CupboardZoomImage"));
		assertNull(field("CupboardZoomImage").getParent());
		assertTrue(game.istarSet);
		assertEquals(field("ToolBoxKeyImage").getX(), game.istarX, 0);
		pick("ToolBoxKeyImage");
		pick("CutterImage");
		close("table1");

		tap(field("Screen1ToolBoxImage"));
		use(game.ToolBoxKeyImage, field("ToolBoxZoomImage"));
		pick("ScrewDriverImage");
		pick("HammerImage");
		pick("SpannerImage");
		close("table2");

		tap(field("Screen1PanelImage"));
		use(game.ScrewDriverIconImage, field("PanelZoomImage"));
		pick("DoorKeyImage");
		close("table3");

		// The door key removes the door image and brings arrow 1 onto the stage.
		use(game.DoorKeyImage, field("Screen1DoorImage"));
		assertNull(field("Screen1DoorImage").getStage());
		assertSame(game.screen1.ui, game.arrowArray[1].getStage());
		for (String item : ITEMS) {
			assertFalse(item, game.CheckData(item, ""));
		}
		// Exactly these four were consumed; the cloth, Cutter, Hammer and Spanner stay "present".
		for (String key : new String[] {"CupboardKey", "ToolBoxKey", "ScrewDriver", "doorkey"}) {
			assertTrue(key, game.CheckData(key, "used"));
		}

		game = Headless.start(new Headless.Requests());
		game.setScreen(game.screen1);
		// Eight items picked and four used leave four in the rebuilt inventory.
		assertEquals(4, game.inventoryboxIndex);
		assertSame(game.screen1.ui, game.arrowArray[1].getStage());
		// Things already taken or opened are not created at all, so their fields are null; the
		// zoom images exist but are never attached.
		assertNull(field("Screen1DoorImage"));
		assertNull(field("ClothImage"));
		assertNull(field("CupboardKeyImage"));
		for (String zoom : new String[] {"CupboardZoomImage", "ToolBoxZoomImage", "PanelZoomImage", "ToolBoxKeyImage",
				"CutterImage", "ScrewDriverImage", "HammerImage", "SpannerImage", "DoorKeyImage"}) {
			assertNull(zoom, field(zoom).getParent());
		}
	}

	/**
	 * Reads a private Screen1 field by name; an unknown name throws NoSuchFieldException.
	 */
	Actor field(String name) throws Exception {
		java.lang.reflect.Field f = Screen1.class.getDeclaredField(name);
		f.setAccessible(true);
		return (Actor) f.get(game.screen1);
	}

	void tap(Actor actor) {
		Headless.tap(actor);
		Headless.frames(game, 40);
	}

	/** Taps the pickup and lets it fly into the inventory. */
	void pick(String name) throws Exception {
		tap(field(name));
		Headless.frames(game, 30);
	}

	/** Selects the inventory icon and taps the target with it. */
	void use(Image icon, Actor target) {
		tap(icon);
		tap(target);
	}

	/** Taps the popup's own close button and lets it fade out. */
	void close(String table) throws Exception {
		// The point is in stage coordinates; hit() returns the topmost touchable actor there, and
		// the 40 frames in tap() let the table fade off the stage.
		Table t = (Table) field(table);
		tap(game.screen1.ui.hit(398, 278, true));
		assertNull(t.getStage());
	}
}
