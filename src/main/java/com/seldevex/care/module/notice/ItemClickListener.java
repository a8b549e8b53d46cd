package com.seldevex.care.module.notice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached to the notice list; the activity argument is not stored.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(NoticeMainActivity activity) {
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// 点击条目暂不处理
	}
}
