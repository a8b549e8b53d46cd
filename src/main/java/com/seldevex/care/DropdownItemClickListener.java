/*
 * Handles a tap on a row of a popup dropdown list. The element at the tapped position is shown in
 * the target TextView and the popup is closed.
 */
package com.seldevex.care;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    final com.seldevex.care.BaseActivity activity;
	private final ArrayList items;
	
	private final TextView textView;
    private final PopupWindow popupWindow;
	
	DropdownItemClickListener(BaseActivity activity, TextView textView, ArrayList items, PopupWindow popupWindow) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
        this.popupWindow = popupWindow;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Position indexes items directly, so the list must match the adapter's rows and hold
        // CharSequence values, or the cast fails.
        textView.setText((CharSequence)(items.get(position)));
        popupWindow.dismiss();
	}
	
	
}
