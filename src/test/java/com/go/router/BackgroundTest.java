/*
 * Checks the app's background parts against TrackingServer: the sync adapter bound from
 * RouterGoService, sign-in, TestGPS and the alarm MyScheduleReceiver sets. The sync test stores
 * one trip, then syncs three times in a row: offline, online against a URL that gets only 404
 * answers, and online against the right URL. The trip must survive the first two syncs and, after
 * the third, reach the server once and be gone from main and route.
 */
package com.go.router;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Process;

import com.go.router.NetworkOperations.NetworkOperations;
import com.go.router.helper.DatabaseConector;
import com.go.router.service.MyReceiver;
import com.go.router.service.MyScheduleReceiver;
import com.go.router.service.RouterGoService;
import com.go.router.task.TestGPS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBinder;

import java.util.concurrent.CountDownLatch;

public class BackgroundTest extends AppWithServer {

	/** Runs one sync through the adapter's binder, as the sync manager does. */
	void sync(ISyncAdapter adapter) throws Exception {
		// The adapter may call onFinished from its own thread after startSync returns, so the
		// caller blocks on this latch and fails if it is not released within ten seconds.
		final CountDownLatch done = new CountDownLatch(1);
		// Makes the binder call look as if it came from the system uid, as calls from the sync
		// manager do.
		ShadowBinder.setCallingUid(Process.SYSTEM_UID);
		adapter.startSync(new ISyncContext.Stub() {
			public void sendHeartbeat() {
			}

			public void onFinished(SyncResult result) {
				done.countDown();
			}
		}, "com.go.router.provider", new Account("GoRouter", "com.go"), new Bundle());
		assertTrue(done.await(10, SECONDS));
	}

	@Test
	public void syncSendsTheStoredTripsOnlyWhenOnline() throws Exception {
		DatabaseConector db = new DatabaseConector(app);
		// The returned row id ties the route points below to this trip. It is checked again at the
		// end, when readRoute must find nothing for it.
		int id = (int) db.insertData(0.5, 5.0, 10.0, 3, 0, 0, 1, "android", "carro");
		db.open();
		// The second point's latitude, -23.54, is what the final assertion finds at index 1 of
		// tracks_points, so the points must be sent in stored order.
		db.insertRoute(id, asList(-23.55, -23.54), asList(-46.63, -46.63), asList("2026-12-14 10:00:00", "2026-12-14 10:00:05"));
		db.close();
		RouterGoService host = Robolectric.buildService(RouterGoService.class).create().get();
		ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(host.onBind(new Intent("android.content.SyncAdapter")));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();

		shadowOf(cm).setActiveNetworkInfo(null);
		sync(adapter);
		assertTrue(server.trips.isEmpty());
		db.open();
		assertEquals(1, db.getAllDate().getCount());
		db.close();

		// Any path under /nada falls to TrackingServer's root context, which answers 404 for
		// everything but /. This upload therefore fails, and the trip must stay stored.
		shadowOf(cm).setActiveNetworkInfo(online);
		System.setProperty("go.router.url", server.url() + "/nada"); // the server answers 404
		sync(adapter);
		db.open();
		assertEquals(1, db.getAllDate().getCount());
		db.close();

		System.setProperty("go.router.url", server.url());
		sync(adapter);
		assertEquals(1, server.trips.size());
		assertEquals(-23.54, server.trips.get(0).getJSONArray("tracks_points").getJSONObject(1).getDouble("latitude"), 0);
		db.open();
		assertEquals(0, db.getAllDate().getCount());
		assertEquals(0, db.readRoute(id).getCount());
		db.close();
	}

	@Test
	public void signInNeedsUserAndPassword() {
		NetworkOperations net = NetworkOperations.getNetworkOperations(app);
		// TrackingServer refuses an empty password with 401. The next assertion shows that a
		// refused sign-in also drops the earlier successful one.
		assertTrue(net.doLogin("maria", "segredo"));
		assertTrue(net.haveLogin());
		assertFalse(net.doLogin("maria", ""));
		assertFalse(net.haveLogin());
	}

	@Test
	public void testGpsWaitsForTheProvider() throws Exception {
		LocationManager gps = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		// AppWithServer's executor runs TestGPS in place, so get() returns at once: true while the
		// GPS provider is enabled, false once it is switched off.
		assertTrue(new TestGPS(app).execute(gps).get());
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertFalse(new TestGPS(app).execute(gps).get());
	}

	@Test
	public void scheduleReceiverRepeatsTheLocationAlarm() {
		new MyScheduleReceiver().onReceive(app, new Intent());
		// The alarm is read back from the shadow AlarmManager. An interval of 5000 ms means it
		// repeats every five seconds, and its PendingIntent must target MyReceiver.
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(5000, alarm.interval);
		assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
