/*
 * Shows one class's late, early-leave or absence records, chosen by the "type" extra (1, 2 or 3).
 * onCreate reads the type, class id and timespan from the starting intent, adds the matching list
 * header, sends the matching request and sets the title. onReceiveMessage turns each returned
 * record into a FerryInfo, appends it to records and calls refreshList. refreshList creates the
 * adapter once and later only notifies it.
 */
package com.seldevex.care.module.ferry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.module.ferry.model.FerryInfo;
import com.seldevex.care.protocol.AbsenceRecord;
import com.seldevex.care.protocol.EarlyLeftRecord;
import com.seldevex.care.protocol.GetAbsenceRecordRequest;
import com.seldevex.care.protocol.GetAbsenceRecordResponse;
import com.seldevex.care.protocol.GetEarlyLeftRecordReq;
import com.seldevex.care.protocol.GetEarlyLeftRecordRes;
import com.seldevex.care.protocol.GetLateRecordReq;
import com.seldevex.care.protocol.GetLateRecordRes;
import com.seldevex.care.protocol.LateRecord;

import java.util.ArrayList;
import java.util.Vector;

public class LateEarlyClassDetailListActivity extends BaseActivity {

	private FerryModeAdapter detailAdapter;

	/**
	 * Every reply appends to this vector and nothing here clears it, so a second reply adds its
	 * rows after the first.
	 */
	private Vector records = new Vector();

	private int listType;
	private int classId;
	private int timespan;

	private ListView detailList;

	private void refreshList() {
		if (detailAdapter == null) {
			// The adapter receives listType along with the shared records vector.
			detailAdapter = new FerryModeAdapter(this, records, listType);
			detailList.setAdapter(detailAdapter);
		} else {
			detailAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ferry_scan_list);

		// A missing type defaults to 1, the late list. Any value other than 1 to 3 sends no
		// request, adds no header and leaves the title as "记录".
		listType = this.getIntent().getIntExtra("type", 1);
		classId = this.getIntent().getIntExtra("classId", 0);
		// The extra is read as a long and cast to int before it goes into the request's timestamp.
		timespan = (int) this.getIntent().getLongExtra("timespan", 0);

		detailList = (ListView) findViewById(R.id.ferry_main_list);
		detailList
				.setOnItemClickListener(new LateEarlyClassDetailItemClickListener(
						this));

		String title = "";

		switch (listType) {
		case 1:// 迟到
			title = "迟到";
			// Each header is added here, before refreshList first sets an adapter.
			detailList.addHeaderView(LayoutInflater.from(this).inflate(
					R.layout.ferry_late_detail_header, null, false));

			GetLateRecordReq grq = new GetLateRecordReq();
			grq.class_id = classId;
			grq.uid = UserManager.getUserInfo().getUid();
			grq.timestamp = timespan;

			app.sendMessage(grq, 0x2e07);
			break;
		case 2:// 早退
			title = "早退";
			detailList.addHeaderView(LayoutInflater.from(this).inflate(
					R.layout.ferry_mode_gv_homeing_header, null, false));

			GetEarlyLeftRecordReq grq2 = new GetEarlyLeftRecordReq();
			grq2.classId = classId;
			grq2.uid = UserManager.getUserInfo().getUid();
			grq2.timestamp = timespan;

			app.sendMessage(grq2, 0x3207);
			break;
		case 3:// 缺勤
			title = "缺勤";
			detailList.addHeaderView(LayoutInflater.from(this).inflate(
					R.layout.ferry_absense_detail_list_header, null, false));

			GetAbsenceRecordRequest grq3 = new GetAbsenceRecordRequest();
			grq3.classId = classId;
			grq3.uid = UserManager.getUserInfo().getUid();
			grq3.timestamp = timespan;

			app.sendMessage(grq3, 0x3607);
			break;
		}

		setHeadView(1, "", title + "记录", 0, "");
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);

		// Replies are handled by uri regardless of listType, so each reply is shown under
		// whichever header onCreate chose.
		if (uri == 0x9201) {// 迟到记录
			GetLateRecordRes grr = (GetLateRecordRes) intent
					.getSerializableExtra(uri + "");
			ArrayList list = grr.uinfos;
			int totalCount = list.size();

			for (int i = 0; i < totalCount; i++) {
				LateRecord lr = (LateRecord) list.get(i);
				FerryInfo fInfo = new FerryInfo();
				// The kid name goes into the remark field and the record's own remark into the
				// driver name field, so the adapter reads them from there.
				fInfo.setRemark(lr.kid_name);
				fInfo.setStartName(lr.sender);
				fInfo.setStartTime(lr.signin_time);
				fInfo.setStartTimed(true);
				// Late rows carry the sign-in photo through setPhoto, while early-leave rows below
				// use setPhotoThumb.
				fInfo.setPhoto(lr.signin_photo);
				fInfo.setDriverName(lr.remark);
				records.add(fInfo);
			}

			refreshList();
		} else if (uri == 0x9601) {// 早退记录
			GetEarlyLeftRecordRes grr2 = (GetEarlyLeftRecordRes) intent
					.getSerializableExtra(uri + "");
			ArrayList list = grr2.uinfos;
			int totalCount = list.size();

			for (int i = 0; i < totalCount; i++) {
				EarlyLeftRecord el = (EarlyLeftRecord) list.get(i);
				FerryInfo fInfo = new FerryInfo();
				fInfo.setRemark(el.kidName);// 姓名
				fInfo.setEndName(el.picker);
				fInfo.setEndTime(el.dismissTime);
				fInfo.setEndTimed(true);
				fInfo.setPhotoThumb(el.dismissPhoto);
				fInfo.setDriverName(el.remark);
				records.add(fInfo);
			}
			refreshList();
		} else if (uri == 0x9a01) {// 缺勤详细
			GetAbsenceRecordResponse grr3 = (GetAbsenceRecordResponse) intent
					.getSerializableExtra(uri + "");
			// Absence records supply only a name and a remark, with no times or photo.
			ArrayList list = grr3.records;
			int totalCount = list.size();

			for (int i = 0; i < totalCount; i++) {
				AbsenceRecord al = (AbsenceRecord) list.get(i);
				FerryInfo fInfo = new FerryInfo();
				fInfo.setRemark(al.kidName);
				fInfo.setDriverName(al.remark);
				records.add(fInfo);
			}
			refreshList();
		}
	}
}
