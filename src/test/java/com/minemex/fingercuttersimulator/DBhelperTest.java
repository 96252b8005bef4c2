/*
 * Checks DBhelper's store under Robolectric: two Employee rows with the same name go in, one comes
 * out with its text fields and both bitmaps intact, and Reset leaves the table empty.
 */
package com.minemex.fingercuttersimulator;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

	@Test
	public void storedListRoundTripsKeepsNamesUniqueAndResets() {
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		Bitmap bg = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		DBhelper db = new DBhelper(RuntimeEnvironment.getApplication()).open();
		db.insertEmpDetails(new Employee(photo, bg, "Knife Master", "Slice fruit", "com.example.knife", "yes", "12 MB"));
		// Same name with other fields; the count of 1 below shows this insert is dropped, not
		// merged into the first row.
		db.insertEmpDetails(new Employee(photo, bg, "Knife Master", "again", "com.example.other", "no", "1 MB"));

		Vector<Employee> rows = db.retriveEmpDetails();
		assertEquals(1, rows.size());
		Employee row = rows.get(0);
		assertEquals("Slice fruit", row.getDesc());
		assertEquals("com.example.knife", row.getLINK());
		assertEquals("yes", row.getInstall());
		assertEquals("12 MB", row.getSize());
		// Height 20 and width 80 show that each bitmap comes back from its own slot and the two
		// are not swapped.
		assertEquals(20, row.getBitmap().getHeight());
		assertEquals(80, row.getBg1().getWidth());

		db.Reset();
		assertEquals(0, db.retriveEmpDetails().size());
		db.close();
	}
}
