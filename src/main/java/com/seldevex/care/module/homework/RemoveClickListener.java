/*
 * Click handler for a row's label: calls markPublished on the list activity with the homework's
 * time cast to int.
 */
package com.seldevex.care.module.homework;

import android.view.View;

import com.seldevex.care.module.homework.model.HomeworkItem;

final class RemoveClickListener implements View.OnClickListener {

	final HomeworkAdapter adapter;
	
	private final HomeworkItem homework;

	RemoveClickListener(HomeworkAdapter adapter, HomeworkItem homework) {
		this.adapter = adapter;
		this.homework = homework;
	}

	@Override
	public final void onClick(View v) {
		((HomeworkActivity) adapter.context).markPublished((int)homework.getTime());
	}

}
