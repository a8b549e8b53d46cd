/*
 * Lists each child's temperature reading and remark for one class on one day. The class id and
 * name come from the launching intent, along with an optional year, month and day. onCreate sends
 * a fever-record request for that date at the current time of day, in epoch seconds.
 * onReceiveMessage then refills the shared items list and binds or refreshes the adapter.
 */
package com.seldevex.care.module.bodytemp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.FeverRecord;
import com.seldevex.care.protocol.GetFeverRecordReq;
import com.seldevex.care.protocol.GetFeverRecordRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BodyTempClassStatListActivity extends BaseActivity {
	private TempStatAdapter adapter;
	private ListView listView;
	TextView dateText;
	private ImageView dateButton;
	TextView weekText;

	Calendar calendar = Calendar.getInstance();
	private ArrayList items = new ArrayList();

	int year = 0;
	int month = 0;
	int day = 1;
	/**
	 * Read from the intent; it is 0 when absent and is sent as-is in each request.
	 */
	private int classId;
	private int defaultYear = 0;

	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_temp_class_stat_list);
		// 读取传递的班级
		classId = getIntent().getIntExtra("classId", 0);
		String className = getIntent().getStringExtra("className");
		//设置头
		setHeadView(1, "", className + "班级体温记录", 0, "");

		calendar.setTime(new Date());
		year = getIntent().getIntExtra("year", -1);
		month = getIntent().getIntExtra("month", -1);
		day = getIntent().getIntExtra("day", -1);

		// 未传递日期时使用当天
		if (year <= 0 || month <= 0 || day <= 0) {
			// Any missing or non-positive part makes all three fall back to today; the month from
			// the intent is taken as 1-based.
			year = defaultYear = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// The request below is for the day shown.
		calendar.set(year, month - 1, day);
		// 设置列表
		listView = (ListView) findViewById(R.id.body_temp_class_stat_ui_list);
		// The header view is added before setAdapter, so the positions given to the click listener
		// count it as position 0.
		listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.body_temp_stat_list_head, null, false));
		listView.setOnItemClickListener(new ClassStatItemClickListener(this));

		// 设置日期
		dateText = (TextView) findViewById(R.id.ui_date);
		dateText.setText(year + "-" + month + "-" + day);
		dateButton = (ImageView) findViewById(R.id.ui_date_pop);
		dateButton.setOnClickListener(new ClassStatDateClickListener(this));
		weekText = (TextView) findViewById(R.id.ui_week);
		weekText.setText(TimeUtil.getWeekStr(year + "-" + month + "-" + day));

		//请求服务器数据
		requestClassStat((int)(calendar.getTimeInMillis()/1000));
	}

	/**
	 * Sends the request under uri 16903; the reply is handled as 42497 in onReceiveMessage.
	 */
	void requestClassStat(int time)
	{
		GetFeverRecordReq req = new GetFeverRecordReq();
		req.classId = classId;
		req.uid = UserManager.getUserInfo().getUid();
		req.timestamp = time;
		app.sendMessage(req, 16903);
	}

	private void fillItems(ArrayList recordList)
	{
		// Refills the same list object the adapter holds, so notifyDataSetChanged is enough to
		// show the new data.
		items.clear();
		for (int i=0; i<recordList.size(); i++)
		{
			TempStatItem item = new TempStatItem();
			FeverRecord record = (FeverRecord)recordList.get(i);
			item.kidName = record.kidName;
			// Temperatures arrive in hundredths of a degree: 3675 becomes 36.75 and is shown as
			// "36.75℃".
			item.temperature = "" + ((float)record.temperature)/100.0 + "℃";
			item.status = record.remark;
			items.add(item);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog Ndialog = null;
		switch (id) {
			case 0:
				calendar = Calendar.getInstance();
				// Dialog 0 is a date picker and dialog 1 a 12-hour time picker, both starting from
				// now; calendar is replaced, so it no longer holds the day shown.
				Ndialog = new DatePickerDialog(this, new ClassStatDateSetListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
				break;
			case 1:
				calendar = Calendar.getInstance();
				Ndialog = new TimePickerDialog(this, new ClassStatTimeSetListener(this),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				false);
				break;
		}
		return Ndialog;
	}

	@Override
	public void onReceiveMessage(Intent msg)
	{
		super.onReceiveMessage(msg);
		int type = msg.getIntExtra("uri", 0);
		if (type == 42497) {
			UIHelp.closeLoading();
			//更新显示数据
			GetFeverRecordRes gfres = (GetFeverRecordRes) msg.getSerializableExtra("" + type);
			fillItems(gfres.uinfos);
			//将请求到的数据绑定adapter
			if (adapter == null) {
				adapter = new TempStatAdapter(this, items);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
