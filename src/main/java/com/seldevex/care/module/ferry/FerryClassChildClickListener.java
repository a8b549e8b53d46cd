/*
 * Opens the detail for a tapped child of the ferry class list. Child 0 opens nothing; child n
 * reads entry n-1 of its group's list in ferryRecords, so child 2 opens the second record.
 * Returning false leaves the click unconsumed.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.ExpandableListView;

import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.List;

final class FerryClassChildClickListener implements ExpandableListView.OnChildClickListener {
    final FerryClassActivity activity;
    
    FerryClassChildClickListener(FerryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        if (childPosition > 0) {
            final List groupRecords = (List) activity.ferryRecords.get(groupPosition);
            final FerryInfo stat = (FerryInfo) groupRecords.get(childPosition - 1);
            activity.openDetail(stat);
        }
        return false;
    }
}
