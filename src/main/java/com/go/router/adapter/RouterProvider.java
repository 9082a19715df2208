/*
 * Answers every call with nothing. Queries, type lookups and inserts return null, and deletes and
 * updates report zero rows, so a ContentResolver call that reaches it gets no data back.
 */
package com.go.router.adapter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provider of the "com.go.router.provider" authority. The sync framework runs RouterSyncAdapter
 * only for an authority that has a provider; the data itself stays in DatabaseConector, so this
 * one serves none.
 */
public class RouterProvider extends ContentProvider {

	/**
	 * True tells Android the provider loaded. There is no store to open, so nothing can fail here.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
