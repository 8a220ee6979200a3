/*
 * Runs the libGDX game inside an Android activity and answers the game's IActivityRequestHandler
 * calls for banner ads, interstitial ads, video links and feedback mail. onCreate stacks the game
 * view and a bottom-anchored AdMob banner in a RelativeLayout. Banner visibility changes travel as
 * Handler messages, so the game can call showAds from its render thread while the view change
 * still happens on the UI thread. Interstitials are requested on the UI thread and displayed as
 * soon as one finishes loading.
 */
package com.ixmerio.EscapeGameGarageEscapeFree;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication  implements IActivityRequestHandler{
	protected AdView adView;
	protected String adNtwrk = "";

	public InterstitialAd fullAdView;
	AdRequest request;
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private final int SHOW_FULLADS = 3;
	private final int HIDE_FULLADS = 4;
	protected Handler handler;
	private String videoStr ;

	public MainActivity() {
		// A Handler built without a Looper binds to the thread that constructs the activity, which
		// is the main thread. SHOW_ADS makes the banner VISIBLE, HIDE_ADS makes it GONE, and any
		// other code is ignored.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SHOW_ADS: {
					adView.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_ADS: {
					adView.setVisibility(View.GONE);
					break;
				}
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		RelativeLayout layout = new RelativeLayout(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// requestWindowFeature only takes effect before content is set, which is why
		// setContentView comes last.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// The game receives this activity as its request handler, so calls such as showAds from
		// game screens end up here.
		View gameView = initializeForView(new EscapeGameGarageEscapeFree(this), cfg);

		// Ad setup: interstitial and bottom banner
		fullAdView = new InterstitialAd(this);
		fullAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");

		adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		request = new AdRequest.Builder()
				.build();
		adView.loadAd(request);
		// Bringing the banner to the front on load keeps it drawn above the game surface.
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.bringToFront();
			}
		});
		// The HIDE_ADS message is only queued here and runs after onCreate returns, so adView is
		// already assigned when it is handled. The banner starts hidden until the game asks for
		// it.
		showAds(false);

		layout.addView(gameView);
		final DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		System.out.println("screenWidthDp: " + metrics.widthPixels
				+ " screenHeight: " + metrics.heightPixels);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(adView, adParams);
		setContentView(layout);
	}

	/**
	 * An indx of 1 picks the help subject, and any other value picks the feedback subject. If no
	 * app can take the chooser intent, the failure is only logged.
	 */
	protected void sendEmail(int indx) {
		String[] TO = { "feedback@mail.example" };
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		if (indx == 1)
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Need Help Garage Escape: ");
		else
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Garage Escape: ");

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		} catch (ActivityNotFoundException ex) {
			System.out.println("There is no email client installed.");
		}
	}


	public void loadFullAd() {
		// AdMob calls have to run on the main thread, but the game calls this from its own thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AdRequest fadReq = new AdRequest.Builder()
						.build();
				// Each call replaces the listener, so the interstitial appears as soon as the load
				// completes. A failed load is ignored and nothing is shown.
				fullAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						fullAdView.show();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				});
				fullAdView.loadAd(fadReq);
			}
		});
	}
	/*==============Ad Events ==========*/
	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	@Override
	public void showFullAd(boolean show) {
		// Every call starts a fresh interstitial load, and that ad shows itself when it arrives.
		loadFullAd();
	}
	@Override
	public void showVideoAd(int indx) {
		// Index values 1 to 3 pick their own video id, and any other value, such as 0 or 7, picks
		// the last one.
		if(indx == 1)
			videoStr = "64RAzc3Dxvo";
		else if(indx == 2)
			videoStr = "3TuGf0MlJUs";
		else if(indx == 3)
			videoStr = "D7fSWQd0OIc";
		else
			videoStr = "L4cn95tUhHI";
	  // When no app handles the vnd.youtube URI, startActivity throws, so loadFullAd is skipped as
	  // well.
	  try{
		  	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoStr));
		    startActivity(intent);
		    loadFullAd();
	  }catch(Exception e){
		  System.out.println("Video Ad failed");
	  }
	}
	
	@Override
	public Boolean fullAdDisplay() {
		  // Always returns true.
		  return true;
	}
	@Override
	public int sendMail(int indx) {
		sendEmail(indx);
		// Always returns 0, because sendEmail handles a missing mail app itself.
		return 0;
	}
	
}
