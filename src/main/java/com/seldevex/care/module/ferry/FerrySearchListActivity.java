/*
 * Searches pickup records by keyword and lists them one row per day. A click on the search button
 * sends a SearchPickupRecordReq carrying the keyword, and onReceiveMessage takes the response.
 * showSearchResult folds the returned records into one FerryInfo per date, adds placeholder rows
 * for any of the last seven days that lack one, sorts the rows and shows the class name. The
 * results list is shared with the adapter created on the first successful reply, so later replies
 * only notify that adapter.
 */
package com.seldevex.care.module.ferry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.ferry.model.FerryInfo;
import com.seldevex.care.protocol.SearchPickupRecordReq;
import com.seldevex.care.protocol.SearchPickupRecordRes;
import com.seldevex.care.protocol.SearchPickupResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class FerrySearchListActivity extends BaseActivity {

	private EditText keywordInput;
	private ImageView searchButton;

	private TextView countView;
	private TextView summaryView;
	private ListView resultList;

	/**
	 * Cleared and refilled in place by showSearchResult, because the adapter holds a reference to
	 * this same list.
	 */
	private ArrayList results = new ArrayList();

	private FerryRecordAdapter resultAdapter;

	private void showSearchResult(SearchPickupRecordRes srpr) {
		results.clear();
		ArrayList list = srpr.uinfos;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SearchPickupResult pr = (SearchPickupResult) list.get(i);// 每一天的

			// The formatted date is the grouping key, stored in the relationship field, so all
			// records with the same date update one row.
			String date = TimeUtil.longToTime(pr.timestamp, 5);
			boolean found = false;
			for (int y = 0; y < results.size(); y++) {
				FerryInfo fInfo = (FerryInfo) results.get(y);
				if (fInfo.getRelationship().equals(date)) {
					found = true;
					fInfo.setRemark(srpr.kid_name);
					// Type 1 fills the start fields, type 2 the end fields and type 0 only the
					// timestamp; other types change only the type. The last record for a day sets
					// the type, so a type 1 record followed by a type 2 record gives one row with
					// both times and type 2.
					if (pr.type == 1) {
						fInfo.setStartTime(pr.timestamp);
						fInfo.setStartName(pr.parent);
						fInfo.setStartTimed(true);
					} else if (pr.type == 2) {
						fInfo.setEndTime(pr.timestamp);
						fInfo.setEndName(pr.parent);
						fInfo.setEndTimed(true);
					} else if (pr.type == 0) {
						fInfo.setTimestamp(pr.timestamp);
					}
					fInfo.setType(pr.type);
					results.set(y, fInfo);
					break;
				}
			}
			if (!found) {
				FerryInfo ferryHomeInfo = new FerryInfo();
				ferryHomeInfo.setRemark(srpr.kid_name);
				if (pr.type == 1) {
					ferryHomeInfo.setStartTime(pr.timestamp);
					ferryHomeInfo.setStartName(pr.parent);
					ferryHomeInfo.setStartTimed(true);
				} else if (pr.type == 2) {
					ferryHomeInfo.setEndTime(pr.timestamp);
					ferryHomeInfo.setEndName(pr.parent);
					ferryHomeInfo.setEndTimed(true);
				} else if (pr.type == 0) {
					ferryHomeInfo.setTimestamp(pr.timestamp);
				}
				ferryHomeInfo.setType(pr.type);
				ferryHomeInfo.setRelationship(date);
				results.add(ferryHomeInfo);
			}
		}
		// Fill the last seven days that have no record
		for (int y = 0; y < 7; y++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -y);
			// Matching is by exact text against the yyyy-MM-dd form, so a day counts as covered
			// only if TimeUtil.longToTime(..., 5) produced that same text.
			String date = new SimpleDateFormat("yyyy-MM-dd").format(c
					.getTime());
			boolean found = false;
			for (int iii = 0; iii < results.size(); iii++) {
				FerryInfo fInfo = (FerryInfo) results.get(iii);
				if (fInfo.getRelationship().equals(date)) {
					found = true;
				}
			}
			if (found) {

			} else {
				FerryInfo ferryHomeInfo = new FerryInfo();
				ferryHomeInfo.setRemark(srpr.kid_name);
				ferryHomeInfo.setType(0);
				ferryHomeInfo.setRelationship(date);
				long millis = c.getTimeInMillis();
				// Placeholder timestamps are in seconds: the current time of day moved back y
				// days, for y from 0 (today) to 6.
				ferryHomeInfo.setTimestamp(millis / 1000);
				ferryHomeInfo.setStartText("无记录");
				ferryHomeInfo.setEndText("无记录");
				results.add(ferryHomeInfo);
			}
		}

		countView.setVisibility(View.VISIBLE);
		// The count includes placeholder rows. After the fill loop every one of the last seven
		// dates has its own row, so it is at least 7.
		countView.setText("搜索结果:" + results.size() + "条");
		if (results.size() > 0) {

			// Sorting runs after the placeholders are added, so FerryItemComparator orders them
			// together with the real rows.
			Collections.sort(results, new FerryItemComparator(
					FerrySearchListActivity.this));

			summaryView.setVisibility(View.VISIBLE);
			summaryView.setText(srpr.class_name);
			resultList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.ferry_search_button:
			// The keyboard is hidden before any check, so it closes even when there is no network
			// or no keyword.
			UIHelp.hideSoftInputFromWindow(keywordInput);
			if (NetworkUtil.isNetworkAvailable(FerrySearchListActivity.this)) {
				String key = keywordInput.getText().toString();
				// An empty keyword sends nothing and hides the count, summary and list.
				if (key.length() > 0) {
					SearchPickupRecordReq request = new SearchPickupRecordReq();
					request.uid = UserManager.getUserInfo().getUid();
					// The current time in seconds, cast to int.
					request.timestamp = (int) (System.currentTimeMillis() / 1000);
					request.key = key;
					app.sendMessage(request, 0x4507);
				} else {
					countView.setVisibility(View.GONE);
					summaryView.setVisibility(View.GONE);
					resultList.setVisibility(View.GONE);
				}
			} else {
				showToast("无网络，请稍后重试");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ferry_search_list);
		setHeadView(1, "", "搜索", 0, "");

		resultList = (ListView) findViewById(R.id.ferry_main_list);
		// The header is added before any adapter is set, as older ListView versions require.
		resultList.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.ferry_search_list_header, null, false));

		this.countView = (TextView) findViewById(R.id.ferry_search_count);
		this.summaryView = (TextView) findViewById(R.id.ferry_statistics_not_scan_tip);
		this.searchButton = (ImageView) findViewById(R.id.ferry_search_button);
		this.keywordInput = (EditText) findViewById(R.id.ferry_search_input);
		this.searchButton.setOnClickListener(this);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 0xA901) {
			// The response is stored in the intent under the uri written as a decimal string.
			SearchPickupRecordRes srpr = (SearchPickupRecordRes) intent
					.getSerializableExtra(uri + "");
			if (srpr.status_code == 0) {
				showSearchResult(srpr);
				// The adapter is created once, on the first successful reply, and bound to
				// results; later replies only notify it.
				if (resultAdapter == null) {
					resultAdapter = new FerryRecordAdapter(
							FerrySearchListActivity.this, results);
					resultList.setAdapter(resultAdapter);
				} else {
					resultAdapter.notifyDataSetChanged();
				}
			} else {
				// A non-zero status hides all result views and leaves the previous rows in
				// results.
				countView.setVisibility(View.GONE);
				summaryView.setVisibility(View.GONE);
				resultList.setVisibility(View.GONE);
				showToast("搜索失败，请稍后重试");
			}
		}
	}
}
