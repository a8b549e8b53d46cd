/*
 * Click listener set on each row's reply button by HomeworkAdapter; its onClick has no effect.
 */
package com.seldevex.care.module.homework;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	
	final HomeworkAdapter adapter;
	
	EmptyClickListener(HomeworkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		
	}

}
