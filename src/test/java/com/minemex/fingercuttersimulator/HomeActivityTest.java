/*
 * Drives HomeActivity under Robolectric and checks what the user sees and what reaches the ad SDK
 * and the vibrator, media player and service. Each test starts from a fully set-up activity and
 * sends raw MotionEvents to frame1. Results are read from the activity's public fields, its static
 * iv view, Robolectric shadows and the StartAppAd log lines. A cut is an ACTION_DOWN that adds
 * bleeding, crying, vibration and a looping sound; ACTION_UP undoes these.
 */
package com.minemex.fingercuttersimulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private ActivityController<HomeActivity> controller;
	private HomeActivity activity;
	private ImageView face;

	@Before
	public void launch() {
		// The host's part: Robolectric's MediaPlayer knows no media until it is told.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() takes the activity through create, start and resume, so the ad calls and the
		// service start have already happened when each test begins.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		face = activity.findViewById(R.id.imageView4);
	}

	/**
	 * Down time and event time are both now; the result tells whether frame1 consumed the event.
	 */
	private boolean touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return activity.findViewById(R.id.frame1)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Messages that the StartAppAd class logged, in call order, so a test can compare the exact
	 * sequence.
	 */
	private List<String> adCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void screenComesUpWithAdAnimationsAndSync() {
		assertEquals(1, ShadowLog.getLogsForTag("StartAppSDK").size());
		// Load and show come from creation, and onResume comes from the resume step of setup().
		assertEquals(List.of("loadAd", "showAd", "onResume"), adCalls());
		ImageView blade = activity.findViewById(R.id.imageView1);
		assertTrue(((AnimationDrawable) blade.getDrawable()).isRunning());
		assertSame(activity.anim_smile, face.getDrawable());
		assertTrue(activity.anim_smile.isRunning());
		assertEquals(TimeService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void cutBleedsWhereTouchedVibratesPlaysAndCries() {
		// Decoding only the bounds fills blood_1's outWidth and outHeight without building pixels;
		// the expected margins below are derived from them.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), R.drawable.blood_1, options);
		RelativeLayout frame = activity.findViewById(R.id.frame1);
		int before = frame.getChildCount();

		float[][] points = { { 300, 400 }, { 100, 250 } };
		List<MediaPlayer> players = new ArrayList<>();
		for (float[] p : points) {
			assertTrue(touch(MotionEvent.ACTION_DOWN, p[0], p[1]));
			// Kept because activity.mp is reassigned on each cut, and the first player is checked
			// after it has been replaced.
			players.add(activity.mp);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) HomeActivity.iv.getLayoutParams();
			// Integer division comes first: if outWidth were 202, 202/4 gives 50, so a touch at x
			// 300 expects a leftMargin of 250.
			assertEquals((int) (p[0] - options.outWidth / 4), params.leftMargin);
			assertEquals((int) (p[1] - options.outHeight / 4), params.topMargin);
			assertSame(frame, HomeActivity.iv.getParent());
			assertSame(activity.anim_blood, HomeActivity.iv.getDrawable());
			assertTrue(activity.anim_blood.isRunning());
			assertSame(activity.anim_cry, face.getDrawable());
			assertTrue(activity.anim_cry.isRunning());

			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			// A repeat of 0 makes the vibration loop from the start of the pattern until it is
			// cancelled.
			assertArrayEquals(activity.pattern, shadowOf(vibrator).getPattern());
			assertEquals(0, shadowOf(vibrator).getRepeat());
			ShadowMediaPlayer player = shadowOf(activity.mp);
			assertEquals(R.raw.sound1, player.getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
			assertTrue(activity.mp.isLooping());
			touch(MotionEvent.ACTION_UP, p[0], p[1]);
		}
		assertEquals(before + points.length, frame.getChildCount());
		// each cut's player is released once the next cut or the screen's end replaces it
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		// Ending the screen releases the last player, which no later cut replaces.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
	}

	@Test
	public void letGoStopsEverythingAndOnlyAfterACut() {
		// a touch up with no cut running changes nothing
		assertTrue(touch(MotionEvent.ACTION_UP, 10, 10));
		assertSame(activity.anim_smile, face.getDrawable());
		assertNull(activity.vb);

		touch(MotionEvent.ACTION_DOWN, 200, 200);
		// Held before letting go, since each cut points iv at its new view.
		ImageView blood = HomeActivity.iv;
		touch(MotionEvent.ACTION_UP, 200, 200);
		assertTrue(shadowOf(activity.vb).isCancelled());
		assertFalse(activity.anim_blood.isRunning());
		// The drawable is cleared, but the view stays in the frame.
		assertNull(blood.getDrawable());
		assertSame(activity.anim_smile, face.getDrawable());
		assertTrue(activity.anim_smile.isRunning());
		// Stopped, not ended: letting go keeps the player until a later cut or the end of the
		// screen releases it.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
	}

	@Test
	public void pauseAndResumeReachTheAdSdk() {
		// Pause then resume; the log must gain onPause and a second onResume after the launch
		// calls.
		controller.pause().resume();
		assertEquals(List.of("loadAd", "showAd", "onResume", "onPause", "onResume"), adCalls());
	}
}
