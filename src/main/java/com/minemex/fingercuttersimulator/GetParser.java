/*
 * Fetches a URL with an Accept header asking for JSON. It returns the whole body as one string
 * with line breaks removed, and lets every connection or read error propagate to the caller.
 */
package com.minemex.fingercuttersimulator;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class GetParser {
	
	public String SentData(String url1) throws MalformedURLException,IOException ,ConnectTimeoutException, SocketTimeoutException, UnknownHostException{

		StringBuilder output = new StringBuilder();		 
		URL _url = new URL(url1);
		String result = null;
		
		Log.i("test", "the url of get parser is "+_url);
		
		URLConnection _connection = _url.openConnection();		
		_connection.setRequestProperty("Accept", "application/json");
		
		BufferedReader in = new BufferedReader(new InputStreamReader(_connection.getInputStream()));		
		Log.e("test","Its cmg readiing while in get parser");
		
		String inputLine;
		
		try {
			while ((inputLine = in.readLine()) != null) {
				// result is refreshed after each line, so it ends as the full joined body. For an
				// empty body it stays null.
				result = output.append(inputLine).toString();
				Log.e("test","the result of get parser is "+result);
			}
		} finally {
			// Closing in finally releases the stream even when a read throws.
			in.close();
		}
		return result;
	}
}
