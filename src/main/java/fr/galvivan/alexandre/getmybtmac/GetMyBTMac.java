/*
 * Shows this device's Bluetooth MAC address on screen, then reports it to a web address read from
 * a raw resource. Without an enabled adapter it falls back to a fixed address. A background thread
 * sends a ping request, then opens the matching page in the browser and closes this activity.
 * Errors are appended to the on-screen text.
 */
package fr.galvivan.alexandre.getmybtmac;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetMyBTMac extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		setContentView(tv);

		String StrMacBT = "Unknown";

		// ------------------------------------
		// Look for the Bluetooth MAC address
		try {
			BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
			if (btAdapt != null && btAdapt.isEnabled()) {
				StrMacBT = BluetoothAdapter.getDefaultAdapter().getAddress();
			}
			tv.setText("Bluetooth MAC address: " + StrMacBT);
		} catch (Exception e) {
			tv.setText("Error while reading the Bluetooth MAC address: "
					+ e.toString());
		}
		// Only the untouched default is replaced, so the URLs below always get a MAC.
		if (StrMacBT.equals("Unknown")) {
			StrMacBT = "00:00:00:00:00:00";
		}

		// ------------------------------------
		// Read the base URL from the raw resource
		String StrUrlId = null;
		try (InputStream is = getResources().openRawResource(R.raw.urlid)) {
			// The buffer is sized from available(), and one read is taken as the whole base URL.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			StrUrlId = new String(buffer);
		} catch (Exception e) {
			tv.setText(tv.getText() + "; A internal error occured: "
					+ e.toString());
		}

		// If the resource failed to load, no request or browser launch happens.
		if (StrUrlId != null) {
			// Android forbids network calls on the main thread.
			String StrUrl = StrUrlId, StrMac = StrMacBT;
			new Thread(() -> {
				// ------------------------------------
				// Ping the website
				try {
					// Colons are stripped, so 01:23:45:67:89:AB is sent as mac=0123456789AB.
					String URL = StrUrl + "&ping&mac=" + StrMac.replaceAll(":", "");
					HttpGet httpget = new HttpGet(URL);
					DefaultHttpClient httpclient = new DefaultHttpClient();
					httpclient.execute(httpget);
					httpclient.getConnectionManager().shutdown();

					// ------------------------------------
					// Open the browser
					URL = StrUrl + "&get&mac=" + StrMac.replaceAll(":", "")+ "#java";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(URL));
					// Reached only if the ping returned without exception; its response is
					// ignored.
					this.startActivity(i);
					super.finish();

				} catch (Exception e) {
					runOnUiThread(() -> tv.setText(tv.getText() + "; A network error occured: "+ e.toString()));
				}

			}).start();
		}
	}
}
