/*
 * Opens the ferry detail for a tapped child of the midday statistics list. Unlike the class lists,
 * child n reads entry n of its group's list in ferryRecords, child 0 included. Returning false
 * leaves the click unconsumed.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.ExpandableListView;

import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.List;

final class MiddayStatChildClickListener implements ExpandableListView.OnChildClickListener {
    final MiddayStatActivity activity;
    
    MiddayStatChildClickListener(MiddayStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        List groupRecords = (List) activity.ferryRecords.get(groupPosition);
        FerryInfo stat = (FerryInfo)groupRecords.get(childPosition);
        activity.openFerryDetail(stat);
        return false;
    }
}
