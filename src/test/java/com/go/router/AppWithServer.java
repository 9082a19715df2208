/*
 * Before each test it takes the Robolectric application, makes AsyncTask work run on the calling
 * thread and starts a TrackingServer whose address goes into the go.router.url system property.
 * After each test it stops that server.
 */
package com.go.router;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import trackingserver.TrackingServer;

/** The app with its tasks run in place and pointed at a tracking-server stand-in of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppWithServer {
	Application app;
	TrackingServer server;

	@Before
	public void serve() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, so the address is only known from url() once
		// the server has started.
		server = new TrackingServer(0);
		System.setProperty("go.router.url", server.url());
	}

	@After
	public void stop() {
		server.stop();
	}
}
