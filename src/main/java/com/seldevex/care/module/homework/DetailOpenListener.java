/*
 * Handles a tap on a row's avatar in the homework list, acting on the adapter's mode and the row's
 * homework.
 */
package com.seldevex.care.module.homework;

import android.content.Intent;
import android.view.View;

import com.seldevex.care.module.homework.model.HomeworkItem;

final class DetailOpenListener implements View.OnClickListener {

	final HomeworkAdapter adapter;
	
	private final HomeworkItem homework;

	DetailOpenListener(HomeworkAdapter adapter, HomeworkItem homework) {
		this.adapter = adapter;
		this.homework = homework;
	}

	@Override
	public final void onClick(View v) {
		// Mode 0 opens HomeworkActivity for the tapped homework's user, passed as the "currentUId"
		// extra. Mode 1, or any other value, leaves the tap without effect.
		switch (adapter.mode) {
		case 0:
			Intent intent = new Intent(adapter.context, HomeworkActivity.class);
			intent.putExtra("currentUId", this.homework.getUid());
			adapter.context.startActivity(intent);

			break;
		case 1:
			break;
		}
	}

}
