/*
 * Fetches a URL's body through GetParser.SentData and turns any IOException into a CustomException
 * that keeps the URL and cause.
 */
package com.minemex.fingercuttersimulator;

import java.io.IOException;

public class ConnectionUtil {

	public static String getData(String url) throws CustomException {
		try {
			return new GetParser().SentData(url);
		} catch (IOException e) {
			throw new CustomException("could not fetch " + url + ": " + e, e);
		}
	}
}
