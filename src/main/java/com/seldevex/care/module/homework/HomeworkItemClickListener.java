/*
 * Item click handler for the homework list activity. onItemClick is empty, so tapping a row itself
 * does nothing.
 */
package com.seldevex.care.module.homework;

import android.view.View;
import android.widget.AdapterView;

final class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeworkActivity activity;
	
	HomeworkItemClickListener(HomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
