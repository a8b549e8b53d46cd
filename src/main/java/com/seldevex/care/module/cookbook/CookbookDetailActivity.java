/*
 * Shows one recipe's detail, identified by the ContentItemExt passed as the "item" extra from the
 * list screen. onCreate builds the header, adding a delete button only when hasDeleteAuth allows,
 * and then sends a detail request. onReceiveMessage fills in the title and content from the reply
 * and handles the delete result.
 */
package com.seldevex.care.module.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.CookBookRecord;
import com.seldevex.care.protocol.DeleteCookbookRes;
import com.seldevex.care.protocol.GetCookbookDetailReq;
import com.seldevex.care.protocol.GetCookbookDetailRes;

public class CookbookDetailActivity extends BaseActivity {

	ContentItemExt contentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cookbook_item_detail);
		contentItem = (ContentItemExt) getIntent().getSerializableExtra("item");

		// Without delete permission, the header gets no right-hand button and no listeners.
		if (hasDeleteAuth(contentItem)) {
			setHeadView(1, "", "食谱详情", 1, "删除", new BackClickListener(this),
					new DeleteClickListener(this));
		} else {
			setHeadView(1, "", "食谱详情", 0, "");
		}
		GetCookbookDetailReq protoData = new GetCookbookDetailReq();
		protoData.uid = UserManager.getUserInfo().getUid();
		protoData.cookId = contentItem.contentId;
		app.sendRequest(protoData, 3847);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		switch (uri) {
		case 29441: {
			GetCookbookDetailRes res = (GetCookbookDetailRes) intent.getSerializableExtra(uri + "");
			// Only the first record is shown; an empty list leaves the views as inflated.
			if (res.uinfos.size() > 0) {
				CookBookRecord record = (CookBookRecord) res.uinfos.get(0);
				((TextView) findViewById(R.id.tv_cookbook_detail_title)).setText(record.title);
				((TextView) findViewById(R.id.tv_cookbook_detail_content)).setText(record.content);
			}
			break;
		}
		case 29697: {
			// Closes the loading dialog opened by DeleteClickListener. Status 0 finishes the
			// screen; any other status keeps it open and shows a retry toast.
			UIHelp.closeLoading();
			if (((DeleteCookbookRes) intent.getSerializableExtra(uri + "")).statusCode == 0)
				finish();
			else
				showToast("删除失败,请重试!");
			break;
		}
		default:
			break;
		}
	}

}
