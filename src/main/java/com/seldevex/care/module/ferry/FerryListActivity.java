/*
 * Sets up a monthly pickup record screen with year and month choices built from the current date.
 * onCreate fixes currentYear, month and day from the current time, fills the year and month
 * choices, and shows the first of each. Taps on the year and month texts go to listeners holding
 * this activity, and item clicks open FerryDetailActivity through openDetail.
 */
package com.seldevex.care.module.ferry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.views.MyspinnerAdapter;
import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class FerryListActivity extends BaseActivity {
	Vector records = new Vector();
	private ListView listView;
	private TextView yearText;
	private TextView monthText;
	private Calendar calendar = Calendar.getInstance();
	private int currentYear = 0;
	private int month = 0;
	private int day = 1;
	private MyspinnerAdapter yearAdapter;
	private MyspinnerAdapter monthAdapter;
	private int selectedIndex = 0;
	private int selectedYear = 0;
	private ArrayList yearItems = new ArrayList();
	private ArrayList monthItems = new ArrayList();
	private boolean loaded = false;
	
	/**
	 * Offers three years, newest first: with currentYear Y the items are Y, Y-1 and Y-2, so item 0
	 * is the current year.
	 */
	private void fillYears() {
		for (int i = 0; i < 3; i++) {
			yearItems.add(String.valueOf(currentYear - i));
		}
	}
	/**
	 * The current year offers only months up to now, counting down: in month 4 the items are 4, 3,
	 * 2 and 1. Any other year gets 12 down to 1. calendar must already hold the current date.
	 */
	private void fillMonths() {
		if (selectedYear == currentYear) {
			for (int i = calendar.get(Calendar.MONTH) + 1; i > 0; i--) {
				monthItems.add(String.valueOf(i));
			}
		}else {
			for (int i = 12; i > 0; i--) {
				monthItems.add(String.valueOf(i));
			}
		}
	}

	protected final void openDetail(FerryInfo ferryInfo) {
		Intent intent = new Intent(this, FerryDetailActivity.class);
		intent.putExtra("isFromHome", 0);
		intent.putExtra("ferry", ferryInfo);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_list_ferry);
		setHeadView(1, "", "月接送记录", 0, "");
		setHeadView(UserManager.getUserInfo().getLogo(), Boolean.valueOf(true));
		this.calendar.setTime(new Date());
		// currentYear and selectedYear must be set before fillYears and fillMonths run; with their
		// initial 0, the years would come out as 0, -1 and -2.
		this.currentYear = this.calendar.get(1);
		this.selectedYear = currentYear;
		this.month = (1 + this.calendar.get(2));
		this.day = this.calendar.get(5);
		
		listView = (ListView) findViewById(R.id.ferry_list_listview);
		listView.setOnItemClickListener(new FerryListItemClickListener(this));
		
		yearText = (TextView)findViewById(R.id.year);
		monthText = (TextView)findViewById(R.id.month);
		fillYears();
		fillMonths();
		
		yearAdapter = new MyspinnerAdapter(this, yearItems);
		monthAdapter = new MyspinnerAdapter(this, monthItems);
		
		// Item 0 is the current year and the latest allowed month, so the screen opens on the
		// present month.
		yearText.setText((CharSequence) yearAdapter.getItem(0));
		monthText.setText((CharSequence) monthAdapter.getItem(0));
		
		yearText.setOnClickListener(new FerryListHeaderClickListener(this));
		monthText.setOnClickListener(new FerryListFooterClickListener(this));
		
		String time = this.currentYear + "-" + this.month + "-" + this.day;
		System.out.println(time);
		TimeUtil.strToDate(time);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		intent.getIntExtra("uri", 0);
	}
}
