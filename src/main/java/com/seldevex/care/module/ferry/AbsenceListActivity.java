/*
 * Shows the absence records the server returns for one class, given as the classId extra, under a
 * date header with a calendar button. onCreate fills the date fields from the current time and
 * sends the first request. The reply arrives in onReceiveMessage, which replaces the contents of
 * the list field and then either creates the adapter or refreshes it. onCreateDialog supplies the
 * date picker for dialog id 0, and its listener holds this activity.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.GetMiddayAbsenceReq;
import com.seldevex.care.protocol.GetMiddayAbsenceRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AbsenceListActivity extends BaseActivity {
	private ListView listView;
	private int classId;
	private int year = 0;
	private int month = 0;
	private int day = 1;
	boolean loaded = false;
	private ArrayList list = new ArrayList();
	private FerryClassAdapter adapter;
	Calendar calendar = Calendar.getInstance();
	TextView dateText;
	private ImageView calendarButton;

	/**
	 * time is in seconds, not milliseconds. The request carries the class, the current user's uid
	 * and that time.
	 */
	final void requestRecords(int time) {
		GetMiddayAbsenceReq projectReq = new GetMiddayAbsenceReq();

		projectReq.class_id = this.classId;
		projectReq.uid = UserManager.getUserInfo().getUid();
		projectReq.timestamp = time;

		this.app.sendMessage(projectReq, 10759);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_list_ferry);
		setHeadView(1, "", "12点不在园", 0, "");
		this.classId = getIntent().getIntExtra("classId", 0);

		this.calendar.setTime(new Date());

		// Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. MONTH counts from 0, hence
		// the +1, so January shows as 1.
		this.year = this.calendar.get(1);

		this.month = (1 + this.calendar.get(2));

		this.day = this.calendar.get(5);
		
		listView = (ListView) findViewById(R.id.ferry_list_listview);
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_condition, null, false);
		listView.addHeaderView(headerView);
		dateText = (TextView) findViewById(R.id.dateValue);
		dateText.setText(this.year + "-" + this.month + "-" + this.day);
		calendarButton = (ImageView)findViewById(R.id.calendar_button);
		calendarButton.setOnClickListener(new AbsenceDialogClickListener(this));

		// Dividing by 1000 turns milliseconds into seconds before the int cast. A value of
		// 1,700,000,000,000 ms becomes 1,700,000,000, which still fits in an int.
		requestRecords((int) (this.calendar.getTimeInMillis() / 1000L));
	}

	@Override
	protected Dialog onCreateDialog(int type) {
		Dialog dialog = null;
		switch (type) {
		case 0:
			// A fresh Calendar makes the picker open on the current date rather than on any date
			// kept from earlier.
			this.calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
				new AbsenceListDateSetListener(this), this.calendar.get(1),
				this.calendar.get(2), this.calendar.get(5));
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int code = intent.getIntExtra("uri", 0);
		switch (code) {
		case 0x8e01:
			// The payload is stored under the decimal string of the same code that the uri extra
			// carried.
			GetMiddayAbsenceRes res = (GetMiddayAbsenceRes) intent.getSerializableExtra(String.valueOf(code));
			// Clearing first makes each reply replace the rows instead of adding to them. The list
			// field is never reassigned, and later replies only call notifyDataSetChanged on the
			// adapter built from it.
			list.clear();
			list.addAll(res.uinfos);
			if (adapter == null) {
				adapter = new FerryClassAdapter(this, list);
				listView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
			UIHelp.closeLoading();
			break;
		default:
			break;
		}
	}
}
