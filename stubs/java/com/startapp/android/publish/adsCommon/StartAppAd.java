// Stand-in for the StartApp ad SDK's StartAppAd (an ad service, not rebuilt here):
// only the members HomeActivity calls; each records the call in the log and shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	/**
	 * The context is dropped here, unlike the real SDK, which uses it.
	 */
	public StartAppAd(Context context) {
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}
}
