/*
 * Click listener bound to a FerryListActivity; its onClick takes no action on the clicked view.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class FerryListFooterClickListener implements View.OnClickListener {
	final FerryListActivity activity;
	FerryListFooterClickListener(FerryListActivity act){
		activity = act;
	}
@Override
public void onClick(View v) {
	
}
}
