/*
 * Keeps one group of the today statistics list expanded: expanding a group collapses the rest,
 * stores its index in currentGroupIndex and, when TodayStatActivity.isGroupLoaded says it is not
 * loaded, requests its records for the calendar's day in epoch seconds.
 */
package com.seldevex.care.module.ferry;

import android.widget.ExpandableListView;

final class TodayStatGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final TodayStatActivity activity;
    
    TodayStatGroupExpandListener(TodayStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                activity.groupListView.collapseGroup(i);
            }
        }
        
        activity.currentGroupIndex = groupPosition;
        if (!TodayStatActivity.isGroupLoaded(activity, groupPosition)) {
            TodayStatActivity.requestGroupRecords(activity, groupPosition, (int) (activity.calendar.getTimeInMillis() / 1000));
        }
    }
}
