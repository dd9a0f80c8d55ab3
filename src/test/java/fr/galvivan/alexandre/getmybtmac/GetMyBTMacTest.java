/*
 * Robolectric tests launch the activity with Bluetooth on or off, check the address text it shows,
 * then check the URL it opens: the address without colons, or twelve zeros when off. Each test
 * sets up the shadow adapter, then calls launch for the shared steps.
 */
package fr.galvivan.alexandre.getmybtmac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Needs stubs/site.py running.
@RunWith(RobolectricTestRunner.class)
public class GetMyBTMacTest {
	void launch(boolean on, String shown, String mac) throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
		GetMyBTMac a = Robolectric.setupActivity(GetMyBTMac.class);
		assertEquals("Bluetooth MAC address: " + shown, ((TextView) shadowOf(a).getContentView()).getText());
		// Polls at most 99 times, 99 ms apart (about 9.8 seconds), stopping as soon as the
		// activity is finishing.
		for (int n = 0; n < 99 && !a.isFinishing(); n++) Thread.sleep(99);
		assertEquals("http://localhost:8080/?id=1&get&mac=" + mac + "#java", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void showsAndSendsTheMac() throws Exception {
		// Set before launch so the activity sees this address when it starts.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("AA:BB:CC:DD:EE:FF");
		launch(true, "AA:BB:CC:DD:EE:FF", "AABBCCDDEEFF");
	}

	@Test
	public void sendsZerosWhenBluetoothIsOff() throws Exception {
		launch(false, "Unknown", "000000000000");
	}
}
