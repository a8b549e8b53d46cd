/*
 * Searches temperature records by a typed key and lists the matches. The search button sends a
 * request stamped with the current time in epoch seconds, or clears the list when the key is
 * empty. The reply is turned into TempStatItem rows in the results list, which the adapter shows.
 */
package com.seldevex.care.module.bodytemp;

import android.content.Intent;
import android.os.Bundle;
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
import com.seldevex.care.protocol.SearchTempRecordReq;
import com.seldevex.care.protocol.SearchTempRecordRes;
import com.seldevex.care.protocol.SearchTempResult;

import java.util.ArrayList;

public class BodyTempSearchListActivity extends BaseActivity {
	private ListView listView;
	private TextView keywordText;
	private EditText searchInput;
	private ImageView searchButton;

	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList results = new ArrayList();
	private TempDetailAdapter adapter;

	private void refreshList()
	{
		// Creates the adapter on first use; later calls only notify it, because the list object
		// stays the same.
		if (adapter == null) {
			adapter = new TempDetailAdapter(this, results);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void onClick(View paramView) {
		super.onClick(paramView);
		switch (paramView.getId()) {
			default:
				break;
			case R.id.search_find_btn:
				
				// The keyboard is hidden before the network check, so it closes even when no
				// request is sent.
				UIHelp.hideSoftInputFromWindow(searchInput);
				
				if (NetworkUtil.isNetworkAvailable(BodyTempSearchListActivity.this)) {
					String key = searchInput.getText().toString();
					// An empty key sends nothing and empties the shown results instead.
					if (key.length() > 0) {
						SearchTempRecordReq req = new SearchTempRecordReq();
						req.uid = UserManager.getUserInfo().getUid();
						req.timestamp = (int)(System.currentTimeMillis()/1000);
						req.key = key;
						app.sendMessage(req, 17415);
					}
					else
					{
						results.clear();
						refreshList();
					}
				} else {
					showToast("无网络，请稍后重试");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_temp_search_list);
		setHeadView(1, "", "搜索", 0, "");

		this.listView = (ListView) findViewById(R.id.class_detail_ui_list);
		this.searchButton = (ImageView) findViewById(R.id.search_find_btn);
		this.searchInput = (EditText) findViewById(R.id.search_input);
		this.keywordText = (TextView) findViewById(R.id.search_keyword_text);

		this.searchButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(new SearchListItemClickListener(this));
	}

	@Override
	public void onReceiveMessage(Intent msg)
	{
		super.onReceiveMessage(msg);
		int type = msg.getIntExtra("uri", 0);
		if (type == 43009) {
			SearchTempRecordRes str = (SearchTempRecordRes) msg.getSerializableExtra("" + type);
			// On failure, the previous results stay shown.
			if (str.status_code == 0) {
				results.clear();
				for (int i=0; i<str.uinfos.size(); i++)
				{
					SearchTempResult result = (SearchTempResult) str.uinfos.get(i);
					TempStatItem item = new TempStatItem();
					// The name and class come from the reply itself, not from each result, so
					// every row shows the same kid name and class name.
					item.kidName = str.kid_name;
					item.remark = str.class_name;
					// A temperature of 0 shows as blank; other values are hundredths, so 3650
					// reads "36.5℃".
					if (result.temperature == 0)
						item.temperature = "";
					else
						item.temperature = "" + (float)result.temperature/100.0+"℃";
					item.extra = TimeUtil.formateDate(result.timestamp, "yyyy-MM-dd");
					item.status = result.remark;
					results.add(item);
				}
				// The keyword line is revealed only after a successful reply, and it shows the
				// reply's class name.
				this.keywordText.setVisibility(View.VISIBLE);
				this.keywordText.setText(str.class_name);
				refreshList();
			}
			else
			{
				showToast("搜索失败，请稍后重试");
			}
		}
	}
}
