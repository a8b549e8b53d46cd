/*
 * Shows today's per-class presence statistics in an expandable list, with one group per class
 * whose classType is 0. onCreate runs loadClasses, initGroupList and loadStats in that order,
 * since the groups come from classEntities and the request sends their ids. classEntities,
 * groupData, childData and ferryRecords are parallel lists by group position. The stats reply
 * rewrites group descriptions and the summary, and a records reply fills the child rows at
 * currentGroupIndex and adds that index to loadedGroups.
 */
package com.seldevex.care.module.ferry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.seldevex.care.protocol.AtSchoolStat;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.GetAtSchoolRecordRequest;
import com.seldevex.care.protocol.GetAtSchoolRecordResponse;
import com.seldevex.care.protocol.GetAtSchoolStatRequest;
import com.seldevex.care.protocol.GetAtSchoolStatResponse;
import com.seldevex.care.protocol.PickupRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TodayStatActivity extends BaseActivity {

  GroupExpandListView groupListView;
	private TextView summaryText;
	private List groupData;
	private List childData;
	
	FerryGroupAdapter adapter;
	
	/**
	 * Set to the current time in onCreate; its seconds value is the only timestamp this class
	 * computes itself.
	 */
	Calendar calendar = Calendar.getInstance();
	private boolean isLoaded = false;
	List classEntities = new ArrayList();
  List ferryRecords = new ArrayList();
  /**
   * Indices whose records reply has arrived, scanned by isGroupLoaded.
   */
  List loadedGroups = new ArrayList();
  /**
   * Where the next records reply is stored; requestGroupRecords leaves it unchanged, so it must
   * name the requested group before the reply comes.
   */
  int currentGroupIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ferry_today_stat);
	  
    setHeadView(1, "", "\u4eca\u65e5\u52a8\u6001", R.drawable.btn_header_right_search, "", null, new TodayStatSearchClickListener(this));
    
    calendar.setTime(new Date());
    
    groupListView = (GroupExpandListView) findViewById(R.id.today_stat_list);
    summaryText = (TextView) findViewById(R.id.stat_summary_text);
    
    loadClasses();
    initGroupList();
    // Milliseconds divided by 1000 give seconds: 1,700,000,000,000 ms becomes 1,700,000,000,
    // within int range.
    loadStats((int)(calendar.getTimeInMillis() /1000));
	}

  private static Map buildGroupItem(String groupTo, String groupDesc) {
		Map map = new HashMap();
		map.put("groupTo", groupTo);
		map.put("groupDesc", groupDesc);
    return map;
  }
  
  /**
   * One map per FerryInfo in list order, with keys matching the childFrom array; the first column
   * is an HH:mm time plus a suffix and the second is the matching person's name.
   */
  private static List toChildMaps(ArrayList ferryList) {
    List childDatas = new ArrayList();
    
    FerryInfo ferryInfo;
    for (Iterator iterator = ferryList.iterator(); iterator.hasNext();) {
			ferryInfo = (FerryInfo) iterator.next();
			Map childData = new HashMap();
			childData.put("kidName", ferryInfo.getRemark());
			if (ferryInfo.isEndTimed()) {
				if (ferryInfo.isStartTimed()) {
					// When both events are recorded the later one wins, and ties go to dismissal:
					// start 8:00 with end 12:00 shows the dismissal time and picker, while start
					// 14:00 after end 12:00 shows the sign-in time and sender.
					if (ferryInfo.getEndTime() >= ferryInfo.getStartTime()) {
						childData.put("ferryIn", (new StringBuilder(String.valueOf(TimeUtil.formateDate(ferryInfo.getEndTime(), "HH:mm")))).append("\u79bb\u56ed").toString());
						childData.put("ferryOut", ferryInfo.getEndName());
					} else {
						childData.put("ferryIn", (new StringBuilder(String.valueOf(TimeUtil.formateDate(ferryInfo.getStartTime(), "HH:mm")))).append("\u5165\u56ed").toString());
						childData.put("ferryOut", ferryInfo.getStartName());
					}
				} else {
					childData.put("ferryIn", (new StringBuilder(String.valueOf(TimeUtil.formateDate(ferryInfo.getEndTime(), "HH:mm")))).append("\u79bb\u56ed").toString());
					childData.put("ferryOut", ferryInfo.getEndName());
				}
			} else {
				if (ferryInfo.isStartTimed()) {
					childData.put("ferryIn", (new StringBuilder(String.valueOf(TimeUtil.formateDate(ferryInfo.getStartTime(), "HH:mm")))).append("\u5165\u56ed").toString());
					childData.put("ferryOut", ferryInfo.getStartName());
				} else {
					childData.put("ferryIn", "\u65e0\u6253\u5361\u8bb0\u5f55");
					childData.put("ferryOut", "");
				}
			}
			childDatas.add(childData);
		}

    return childDatas;
  }
  
  private void loadClasses() {
    ArrayList classes = UserManager.getUserInfo().getClassList();
    if (classes.size() > 0) {
      ClassBrief classBrief;
      for (int i=0; i<classes.size(); i++) {
        classBrief = (ClassBrief)classes.get(i);
        // Unlike the midday screen, only classType is checked, so every class with classType 0
        // gets a group with a placeholder description.
        if (classBrief.classType == 0) {
          classEntities.add(new Entity(classBrief.classId, classBrief.name, "\u52a0\u8f7d\u4e2d..."));
        }
      }
    }
    // With no such class the admin layout is hidden and the no-class text shown; the later setup
    // still runs with an empty list.
    if (classEntities.size() <= 0) {
    	LinearLayout adminLayout = (LinearLayout)findViewById(R.id.today_stat_admin_layout);
    	adminLayout.setVisibility(View.GONE);
    	
      TextView noBindTV = (TextView)findViewById(R.id.stat_no_class_text);
      noBindTV.setVisibility(View.VISIBLE);
    }
  }
  
  private void loadStats(int timestamp){
  	//请求班级统计数据
  	if(NetworkUtil.isNetworkAvailable(this)){
    	// One id per group in group order; showSummary matches reply entries back by id, not by
    	// position.
    	long[] classIds = new long[classEntities.size()];
    	for(int i =0; i<classEntities.size(); i++){
        classIds[i] = ((Entity)classEntities.get(i)).getId();
    	}
    	
  	  GetAtSchoolStatRequest req = new GetAtSchoolStatRequest();
  	  req.uid = UserManager.getUserInfo().getUid();
  	  req.timestamp = timestamp;
  	  req.classIds = classIds;
      // The loading indicator is closed in onReceiveMessage when a handled reply arrives; without
      // network only a toast appears.
      app.sendRequest(req, 14343);
  		UIHelp.showLoading(this);
  	} else {
  		showToast("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
  	} 
  }

	static void requestGroupRecords(TodayStatActivity activity, int groupIndex, int timestamp) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.showToast("\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
		} else {
			GetAtSchoolRecordRequest req = new GetAtSchoolRecordRequest();
			// groupIndex must be a valid position in classEntities, or get throws
			// IndexOutOfBoundsException.
			req.classId = ((Entity) activity.classEntities.get(groupIndex)).getId();
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = timestamp;
			activity.app.sendRequest(req, 14855);
			UIHelp.showLoading(activity);
		}
	}

	static boolean isGroupLoaded(TodayStatActivity activity, int groupIndex) {
		// The cast holds because only Integer values are added to loadedGroups.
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
		// The update clause adds one empty records list per class, keeping ferryRecords the same
		// length as groupData and childData.
		for (Iterator iterator = classEntities.iterator(); iterator.hasNext(); ferryRecords.add(new ArrayList())) {
			classEntity = (Entity) iterator.next();
			groupData.add(buildGroupItem(classEntity.getTitle(), classEntity.getDescription()));
			childData.add(new ArrayList());
		}
		// The adapter gets these two lists themselves, so set calls on them followed by updateData
		// change the display; key and id arrays pair by position.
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
		groupListView.setOnChildClickListener(new TodayStatChildClickListener(this));
		groupListView.setOnGroupExpandListener(new TodayStatGroupExpandListener(this));
	}

  protected final void openFerryDetail(FerryInfo ferry) {
    Intent intent = new Intent(this, FerryDetailActivity.class);
    // FerryInfo must implement Serializable or Parcelable for this putExtra overload to apply.
    intent.putExtra("ferry", ferry);
    startActivity(intent);
  }

  private void loadGroupRecords(ArrayList datas) {
    // Shadows the field; the field is replaced through this.ferryRecords at the end.
    ArrayList ferryRecords = new ArrayList();
    
    PickupRecord rd;
    FerryInfo ferry;
    // Each record is appended in the loop's update clause; sign-in data goes to the start side and
    // dismissal data to the end side, and a flag is true for any count above zero.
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
		
		// Both slots are replaced together, so child positions still index ferryRecords.
		this.ferryRecords.set(this.currentGroupIndex, ferryRecords);
		this.childData.set(this.currentGroupIndex, toChildMaps(ferryRecords));
  }
  
  private void showSummary(ArrayList statDatas){
		AtSchoolStat stat = null;
		
		String summaryTitle = "";
		int userType = UserManager.getUserInfo().getUserType();
		int tClassNum = 0;
		int tTotal = 0;
		int tLeft = 0;
		int tSignin = 0;
		int shoudTotal = 0;
		int classLeft = 0;
    for(Iterator iterator = statDatas.iterator(); iterator.hasNext();) {
    	stat = (AtSchoolStat)iterator.next();
    	
  		for (int i = 0;; i++) {
  			if (i >= classEntities.size())
  				break;
  			Entity classEntity = (Entity) classEntities.get(i);
  			if (classEntity.getId() != stat.classId)
  				continue;
  			// The class figure is total minus signIn plus left: total 30, signIn 25 and left 3
  			// give 8.
  			classLeft = stat.total - stat.signIn + stat.left;
  			classEntity.setDescription((new StringBuilder("(\u5168\u73ed")).append(stat.total)
            .append("\u4eba,\u4e0d\u5728\u56ed").append(classLeft)
  					.append("\u4eba)").toString());
  			
        // A new map replaces the group entry because the adapter reads group text from groupData.
        groupData.set(i, buildGroupItem(classEntity.getTitle(), classEntity.getDescription()));
        
        summaryTitle = (new StringBuilder(summaryTitle)).append(classEntity.getTitle()).append("\u3001").toString();
  			break;
  		}
  		
  		// These run even when no class matched the reply entry's id, so such entries still count.
  		tClassNum++;
  		tTotal += stat.total;
  		tSignin += stat.signIn;
  		tLeft += stat.left;
  		// Assigned on every pass, so after the loop it equals tTotal.
  		shoudTotal = tTotal;
    }
    // Present count is those signed in minus those who left; with classes 30/25/3 and 20/18/0,
    // tSignin 43 minus tLeft 3 gives 40, so the not-in figure is 50 - 40 = 10.
    int returnTotal = tSignin - tLeft;
    
    StringBuilder sb = new StringBuilder("");
    // Openings differ for userType 5 and 4; other types start with the class titles, each followed
    // by a separator.
    if(userType == 5){
    	sb.append("\u672c\u5e7c\u513f\u56ed\u6709\u65e5\u6258\u73ed").append(tClassNum).append("\u4e2a\uff0c\u5171").append(tTotal)
    	.append("\u4eba\uff0c\n\u5e94\u5230").append(shoudTotal).append("\u4eba,\u5b9e\u5230").append(tSignin).append("\u4eba,\u4e0d\u5728\u56ed").append(shoudTotal - returnTotal).append("\u4eba\u3002");
    } else if(userType == 4){
    	sb.append("\u672c\u5e74\u7eaa\u6709\u65e5\u6258\u73ed").append(tClassNum).append("\u4e2a\uff0c\u5171").append(tTotal)
    	.append("\u4eba\uff0c\n\u5e94\u5230").append(shoudTotal).append("\u4eba,\u5b9e\u5230").append(tSignin).append("\u4eba,\u4e0d\u5728\u56ed").append(shoudTotal - returnTotal).append("\u4eba\u3002");
    } else {
    	sb.append(summaryTitle).append("\u5171").append(tTotal)
    	.append("\u4eba\uff0c\n\u5e94\u5230").append(shoudTotal).append("\u4eba,\u5b9e\u5230").append(tSignin).append("\u4eba,\u4e0d\u5728\u56ed").append(shoudTotal - returnTotal).append("\u4eba\u3002");
    }
    
    summaryText.setText(sb.toString());
  }

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		
		int uri = intent.getIntExtra("uri", 0);
		// uri defaults to 0 and the reply is read under its decimal string; other uris get only
		// the superclass call.
		if(uri == 39937){
  		GetAtSchoolStatResponse statRes = (GetAtSchoolStatResponse)intent.getSerializableExtra(String.valueOf(uri));
			showSummary(statRes.stats);
			adapter.updateData(groupData, childData);
			UIHelp.closeLoading();
		} else if(uri == 40449){
			GetAtSchoolRecordResponse recordRes = (GetAtSchoolRecordResponse)intent.getSerializableExtra(String.valueOf(uri));
			
			this.loadGroupRecords(recordRes.records);
			// The same currentGroupIndex both stores the records and marks the group as loaded.
			this.loadedGroups.add(Integer.valueOf(this.currentGroupIndex));
			this.adapter.updateData(this.groupData, this.childData);
			UIHelp.closeLoading();
		}
	}

}
