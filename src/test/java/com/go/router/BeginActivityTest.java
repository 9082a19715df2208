/*
 * Builds the start screen through its full Robolectric lifecycle and checks that its two buttons
 * read Carro and Ônibus, as the layout and string resources give them.
 */
package com.go.router;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.go.router.controller.BeginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeginActivityTest {

	@Test
	public void startScreenShowsCarAndBusButtons() {
		BeginActivity begin = Robolectric.setupActivity(BeginActivity.class);
		assertEquals("Carro", ((Button) begin.findViewById(R.id.carButton)).getText().toString());
		assertEquals("Ônibus", ((Button) begin.findViewById(R.id.busButton)).getText().toString());
	}
}
