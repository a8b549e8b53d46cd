package com.seldevex.care.module.notice;

import android.content.Intent;
import android.os.Bundle;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.protocol.GetNoticeDetailReq;

// 通知详情
public class NoticeDetailActivity extends BaseActivity {
	private ContentItemExt contentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info);
		// The launching intent must carry a ContentItemExt under "item". It is used without a null
		// check below.
		this.contentItem = ((ContentItemExt) getIntent().getSerializableExtra(
				"item"));
		// The delete button appears only when hasDeleteAuth allows it.
		if (hasDeleteAuth(this.contentItem))
			setHeadView(1, "", "通知详情", 1, "删除", new FinishClickListener(this),
					new DeleteClickListener(this));
		else {
			setHeadView(1, "", "通知详情", 0, "");
		}
		GetNoticeDetailReq noticeReq = new GetNoticeDetailReq();
		noticeReq.uid = UserManager.getUserInfo().getUid();
		noticeReq.noticeId = this.contentItem.contentId;
		// The detail request is sent on every onCreate, including after recreation.
		this.app.sendRequest(noticeReq, 2567);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 28161)
			intent.getSerializableExtra(uri + "");
	}
}
