/*
 * Keeps a single group of the late/early class list open: expanding one collapses every other,
 * stores its index in groupIndex and calls loadRecords for it when isGroupLoaded reports it not
 * yet loaded; no timestamp is passed here.
 */
package com.seldevex.care.module.ferry;

import android.widget.ExpandableListView;

final class LateEarlyLeftClassGroupExpandListener implements
        ExpandableListView.OnGroupExpandListener {
    final LateEarlyLeftClassListActivity activity;
    
    LateEarlyLeftClassGroupExpandListener(
            LateEarlyLeftClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                activity.listView.collapseGroup(i);
            }
        }
        activity.groupIndex = groupPosition;
        if (!activity.isGroupLoaded(groupPosition)) {
            activity.loadRecords(groupPosition);
        }
    }
}
