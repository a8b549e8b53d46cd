/*
 * Click handler for a child row's edit icon in the late/early class list; it keeps the group and
 * child positions from binding time and passes them to the adapter activity's showReasonEditor.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class LateEarlyClassChildIconClickListener implements View.OnClickListener {
    final LateEarlyClassExpandAdapter adapter;
    
    private final int groupPosition;
    private final int childPosition;
    
    LateEarlyClassChildIconClickListener(LateEarlyClassExpandAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
    	adapter.activity.showReasonEditor(groupPosition, childPosition);
    }
}
