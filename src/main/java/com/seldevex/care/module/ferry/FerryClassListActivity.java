/*
 * Lists the pickup records of one class, given as the classId extra, under a class header and a
 * date row with a calendar button. onCreate sends a request for the current time. onReceiveMessage
 * turns the reply into FerryInfo objects in records, then creates the adapter on the first reply
 * or refreshes it after that. Item clicks go through ClassItemClickListener, and openDetail opens
 * FerryDetailActivity with one record. onCreateDialog serves id 0 with a date picker and id 1 with
 * a time picker.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import com.seldevex.care.module.ferry.model.FerryInfo;
import com.seldevex.care.protocol.GetPickupByClassReq;
import com.seldevex.care.protocol.GetPickupByClassRes;
import com.seldevex.care.protocol.PickupRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class FerryClassListActivity extends BaseActivity {
	private ListView listView;
	private int classId;
	private int year = 0;
	private int month = 0;
	private int day = 1;
	boolean loaded = false;
	/**
	 * Vector of FerryInfo handed to the adapter; addRecords refills it in place rather than
	 * replacing it.
	 */
	Vector records = new Vector();
	private FerryListAdapter adapter;
	Calendar calendar = Calendar.getInstance();
	TextView dateText;

	/**
	 * Builds the same request class and code as FerryClassActivity, so the reply is handled by the
	 * 0x8101 branch below. timestamp is in seconds.
	 */
	void requestRecords(int time) {
		GetPickupByClassReq projectReq = new GetPickupByClassReq();

		projectReq.classId = this.classId;
		projectReq.uid = UserManager.getUserInfo().getUid();
		projectReq.timestamp = time;

		this.app.sendMessage(projectReq, 7431);
	}

	/**
	 * Replaces records with the reply's day, so a newly picked date does not keep the old rows.
	 */
	private void addRecords(ArrayList pickupRecords) {
		FerryInfo ferryInfo = null;
		this.records.clear();
		// The field mapping matches FerryClassActivity.bindRecords: signin data fills the start
		// side, dismiss data fills the end side, and a has flag above 0 marks that side as done.
		for (PickupRecord pickupRecord : (ArrayList<PickupRecord>)pickupRecords) {
			ferryInfo = new FerryInfo();
			ferryInfo.setRemark(pickupRecord.kidName);
			ferryInfo.setStartName(pickupRecord.sender);
			ferryInfo.setStartTime((long) pickupRecord.signinTime);
			ferryInfo.setPhoto(pickupRecord.signinPhoto);
			ferryInfo.setStartTimed(pickupRecord.hasSignin > 0);
			ferryInfo.setEndName(pickupRecord.picker);
			ferryInfo.setEndTime((long) pickupRecord.dismissTime);
			ferryInfo.setPhotoThumb(pickupRecord.dismissPhoto);
			ferryInfo.setEndTimed(pickupRecord.hasDismiss > 0);

			this.records.add(ferryInfo);
		}
	}

	private ImageView calendarButton;
	/**
	 * Year at creation time; year starts as a copy of it.
	 */
	private int initialYear = 0;

	protected final void openDetail(FerryInfo ferryInfo) {
		Intent intent = new Intent(this, FerryDetailActivity.class);
		intent.putExtra("ferry", ferryInfo);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_list_ferry);
		setHeadView(1, "", "班级接送记录", 0, "");

		// A missing extra gives classId 0, which is still sent as it is.
		this.classId = getIntent().getIntExtra("classId", 0);

		this.calendar.setTime(new Date());

		this.initialYear = this.calendar.get(1);
		this.year = this.initialYear;

		this.month = (1 + this.calendar.get(2));

		this.day = this.calendar.get(5);
		
		listView = (ListView)findViewById(R.id.ferry_list_listview);	
		View headerView = LayoutInflater.from(this).inflate(R.layout.group_class, null, false);
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new ClassItemClickListener(this));
		dateText = (TextView) findViewById(R.id.dateValue);
		dateText.setText(this.year + "-" + this.month + "-" + this.day);
		calendarButton = (ImageView)findViewById(R.id.calendar_button);
		calendarButton.setOnClickListener(new ShowDatePickerListener(this));
		// Sends seconds since the epoch for the current moment, cast to int.
		requestRecords((int) (this.calendar.getTimeInMillis() / 1000L));
	}

	@Override
	protected Dialog onCreateDialog(int type) {
		Dialog dialog = null;
		switch (type) {
		case 0:
			// Both dialogs start from the current moment, not from a date chosen before.
			this.calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
				new DatePickedListener(this), this.calendar.get(1),
				this.calendar.get(2), this.calendar.get(5));
			break;
		case 1:
			this.calendar = Calendar.getInstance();

			dialog = new TimePickerDialog(this,
					new TimePickedListener(this),
					this.calendar.get(11), this.calendar.get(12), false);
			break;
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
		case 0x8101:
			GetPickupByClassRes res = (GetPickupByClassRes) intent.getSerializableExtra(String.valueOf(code));
			addRecords(res.uinfos);
			// The first reply creates the adapter over records. Later replies only refresh it,
			// because addRecords changed records in place.
			if (adapter == null) {
				adapter = new FerryListAdapter(this, records);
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
