/*
 * Drives MainActivity under Robolectric with the GoogleMap from stubs, which only records markers
 * and polylines in MainActivity.map for the tests to read. A test opens the activity from an
 * intent, may start a trip with the toggle, and feeds GPS fixes while moving the looper clock. A
 * second press ends the trip and brings up the results or rating dialog. The checks then look at
 * the trips TrackingServer received and at the rows left in the GoTrack database.
 */
package com.go.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.go.router.controller.BeginActivity;
import com.go.router.controller.ListLinhas;
import com.go.router.controller.MainActivity;
import com.go.router.helper.DbOpenHelper;
import com.go.router.service.MyService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppWithServer {
	LocationManager gps;
	MyService service;
	ActivityController<MainActivity> controller;
	ToggleButton toggle;

	@Before
	public void host() {
		gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		// The host's part: the service that bindService reaches
		service = Robolectric.buildService(MyService.class).create().get();
		// Robolectric reaches no service through bindService unless one is registered. This makes
		// the activity bind to the same MyService instance that track later starts, so both act on
		// one service.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MyService.class), service.onBind(null));
	}

	/**
	 * id 1 with linha carro opens a car trip, and id 0 with a line's text opens a bus trip, as
	 * BeginActivity and ListLinhas pass them.
	 */
	MainActivity open(int id, String linha) {
		return open(new Intent(app, MainActivity.class).putExtra("id", id).putExtra("linha", linha));
	}

	MainActivity open(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Runs work posted during setup, such as the service connection callback, before the test
		// looks at the map or the toggle.
		shadowOf(Looper.getMainLooper()).idle();
		toggle = (ToggleButton) controller.get().findViewById(R.id.routerToggleButtonCar);
		return controller.get();
	}

	/** Toggle on, then the host starts the service from the intent the activity last started. */
	void track() {
		toggle.performClick();
		Intent started = null;
		// Robolectric only records started-service intents. The loop empties that queue and keeps
		// the last one, the intent from this click.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started = i;
		service.onStartCommand(started, 0, 1);
	}

	/** n GPS fixes going north, 100 m and 6 s apart. */
	void drive(int n) {
		// Each fix moves 0.0009 degrees of latitude, about 100 m at roughly 111 km per degree, and
		// idleFor then moves the clock six seconds. Fix 10 is therefore about 1 km and 60 s past
		// the first.
		for (int i = 0; i < n; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(-23.55 + i * 0.0009);
			l.setLongitude(-46.63);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(gps).simulateLocation(l);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		}
	}

	@Test
	public void carButtonOpensTheMapWithTheLastKnownPositionInBlue() {
		Location last = new Location(LocationManager.PASSIVE_PROVIDER);
		last.setLatitude(-23.5);
		last.setLongitude(-46.6);
		// This passive-provider fix is the only position the map has before tracking, and it
		// becomes the single blue marker checked below.
		shadowOf(gps).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, last);
		BeginActivity begin = Robolectric.setupActivity(BeginActivity.class);
		begin.findViewById(R.id.carButton).performClick();
		Intent next = shadowOf(begin).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("id", -1));
		assertEquals("carro", next.getStringExtra("linha"));
		MainActivity main = open(next);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mapview) != null);
		// MainActivity.map is static, so it holds what the last opened activity put on it. Each
		// test reads it right after its own open.
		assertEquals(1, MainActivity.map.markers.size());
		assertEquals(R.drawable.blue_marker, MainActivity.map.markers.get(0).getIcon().resourceId);
		assertEquals(-23.5, MainActivity.map.markers.get(0).getPosition().latitude, 0);
	}

	@Test
	public void busButtonListsTheLinesAndOpensTheChosenOneWithItsPoints() {
		BeginActivity begin = Robolectric.setupActivity(BeginActivity.class);
		begin.findViewById(R.id.busButton).performClick();
		ListLinhas linhas = Robolectric.buildActivity(ListLinhas.class, shadowOf(begin).getNextStartedActivity()).setup().get();
		ListView list = linhas.getListView();
		// One row per seeded line, in insert order, so position 1 is the second line, "202 -
		// Rodoviária".
		assertEquals(3, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("202 - Rodoviária", row.getText().toString());

		// performItemClick hands the listener position 1 and the row's _id from the cursor, as a
		// tap would.
		list.performItemClick(row, 1, list.getAdapter().getItemId(1));
		Intent next = shadowOf(linhas).getNextStartedActivity();
		assertEquals(0, next.getIntExtra("id", -1));
		assertEquals("202 - Rodoviária", next.getStringExtra("linha"));
		open(next);
		// pontos has no line column, so the chosen line gets all four seeded points. Each is
		// titled with its index and drawn as a default marker of hue 120.
		assertEquals(4, MainActivity.map.markers.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(String.valueOf(i), MainActivity.map.markers.get(i).getTitle());
			assertEquals(120f, MainActivity.map.markers.get(i).getIcon().hue, 0);
		}
	}

	@Test
	public void trackingDrawsTheRouteAndShowsTheResults() {
		open(1, "carro");
		track();
		// 200 fixes make 199 steps of 0.0009 degrees, 0.1791 degrees or about 19.9 km, which the
		// distance check below expects to fall between 10 and 20 km.
		drive(200);
		assertEquals(app.getString(R.string.toast_signal_acquired), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.label_atual_point), MainActivity.map.markers.get(0).getTitle());
		assertFalse(MainActivity.map.polylines.isEmpty());
		assertEquals(Color.RED, MainActivity.map.polylines.get(0).getColor());
		// Only 21 of the 200 fixes end up on the red line. The count is pinned exactly, so any
		// change in which fixes reach the line fails here.
		assertEquals(21, MainActivity.map.polylines.get(0).getPoints().size());

		toggle.performClick();
		// Index 0 is the results dialog only while no other dialog has appeared earlier in this
		// test.
		AlertDialog results = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		String message = shadowOf(results).getMessage().toString();
		// Takes the first number directly followed by " km" and reads a comma as the decimal
		// point: "… 19,90 km …" gives 19.90. (?s) lets the pattern cross line breaks, and a
		// message with no such number is left whole, which makes parseDouble throw.
		double km = Double.parseDouble(message.replaceAll("(?s).*?([0-9.,]+) km.*", "$1").replace(',', '.'));
		assertTrue(message, km > 10 && km < 20);
	}

	/** Ends the trip, then the rating dialog's button is pressed. */
	JSONObject endAndRate(int button) throws Exception {
		toggle.performClick();
		AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
		rating.getButton(button).performClick();
		// Lets the upload, run in place by AppWithServer's executor, and its toast finish before
		// the server's list is read. null means nothing was received.
		shadowOf(Looper.getMainLooper()).idle();
		return server.trips.isEmpty() ? null : server.trips.get(0);
	}

	long count(String table) {
		// Opens GoTrack's file directly rather than through the app, with flags 0, which is
		// OPEN_READWRITE, and closes it even when the count throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("GoTrack").getPath(), null, 0);
		try {
			return android.database.DatabaseUtils.queryNumEntries(db, table);
		} finally {
			db.close();
		}
	}

	@Test
	public void ratedCarTripIsStoredSentAndCleared() throws Exception {
		open(1, "carro");
		track();
		drive(60);
		JSONObject trip = endAndRate(DialogInterface.BUTTON_NEGATIVE); // Boa
		assertEquals(1, server.trips.size());
		assertEquals(3, trip.getInt("rating"));
		assertEquals(1, trip.getInt("car_or_bus"));
		assertEquals("carro", trip.getString("linha"));
		JSONArray points = trip.getJSONArray("tracks_points");
		assertTrue(points.length() > 2);
		// Each point must lie north of the one before, as drive moves north, so tracks_points
		// keeps recording order.
		for (int i = 1; i < points.length(); i++)
			assertTrue(points.getJSONObject(i).getDouble("latitude") > points.getJSONObject(i - 1).getDouble("latitude"));
		assertEquals("Dados enviados com sucesso!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("main"));
		assertEquals(0, count("route"));
	}

	@Test
	public void ratedBusTripSendsTheThreeRatingsAndTheLine() throws Exception {
		open(0, "101 - Centro");
		track();
		drive(5);
		toggle.performClick();
		// Unlike endAndRate, the bus dialog is answered by first setting three radio buttons and
		// then pressing the positive button. Each group comes back as its own field of the trip.
		AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioButton) rating.findViewById(R.id.radioViagemNormal)).setChecked(true);
		((RadioButton) rating.findViewById(R.id.radioTempoChuvoso)).setChecked(true);
		((RadioButton) rating.findViewById(R.id.radioBusCheio)).setChecked(true);
		rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject trip = server.trips.get(0);
		assertEquals(2, trip.getInt("rating"));
		assertEquals(1, trip.getInt("rating_weather"));
		assertEquals(3, trip.getInt("rating_bus"));
		assertEquals(0, trip.getInt("car_or_bus"));
		assertEquals("101 - Centro", trip.getString("linha"));
	}

	@Test
	public void offlineTripStaysStored() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(1, "carro");
		track();
		drive(40);
		// With no network nothing is posted, so endAndRate returns null, and the trip and its
		// route points stay in the tables for a later sync.
		assertEquals(null, endAndRate(DialogInterface.BUTTON_POSITIVE)); // Ruim
		assertEquals("Dados não foram enviados com sucesso!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("main"));
		assertTrue(count("route") > 0);
	}

	@Test
	public void busLineWithoutPointsOpensWithoutMarkers() {
		// getWritableDatabase creates and seeds GoTrack first if the file is new, so the delete
		// always finds pontos. The activity then opens with no point to mark.
		new DbOpenHelper(app, "GoTrack", null, 1).getWritableDatabase().delete("pontos", null, null);
		open(0, "101 - Centro");
		assertTrue(MainActivity.map.markers.isEmpty());
	}

	@Test
	public void restartedServiceHoldsOneWakeLock() {
		// Two starts of the same service, then destroy. If the second start took a new wake lock
		// without releasing the first, first.isHeld() would stay true.
		Intent start = new Intent(app, MyService.class);
		service.onStartCommand(start, 0, 1);
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		service.onStartCommand(start, 0, 2);
		service.onDestroy();
		assertFalse(first.isHeld());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void gpsTurnedOffWhileTrackingDisablesTheToggle() {
		open(1, "carro");
		track();
		// Turning the provider off during a trip first shows toast_no_gps. The MY_ACTION broadcast
		// sent by hand then leads to toast_no_gps1 and a disabled toggle.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_no_gps)));
		app.sendBroadcast(new Intent(MyService.MY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.toast_no_gps1), ShadowToast.getTextOfLatestToast());
		assertFalse(toggle.isEnabled());
	}

	@Test
	public void trackingWithGpsOffDisablesTheToggle() {
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		open(1, "carro");
		toggle.performClick();
		assertEquals(app.getString(R.string.toast_no_gps1), ShadowToast.getTextOfLatestToast());
		assertFalse(toggle.isEnabled());
	}

	@Test
	public void tripSurvivesRecreationAndBackStopsTheService() {
		open(1, "carro");
		toggle.performClick();
		// recreate destroys the activity and builds a new one from its saved state. The checked
		// toggle on the new one shows the trip carried over.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = controller.get();
		assertTrue(((ToggleButton) main.findViewById(R.id.routerToggleButtonCar)).isChecked());
		// The first activity let go of its receiver and binding; the new one holds one receiver.
		assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		main.onBackPressed();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Back stops MyService and the second activity unbinds as well, so there are now two
		// unbound connections.
		assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
	}
}
