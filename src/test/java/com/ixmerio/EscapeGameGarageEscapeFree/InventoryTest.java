/*
 * Drives the shared inventory bar through headless taps. A tyre pickup animates into its icon, and
 * later pickups fill pages of five slots. The page buttons move between pages, taps select and
 * deselect an icon, and removing an item shifts the later ones back and drops a page left empty.
 * The single test carries its state from step to step, so each check depends on every step before
 * it.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

public class InventoryTest {

	/**
	 * Looks the field up on the object's own class only, not on its superclasses, and casts the
	 * value to Actor.
	 */
	static Actor field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (Actor) f.get(o);
	}

	@Test
	public void pickupsFillPagesOfFiveSelectAndUseCompacts() throws Exception {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.setScreen(game.screen2);
		Actor tyre = field(game.screen2, "TyreImage");
		Headless.tap(tyre);
		// The box index counts filled slots and rises at the tap. The icon only becomes visible
		// once the pickup animation ends, which happens within the 50 frames below.
		assertEquals(1, game.inventoryboxIndex);
		assertFalse(game.TyreIcon1Image.isVisible());
		Headless.frames(game, 50);
		assertNull(tyre.getStage());
		assertTrue(game.TyreIcon1Image.isVisible());
		assertTrue(game.CheckData("Tyre1", "present"));

		game.screen1.addClothIcon(null);
		game.screen1.addHammer(null);
		game.screen1.addCutter(null);
		game.screen1.addSpannerIcon(null);
		Actor next = field(game, "inventoryNextImage"), prev = field(game, "inventoryPrevImage");
		// With five items there is still only one page, so next leaves the view on page 0.
		Headless.tap(next);
		assertEquals(0, game.inventoryTableCurrIndex);
		game.screen3.addRodIcon(null);
		// The rod is the sixth item, so it opens a second page: the page count becomes 2 and the
		// rod's parent is the second table.
		assertEquals(2, game.inventoryTableIndex);
		assertSame(game.inventoryTableArr[1], game.RodIconImage.getParent());
		Headless.tap(prev);
		assertEquals(0, game.inventoryTableCurrIndex);
		Headless.tap(next);
		Headless.frames(game, 45);
		Headless.tap(next);
		assertEquals(1, game.inventoryTableCurrIndex);

		// select, deselect, then select another
		Headless.tap(game.RodIconImage);
		assertSame(game.RodIconImage, game.inventorySelectObj1);
		// The rod sits in slot 5, the first slot of the second page, and that slot's second box
		// entry is visible only while the rod is selected.
		assertTrue(game.inventoryboxArray[5][1].isVisible());
		Headless.tap(game.RodIconImage);
		assertNull(game.inventorySelectObj1);
		assertFalse(game.inventoryboxArray[5][1].isVisible());
		Headless.tap(prev);
		Headless.frames(game, 45);
		Headless.tap(game.HammerIconImage);
		assertSame(game.HammerIconImage, game.inventorySelectObj1);

		// use the hammer: later items move back a slot, the rod back to page 0, page 1 goes
		game.removeFromInventory(game.HammerIconImage);
		assertNull(game.inventorySelectObj1);
		assertFalse(game.inventoryboxArray[2][1].isVisible());
		assertEquals(5, game.inventoryboxIndex);
		assertSame(game.CutterImage, game.inventoryObjArray[2]);
		// Each item sits 2 units above the bottom of its box, so the rod's y is checked against
		// slot 4's box y plus 2.
		assertEquals(game.inventoryboxArray[4][0].getY() + 2, game.RodIconImage.getY(), 0.01f);
		assertSame(game.inventoryTableArr[0], game.RodIconImage.getParent());
		assertEquals(1, game.inventoryTableIndex);
		Headless.tap(next);
		assertEquals(0, game.inventoryTableCurrIndex);

		// a page emptied while shown: the view and the buttons go back to page 0
		game.screen1.addDoorKey(null);
		// The door key makes a sixth item, and this tap shows its page. Removing the key then
		// empties the page on view, which must send the view and the container's y back to page 0.
		// Re-adding the key and tapping next reaches page 1 again, which shows the buttons were
		// reset as well.
		Headless.tap(next);
		Headless.frames(game, 45);
		game.removeFromInventory(game.DoorKeyImage);
		assertEquals(0, game.inventoryTableCurrIndex);
		assertEquals(0, game.inventoryboxContainer.getY(), 0.01f);
		game.screen1.addDoorKey(null);
		Headless.tap(next);
		assertEquals(1, game.inventoryTableCurrIndex);
	}
}
