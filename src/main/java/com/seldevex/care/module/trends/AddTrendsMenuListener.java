package com.seldevex.care.module.trends;

/**
 * The first item goes to captureVideo and the second picks a video. Every handler returns false.
 */
final class AddTrendsMenuListener implements com.seldevex.care.common.utils.UIHelp.OnVerticalMenuClickListener {

	AddTrendsMenuListener(AddTrendsActivity addTrendsActivity) {
		activity = addTrendsActivity;
	}

	@Override
	public final boolean onCancelClick() {
		return false;
	}

	@Override
	public final boolean onFirstClick() {
		activity.captureVideo();
		return false;
	}

	@Override
	public final boolean onSecondClick() {
		activity.pickVideoFile();
		return false;
	}

	final AddTrendsActivity activity;
}
