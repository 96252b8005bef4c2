/*
 * Background service that checks a remote switch once at start and then every 24 hours. When the
 * switch reads on, it downloads a JSON list of entries and their images and stores each as an
 * Employee through DBhelper. The Timer runs TimeDisplayTimerTask on its own thread, so network and
 * database work stay off the main thread; mHandler is bound to the thread that created the
 * service. Exceptions in a run are logged, and later scheduled runs still happen.
 */
package com.minemex.fingercuttersimulator;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeService extends Service {
	// Constant holding the time check interval (24 hours)
	public static final long NOTIFY_INTERVAL = 1000 * 60 * 60 * 24;
	public static final long NOTIFY_INTERVAL1 = 1000 * 15;

	private Handler mHandler = new Handler();

	private Timer mTimer = null;

	@Override
	public IBinder onBind(Intent rIntent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		// Cancel previous instance of timer if any
		if (mTimer != null) {
			mTimer.cancel();
		} else {
			// onCreate runs once per service instance and mTimer starts null, so this is the
			// branch taken. The schedule's delay of 0 runs the first fetch at once, and fixed rate
			// then aims each later run 24 hours after the previous scheduled start.
			mTimer = new Timer();
		}
		// Schedule task
		mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0,
				NOTIFY_INTERVAL);
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
	}

	class TimeDisplayTimerTask extends TimerTask { 

		private DBhelper DbHelper;
		 
		@Override
		public void run() {

			try {

				String url = "http://adserver.example/add/mainswitch.php";

				String Mainswitch = ConnectionUtil.getData(url).trim();
				// The body is trimmed and compared ignoring case, so "ON" or "on" followed by a
				// newline both enable the download.
				if (Mainswitch != null
						&& Mainswitch.equalsIgnoreCase("on")) {
					DbHelper = new DBhelper(getApplicationContext());
					String det = "";
					try {
						String stringURL = "http://adserver.example/add/details.txt";
						det = ConnectionUtil.getData(stringURL);
						if (det != null) {

							det = det.trim();

							// The body must be an object with a "data" array whose elements carry
							// name, disc, package and size strings. A missing key throws
							// JSONException, which the outer catch logs, ending this run while
							// rows already inserted stay.
							JSONObject jsonResponse = new JSONObject(det);

							JSONArray jarray = jsonResponse.getJSONArray("data"); 

							String install_yes = ConnectionUtil.getData("http://adserver.example/add/switch.php");
							DbHelper.open();
							try {
								for (int i = 0; i < jarray.length(); i++) {

									// Images are fetched by 1-based index, so element 0 uses 1.png
									// and 1_bg.png. Icons are limited to 512x512 and backgrounds
									// to 800x600.
									Bitmap b = getImage("http://adserver.example/add/"
											+ (i + 1) + ".png", 512, 512);
									Bitmap bg = getImage(
											"http://adserver.example/add/"
													+ (i + 1) + "_bg.png", 800, 600);
									
									// Defaults to an empty string because the install column is
									// declared not null.
									if(install_yes==null)
									{
										install_yes="";
									}
									
									Employee employee_One = new Employee(b, bg,
											jarray.getJSONObject(i).getString(
													"name"),
											jarray.getJSONObject(i).getString(
													"disc"),jarray.getJSONObject(i).getString(
															"package"), install_yes,
											jarray.getJSONObject(i).getString(
													"size"));

									DbHelper.insertEmpDetails(employee_One);
								}
							} finally {
								// The database is closed even if an image fetch or JSON read
								// throws partway through the loop.
								DbHelper.close();
							}
						}
					} catch (CustomException e) {
						Log.w("exception", e.getMessage());
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {

						}
					});
				}
			} catch (Exception e) {
				Log.w("exception", e.toString());
			}
		}

		/**
		 * Get image from url; the image is only decoded if it fits the
		 * desired size, otherwise null is returned.
		 */
		private Bitmap getImage(String webUrl, int desiredWidth,
				int desiredHeight) {
			Bitmap b = null;

			int inSampleSize = 0;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize = inSampleSize;

			try {

				URL url = new URL(webUrl);

				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				b = BitmapFactory.decodeStream(connection.getInputStream(),
						null, options);
				connection.disconnect();

				int imageHeight = options.outHeight;
				int imageWidth = options.outWidth;

				// The first pass reads only the header for dimensions, and a bounds-only decode
				// returns no bitmap. If either side exceeds the limit, b stays null and null is
				// returned; otherwise the image is downloaded again and fully decoded. For
				// example, a 1024x512 icon is rejected against 512x512, while a 512x512 icon is
				// decoded.
				if (imageWidth > desiredWidth || imageHeight > desiredHeight) {
					inSampleSize = inSampleSize + 2;
				} else {
					options.inJustDecodeBounds = false;
					connection = (HttpURLConnection) url.openConnection();
					b = BitmapFactory.decodeStream(connection.getInputStream(),
							null, options);
					connection.disconnect();
				}

			} catch (Exception e) {
				Log.e("getImage", e.toString());
			}

			return b;
		}

		/**
		 * Get datetime
		 */
		private String getDateTime() {
			// get date time in custom format
			SimpleDateFormat sdf = new SimpleDateFormat(
					"[yyyy/MM/dd - HH:mm:ss]");
			// Formats the current moment in the device's default locale and time zone, wrapped in
			// square brackets.
			return sdf.format(new Date());
		}
	}

}
