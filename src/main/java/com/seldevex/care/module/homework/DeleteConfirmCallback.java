/*
 * Handles the answer to the delete confirmation dialog. OK calls deleteHomework on the detail
 * activity, reached through the DeleteConfirmListener that built this callback. Cancel does
 * nothing.
 */
package com.seldevex.care.module.homework;

import com.seldevex.care.common.utils.UIHelp.OnConfirmDialogClickListener;

final class DeleteConfirmCallback implements OnConfirmDialogClickListener {
	
	final DeleteConfirmListener listener;
	
	DeleteConfirmCallback(DeleteConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onCancelClick() {
	
	}

	@Override
	public final void onOkClick() {	
		listener.activity.deleteHomework();
	}

}
