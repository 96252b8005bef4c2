/*
 * Opens the app's private SharedPreferences file named preferences when constructed and keeps it
 * in a private field.
 */
package com.minemex.fingercuttersimulator.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SavePreference {

	private SharedPreferences mPreferences;

	public SavePreference(Context context) {
		mPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}
}
