/*
 * Menu for choosing a photo source for AddTrendsActivity: the first item starts a camera capture
 * and the second starts a gallery pick. Every handler returns false.
 */
package com.seldevex.care.module.trends;

import com.seldevex.care.common.utils.PhotoUtil;

final class AddTrendsPhotoMenuListener implements com.seldevex.care.common.utils.UIHelp.OnVerticalMenuClickListener {

	AddTrendsPhotoMenuListener(AddTrendsActivity addTrendsActivity) {
		activity = addTrendsActivity;
	}

	@Override
	public final boolean onCancelClick() {
		return false;
	}

	@Override
	public final boolean onFirstClick() {
		// The file the camera will write to is kept on the activity, so the result for request
		// code 102 can be read later.
		activity.tempFile = PhotoUtil.takePhotoIntent(activity, 102);
		return false;
	}

	@Override
	public final boolean onSecondClick() {
		PhotoUtil.choosePhotoIntent(activity, 101);
		return false;
	}

	final AddTrendsActivity activity;
}
