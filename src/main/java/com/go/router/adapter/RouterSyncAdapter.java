/*
 * Runs as the app's sync adapter. On each sync pass, onPerformSync builds a fresh DatabaseConector
 * and, when NetworkOperations reports the device online, hands the database to sendData. Only a
 * true result from sendData clears the local route and main data, so rows stay until a send
 * succeeds. verifyNewData issues a provider query and keeps no result.
 */
package com.go.router.adapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.go.router.NetworkOperations.NetworkOperations;
import com.go.router.helper.DatabaseConector;

public class RouterSyncAdapter extends AbstractThreadedSyncAdapter {

	private final AccountManager mAccountManager;
	private static final String PREFIX =
			"content://com.go.router.provider/";
	private static final String AUTHORITY =
			"com.go.router.provider";
	private DatabaseConector db;
	private boolean update;
	/**
	 * Field initializers run after the super call in the constructor, so getContext() here already
	 * returns the context passed to it.
	 */
	private NetworkOperations netOp = NetworkOperations.getNetworkOperations(getContext());

	public RouterSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);

		// Get the AccountManager
		mAccountManager = AccountManager.get(context);

	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {

		Log.e("thuutai","Perform Sync Call");		

		db = new DatabaseConector(getContext());

		if(netOp.isOnline())
		{
			// A false result leaves the local rows in place for the next sync pass to send again.
			if (netOp.sendData(db)) {
				
				Log.e("onPerform","Sincronizando novos dados");
				db.deleteRoute();
				db.deleteMain();
			}
		}
	}

	/*
	 * Queries the provider for the router data; the result is not used.
	 */
	private void verifyNewData(ContentProviderClient provider) {

		Uri absoluteUri = Uri.parse("content://com.go.router.provider/router/20");      

		try {

			provider.query(absoluteUri, null, null, null, null);

		} catch (RemoteException e) {

			e.printStackTrace();

		}

	}
}
