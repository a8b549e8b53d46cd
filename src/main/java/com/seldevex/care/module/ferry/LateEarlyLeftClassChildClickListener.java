/*
 * Opens the detail for a tapped child of the late/early class list. Child 0 opens nothing; child n
 * reads entry n-1 of its group's list in recordsByGroup, so child 1 opens the first record.
 * Returning false leaves the click unconsumed.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.ExpandableListView;

import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.List;

final class LateEarlyLeftClassChildClickListener implements ExpandableListView.OnChildClickListener {
    final LateEarlyLeftClassListActivity activity;
    
    LateEarlyLeftClassChildClickListener(LateEarlyLeftClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        if (childPosition > 0) {
            final List classRecords = (List) activity.recordsByGroup.get(groupPosition);
            final FerryInfo info = (FerryInfo) classRecords.get(childPosition - 1);
            activity.openDetail(info);
        }
        return false;
    }
}
