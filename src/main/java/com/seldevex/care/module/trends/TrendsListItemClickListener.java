/*
 * An item click listener for the trends list that keeps a reference to the activity but does
 * nothing when a row is tapped.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class TrendsListItemClickListener implements OnItemClickListener {
    final TrendsListActivity activity;

    TrendsListItemClickListener(TrendsListActivity activity){
    	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

}
