/*
 * Shows a drop-down list of choices under a view and writes the tapped choice into a TextView.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevex.care.R;

import java.util.ArrayList;

public class MyUIHelper {
	/**
	 * Items in list must be CharSequence, because the click handler casts them; the width of tv
	 * shifts the popup left by that many pixels.
	 */
	public static void showMyPopWindow(Context context, View v, final TextView tv, final ArrayList list) {
		LinearLayout popView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_popwindow, null);
		ListView listView = (ListView) popView.findViewById(R.id.listview);
		listView.setAdapter(new MyspinnerAdapter(context, list));

		// v is passed as the initial content but is replaced by popView below, so it only serves
		// as the anchor.
		PopupWindow mPopupWindow = new PopupWindow(v);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background, together with setOutsideTouchable, lets a touch outside the popup
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(popView);
		mPopupWindow.showAsDropDown(v, -tv.getWidth(), 0);

		// Picking an item only sets the text of tv; the popup stays open.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				tv.setText((CharSequence) list.get(position));
			}
		});
	}
}
