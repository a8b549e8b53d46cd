package com.seldevex.care.module.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.module.notice.model.NoticeEntity;

/**
 * Attached to the notice list; a row opens its detail. The activity argument is not stored.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(NoticeMainActivity activity) {
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// 打开通知详情
		NoticeEntity notice = (NoticeEntity) parent.getItemAtPosition(position);
		ContentItemExt item = new ContentItemExt();
		item.setContentId(notice.getId());
		item.setAuthorId(notice.getUid());
		parent.getContext().startActivity(new Intent(parent.getContext(), NoticeDetailActivity.class).putExtra("item", item));
	}
}
