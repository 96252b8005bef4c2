// Stand-in for the StartApp ad SDK's StartAppSDK (an ad service, not rebuilt here):
// only the member HomeActivity calls; it records the call in the log and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	/**
	 * Only logs, whereas the real init sets up the SDK with appId.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + appId + " returnAds=" + returnAds);
	}
}
