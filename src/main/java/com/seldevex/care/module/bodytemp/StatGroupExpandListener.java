/*
 * Runs when a class group of BodyTempStatActivity expands. It collapses the other groups and
 * records the group as selectedGroup. If the group's records are not yet loaded for the current
 * date, it sends a fever-record request for that class and day. The request's seqId is saved so
 * that onReceiveMessage accepts only the matching reply.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.ExpandableListView;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.Entity;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.protocol.GetFeverRecordReq;

final class StatGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {

	final BodyTempStatActivity activity;

	StatGroupExpandListener(BodyTempStatActivity act) {
		activity = act;
	}

	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				activity.groupListView.collapseGroup(i);
			}
		}
		// Set before any request so that applyDetailResult fills this group; another expand before
		// the reply arrives moves both selectedGroup and feverSeqId.
		activity.selectedGroup = groupPosition;
		//判断是否已经展开过，如果已经展开过,则不重新请求数据
		if (!activity.expandedGroups.contains(groupPosition)) {
			if (NetworkUtil.isNetworkConnected(activity)) {
				GetFeverRecordReq fReq = new GetFeverRecordReq();
				Entity entity = (Entity) activity.classEntities
						.get(groupPosition);
				fReq.classId = entity.getId();
				fReq.uid = UserManager.getUserInfo().getUid();
				fReq.timestamp = (int) (activity.calendar.getTimeInMillis() / 1000);
				activity.feverSeqId = fReq.seqId;
				activity.app.sendRequest(fReq, 16903);
				UIHelp.showLoading(activity);
			} else {
				activity.showToast("无网络连接,请稍后重试!");
			}
		}
	}
}
