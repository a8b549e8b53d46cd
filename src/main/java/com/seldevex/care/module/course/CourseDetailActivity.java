/*
 * Shows one course's detail from the ContentItemExt passed as the "item" extra. When hasDeleteAuth
 * allows, a delete button is added to the header. The delete reply closes the loading message and
 * then either finishes the screen on status 0 or shows a retry toast.
 */
package com.seldevex.care.module.course;

import android.content.Intent;
import android.os.Bundle;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.DeleteCourseRes;

public class CourseDetailActivity extends BaseActivity {
	
	ContentItemExt item;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_course_detail);
		
		setHeadView(1, "", "课程详情", 0, "");

		// item must be read before hasDeleteAuth checks it and before DeleteClickListener uses its
		// contentId.
		item = (ContentItemExt) getIntent().getSerializableExtra("item");

		if (hasDeleteAuth(item)) { // 可删除
			setHeadView(1, "", "课程详情",
					1, "删除", new BackClickListener(this), new DeleteClickListener(this));
		} else { // 不可删除
			setHeadView(1, "", "课程详情", 0, "");
		}
	}

	@Override
	public void onReceiveMessage(final Intent intent) {
		super.onReceiveMessage(intent);
		// Messages are keyed by "uri". Only the delete reply is handled.
		int js = intent.getIntExtra("uri", 0);
		switch (js) {
			case 32257:
				UIHelp.closeLoading();
				// The reply object is stored under an extra named by the uri value turned into a
				// string, here "32257".
				if (((DeleteCourseRes) intent.getSerializableExtra(js + "")).statusCode == 0)
					finish();
				else
					showToast("删除失败,请重试!");
				break;
			default :
		}
	}
	
}
