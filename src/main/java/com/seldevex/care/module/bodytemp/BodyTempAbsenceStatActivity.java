/*
 * Shows, for each class, which children have no body temperature record for a day, as a two-level
 * expandable list. onCreate collects the user's classes with classType 0 and builds one
 * placeholder group per class. It then sends an absence request for the current moment. The reply
 * arrives later in onReceiveMessage, which rewrites the group and child data and hands them to the
 * adapter. entities, groupData, childData and groupMembers are parallel lists that share each
 * class's index, so their order and size must stay aligned.
 */
package com.seldevex.care.module.bodytemp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.Entity;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.GetTempAbsenceReq;
import com.seldevex.care.protocol.GetTempAbsenceRes;
import com.seldevex.care.protocol.TempAbsenceByClass;
import com.seldevex.care.protocol.TempAbsenceRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodyTempAbsenceStatActivity extends BaseActivity {
	private RelativeLayout dateLayout;
	TextView dateText;
	TextView weekText;

	GroupExpandListView expandListView;
	BodyTempGroupAdapter adapter;

	/**
	 * Starts at the current moment; onCreateDialog later replaces it with a fresh instance.
	 */
	Calendar calendar = Calendar.getInstance();
	int year = 0;
	/**
	 * Holds the 1-based month used in the date text, unlike Calendar.MONTH, which counts from 0.
	 */
	int month = 0;
	int day = 1;
	boolean loading = false;

	// 用于绑定ExpandListAdapter的变量

	private List entities = new ArrayList();
	private List groupMembers = new ArrayList();
	private List groupData;
	private List childData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_temp_absence_stat);
		setHeadView(1, "", "无体温记录", R.drawable.icon_search, "", null, new AbsenceSearchClickListener(this));

		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// 通过id关联组件
		dateText = (TextView) findViewById(R.id.ui_date);
		// The date is shown without zero padding, so single-digit months and days stay one digit.
		dateText.setText(year + "-" + month + "-" + day);
		weekText = (TextView) findViewById(R.id.ui_week);
		weekText.setText(TimeUtil.getWeekStr(year + "-" + month + "-" + day));
		dateLayout = (RelativeLayout) findViewById(R.id.ui_head_date_layout);
		dateLayout.setOnClickListener(new AbsenceDateClickListener(this));
		// 设置适配器绑定的可扩展列表
		expandListView = (GroupExpandListView) findViewById(R.id.body_temp_absence_stat_list);
		// Classes must be loaded before bindAdapter, which sizes the group lists from entities,
		// and both must run before the request, which sends the class ids.
		loadClasses();
		bindAdapter();
		// The request timestamp is whole seconds since the epoch, narrowed to int.
		loadAbsence((int)(calendar.getTimeInMillis()/1000));
	}

	private static Map buildGroupMap(String name, String desp)
	{
		// These keys must match the group from-array passed to BodyTempGroupAdapter in
		// bindAdapter.
		Map groupMap = new HashMap();
		groupMap.put("groupTo", name);
		groupMap.put("groupDesc", desp);
		return groupMap;
	}

	// 创建一个分组的二级列表项
	private static List buildChildMaps(ArrayList absenceList)
	{
		List collection = new ArrayList();
		for (int i=0; i<absenceList.size(); i++)
		{
			TempAbsenceRecord kanban = (TempAbsenceRecord) absenceList.get(i);
			new HashMap();
			// ferryIn is always empty here, and the record's remark goes in the ferryOut column;
			// the keys match the child from-array in bindAdapter.
			Map childMap1 = new HashMap();
			childMap1.put("kidName", kanban.kidName);
			childMap1.put("ferryIn", "");
			childMap1.put("ferryOut", kanban.remark);
			collection.add(childMap1);
		}
		return collection;
	}

	private void loadClasses()
	{
		ArrayList classList = UserManager.getUserInfo().getClassList();
		if (classList.size() > 0) {
			for (int i=0; i<classList.size(); i++) {
				ClassBrief classEntity = (ClassBrief) classList.get(i);
				// Only classes with classType 0 become groups, and each starts with a loading
				// description until the reply arrives.
				if (classEntity.classType == 0)
					entities.add(new Entity(classEntity.classId,
							classEntity.name, "加载中..."));
			}
		}
	}

	void loadAbsence(int time)
	{
		if (NetworkUtil.isNetworkAvailable(this)) {
			// With no classes, the request still goes out with an empty id array.
			long[] classIds = new long[entities.size()];
			for (int i=0; i<entities.size(); i++) {
				classIds[i] = ((Entity)entities.get(i)).getId();
			}
			//请求数据
			GetTempAbsenceReq req = new GetTempAbsenceReq();
			req.uid = 	UserManager.getUserInfo().getUid();
			req.timestamp = time;
			req.classIds = classIds;
			app.sendMessage(req, 17159);
			// The loading indicator is shown only when a request is actually sent; the 42753 reply
			// closes it.
			UIHelp.showLoading(this);
		}
		else {
			showToast("无网络连接,请稍后重试!");
		}
	}

	private void bindAdapter()
	{
		// 清空用于模拟二级列表的List集合
		groupData = new ArrayList();
		childData = new ArrayList();

		for (int i = 0; i < entities.size(); i++) {
			groupData.add(buildGroupMap(((Entity) entities.get(i)).getTitle(),
					((Entity) entities.get(i)).getDescription()));
			childData.add(new ArrayList());
			groupMembers.add(new ArrayList());
		}

		adapter = new BodyTempGroupAdapter(
				this,
				expandListView,
				groupData,
				new String[] { "groupTo", "groupDesc" },
				new int[] { R.id.menu_parent_text,
						R.id.menu_parent_description },
				childData, new String[] { "kidName", "ferryIn", "ferryOut" },
				new int[] { R.id.kid_name,
						R.id.ferry_in,
						R.id.ferry_out});
		expandListView.setAdapter(adapter);
		expandListView
		.setOnGroupExpandListener(new AbsenceGroupExpandListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog Ndialog = null;
		switch (id) {
		case 0:
			// Dialog id 0 opens a date picker on today's date, reset from now rather than from the
			// day shown; other ids yield null.
			calendar = Calendar.getInstance();
			Ndialog = new DatePickerDialog(this, new AbsenceDateSetListener(this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}
		return Ndialog;
	}

	private void updateAbsence(ArrayList absenceList) 
	{
		// An empty reply marks every class as having zero children and clears its rows.
		if (absenceList.size() <= 0) {
			for (int i = 0; i < entities.size(); i++) {
				Entity ent = (Entity)entities.get(i);
				ent.setDescription("(0人)");
				groupMembers.set(i, new ArrayList());
				groupData.set(i, buildGroupMap(ent.getTitle(),
						ent.getDescription()));
				childData.set(i, buildChildMaps(new ArrayList()));
			}
		}
		else {
			for (int j=0; j<absenceList.size(); j++) {
				TempAbsenceByClass absence = (TempAbsenceByClass)absenceList.get(j);
				// Matches each reply entry to its class by id and stops at the first match, so
				// classes missing from a non-empty reply keep their earlier description and rows.
				// For example, an entry for class 7 with three records sets that class's
				// description to "(3人)".
				for (int i = 0; i < entities.size(); i++) {
					Entity ent = (Entity)entities.get(i);
					if (ent.getId() == absence.classId) {
						ent.setDescription("(" + absence.records.size() + "人)");
						groupMembers.set(i, absence.records);
						groupData.set(i, buildGroupMap(ent.getTitle(),
								ent.getDescription()));
						childData.set(i, buildChildMaps(absence.records));
						break;
					}
				}
			}
		}
	}

	@Override
	public void onReceiveMessage(Intent msg)
	{
		super.onReceiveMessage(msg);

		int type = msg.getIntExtra("uri", 0);
		if (type == 42753) {
			//加载服务器返回的考勤数据
			GetTempAbsenceRes cfres = (GetTempAbsenceRes) msg.getSerializableExtra("" + type);

			// Only status 0 updates the list; the loading indicator closes on either outcome.
			if (cfres.statusCode == 0) {
				//加载班级考勤列表
				updateAbsence(cfres.uinfos);
				//刷新班级列表
				adapter.updateData(groupData, childData);

			} else {
				showToast("请求数据失败,请稍后重试!");
			}

			UIHelp.closeLoading();
		}
	}
}
