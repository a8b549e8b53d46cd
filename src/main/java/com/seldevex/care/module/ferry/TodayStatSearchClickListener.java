/*
 * Clicking search on the today statistics screen opens FerrySearchListActivity through the
 * activity's startActivity(Class) helper.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class TodayStatSearchClickListener implements View.OnClickListener {
    final TodayStatActivity activity;
    
    TodayStatSearchClickListener(TodayStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(FerrySearchListActivity.class);
    }
}
