/*
 * Shows today's late, early-leave and absence counts for the classes the user may view, and opens
 * a per-class list for each count. onCreate fills the date labels from the current time, collects
 * qualifying class IDs with loadClassIds and then calls submitStatistics. submitStatistics sends
 * three requests that share the same class IDs and second-based timestamp. onReceiveMessage sums
 * each reply into its count label and keeps the reply list, and onClick passes that list with a
 * type code to LateEarlyLeftClassListActivity. loadClassIds must run before submitStatistics,
 * because submitStatistics reads classIds.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.protocol.AbsenceStat;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.EarlyLeftStat;
import com.seldevex.care.protocol.GetAbsenceStatRequest;
import com.seldevex.care.protocol.GetAbsenceStatResponse;
import com.seldevex.care.protocol.GetEarlyLeftStatReq;
import com.seldevex.care.protocol.GetEarlyLeftStatRes;
import com.seldevex.care.protocol.GetLateStatReq;
import com.seldevex.care.protocol.GetLateStatRes;
import com.seldevex.care.protocol.LateStat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LateEarlyLeftActivity extends BaseActivity {
	private RelativeLayout datePickerLayout;
	
	/**
	 * Shared date source: onCreate sets it to now, onCreateDialog replaces it with a fresh
	 * instance, and onClick reads it to get the timestamp it passes on.
	 */
	Calendar calendar = Calendar.getInstance();
	int year = 0;
	int month = 0;
	int dayOfMonth = 1;
	TextView dateText, weekText;
	
	boolean isLoaded = false;

	private long[] classIds; // 需要查询的班级ID
	private ArrayList lateList = new ArrayList(); //迟到统计
	private ArrayList earlyList = new ArrayList(); //早退统计
	private ArrayList absentList = new ArrayList(); //缺勤统计
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_ferry_day_stat);
		setHeadView(1, "", "迟到早退", R.drawable.navbar_search_ico, "",	null, new LateEarlyLeftSearchClickListener(this));
		
		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the month number shown; a zero-based
		// value of 0 is displayed as 1.
		month = calendar.get(Calendar.MONTH) + 1;
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		
		dateText = (TextView) findViewById(R.id.textViewDate);
		dateText.setText(year + "-" + month + "-" + dayOfMonth);
		
		weekText = (TextView) findViewById(R.id.textViewWeek);
		weekText.setText(TimeUtil.getWeekStr(year + "-" + month + "-" + dayOfMonth));

		datePickerLayout = (RelativeLayout) findViewById(R.id.layoutDate);
		datePickerLayout.setOnClickListener(new LateEarlyLeftRefreshClickListener(this));
		
		findViewById(R.id.layoutLated).setOnClickListener(this);
		findViewById(R.id.layoutEarly).setOnClickListener(this);
		findViewById(R.id.layoutAbsence).setOnClickListener(this);
		
		// Order matters: submitStatistics sends nothing while classIds is empty, so the class IDs
		// are loaded first.
		loadClassIds();
		// The timestamp is the current time in whole seconds, cast to int.
		submitStatistics((int)(calendar.getTimeInMillis() / 1000));
	}
	
	

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Dialog 0 opens on the current date; the chosen date goes to
			// LateEarlyLeftDateSetListener.
			calendar = Calendar.getInstance();
			return new DatePickerDialog(this, 
					new LateEarlyLeftDateSetListener(this),
									calendar.get(Calendar.YEAR), 
									calendar.get(Calendar.MONTH), 
									calendar.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}
	
	/**  
	 * @Title: loadClassIds  
	 * @Description: 读取有统计权限的园班ID
	 * @param  
	 * @return void
	 */
	private void loadClassIds(){
		// Starts as an empty array so classIds is never null, even when the user has no classes.
		classIds = new long[0];
		ArrayList classList= UserManager.getUserInfo().getClassList();
		if(classList.size() >0){
			// Two passes: the first counts matching classes to size the array and the second fills
			// it. For example, three classes of which two have classType 0 and trustType 1 give an
			// array of length 2.
			int num=0;
			for(int i=0;i< classList.size();i++){
				ClassBrief cls=(ClassBrief)classList.get(i);
				if(cls.classType == 0 && cls.trustType == 1)	//是园班,且有统计权限的
					num++;
			}
			
			if(num > 0){
				classIds = new long[num];
				int n=0;
				for(int i=0;i< classList.size();i++){
					ClassBrief cls=(ClassBrief)classList.get(i);
					if(cls.classType == 0 && cls.trustType == 1){	//是园班,且有统计权限的
						long id = cls.classId;
						classIds[n] = id;
						n++;
					}
				}
			}
		}
		// With no class to query, the data area is hidden and the empty notice is shown instead.
		if(classIds.length <= 0){	//没有需要查询的班级
			((LinearLayout) findViewById(R.id.dataLayout)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.empty)).setVisibility(View.VISIBLE);
		}
	}
	
	/**  
	 * @Title: submitStatistics  
	 * @Description: 提交统计请求  
	 * @param @param timespan 当天日期
	 * @return void
	 */
	final void submitStatistics(int timespan){
		// Without a network a toast is shown and no request is sent, so the count labels keep
		// their previous text.
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			showToast("无网络连接,请稍后重试!");
			return;
		}
		
		// All three requests carry the same class IDs, user id and timestamp; they differ only in
		// request class and the code passed to sendRequest.
		if(classIds.length > 0){
			GetLateStatReq req = new GetLateStatReq();
			req.class_ids = classIds;
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = timespan;
			app.sendRequest(req, 11271);
		}
		
		if(classIds.length > 0){
			GetEarlyLeftStatReq req = new GetEarlyLeftStatReq();
			req.classIds = classIds;
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = timespan;
			app.sendRequest(req, 12295);
		}
		if(classIds.length > 0){
			GetAbsenceStatRequest req = new GetAbsenceStatRequest();
			req.classIds = classIds;
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = timespan;
			app.sendRequest(req, 13319);
		}
	}

	@Override
	public void onReceiveMessage(Intent data) {
		super.onReceiveMessage(data);
		// The code in the "uri" extra picks the branch, and the payload is stored under that same
		// code as a string key.
		int uri = data.getIntExtra("uri", 0);
		if(uri == 36865){	//读取迟到统计
			GetLateStatRes res = (GetLateStatRes)data.getSerializableExtra(uri+"");
			ArrayList ulist = res.uinfos;
			// The count is the sum of the per-class values; two classes with uLate 2 and 3 show
			// "(5人)".
			int total = 0;
			for(LateStat ls:(ArrayList<LateStat>)ulist){
				total += ls.uLate;
			}
			((TextView) findViewById(R.id.lated)).setText("("+total+"人)");
			
			// Kept so that onClick can pass the per-class figures on.
			lateList = res.uinfos;
		}else if(uri == 37889){	//读取早退统计
			GetEarlyLeftStatRes res = (GetEarlyLeftStatRes)data.getSerializableExtra(uri+"");
			ArrayList ulist = res.uinfos;
			int total = 0;
			for(EarlyLeftStat ls:(ArrayList<EarlyLeftStat>)ulist){
				total += ls.earlyLeft;
			}
			((TextView) findViewById(R.id.early)).setText("("+total+"人)");
			
			earlyList = res.uinfos;
		}else if(uri == 38913){	//读取缺勤统计
			GetAbsenceStatResponse res = (GetAbsenceStatResponse)data.getSerializableExtra(uri+"");
			ArrayList ulist = res.stats;
			int total = 0;
			for(AbsenceStat absence :(ArrayList<AbsenceStat>)ulist){
				total += absence.absence;
			}
			((TextView) findViewById(R.id.absence)).setText("("+total+"人)");
			
			absentList = res.stats;
		}
	}

	@Override
	public void onClick(View v) {
		Intent openView = new Intent();
		openView.setClass(this, LateEarlyLeftClassListActivity.class);
		// Seconds from the shared calendar go along so that the next screen queries the same day.
		openView.putExtra("timespan", calendar.getTimeInMillis()/1000);
		
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layoutLated:
			// The class list opens only when the kept list is non-empty; an empty list, or one
			// whose reply has not arrived, gives a toast instead.
			if(lateList.size() > 0){
				// Type code 1, 2 or 3 selects the late, early-leave or absence branch in
				// LateEarlyLeftClassListActivity.
				openView.putExtra("type", 1);
				openView.putExtra("statInfo", lateList);
				startActivity(openView);
			}else{
				showToast("没有迟到记录");
			}
			break;
		case R.id.layoutEarly:
			if(earlyList.size() > 0){
				openView.putExtra("type", 2);
				openView.putExtra("statInfo", earlyList);
				startActivity(openView);
			}else{
				showToast("没有早退记录");
			}
			break;
		case R.id.layoutAbsence:
			if(absentList.size() > 0){
				openView.putExtra("type", 3);
				openView.putExtra("statInfo", absentList);
				startActivity(openView);
			}else{
				showToast("没有缺勤记录");
			}
			break;
		}
	}
	
}
