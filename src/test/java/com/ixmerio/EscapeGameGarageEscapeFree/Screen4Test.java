/*
 * Plays room 4 to the end from a save holding the items of rooms 1 to 3, entering its two side
 * screens: the pipe puzzle behind the diesel pump and the jigsaw behind the dusty board. Room
 * actors are found by the texture they draw, through a depth-first search of the stage. use()
 * selects an inventory icon with selectInventory before tapping a spot. A second test checks that
 * the truck key and the wheel items do nothing until the lifter code raises the truck, and that
 * the raised truck survives a relaunch. Private fields are read by reflection on the owner's exact
 * class.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class Screen4Test {

	@Test
	public void aPlayerHoldingTheItemsOfRooms1To3SolvesBothPuzzlesAndDrivesOut() throws Exception {
		EscapeGameGarageEscapeFree game = enterRoom4();
		Stage ui = game.screen4.ui;
		// These three pickups lie in the room itself and go to the inventory with one tap each.
		Headless.tap(find(ui, AssetsHelper.IDCardIconTexture));
		Headless.tap(find(ui, AssetsHelper.WheelSpannerIconTexture));
		Headless.tap(find(ui, AssetsHelper.EngineWireIconTexture));
		Image nuts = find(ui, AssetsHelper.NutsIconTexture);
		assertFalse(nuts.isVisible());
		// The nuts stay hidden until the rod is used under the truck, which also marks Rod used
		// and places the istar.
		use(game, game.RodIconImage, AssetsHelper.UnderTruckTexture);
		assertTrue(nuts.isVisible() && game.istarSet && game.CheckData("Rod", "used"));
		Headless.frames(game, 60);
		Headless.tap(nuts);
		assertTrue(game.CheckData("IDCard", "present") && game.CheckData("WheelSpanner", "present")
				&& game.CheckData("EngineWire", "present") && game.CheckData("Nuts", "present"));

		// The pump takes the pipe, then opens the pipe puzzle.
		Image pump = find(ui, AssetsHelper.DieselPumpTexture);
		// The pipe has to be fitted to the pump before a pump tap opens the petrol screen.
		use(game, game.PipeIconImage, AssetsHelper.DieselPumpTexture);
		Headless.tap(pump);
		assertSame(game.petrolScreen, game.getScreen());
		Headless.frames(game, 120);
		// The petrol screen's close-button image is tapped, and 100 frames pass before any pipe is
		// tapped.
		Headless.tap(find(game.petrolScreen.ui, AssetsHelper.PipeGameCloseBtnTexture));
		Headless.frames(game, 100);
		// Taps 0, 3, 5, 7, 9 and 10 turn every pipe but the fourth once, which sets all eleven at 0.
		for (int i : new int[] {0, 3, 5, 7, 9, 10}) {
			Headless.tap(game.petrolScreen.pipesArray[i]);
			Headless.frames(game, 30);
		}
		// The wheel is tapped once the pipes are set; after 61 frames the DieselCan is present.
		Headless.tap(find(game.petrolScreen.ui, AssetsHelper.WheelTexture));
		Headless.frames(game, 61);
		assertTrue(game.CheckData("DieselCan", "present"));
		Headless.tap(game.PopupCloseImage);
		// With the puzzle done, tapping the pump leaves room 4 on screen.
		Headless.tap(pump);
		assertSame(game.screen4, game.getScreen());

		// The dusty board is cleaned, then opens the jigsaw.
		Image board = find(ui, AssetsHelper.JigsawBoardTexture);
		// Before the cloth is used, tapping the board leaves room 4 on screen.
		Headless.tap(board);
		assertSame(game.screen4, game.getScreen());
		use(game, game.ClothIconImage, AssetsHelper.JigsawBoardTexture);
		Headless.tap(board);
		JigsawScreen jigsaw = game.jigsawScreen;
		assertSame(jigsaw, game.getScreen());
		Headless.frames(game, 180);
		Headless.tap(find(jigsaw.ui, AssetsHelper.KeyGameCloseBtn));
		Headless.frames(game, 70);
		((HeadlessApplication) Gdx.app).executeRunnables();
		Image[] pieces = (Image[]) field(jigsaw, "ImagesPieceArray");
		Image[] slots = (Image[]) field(jigsaw, "ImagesAnswerArray");
		// Nine pieces are placed, one per pass.
		for (int n = 0; n < 9; n++) {
			// The panel is repacked after each placement, so the first piece left sits at its top.
			Image piece = ((Image[]) field(jigsaw, "ActualPieceArray"))[0];
			// A piece's slot has the same index in ImagesAnswerArray as the piece has in
			// ImagesPieceArray.
			Image slot = slots[Arrays.asList(pieces).indexOf(piece)];
			// The drop point is the slot's centre, with y flipped against a 320-high screen.
			Headless.drag(piece, (int) (slot.getX() + slot.getWidth() / 2), (int) (320 - slot.getY() - slot.getHeight() / 2));
			((HeadlessApplication) Gdx.app).executeRunnables();
		}
		assertTrue(game.CheckData("DieselTankKey", "present"));
		// After the popup closes, tapping the board leaves room 4 on screen.
		Headless.tap(game.PopupCloseImage);
		Headless.tap(board);
		assertSame(game.screen4, game.getScreen());

		// 3517 is accepted; the 70 frames below let the truck rise before the wheel items are
		// used.
		enterCode(ui, 3, 5, 1, 7);
		assertTrue(game.CheckData("lifterCodeSet", "true"));
		Headless.frames(game, 70);
		// Wheels first, then the engine, then the tank, and the truck key in the cab last.
		use(game, game.TyreIcon1Image, AssetsHelper.WheelHubsTexture);
		use(game, game.TyreIcon2Image, AssetsHelper.WheelHubsTexture);
		use(game, game.NutsIconImage, AssetsHelper.WheelHubsTexture);
		use(game, game.WheelSpannerIconImage, AssetsHelper.WheelHubsTexture);
		use(game, game.PressureCheckIconImage, AssetsHelper.WheelHubsTexture);
		use(game, game.SpannerIconImage, AssetsHelper.EnginePanelTexture);
		use(game, game.EngineWireIconImage, AssetsHelper.EnginePanelTexture);
		use(game, game.DieselTankKeyImage, AssetsHelper.DieselTankTexture);
		use(game, game.FunnelIconImage, AssetsHelper.DieselTankTexture);
		use(game, game.DieselCanIconImage, AssetsHelper.DieselTankTexture);
		use(game, game.TruckKeyImage, AssetsHelper.TruckCabTexture);

		// Thirteen keys must read "used" once the truck drives out.
		for (String key : new String[] {"cloth", "Spanner", "Tyre1", "Pipe", "Funnel", "TruckKey", "Tyre2", "pressurecheck",
				"EngineWire", "DieselCan", "Nuts", "DieselTankKey", "WheelSpanner"}) {
			assertTrue(key, game.CheckData(key, "used"));
		}
		// Only the ID card is left, which room 2's locker takes.
		assertEquals(1, game.inventoryboxIndex);
		// gameComplete and GameEnd "true" are both set, and the rating group is added to the
		// room's stage.
		assertTrue(game.gameComplete && game.CheckData("GameEnd", "true"));
		assertSame(ui, ((Actor) field(game, "RatingGroup")).getStage());

		game = Headless.start(new Headless.Requests());
		// The finished game resets at the next launch, including the lifter code.
		assertTrue(game.CheckData("GameEnd", "false") && game.CheckData("TruckKey", "") && game.CheckData("lifterCodeSet", "false"));
	}

	@Test
	public void aWrongCodeClearsTheKeypadAndTheKeyDoesNothingUntilTheTruckIsReady() throws Exception {
		EscapeGameGarageEscapeFree game = enterRoom4();
		Stage ui = game.screen4.ui;
		Image truck = find(ui, AssetsHelper.TruckBodyTexture);
		// The y of the truck's parent group before any code is entered.
		float lowered = truck.getParent().getY();
		// On the lowered truck the key is not consumed, GameEnd stays "false", and the key stays
		// selected.
		use(game, game.TruckKeyImage, AssetsHelper.TruckCabTexture);
		assertTrue(game.CheckData("TruckKey", "present") && game.CheckData("GameEnd", "false"));
		assertSame(game.TruckKeyImage, game.inventorySelectObj1);

		// Nothing fits the wheels of the lowered truck.
		use(game, game.TyreIcon1Image, AssetsHelper.WheelHubsTexture);
		assertTrue(game.CheckData("Tyre1", "present"));

		// A wrong code, 3518, clears the keypad text and leaves lifterCodeSet "false".
		enterCode(ui, 3, 5, 1, 8);
		assertEquals("", ((Label) field(game.screen4, "LifterCodeText")).getText().toString());
		assertTrue(game.CheckData("lifterCodeSet", "false"));
		enterCode(ui, 3, 5, 1, 7);
		Headless.frames(game, 70);
		// After the right code and 70 frames the truck group sits 60 units higher.
		assertEquals(lowered + 60, truck.getParent().getY(), 0.01f);

		// The next launch builds the room with the truck already raised.
		game = enterRoom4Again();
		assertEquals(lowered + 60, find(game.screen4.ui, AssetsHelper.TruckBodyTexture).getParent().getY(), 0.01f);
	}

	/**
	 * Adds nine items through the rooms' own add methods with null events, then shows room 4 and
	 * runs one frame.
	 */
	private static EscapeGameGarageEscapeFree enterRoom4() {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.screen1.addClothIcon(null);
		game.screen1.addSpannerIcon(null);
		game.screen2.addTyreIcon1(null);
		game.screen2.addPipeIcon(null);
		game.screen2.addFunnelIcon(null);
		game.screen2.addTruckKey(null);
		game.screen3.addTyreIcon2(null);
		game.screen3.addRodIcon(null);
		game.screen3.addPressureCheckIcon(null);
		game.setScreen(game.screen4);
		Headless.frames(game, 1);
		return game;
	}

	/**
	 * Relaunches over the saved state and shows room 4 without running a frame.
	 */
	private static EscapeGameGarageEscapeFree enterRoom4Again() {
		EscapeGameGarageEscapeFree game = Headless.start(new Headless.Requests());
		game.setScreen(game.screen4);
		return game;
	}

	/**
	 * Opens the lifter box, then taps one key per digit; keys is indexed by digit value, 0 to 9.
	 */
	private static void enterCode(Stage ui, int... digits) {
		Headless.tap(find(ui, AssetsHelper.LifterBoxTexture));
		Texture[] keys = {AssetsHelper.zero2Texture, AssetsHelper.one2Texture, AssetsHelper.two2Texture, AssetsHelper.three2Texture,
				AssetsHelper.four2Texture, AssetsHelper.five2Texture, AssetsHelper.six2Texture, AssetsHelper.seven2Texture,
				AssetsHelper.eight2Texture, AssetsHelper.nine2Texture};
		for (int d : digits) {
			Headless.tap(find(ui, keys[d]));
		}
	}

	/** Selects the inventory item as a tap on its icon does, then taps the room's spot drawn with the texture. */
	private static void use(EscapeGameGarageEscapeFree game, Image icon, Texture spot) {
		game.selectInventory(icon, 1);
		Headless.tap(find(game.screen4.ui, spot));
	}

	/** The first image on the stage drawn with the texture, searching the room before the inventory. */
	private static Image find(Stage ui, Texture texture) {
		return find(ui.getRoot(), texture);
	}

	/**
	 * Depth-first in child order: an image matches when its drawable's region uses this exact
	 * texture object. The first match wins, and null comes back when none is found.
	 */
	private static Image find(Group group, Texture texture) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) {
				return (Image) actor;
			}
			if (actor instanceof Group) {
				Image found = find((Group) actor, texture);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * getDeclaredField looks only at fields declared on the owner's runtime class, not on its
	 * superclasses.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
