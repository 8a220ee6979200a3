/*
 * Plays three parts of the game on headless launches: the petrol pipe puzzle, the jigsaw, and the
 * sparkle, full-screen ad and mute switches. The pipe test turns pipes with taps and checks that
 * the wheel pours diesel only when every pipe reads rotation 0. The jigsaw test drives the clock
 * with tick(), moves pieces with drags, and checks the time-up replay and the key reward. The last
 * test counts frames for the sparkle and the ad, and uses a recording Music to check the mute
 * flags.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PuzzlesTest {

	/**
	 * Reads any field declared on the object's own class, private or not, without casting it.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** One second of the jigsaw clock, brought forward through the Timer's own delay. */
	static void tick() throws Exception {
		// Stopping the Timer, adding a negative delay and restarting it makes its pending tasks
		// due at once. Timer hands its tasks to the application as runnables, and the headless
		// main loop never runs. So the loop runs them by hand, polling every 10 ms for up to 100
		// tries until executeRunnables reports that one ran.
		Timer.instance().stop();
		Timer.instance().delay(-1000);
		Timer.instance().start();
		for (int i = 0; i < 100 && !((HeadlessApplication) Gdx.app).executeRunnables(); i++) {
			Thread.sleep(10);
		}
	}

	/** Drags a piece from the jigsaw panel onto the board image at the given index. */
	static void drop(JigsawScreen jig, Actor piece, int slot) throws Exception {
		// Finds the board image by index and ends the drag at its centre in screen coordinates.
		Actor target = ((Actor[]) field(jig, "ImagesAnswerArray"))[slot];
		Vector2 at = target.localToScreenCoordinates(new Vector2(target.getWidth() / 2, target.getHeight() / 2));
		Headless.drag(piece, (int) at.x, (int) at.y);
	}

	/**
	 * Always takes the first piece still in the panel, finds its own slot from its index in
	 * ImagesPieceArray and drops it there. A correct drop takes the piece off the stage and shows
	 * the board image, so nine drops fill the board.
	 */
	static void solve(JigsawScreen jig) throws Exception {
		for (int n = 0; n < 9; n++) {
			Actor piece = ((Actor[]) field(jig, "ActualPieceArray"))[0];
			int own = java.util.Arrays.asList((Actor[]) field(jig, "ImagesPieceArray")).indexOf(piece);
			drop(jig, piece, own);
			assertNull(piece.getStage());
			assertTrue(((Actor[]) field(jig, "ImagesAnswerArray"))[own].isVisible());
		}
	}

	@Test
	public void pipesTurnAsLinkedAndTheWheelPoursTheDieselOnce() throws Exception {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.setScreen(game.petrolScreen);
		Headless.frames(game, 120);
		Headless.tap((Actor) field(game.petrolScreen, "PipeGameCloseBtnImage"));
		Headless.frames(game, 100);
		Actor wheel = (Actor) field(game.petrolScreen, "WheelImage");
		Actor[] pipes = game.petrolScreen.pipesArray;
		// One turn of pipe 0 leaves pipes 0 and 1 both at rotation 0. After a second turn the
		// pipes are not all at 0, and the wheel pours nothing, so DieselCan stays empty.
		Headless.tap(pipes[0]);
		Headless.frames(game, 30);
		assertEquals(0, pipes[0].getRotation(), 0);
		assertEquals(0, pipes[1].getRotation(), 0);
		Headless.tap(pipes[0]);
		Headless.frames(game, 30);
		Headless.tap(wheel);
		Headless.frames(game, 70);
		assertTrue(game.CheckData("DieselCan", ""));

		// These six turns, each given 30 frames, bring every pipe to rotation 0.
		for (int i : new int[] {0, 3, 5, 7, 9, 10}) {
			Headless.tap(pipes[i]);
			Headless.frames(game, 30);
		}
		for (Actor pipe : pipes) {
			assertEquals(0, pipe.getRotation(), 0);
		}
		// With all pipes aligned, the wheel shows the diesel image at once but saves the can only
		// on the 60th frame after the tap. Another wheel tap does not pour again, and the
		// inventory ends with exactly one item.
		Headless.tap(wheel);
		assertNotNull(((Actor) field(game.petrolScreen, "DiselImage")).getStage());
		Headless.frames(game, 59);
		assertTrue(game.CheckData("DieselCan", ""));
		Headless.frames(game, 1);
		assertTrue(game.CheckData("DieselCan", "present"));
		Headless.tap(wheel);
		Headless.frames(game, 100);
		assertEquals(1, game.inventoryboxIndex);

		// Closing the popup after the pipe puzzle leads to room 4.
		Headless.tap(game.PopupCloseImage);
		assertSame(game.screen4, game.getScreen());
	}

	@Test
	public void jigsawPiecesClockReplayAndKey() throws Exception {
		EscapeGameGarageEscapeFree game = Headless.startFresh(new Headless.Requests());
		game.jigZawInit = false;
		game.setScreen(game.jigsawScreen);
		JigsawScreen jig = game.jigsawScreen;
		Headless.frames(game, 200);
		Label clock = (Label) field(jig, "timerText");
		// a second tap on the sliding popup's button adds no second drag listener
		Headless.tap((Actor) field(jig, "keyGameCloseBtn"));
		Headless.frames(game, 5);
		Headless.tap((Actor) field(jig, "keyGameCloseBtn"));
		Headless.frames(game, 65);
		// After two taps on the close button, the first panel piece still has exactly one
		// listener.
		assertEquals(1, ((Actor[]) field(jig, "ActualPieceArray"))[0].getListeners().size);
		// One tick advances the clock by a second, and the label must show the expected time.
		tick();
		assertTrue(clock.getText().toString().startsWith("0 0 :  5"));

		// the panel scrolls down and back up
		Actor grp = (Actor) field(jig, "grp");
		// Each arrow moves the panel group, and the move shows within two frames.
		Headless.tap((Actor) field(jig, "ArrowDowner"));
		Headless.frames(game, 2);
		assertEquals(-295, grp.getY(), 0.01f);
		Headless.tap((Actor) field(jig, "ArrowUper"));
		Headless.frames(game, 2);
		assertEquals(0, grp.getY(), 0.01f);

		// a piece dropped on another slot goes back to its place in the panel
		Actor piece = ((Actor[]) field(jig, "ActualPieceArray"))[0];
		float x = piece.getX(), y = piece.getY();
		drop(jig, piece, 0);
		assertSame(grp, piece.getParent());
		// The piece returns to its exact earlier x and y, not just to the group.
		assertEquals(x, piece.getX(), 0);
		assertEquals(y, piece.getY(), 0);

		// time up: the replay starts a fresh jigsaw
		Field sec = JigsawScreen.class.getDeclaredField("gameTimerSec");
		sec.setAccessible(true);
		// With one second left, the next tick runs the clock out and puts the replay button on the
		// stage.
		sec.setInt(jig, 1);
		tick();
		Actor replay = (Actor) field(jig, "GameReplayBtn");
		assertNotNull(replay.getStage());
		Headless.tap(replay);
		Headless.frames(game, 65);
		// Replay builds and shows a new JigsawScreen, and the inventory stays empty.
		assertNotSame(jig, game.jigsawScreen);
		jig = game.jigsawScreen;
		assertSame(jig, game.getScreen());
		assertEquals(0, game.inventoryboxIndex);

		solve(jig);
		// Solving shows the key, saves DieselTankKey as present and adds one inventory item.
		assertNotNull(((Actor) field(jig, "KeyImage")).getStage());
		assertTrue(game.CheckData("DieselTankKey", "present"));
		assertEquals(1, game.inventoryboxIndex);
		// the solved jigsaw's clock has stopped
		sec.setInt(jig, 1);
		tick();
		// Running a solved jigsaw's clock to zero leaves the replay button null.
		assertNull(field(jig, "GameReplayBtn"));

		Headless.tap(game.PopupCloseImage);
		assertSame(game.screen4, game.getScreen());
	}

	@Test
	public void sparkleFullAdAndMutedAudio() throws Exception {
		Headless.Requests requests = new Headless.Requests();
		EscapeGameGarageEscapeFree game = Headless.startFresh(requests);
		game.setScreen(game.screen2);
		// Runs the sparkle twice to show that it resets. Setting the position and istarSet places
		// the first star at x 100 on the room's stage on the next frame. After 60 more frames
		// istarSet is cleared and every star is off the stage.
		for (int n = 0; n < 2; n++) {
			game.istarX = 100;
			game.istarY = 50;
			game.istarSet = true;
			Headless.frames(game, 1);
			assertSame(game.screen2.ui, game.istarArray[0].getStage());
			assertEquals(100, game.istarArray[0].getX(), 0);
			Headless.frames(game, 60);
			assertFalse(game.istarSet);
			for (Actor star : game.istarArray) {
				assertNull(star.getStage());
			}
		}

		requests.made.clear();
		// With fulladdindx at 0, the full-screen ad is requested on exactly the 8000th frame, and
		// only once.
		game.fulladdindx = 0;
		Headless.frames(game, 7999);
		assertFalse(requests.made.contains("fullAd"));
		Headless.frames(game, 1);
		assertEquals(1, requests.made.stream().filter("fullAd"::equals).count());

		List<String> played = new ArrayList<>();
		Music music = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class},
				(proxy, method, args) -> {
					played.add(method.getName());
					return Headless.defaultValue(method.getReturnType());
				});
		// While soundSet and musicSet are true, neither call touches the Music. With soundSet
		// false, playSound calls play, and with musicSet false, playMusic sets looping.
		game.soundSet = true;
		game.musicSet = true;
		game.playSound(music);
		game.playMusic(music);
		assertTrue(played.isEmpty());
		game.soundSet = false;
		game.playSound(music);
		assertEquals("play", played.get(0));
		game.musicSet = false;
		game.playMusic(music);
		assertTrue(played.contains("setLooping"));
	}
}
