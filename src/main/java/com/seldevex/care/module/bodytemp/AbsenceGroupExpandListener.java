/*
 * Keeps at most one group of the absence list open: expanding a group collapses every other group
 * that the adapter reports.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.ExpandableListView;

final class AbsenceGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {

	final BodyTempAbsenceStatActivity activity;

	AbsenceGroupExpandListener(BodyTempAbsenceStatActivity act) {
		activity = act;
	}

	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				activity.expandListView.collapseGroup(i);
			}
		}
	}
}
