/*
 * Runs MainActivity under Robolectric and checks how it answers the game's requests. The banner
 * starts hidden, and sendMail starts a chooser over a mail intent whose subject is picked by
 * index. showVideoAd opens a video URI and then shows the interstitial. Ad calls made from another
 * thread take effect only once the main looper runs. With activity checking on, a request no app
 * can handle starts nothing.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Counts show() calls instead of displaying anything, so a test can put it into fullAdView and
	 * read how often the activity showed the interstitial.
	 */
	static class RecordingAd extends InterstitialAd {
		int shows;

		RecordingAd(Context context) {
			super(context);
		}

		@Override
		public void show() {
			shows++;
		}
	}

	/**
	 * Builds the activity through its full lifecycle, then drains the main looper so that work
	 * posted during creation has already run.
	 */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the call on a new thread and waits for it to finish, as a call from the game thread
	 * would arrive. Anything the call posts to the main looper stays queued until idle() runs it.
	 */
	static void fromGameThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
	}

	@Test
	public void onCreateShowsTheGameWithTheBannerHidden() {
		MainActivity activity = start();

		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	@Test
	public void sendMailStartsAChooserForTheFeedbackAddressWithTheHelpOrFeedbackSubject() {
		MainActivity activity = start();
		// Index 1 picks the help subject, while indexes 0 and 2 both give the feedback subject.
		String[] subjects = { "Feedback Garage Escape: ", "Need Help Garage Escape: ", "Feedback Garage Escape: " };
		for (int indx = 0; indx < 3; indx++) {
			assertEquals(0, activity.sendMail(indx));
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			assertEquals(subjects[indx], mail.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void sendMailWithNoMailAppOnlyLogs() {
		MainActivity activity = start();
		// checkActivities(true) makes a start fail when no activity resolves the intent. sendMail
		// still returns 0, and no started activity is recorded.
		shadowOf(activity.getApplication()).checkActivities(true);

		assertEquals(0, activity.sendMail(1));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showVideoAdStartsTheVideoThenAnInterstitialAndNothingWithNoApp() {
		MainActivity activity = start();
		RecordingAd ad = new RecordingAd(activity);
		activity.fullAdView = ad;
		// Index 4 maps to the same video as index 0.
		String[] videos = { "L4cn95tUhHI", "64RAzc3Dxvo", "3TuGf0MlJUs", "D7fSWQd0OIc", "L4cn95tUhHI" };
		for (int indx = 0; indx < 5; indx++) {
			activity.showVideoAd(indx);
			idle();
			Intent video = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, video.getAction());
			assertEquals("vnd.youtube://" + videos[indx], video.getDataString());
			// Each call shows the interstitial once after starting the video, so the show count
			// follows the loop index.
			assertEquals(indx + 1, ad.shows);
		}

		// With no app able to view the URI, neither the video nor the interstitial starts, so the
		// count stays at 5.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.showVideoAd(2);
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(5, ad.shows);
	}

	@Test
	public void showAdsFromTheGameThreadShowsOrHidesTheBanner() throws InterruptedException {
		MainActivity activity = start();

		fromGameThread(() -> activity.showAds(true));
		idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());

		fromGameThread(() -> activity.showAds(false));
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	@Test
	public void showFullAdShowsTheInterstitialOnceLoaded() throws InterruptedException {
		MainActivity activity = start();
		RecordingAd ad = new RecordingAd(activity);
		activity.fullAdView = ad;

		fromGameThread(() -> activity.showFullAd(true));
		// The show is posted to the main looper, so the count is still 0 until idle() runs the
		// queued task.
		assertEquals(0, ad.shows);
		idle();
		assertEquals(1, ad.shows);
	}
}
