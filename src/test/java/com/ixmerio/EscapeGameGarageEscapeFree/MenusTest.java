/*
 * Drives the home, help and settings screens and the in-room menus through headless taps. It
 * checks screen changes, the requests passed to the handler, the store links opened and the exits
 * made. Each test launches its own game. launch swaps in a recording Music, and recordExits swaps
 * Gdx.app so that exit() is counted instead of run; restoreApp puts the real application back
 * after each test. Private actors are found by field name, so the tap targets must match the
 * game's field names.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MenusTest {

	/**
	 * Prefix of the store links expected in openedUris; the package name and language parameter
	 * follow it.
	 */
	static final String STORE = "market://details?id=com.ixmerio.";

	Headless.Requests requests = new Headless.Requests();
	EscapeGameGarageEscapeFree game;
	List<String> played = new ArrayList<>();
	int exits;
	/**
	 * Holds the real application while recordExits has replaced Gdx.app. It stays null when a test
	 * never replaced it, and then restoreApp leaves Gdx.app alone.
	 */
	Application realApp;

	@After
	public void restoreApp() {
		if (realApp != null) {
			Gdx.app = realApp;
		}
	}

	/** Gdx.app, recording exit() instead of doing it. */
	void recordExits() {
		realApp = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> {
					if (method.getName().equals("exit")) {
						exits++;
						return null;
					}
					// Every call except exit goes through to the real application.
					return method.invoke(realApp, args);
				});
	}

	/** Launches (fresh or on the save), records the music's play() and waits for home's buttons to listen. */
	void launch(boolean fresh) {
		game = fresh ? Headless.startFresh(requests) : Headless.start(requests);
		// Records each Music method name and returns a zero-like default, so a test can check that
		// play() was called without any real audio. It is set after the start, so calls made
		// during the launch are not recorded.
		game.bgSound = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class},
				(proxy, method, args) -> {
					played.add(method.getName());
					return Headless.defaultValue(method.getReturnType());
				});
		Headless.frames(game, 110);
	}

	/**
	 * Reads a private Actor field declared on the owner's own class. A missing field fails the
	 * test with an AssertionError instead of a checked exception.
	 */
	static Actor get(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (Actor) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Actor get(String name) {
		return get(game, name);
	}

	void tap(Object owner, String name) {
		Headless.tap(get(owner, name));
	}

	void tapAndWait(Object owner, String name, int n) {
		tap(owner, name);
		Headless.frames(game, n);
	}

	@Test
	public void firstPlayRunsTheIntroIntoRoom1AndLaterPlaysContinueThere() {
		launch(true);
		HomeScreen home = game.homeScreen;
		// After the Play tap and 700 more frames, the intro is still on home, showing its fourth
		// scene and its text. Another 70 frames reach room 1, where the banner is requested and
		// the music's play() has been called.
		tapAndWait(home, "PlayImage", 125);
		Headless.frames(game, 700);
		assertSame(home, game.getScreen());
		assertTrue(get(home, "Scene4Image").isVisible());
		assertSame(home.ui, get(home, "IntroTextImage").getStage());
		Headless.frames(game, 70);
		assertSame(game.screen1, game.getScreen());
		assertEquals("ads true", requests.made.get(requests.made.size() - 1));
		assertTrue(played.contains("play"));

		// The second launch reuses the first launch's save, so Play goes straight to room 1
		// without the intro.
		launch(false);
		tapAndWait(game.homeScreen, "PlayImage", 125);
		assertSame(game.screen1, game.getScreen());
	}

	@Test
	public void theCloseButtonSkipsTheIntroForGood() {
		launch(true);
		// After 200 frames the intro popup's close button is up, and tapping it goes straight to
		// room 1. Leaving through the room's exit menu and waiting 900 frames ends on home.
		tapAndWait(game.homeScreen, "PlayImage", 200);
		Headless.tap(game.PopupCloseImage);
		assertSame(game.screen1, game.getScreen());

		Headless.back();
		tap(game, "ExitMenuImage");
		Headless.frames(game, 900);
		assertSame(game.homeScreen, game.getScreen());
	}

	/**
	 * Adds six room-1 items directly through the add methods, one more than a page holds, so a
	 * second page exists.
	 */
	void pickSixInRoom1() {
		game.screen1.addClothIcon(null);
		game.screen1.addCupboardKey(null);
		game.screen1.addToolScrewDriverIcon(null);
		game.screen1.addToolBoxKey(null);
		game.screen1.addHammer(null);
		game.screen1.addCutter(null);
	}

	@Test
	public void playAgainAsksThenResetsTheSaveAndTheInventory() {
		launch(true);
		pickSixInRoom1();
		// Relaunching on the save restores all six items.
		launch(false);
		assertEquals(6, game.inventoryboxIndex);
		game.setScreen(game.screen1);
		// Leaves the inventory on its second page, so the later reset also has to reset the page
		// state.
		tapAndWait(game, "inventoryNextImage", 45);
		Headless.back();
		tap(game, "ExitMenuImage");

		// PlayAgain puts a confirm group on home's stage. No removes the group and stays on home.
		tap(game.homeScreen, "PlayAgainImage");
		assertSame(game.homeScreen.ui, get("ReplayConfirmGroup").getStage());
		tap(game, "ReplayConfirmNoImage");
		assertNull(get("ReplayConfirmGroup").getStage());
		assertSame(game.homeScreen, game.getScreen());

		tap(game.homeScreen, "PlayAgainImage");
		tap(game, "ReplayConfirmYesImage");
		assertSame(game.screen1, game.getScreen());
		// After Yes, the cloth entry is back to empty, the inventory count is 0, room 1 is showing
		// and the banner has been requested.
		assertTrue(game.CheckData("cloth", ""));
		assertEquals(0, game.inventoryboxIndex);
		assertEquals("ads true", requests.made.get(requests.made.size() - 1));

		pickSixInRoom1();
		tapAndWait(game, "inventoryNextImage", 45);
		// Refilling six items and paging forward must move the container just as on a fresh game.
		assertEquals(266, game.inventoryboxContainer.getY(), 0.5f);
	}

	@Test
	public void homeOpensSettingsAndBackAsksToQuitOverThePromoStrip() {
		launch(true);
		recordExits();
		tapAndWait(game.homeScreen, "SettingsImage", 125);
		assertSame(game.settingsScreen, game.getScreen());

		game.setScreen(game.homeScreen);
		// Back on home puts both the exit panel and the promo strip on home's stage. No removes
		// the panel, and Yes after a second Back calls exit exactly once.
		Headless.back();
		Stage home = game.homeScreen.ui;
		assertSame(home, game.exitPanel.getStage());
		assertSame(home, game.ourAdBg.getStage());
		tap(game, "NoImage");
		assertNull(game.exitPanel.getStage());
		Headless.back();
		tap(game, "YesImage");
		assertEquals(1, exits);
	}

	@Test
	public void helpPlaysRoom1WithMusicAndMenuAndBackGoHome() {
		launch(true);
		game.setScreen(game.helpScreen);
		tap(game.helpScreen, "PlayImage");
		assertSame(game.screen1, game.getScreen());
		assertTrue(played.contains("play"));
		assertEquals("ads true", requests.made.get(requests.made.size() - 1));

		game.setScreen(game.helpScreen);
		tapAndWait(game.helpScreen, "MenuImage", 30);
		assertSame(game.helpScreen, game.getScreen());
		Headless.frames(game, 35);
		assertSame(game.homeScreen, game.getScreen());

		game.setScreen(game.helpScreen);
		Headless.back();
		assertSame(game.homeScreen, game.getScreen());
	}

	@Test
	public void backInARoomOpensTheMenu() {
		launch(true);
		game.setScreen(game.screen1);
		Stage room = game.screen1.ui;

		// In a room, Back opens a menu. ExitGame shows the promo strip on the room's stage and
		// hides the banner, and the strip's prev button closes it. Reload asks for confirmation on
		// the room's stage, Close removes the panel, and ExitMenu goes home with the banner still
		// hidden.
		Headless.back();
		tap(game, "ExitGameImage");
		assertSame(room, game.ourAdBg.getStage());
		assertEquals("ads false", requests.made.get(requests.made.size() - 1));
		tap(game, "ourAdPrevImage");
		assertNull(game.ourAdBg.getStage());

		Headless.back();
		tap(game, "ReloadImage");
		assertSame(room, get("ReplayConfirmGroup").getStage());
		tap(game, "ReplayConfirmNoImage");
		tap(game, "CloseBtnImage");
		assertNull(game.exitPanel.getStage());

		Headless.back();
		tap(game, "ExitMenuImage");
		assertSame(game.homeScreen, game.getScreen());
		assertEquals("ads false", requests.made.get(requests.made.size() - 1));
	}

	@Test
	public void thePromoStripPagesOpensStorePagesAndQuits() {
		launch(true);
		recordExits();
		game.setScreen(game.screen1);
		// Opens the strip twice. Each drag from the first icon moves the icon group to the same x
		// after 60 frames. The library link is tried only on the first pass, so the second pass
		// starts from a strip closed by its prev button.
		for (int i = 0; i < 2; i++) {
			Headless.back();
			tap(game, "ExitGameImage");
			Headless.frames(game, 90);
			Headless.drag(get("MysteryImage"), 100, 211);
			Headless.frames(game, 60);
			assertEquals(-442, game.gameIconsGroup.getX(), 0.5f);
			if (i == 0) {
				tap(game, "LibraryImage");
				assertEquals(Arrays.asList(STORE + "EscapeGameLibraryEscapeFree&hl=en"), Headless.openedUris);
				tap(game, "ourAdPrevImage");
				assertNull(game.ourAdBg.getStage());
			}
		}
		// With the game marked complete and GameEnd saved as true, the strip's close button exits
		// once and leaves GameEnd saved as false.
		game.gameComplete = true;
		game.SaveData("GameEnd", "true");
		tap(game, "CloseBtnImage");
		assertEquals(1, exits);
		assertTrue(game.CheckData("GameEnd", "false"));
	}

	@Test
	public void helpDialogsAskForVideosMailsAndRatings() {
		launch(true);
		game.setScreen(game.screen1);
		// The video help dialogs in room 1 and room 2 send their four buttons' requests as videos
		// 1 to 4, in tap order.
		Headless.tap(game.VideoHelpBtnImage);
		tap(game, "showVideoImage");
		tap(game, "VideoCloseBtnImage");
		game.setScreen(game.screen2);
		Headless.tap(game.VideoHelpBtnImage);
		tap(game, "Activity1Image");
		tap(game, "Activity2Image");
		tap(game, "Activity3Image");
		assertEquals(Arrays.asList("video 1", "video 2", "video 3", "video 4"), requests.made.subList(requests.made.size() - 4, requests.made.size()));

		game.setScreen(game.settingsScreen);
		// Contact in the settings mail help sends mail request 1 and closes the mail group.
		Headless.tap(game.MailHelpBtnImage);
		tap(game, "contactusImage");
		assertEquals("mail 1", requests.made.get(requests.made.size() - 1));
		assertNull(get("MailusGroup").getStage());

		// Rating Yes opens the game's own store page and closes the group. Rating No shows the
		// feedback group, whose button sends mail request 2.
		game.showRatingScreen(1);
		tap(game, "RatingYesImage");
		assertEquals(Arrays.asList(STORE + "EscapeGameGarageEscapeFree&hl=en"), Headless.openedUris);
		assertNull(get("RatingGroup").getStage());
		game.showRatingScreen(1);
		tap(game, "RatingNoImage");
		assertTrue(get("feedbackGroup").isVisible());
		tap(game, "FeedbackBtnImage");
		assertEquals("mail 2", requests.made.get(requests.made.size() - 1));
	}
}
