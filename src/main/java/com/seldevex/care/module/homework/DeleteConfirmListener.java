/*
 * On a click, shows a confirm dialog asking whether to delete this homework. Its
 * DeleteConfirmCallback deletes only if OK is chosen.
 */
package com.seldevex.care.module.homework;

import android.view.View;

import com.seldevex.care.common.utils.UIHelp;

final class DeleteConfirmListener implements View.OnClickListener {
	
	final HomeworkDetailActivity activity;
	
	DeleteConfirmListener(HomeworkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		UIHelp.showConfirmDialog(activity, "确认删除该亲子功课?", new DeleteConfirmCallback(this));
	}

}
