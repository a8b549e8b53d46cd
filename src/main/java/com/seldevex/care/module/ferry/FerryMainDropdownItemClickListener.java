/*
 * Handles a pick in the main screen's drop-down list: it writes the chosen option into the bound
 * text view, closes the activity's popup, then reloads the months.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

final class FerryMainDropdownItemClickListener implements AdapterView.OnItemClickListener {
	final FerryMainActivity activity;
	private final TextView selectedView;
	private final ArrayList options;

	FerryMainDropdownItemClickListener(FerryMainActivity act, TextView sv,
			ArrayList ops) {
		activity = act;
		selectedView = sv;
		options = ops;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes options directly, so the drop-down must list the same options in
		// the same order.
		selectedView.setText((CharSequence) options.get(position));
		activity.popupWindow.dismiss();
		activity.loadMonths();
	}
}
