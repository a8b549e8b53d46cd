/*
 * Shows per-class midday statistics for one date in an expandable list, with one group per class
 * the user qualifies for. onCreate must run loadClasses, then initGroupList, then loadStats,
 * because the groups are built from classEntities and the stats request sends their ids.
 * classEntities, groupData, childData and ferryRecords are parallel lists indexed by group
 * position. Replies arrive in onReceiveMessage: the stats reply rewrites each group's description
 * and the summary line, and a records reply fills the child rows of the group at
 * currentGroupIndex.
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

import com.seldevex.care.R;
import com.seldevex.care.BaseActivity;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.Entity;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.ferry.model.FerryInfo;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.GetMiddayAbsenceReq;
import com.seldevex.care.protocol.GetMiddayAbsenceRes;
import com.seldevex.care.protocol.GetMiddayStatReq;
import com.seldevex.care.protocol.GetMiddayStatRes;
import com.seldevex.care.protocol.MiddayStat;
import com.seldevex.care.protocol.PickupRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MiddayStatActivity extends BaseActivity {
	
	/**
	 * Replaced by a fresh instance in onCreateDialog, so once the date dialog is built this holds
	 * the current time, not the selected date.
	 */
	Calendar calendar = Calendar.getInstance();
	
	int year = 0;
	/**
	 * Month is stored 1-based (calendar month plus one), matching the date text and the comparison
	 * in loadStats; day starts at 1, but onCreate overwrites all three.
	 */
	int month = 0;
	int day = 1;
	
	boolean isLoaded = false;
	
	List classEntities = new ArrayList();
	/**
	 * One FerryInfo list per group, in the same order as the child rows built from it, so a child
	 * position indexes straight into its group's list.
	 */
	List ferryRecords = new ArrayList();
	/**
	 * Group indices whose records reply has arrived; isGroupLoaded scans it, and an index can be
	 * added more than once.
	 */
	List loadedGroups = new ArrayList();
	
	GroupExpandListView groupListView;
	private TextView summaryText;
	private TextView emptyText;
	private LinearLayout contentLayout;
	private List groupData;
	private List childData;
	FerryGroupAdapter adapter;
	TextView dateText;
	TextView weekText;
	private RelativeLayout dateLayout;
	/**
	 * Index where the next records reply is stored; requestGroupRecords does not set it, so it
	 * must name the requested group before the reply arrives.
	 */
	int currentGroupIndex = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ferry_midday_stat);
    
    setHeadView(1, "", "\u0031\u0032\u70b9\u4e0d\u5728\u56ed", R.drawable.btn_header_right_search, "", null, new MiddayStatSearchClickListener(this));
    
    calendar.setTime(new Date());
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH) + 1;
    day = calendar.get(Calendar.DAY_OF_MONTH);
    
    dateText = (TextView) findViewById(R.id.stat_date_text);
    // The date string is not zero-padded, so a day in March shows as year-3-5 rather than
    // year-03-05; the week label gets the same string.
    dateText.setText(year + "-" + month + "-" + day);
    
    weekText = (TextView)findViewById(R.id.stat_week_text);
    weekText.setText(TimeUtil.getWeekStr(year + "-" + month + "-" + day));
    
    dateLayout = (RelativeLayout) findViewById(R.id.stat_date_layout);
    dateLayout.setOnClickListener(new MiddayStatRefreshClickListener(this));
    
    groupListView = (GroupExpandListView) findViewById(R.id.midday_stat_list);
    summaryText = (TextView) findViewById(R.id.stat_summary_text);
    emptyText = (TextView) findViewById(R.id.midday_stat_empty);
    contentLayout = (LinearLayout) findViewById(R.id.midday_stat_content);
    
    loadClasses();
    initGroupList();
    // The request timestamp is in seconds: 1,700,000,000,000 ms becomes 1,700,000,000, which still
    // fits in an int.
    loadStats((int)(calendar.getTimeInMillis() /1000));
  }

  @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
    switch (id) {
		case 0:
			calendar = Calendar.getInstance();
      // DatePickerDialog takes the 0-based month directly and starts at today; Android caches
      // managed dialogs per id, so this runs on the first showDialog(0) and later calls reuse that
      // dialog.
      dialog = new DatePickerDialog(this, new MiddayStatDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * The keys must match the groupFrom array in initGroupList and the keys FerryGroupAdapter
	 * reads for the header view.
	 */
	private static Map buildGroupItem(String groupTo, String groupDesc) {
		Map map = new HashMap();
		map.put("groupTo", groupTo);
		map.put("groupDesc", groupDesc);
		return map;
	}
	
	/**
	 * Builds one child map per FerryInfo in list order, with keys matching the childFrom array.
	 * Only the dismissal side is used: a record with an end time shows that time as HH:mm plus a
	 * suffix and the picker's name, and any other record gets a fixed text and an empty second
	 * column.
	 */
	private static List toChildMaps(ArrayList ferryList) {
		List childDatas = new ArrayList();
		FerryInfo ferryInfo;
    for (Iterator iterator = ferryList.iterator(); iterator.hasNext();) {
			ferryInfo = (FerryInfo) iterator.next();
			Map childData = new HashMap();
			childData.put("kidName", ferryInfo.getRemark());
		  if (ferryInfo.isEndTimed()) {
        childData.put("ferryIn", (new StringBuilder(String.valueOf(TimeUtil.formateDate(ferryInfo.getEndTime(), "HH:mm")))).append("\u79bb\u56ed").toString());
		    childData.put("ferryOut", ferryInfo.getEndName());
      } else {
        childData.put("ferryIn", "\u65e0\u6253\u5361\u8bb0\u5f55");
        childData.put("ferryOut", "");
      }
      childDatas.add(childData);
    }

		return childDatas;
	}
	
	private void loadClasses() {
    // Keeps only classes whose classType is 0 and trustType is 1; each gets a placeholder
    // description until the stats reply replaces it.
    ArrayList classes = UserManager.getUserInfo().getClassList();
    if (classes.size() > 0) {
      ClassBrief classBrief;
      for (int i=0; i<classes.size(); i++) {
        classBrief = (ClassBrief)classes.get(i);
        if (classBrief.classType == 0 && classBrief.trustType == 1) {
          classEntities.add(new Entity(classBrief.classId, classBrief.name, "\u52a0\u8f7d\u4e2d..."));
        }
      }
    }
    // With no qualifying class the admin layout is hidden and the no-class text shown;
    // initGroupList and loadStats still run afterwards with the empty list.
    if (classEntities.size() <= 0) {
    	LinearLayout adminLayout = (LinearLayout)findViewById(R.id.midday_stat_admin_layout);
    	adminLayout.setVisibility(View.GONE);
    	
      TextView noBindTV = (TextView)findViewById(R.id.stat_no_class_text);
      noBindTV.setVisibility(View.VISIBLE);
    }
	}
	
	/**
	 * The noon check reads the year, month and day fields, but the request carries the timestamp
	 * argument, so callers set the fields to the same day before calling.
	 */
	private void loadStats(int timestamp){
		boolean isFuture = false;
		Calendar now = Calendar.getInstance();
		
		// the selected day is today and it is not yet 12:00
		if(now.get(Calendar.YEAR) == year && (now.get(Calendar.MONTH) + 1) == month && now.get(Calendar.DAY_OF_MONTH) == day){
			Calendar cl = Calendar.getInstance();  
			// Builds noon of the selected day, turning the month back to 0-based; at 11:59 the
			// request is skipped and the empty text shown, while from 12:00:00 on it is sent. Only
			// today is tested, so any other date goes on to the request.
			cl.set(year, month - 1, day, 12, 0, 0);
			if(now.getTimeInMillis() < cl.getTimeInMillis()){
				isFuture = true;
			}
		}
		
		if(isFuture){
			emptyText.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			groupListView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.VISIBLE);
			
			//请求班级统计数据
      if(NetworkUtil.isNetworkAvailable(this)){
      	// One id per group in group order; showSummary matches reply entries back by class id, not
      	// by position.
      	long[] classIds = new long[classEntities.size()];
      	for(int i =0; i<classEntities.size(); i++){
          classIds[i] = ((Entity)classEntities.get(i)).getId();
      	}
      	
      	GetMiddayStatReq req = new GetMiddayStatReq();
      	req.uid = UserManager.getUserInfo().getUid();
      	req.timestamp = timestamp;
      	req.class_ids = classIds;
        // The loading indicator is closed only in onReceiveMessage when a handled reply arrives;
        // without network only a toast appears.
        app.sendRequest(req, 10247);
      	UIHelp.showLoading(this);
      } else {
    		showToast("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
      }
		}
	}

	/**
	 * Static bridge so other classes in the package can reach the private loadStats.
	 */
	static void reloadStats(MiddayStatActivity activity, int timestamp) {
		activity.loadStats(timestamp);
	}

	static void requestGroupRecords(MiddayStatActivity activity, int groupIndex, int timestamp) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.showToast("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
		} else {
			GetMiddayAbsenceReq req = new GetMiddayAbsenceReq();
			// groupIndex must be a valid position in classEntities, or get throws
			// IndexOutOfBoundsException.
			req.class_id = ((Entity) activity.classEntities.get(groupIndex)).getId();
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = timestamp;
			activity.app.sendRequest(req, 10759);
			UIHelp.showLoading(activity);
		}
	}

	static boolean isGroupLoaded(MiddayStatActivity activity, int groupIndex) {
		for (Integer loadedIndex : (List<Integer>) activity.loadedGroups) {
			if (loadedIndex.intValue() == groupIndex) {
				return true;
			}
		}
		return false;
	}
	
	private void initGroupList(){
	  groupData = new ArrayList();
		childData = new ArrayList();
		Entity classEntity;
		// The loop's update clause adds an empty records list after each class, so ferryRecords,
		// groupData and childData each end with one entry per class.
		for (Iterator iterator = classEntities.iterator(); iterator.hasNext(); ferryRecords.add(new ArrayList())) {
			classEntity = (Entity) iterator.next();
			groupData.add(buildGroupItem(classEntity.getTitle(), classEntity.getDescription()));
			childData.add(new ArrayList());
		}
		// The adapter receives groupData and childData themselves, so later set calls on these
		// lists followed by updateData change what is drawn; key and id arrays pair by position,
		// so ferryIn fills ferry_child_in.
		adapter = new FerryGroupAdapter(this, groupListView, groupData, new String[] {
			"groupTo", "groupDesc"
		}, new int[] {
			R.id.ferry_group_title, R.id.ferry_group_desc
		}, childData, new String[] {
			"kidName", "ferryIn", "ferryOut"
		}, new int[] {
			R.id.ferry_child_kid_name, R.id.ferry_child_in, R.id.ferry_child_out
		});
		groupListView.setAdapter(adapter);
		groupListView.setOnChildClickListener(new MiddayStatChildClickListener(this));
		groupListView.setOnGroupExpandListener(new MiddayStatGroupExpandListener(this));
		groupListView.setOnItemLongClickListener(new ClassGroupLongClickListener(this, classEntities,
				new Intent(this, AbsenceListActivity.class)));
	}

  protected final void openFerryDetail(FerryInfo ferry) {
    Intent intent = new Intent(this, FerryDetailActivity.class);
    // putExtra accepts this only through its Serializable or Parcelable overload, so FerryInfo
    // must implement one of them.
    intent.putExtra("ferry", ferry);
    startActivity(intent);
  }

  private void loadGroupRecords(ArrayList datas) {
    // This local list shadows the field of the same name; the field is updated only through
    // this.ferryRecords below.
    ArrayList ferryRecords = new ArrayList();
    
    PickupRecord rd;
    FerryInfo ferry;
    // The update clause appends each converted record after its body runs, which keeps reply
    // order. Sign-in data fills the start side and dismissal data the end side; a flag is true for
    // any count above zero, so hasDismiss 2 gives true and 0 gives false.
    for(Iterator iterator=datas.iterator(); iterator.hasNext(); ferryRecords.add(ferry)){
    	rd = (PickupRecord)iterator.next();
    	
    	ferry = new FerryInfo();
    	ferry.setRemark(rd.kidName);
    	ferry.setStartName(rd.sender);
    	ferry.setStartTime(rd.signinTime);
    	ferry.setPhoto(rd.signinPhoto);
    	ferry.setStartTimed(rd.hasSignin > 0 ? true : false);
    	ferry.setEndName(rd.picker);
    	ferry.setEndTime(rd.dismissTime);
    	ferry.setPhotoThumb(rd.dismissPhoto);
    	ferry.setEndTimed(rd.hasDismiss > 0 ? true : false);
    }
		
		// Both slots at currentGroupIndex are replaced together, so child positions keep matching
		// ferryRecords entries.
		this.ferryRecords.set(this.currentGroupIndex, ferryRecords);
		this.childData.set(this.currentGroupIndex, toChildMaps(ferryRecords));
  }
  
  private void showSummary(ArrayList statDatas){
		MiddayStat stat = null;
		
		String summaryTitle = "";
		int userType = UserManager.getUserInfo().getUserType();
		int tClassNum = 0;
		int tMidDayTotal = 0;
		int tAMInTotal = 0;
		int tMiddayLeftTotal = 0;
    for(Iterator iterator = statDatas.iterator(); iterator.hasNext();) {
    	stat = (MiddayStat)iterator.next();
    	
  		for (int i = 0;; i++) {
  			if (i >= classEntities.size())
  				break;
  			Entity classEntity = (Entity) classEntities.get(i);
  			if (classEntity.getId() != stat.class_id)
  				continue;
  			int classLeft = 0;
  			// The class figure is total minus (signin minus leftMidday): total 30, signin 25 and
  			// leftMidday 3 give 30 - 22 = 8.
  			classLeft = stat.total - (stat.signin-stat.leftMidday);
  			
  			classEntity.setDescription((new StringBuilder("(\u5168\u73ed")).append(stat.total)
            .append("\u4eba,\u4e0d\u5728\u56ed").append(classLeft)
  					.append("\u4eba)").toString());
  			
        // A new map replaces the group entry because the adapter reads titles and descriptions
        // from groupData, not from the entities.
        groupData.set(i, buildGroupItem(classEntity.getTitle(), classEntity.getDescription()));
        
        summaryTitle = (new StringBuilder(summaryTitle)).append(classEntity.getTitle()).append("\u3001").toString();
  			break;
  		}
  		
  		// These totals sit outside the id search, so a reply entry with no matching class still
  		// counts.
  		tClassNum++;
  		tMidDayTotal += stat.total;
  		tAMInTotal += stat.signin;
  		tMiddayLeftTotal += stat.leftMidday;
    }
    
    StringBuilder sb = new StringBuilder("");
    // The text depends on userType: 5 and 4 each use their own fixed opening with the class count,
    // and any other type starts with the joined class titles; an empty reply shows zeros.
    if(userType == 5){
    	sb.append("\u672c\u5e7c\u513f\u56ed\u6709\u65e5\u6258\u73ed").append(tClassNum).append("\u4e2a\uff0c\u5171\u4eba\u6570").append(tMidDayTotal)
    	.append("\u4eba\uff0c\n\u65e9\u4e0a\u5165\u56ed\u4eba\u6570").append(tAMInTotal).append("\u4eba\uff1b\u4e2d\u5348\u79bb\u56ed\u4eba\u6570").append(tMiddayLeftTotal).append("\u4eba\u3002");
    } else if(userType == 4){
    	sb.append("\u672c\u5e74\u7eaa\u6709\u65e5\u6258\u73ed").append(tClassNum).append("\u4e2a\uff0c\u5171\u4eba\u6570").append(tMidDayTotal)
    	.append("\u4eba\uff0c\n\u65e9\u4e0a\u5165\u56ed\u4eba\u6570").append(tAMInTotal).append("\u4eba\uff1b\u4e2d\u5348\u79bb\u56ed\u4eba\u6570").append(tMiddayLeftTotal).append("\u4eba\u3002");
    } else {
    	sb.append(summaryTitle).append("\u5171\u4eba\u6570").append(tMidDayTotal)
    	.append("\u4eba\uff0c\n\u65e9\u4e0a\u5165\u56ed\u4eba\u6570").append(tAMInTotal).append("\u4eba\uff1b\u4e2d\u5348\u79bb\u56ed\u4eba\u6570").append(tMiddayLeftTotal).append("\u4eba\u3002");
    }
    
    summaryText.setText(sb.toString());
  }

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		
		int uri = intent.getIntExtra("uri", 0);
		// uri defaults to 0 and the reply object is read under the uri's decimal string; other
		// uris get only the superclass call.
		if(uri == 35841){
			GetMiddayStatRes statRes = (GetMiddayStatRes)intent.getSerializableExtra(String.valueOf(uri));
			showSummary(statRes.uinfos);
			adapter.updateData(groupData, childData);
			UIHelp.closeLoading();
		} else if(uri == 36353){
			GetMiddayAbsenceRes absenceRes = (GetMiddayAbsenceRes)intent.getSerializableExtra(String.valueOf(uri));
			
			this.loadGroupRecords(absenceRes.uinfos);
			this.loadedGroups.add(Integer.valueOf(this.currentGroupIndex));
			this.adapter.updateData(this.groupData, this.childData);
			UIHelp.closeLoading();
		}
	}

}
