/*
 * Posts the given name/value pairs, form-encoded, to the api URL with the Apache HTTP client and
 * returns the response body as one string. The body is read whatever the status code. Network and
 * protocol errors propagate to the caller.
 */
package com.minemex.fingercuttersimulator;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class JsonParser { 
	public String stringsenttourl(ArrayList<NameValuePair> namevaluepair1, String api) throws ClientProtocolException, IOException ,SocketTimeoutException, ConnectTimeoutException,UnknownHostException {
		
		Log.e("test", "In jsonparser class " + namevaluepair1 + " " + api); 
		 
		HttpPost httpPost = new HttpPost(api); 
		// A new client is built on every call, so no connection or cookie state carries over
		// between calls.
		HttpClient httpclient = new DefaultHttpClient();
		httpPost.setEntity(new UrlEncodedFormEntity(namevaluepair1));

		HttpResponse httpResponse = httpclient.execute(httpPost); 

		Log.w("test", "httpResponse is" +  httpResponse);
		InputStream is = httpResponse.getEntity().getContent(); 
		Log.w("test","input stream response in provider parser"+is.toString());
		  
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();

		String line; 
		// readLine strips line terminators, so a multi-line body comes back concatenated. An empty
		// body yields an empty string, not null.
		while ((line = br.readLine()) != null) {
			sb.append(line); 
		}
		br.close();
		Log.e("test", "In jsonparser class "+api);
		Log.i("test", "the result value in jsonparser is "+sb.toString());
		return sb.toString();
	}}
