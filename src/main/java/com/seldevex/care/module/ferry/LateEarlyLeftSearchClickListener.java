/*
 * Clicking search on the late/early screen opens FerrySearchListActivity through the activity's
 * startActivity(Class) helper.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class LateEarlyLeftSearchClickListener implements View.OnClickListener {
    final LateEarlyLeftActivity activity;
    
    LateEarlyLeftSearchClickListener(LateEarlyLeftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(FerrySearchListActivity.class);
    }
}
