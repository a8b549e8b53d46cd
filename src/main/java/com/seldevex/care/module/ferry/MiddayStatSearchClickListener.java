/*
 * Clicking search on the midday statistics screen opens FerrySearchListActivity through the
 * activity's startActivity(Class) helper.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class MiddayStatSearchClickListener implements View.OnClickListener {
    final MiddayStatActivity activity;
    
    MiddayStatSearchClickListener(MiddayStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(FerrySearchListActivity.class);
    }
}
