/*
 * Keeps the Context passed at construction in a private field.
 */
package com.minemex.fingercuttersimulator.ads;

import android.content.Context;

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}
}
