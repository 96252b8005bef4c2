/*
 * Runs the main screen. On create it starts the ad SDK and shows an ad, starts the animated blade
 * and smile drawables, and starts TimeService. Touching frame1 starts vibration, a looping sound,
 * a blood animation placed at the touch point and a crying face; lifting the finger stops them and
 * restores the smile. The touch handler shares mp, vb and iv between down and up events, so an up
 * event relies on the objects set by the preceding down. Lifecycle callbacks forward resume and
 * pause to the ad object and release the player on destroy.
 */
package com.minemex.fingercuttersimulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minemex.fingercuttersimulator.ads.ConnectionDetector;
import com.minemex.fingercuttersimulator.ads.SavePreference;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class HomeActivity extends Activity {
	ImageView blade, focus;
	MediaPlayer mp;
	RelativeLayout mLayout;
	ImageView happy_smile;
	Vibrator vb;
	int duration = 10;
	AnimationDrawable anim_blood;
	AnimationDrawable anim_blade;
	AnimationDrawable anim_smile;
	AnimationDrawable anim_cry;
	AnimationDrawable anim_focus;
	 
	RelativeLayout relative_Focus;
	SavePreference mPreference;
	public static ImageView iv;		
	RelativeLayout mLayout1;
	 StartAppAd startAppAd;
	 Dialog raterequest;
	 ConnectionDetector detect_connection;
	
	/**
	 * Vibrator pattern of alternating off and on times: wait 0 ms, vibrate 100, pause 200, vibrate
	 * 300, pause 400. With repeat index 0 it loops from the start until cancel.
	 */
	long[] pattern = { 0, 100, 200, 300, 400 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "207207457", true);
		setContentView(R.layout.home_activity);
		startAppAd = new StartAppAd(this);		
		startAppAd.loadAd();
		startAppAd.showAd();
		
		blade = findViewById(R.id.imageView1);
		anim_smile = (AnimationDrawable) getResources().getDrawable(
				R.drawable.happy_smile);
		anim_blood = (AnimationDrawable) getResources().getDrawable(
				R.drawable.blood);
		anim_cry = (AnimationDrawable) getResources().getDrawable(
				R.drawable.sad_smile);
		anim_blade = (AnimationDrawable) getResources().getDrawable(
				R.drawable.blade);

		focus = findViewById(R.id.imageView3);
		
		happy_smile = this.findViewById(R.id.imageView4);
		
		happy_smile.setImageDrawable(anim_smile);
		((Animatable) happy_smile.getDrawable()).start();
		blade.setImageDrawable(anim_blade);
		((Animatable) blade.getDrawable()).start();
		mLayout = this.findViewById(R.id.frame1);
		
		mLayout1 = this.findViewById(R.id.frame2);

		mPreference = new SavePreference(HomeActivity.this);
		detect_connection= new ConnectionDetector(HomeActivity.this);
		startService(new Intent(HomeActivity.this, TimeService.class));
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					vb.vibrate(pattern, 0);

					RelativeLayout.LayoutParams layoutParams;
					// The previous player is released before a new one is created, so repeated
					// taps do not keep old players alive.
					if (mp != null) {
						mp.release();
					}
					mp = MediaPlayer.create(HomeActivity.this, R.raw.sound1);
					mp.setLooping(true);
					mp.start();

					// Only the bounds of the blood image are needed for positioning
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeResource(getResources(),
							R.drawable.blood_1, options);
					int imageHeight = options.outHeight;
					int imageWidth = options.outWidth;
					layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					iv = new ImageView(getApplicationContext());
					iv.setVisibility(View.VISIBLE);
					// The blood view is shifted by a quarter of the decoded image size, so the
					// touch point lands inside it. For a 200x200 image touched at (500, 400), the
					// margins are 450 and 350.
					layoutParams.leftMargin = (int) (event.getX() - (imageWidth / 4));
					layoutParams.topMargin = (int) (event.getY() - (imageHeight / 4));
					iv.setLayoutParams(layoutParams);
					happy_smile.setImageDrawable(anim_cry);
					iv.setImageDrawable(anim_blood);
					((Animatable) iv.getDrawable()).start();
					((Animatable) happy_smile.getDrawable()).start();
					// Each down event adds a new ImageView. Earlier ones stay in the layout, with
					// their drawable cleared on the matching up event.
					mLayout.addView(iv, layoutParams);
					break;
				case MotionEvent.ACTION_UP:
					// The up event undoes the down effects only while the shared blood animation
					// runs. The same AnimationDrawable instance is set on every iv, so stopping it
					// through iv stops it everywhere.
					if (anim_blood.isRunning()) {
						Log.i("test", "Its cmg");
						vb.cancel();
						((Animatable) iv.getDrawable()).stop();
						iv.setImageDrawable(null);
						happy_smile.setImageDrawable(anim_smile);
						((Animatable) happy_smile.getDrawable()).start();
						// The player is only stopped here; it is released on the next down event
						// or in onDestroy.
						mp.stop();
					}
					break;
				}
				return true;
			}
			
			
		});
		
	} 

	@Override
	public void onResume() {
		super.onResume();
		// The ad object is told about resume and pause so it can track the activity's visibility.
		startAppAd.onResume();
	}
   @Override
public void onPause() {
	   super.onPause();
	   startAppAd.onPause();
}

	@Override
	protected void onDestroy() {
		// mp is still null if the screen was never touched.
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}
	
}
