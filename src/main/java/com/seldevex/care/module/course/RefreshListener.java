/*
 * Handles both pull directions of the course list by setting CourseMainActivity.page and then
 * asking for data. Pulling down reloads the first page. Pulling up finds the smallest id among the
 * loaded courses. It then either requests rows from that id or, when offline, reads the next local
 * page after the rows already loaded.
 */
package com.seldevex.care.module.course;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.course.entity.CourseEntity;

import java.util.ArrayList;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final CourseMainActivity activity;

	RefreshListener(CourseMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		// page 1 makes the reply replace the list.
		this.activity.page = 1;
		this.activity.requestCourses(0, this.activity.pageSize);
	}

	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// page 0 makes requestCourses send queryType 1 and makes the reply append to the list.
		this.activity.page = 0;

		int smallId = 0;

		// 取当前列表中最小的id
		for (int i = 0; i < this.activity.courses.size(); i++) {
			// The first element seeds the minimum. For example, ids 15, 9 and 12 give 9, and an
			// empty list leaves 0.
			if (i == 0){
				smallId = ((CourseEntity)this.activity.courses.get(0)).getId();
			}
			if(smallId > ((CourseEntity)this.activity.courses.get(i)).getId()){
				smallId = ((CourseEntity)this.activity.courses.get(i)).getId();
			}
			
		}

		this.activity.lastId = smallId;


		if (!NetworkUtil.isNetworkAvailable(activity)) {
			// Offline, the number of loaded courses is passed to the local query as its offset.
			this.activity.moreCourses = (ArrayList<CourseEntity>) this.activity.dao.queryPage(this.activity.courses.size(), this.activity.pageSize);
			if (this.activity.moreCourses.size() > 0) {
				this.activity.courses.addAll(this.activity.moreCourses);
				this.activity.updateList();
			} else {
				this.activity.showToast("没有更多课程哦");
				// With no more local rows, the animation is ended here directly because
				// updateList, which would end it, is not called.
				refreshView.onRefreshComplete();
			}
		} else {
			this.activity.requestCourses(this.activity.lastId, this.activity.pageSize);
		}
	}
}
