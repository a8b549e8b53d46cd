/*
 * Click handler that clears the absence list activity's loaded flag, then asks that activity to
 * show its dialog with id 0.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class AbsenceDialogClickListener implements View.OnClickListener {

  final AbsenceListActivity activity;

  AbsenceDialogClickListener(AbsenceListActivity absencelistactivity)
  {
    activity = absencelistactivity;
  }

  @Override
	public final void onClick(View v) {
		activity.loaded = false;
		activity.showDialog(0);
	}
}
