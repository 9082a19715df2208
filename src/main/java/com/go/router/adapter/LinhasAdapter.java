/*
 * Binds a cursor to a list of plain one-line rows, each showing that row's info column as text.
 */
package com.go.router.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Mostra o texto "info" de cada linha de ônibus numa linha simples da lista.
 */
public class LinhasAdapter extends CursorAdapter {

	public LinhasAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
	}

	/**
	 * The built-in simple_list_item_1 layout is a single TextView, so bindView can cast the whole
	 * row to TextView. Passing attachToRoot as false leaves adding the row to the ListView itself.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(cursor.getColumnIndex("info")));
	}
}
