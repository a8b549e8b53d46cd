/*
 * Keeps one group of the ferry class list open at a time: expanding a group collapses all others,
 * records it as groupIndex, and requests its records for the calendar's day in epoch seconds
 * unless isGroupLoaded reports it loaded.
 */
package com.seldevex.care.module.ferry;

import android.widget.ExpandableListView;

final class FerryClassGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final FerryClassActivity activity;
    
    FerryClassGroupExpandListener(FerryClassActivity activity) {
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
            activity.requestRecords(groupPosition, (int) (activity.calendar.getTimeInMillis() / 1000));
        }
    }
}
