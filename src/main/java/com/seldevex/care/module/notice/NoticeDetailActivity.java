/*
 * Shows one notice's title and content, with a header delete button when hasDeleteAuth accepts the
 * item. onCreate reads the ContentItemExt extra "item" and sends a detail request for its
 * contentId. onReceiveMessage fills the two text views from the first record of the detail reply.
 * The delete reply closes the loading indicator, then finishes on status 0 or shows a toast
 * otherwise. contentItem is package-visible because DeleteClickListener reads its contentId.
 */
package com.seldevex.care.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.DeleteNoticeRes;
import com.seldevex.care.protocol.GetNoticeDetailReq;
import com.seldevex.care.protocol.GetNoticeDetailRes;
import com.seldevex.care.protocol.NoticeRecord;

// 通知详情
public class NoticeDetailActivity extends BaseActivity {
	ContentItemExt contentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info);
		this.contentItem = ((ContentItemExt) getIntent().getSerializableExtra(
				"item"));
		if (hasDeleteAuth(this.contentItem))
			setHeadView(1, "", "通知详情", 1, "删除", new FinishClickListener(this),
					new DeleteClickListener(this));
		else {
			setHeadView(1, "", "通知详情", 0, "");
		}
		GetNoticeDetailReq noticeReq = new GetNoticeDetailReq();
		noticeReq.uid = UserManager.getUserInfo().getUid();
		noticeReq.noticeId = this.contentItem.contentId;
		this.app.sendRequest(noticeReq, 2567);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 28161) {
			// Each reply object sits in the intent under its uri number written as a string key.
			GetNoticeDetailRes res = (GetNoticeDetailRes) intent.getSerializableExtra(uri + "");
			// An empty uinfos list leaves the text views as the layout set them.
			if (res.uinfos.size() > 0) {
				NoticeRecord record = (NoticeRecord) res.uinfos.get(0);
				((TextView) findViewById(R.id.tv_notice_info_title)).setText(record.title);
				((TextView) findViewById(R.id.tv_notice_info_content)).setText(record.content);
			}
		} else if (uri == 28417) {
			UIHelp.closeLoading();
			if (((DeleteNoticeRes) intent.getSerializableExtra(uri + "")).statusCode == 0)
				finish();
			else
				showToast("删除失败,请重试!");
		}
	}
}
