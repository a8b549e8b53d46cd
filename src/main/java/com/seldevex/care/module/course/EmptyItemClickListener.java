package com.seldevex.care.module.course;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap handler with no action.
 */
final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	EmptyItemClickListener(CourseMainActivity activity) {
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
	
	}
}
