/*
 * Click listener bound to a FerryListActivity; its onClick takes no action on the clicked view.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class FerryListHeaderClickListener implements View.OnClickListener {
	final FerryListActivity activity;
	FerryListHeaderClickListener(FerryListActivity act){
		activity = act;
	}
@Override
public void onClick(View v) {
	
}
}
