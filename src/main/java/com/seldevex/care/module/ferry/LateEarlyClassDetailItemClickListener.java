/*
 * Row click listener holding a LateEarlyClassDetailListActivity; onItemClick has an empty body, so
 * a row click routed here changes nothing on screen.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.AdapterView;

final class LateEarlyClassDetailItemClickListener implements
        AdapterView.OnItemClickListener {
    final LateEarlyClassDetailListActivity activity;
    
    LateEarlyClassDetailItemClickListener(
            LateEarlyClassDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
    }
}
