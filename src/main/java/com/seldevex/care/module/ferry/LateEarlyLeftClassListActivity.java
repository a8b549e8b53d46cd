/*
 * Lists the classes from a late, early-leave or absence summary as expandable groups, loads each
 * class's per-child records on demand, and lets permitted users edit a record's reason. onCreate
 * turns the "statInfo" list into entities according to the "type" extra. buildGroups then creates
 * an empty group row, child row list and record list for each entity, all at the same index.
 * loadRecords requests one class's records, and onReceiveMessage converts the reply into FerryInfo
 * objects for the group at groupIndex, marks that group loaded and refreshes the adapter.
 * showReasonEditor and submitRemark act on the record at groupIndex and childIndex, and a
 * successful remark reply reloads that group.
 */
package com.seldevex.care.module.ferry;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.Entity;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.ferry.model.FerryInfo;
import com.seldevex.care.protocol.AbsenceRecord;
import com.seldevex.care.protocol.AbsenceStat;
import com.seldevex.care.protocol.AddPickupRemarkReq;
import com.seldevex.care.protocol.AddPickupRemarkRes;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.EarlyLeftRecord;
import com.seldevex.care.protocol.EarlyLeftStat;
import com.seldevex.care.protocol.GetAbsenceRecordRequest;
import com.seldevex.care.protocol.GetAbsenceRecordResponse;
import com.seldevex.care.protocol.GetEarlyLeftRecordReq;
import com.seldevex.care.protocol.GetEarlyLeftRecordRes;
import com.seldevex.care.protocol.GetLateRecordReq;
import com.seldevex.care.protocol.GetLateRecordRes;
import com.seldevex.care.protocol.LateRecord;
import com.seldevex.care.protocol.LateStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LateEarlyLeftClassListActivity extends BaseActivity {
	
	int type = 1;	//1:迟到 2:早退 3:缺勤
	long timespan = 0; //统计时间
	private List entities = new ArrayList();	//是班级实体在列表中显示

	private ArrayList classList; //班级列表
	private List groupList;
	private List childList;
	
	GroupExpandListView listView;
	LateEarlyClassExpandAdapter adapter;
	/**
	 * Holds the group positions whose records have arrived; isGroupLoaded searches it.
	 */
	List expandedGroups = new ArrayList();
	
	/**
	 * Holds one FerryInfo list per group, at the same index as childList. Child row n maps to
	 * record n - 1 because row 0 is a header.
	 */
	List recordsByGroup = new ArrayList();	//记录迟到早退的数据列表
	
	/**
	 * groupIndex selects the group that record replies and remark submissions apply to;
	 * showReasonEditor sets childIndex.
	 */
	int groupIndex = 0; //当前操作的分组
	int childIndex = 0; //当前操作的分组下的子项

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_late_class_list);
		// The second-based timestamp from the summary screen, reused for every request sent here.
		timespan = getIntent().getLongExtra("timespan", 0);
		classList = UserManager.getUserInfo().getClassList();
		listView = (GroupExpandListView)findViewById(R.id.listView_calendar);
		
		String title = "";
		Serializable statInfo = getIntent().getSerializableExtra("statInfo");
		type = getIntent().getIntExtra("type", 1);
		switch(type){
		case 1:	//迟到
			title = "迟到";
			if(statInfo != null){
				// Each summary item becomes an entity holding the class id, the class name looked
				// up in the user's class list, and a text with the class total and this category's
				// count.
				for(LateStat info:(ArrayList<LateStat>)statInfo){
					int classId = info.class_id;
					entities.add(
						new Entity(classId, 
						getClassName(classId), 
						"(全班"+info.uTotal+"人，迟到"+info.uLate+"人)"));
				}
			}
			break;
		case 2:	//早退
			title = "早退";
			if(statInfo != null){
				for(EarlyLeftStat info:(ArrayList<EarlyLeftStat>)statInfo){
					int classId = info.classId;
					entities.add(
						new Entity(classId, 
						getClassName(classId), 
						"(全班"+info.total+"人，早退"+info.earlyLeft+"人)"));
				}
			}
			break;
		case 3:	//缺勤
			title = "缺勤";
			if(statInfo != null){
				for(AbsenceStat info:(ArrayList<AbsenceStat>)statInfo){
					int classId = info.classId;
					entities.add(
						new Entity(classId, 
						getClassName(classId), 
						"(全班"+info.total+"人，缺勤"+info.absence+"人)"));
				}
			}
			break;
		default:
			break;
		}
		
		setHeadView(1, "", title, 0, "");
		
		// Runs after entities are filled, because buildGroups creates one group per entity.
		buildGroups();
	}

	@Override
	public void onReceiveMessage(Intent data) {
		super.onReceiveMessage(data);
		int uri = data.getIntExtra("uri", 0);
		
		// Each record reply is written into the group at groupIndex, that position is marked
		// loaded, and the adapter gets the rebuilt lists.
		if(uri == 37377){	//读取迟到记录
			GetLateRecordRes res = (GetLateRecordRes)data.getSerializableExtra(uri+"");
			ArrayList ulist = res.uinfos;
			setLateRecords(ulist);
			
			// The position is added on every reply, so reloading after a remark edit adds it
			// again; isGroupLoaded only tests membership, so the repeat has no effect there.
			expandedGroups.add(groupIndex);
			//重建数据
			adapter.updateData(groupList, childList);
			UIHelp.closeLoading();
		}else if(uri == 38401){	//读取早退记录
			GetEarlyLeftRecordRes res = (GetEarlyLeftRecordRes)data.getSerializableExtra(uri+"");
			ArrayList ulist = res.uinfos;
			setEarlyRecords(ulist);
			
			expandedGroups.add(groupIndex);
			//重建数据
			adapter.updateData(groupList, childList);
			
			UIHelp.closeLoading();
		}else if(uri == 39425){	//读取缺勤记录
			GetAbsenceRecordResponse res = (GetAbsenceRecordResponse)data.getSerializableExtra(uri+"");
			ArrayList ulist = res.records;
			setAbsentRecords(ulist);
			expandedGroups.add(groupIndex);
			//重建数据
			adapter.updateData(groupList, childList);
			
			UIHelp.closeLoading();
		}else if(uri == 45569){	//修改原因的结果
			UIHelp.closeLoading();
			AddPickupRemarkRes res = (AddPickupRemarkRes)data.getSerializableExtra(uri+"");
			// Status code 0 leads to the success toast, and the group's records are requested
			// again so the new reason appears.
			if(res.status_code == 0){
				loadRecords(groupIndex);
				showToast("修改原因成功!");
			}else{
				showToast("修改原因失败,请稍后重试!");
			}
		}
	}
	
	/**  
	 * @Title: buildChildRows  
	 * @Description: 构建子记录列表  
	 * @param @param infoList
	 * @param @return 
	 * @return List
	 */
	private List buildChildRows(ArrayList<FerryInfo> infoList){
		// Row 0 is a header whose column titles depend on type, followed by one row per record.
		// Two records give three rows, and an empty list gives no rows, not even a header.
		List infoListMap = new ArrayList();
		int index = 0;
		for(FerryInfo info:infoList){
			if(index ==0){	//第一项
				Map<String, String> group1 = new HashMap<String, String>();
				if(type == 1){	//迟到
					group1.put("kidName", "姓名");
					group1.put("ferryIn", "入园");
					group1.put("remark", "原因说明");
				}else if (type == 2){
					group1.put("kidName", "姓名");
					group1.put("ferryIn", "离园");
					group1.put("remark", "原因说明");
				}else{
					group1.put("kidName", "姓名");
					group1.put("ferryIn", "");
					group1.put("remark", "原因说明");
				}
				infoListMap.add(group1);
			}
			
			index++;
			Map<String, String> group1 = new HashMap<String, String>();
			// The kid name is read from the remark field and the reason from the driver-name
			// field, matching how the set...Records methods fill FerryInfo.
			if(type == 1){	//迟到
				group1.put("kidName", info.getRemark());
				group1.put("ferryIn", info.getStartDisplay());
				group1.put("remark", info.getDriverName());
			}else if (type == 2){
				group1.put("kidName", info.getRemark());
				group1.put("ferryIn", info.getEndDisplay());
				group1.put("remark", info.getDriverName());
			}else{
				group1.put("kidName", info.getRemark());
				group1.put("ferryIn", "");
				group1.put("remark", info.getDriverName());
			}
			infoListMap.add(group1);
		}
		return infoListMap;
	}

	/**
	 * @Title: buildGroups
	 * @Description: 生成分组数据
	 * @param
	 * @return void
	 */
	private void buildGroups(){
		// groupList and childList are recreated here, while recordsByGroup is only appended to
		// with one empty list per entity.
		groupList = new ArrayList();
		childList = new ArrayList();
		for (Entity e : (List<Entity>)entities) {
			String groupTo = ((Entity) e).getTitle();
			String date = ((Entity) e).getDescription();
			Map<String, String> group1 = new HashMap<String, String>();
			group1.put("groupTo", groupTo);
			group1.put("groupDesc", date);

			// groupList
			groupList.add(group1);

			// childList
			List childR = new ArrayList();
			// 子项数据
			childList.add(childR);
			//记录原始数据
			recordsByGroup.add(new ArrayList());
		}

		// Group rows bind groupTo and groupDesc, and child rows bind kidName, ferryIn and remark
		// to their views; type is handed to the adapter as well.
		adapter = new LateEarlyClassExpandAdapter(this, listView, groupList,
				new String[] { "groupTo", "groupDesc" }, new int[] {
						R.id.ferryClassGroup_nameView, R.id.ferryClassGroup_descView },

				childList, new String[] { "kidName", "ferryIn",
						"remark" }, new int[] { R.id.textViewKidName,
						R.id.textViewFerryIn, R.id.textViewRemark }, type);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new LateEarlyLeftClassChildClickListener(this));
		listView.setOnGroupExpandListener(new LateEarlyLeftClassGroupExpandListener(this));
		// The long-press handler receives the entities and an intent for
		// LateEarlyClassDetailListActivity that already carries type and timespan.
		listView.setOnItemLongClickListener(new ClassGroupLongClickListener(this, entities,
				new Intent(this, LateEarlyClassDetailListActivity.class).putExtra("type", type).putExtra("timespan", timespan)));
		
	}
	
	/**  
	 * @Title: loadRecords  
	 * @Description: 加载每个班的记录
	 * @param @param groupPosition 
	 * @return void
	 */
	void loadRecords(int groupPosition){
		//请求数据
		if(!NetworkUtil.isNetworkAvailable(this)){
			showToast("无网络连接,请稍后重试!");
			return;
		}
		
		// Types 1 and 2 have their own requests; every other type, including 3, falls through to
		// the absence request.
		if(type == 1){	//迟到记录
			GetLateRecordReq req = new GetLateRecordReq();
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = (int)timespan;
			req.class_id = ((Entity)entities.get(groupPosition)).getId();
			app.sendRequest(req, 11783);
		}else if(type == 2){	//早退
			GetEarlyLeftRecordReq req = new GetEarlyLeftRecordReq();
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = (int)timespan;
			req.classId = ((Entity)entities.get(groupPosition)).getId();
			app.sendRequest(req, 12807);
		}else{	//缺勤
			GetAbsenceRecordRequest req = new GetAbsenceRecordRequest();
			req.uid = UserManager.getUserInfo().getUid();
			req.timestamp = (int)timespan;
			req.classId = ((Entity)entities.get(groupPosition)).getId();
			app.sendRequest(req, 13831);
		}
		
		// The loading indicator is shown after sending; the matching reply branch in
		// onReceiveMessage closes it.
		UIHelp.showLoading(this);
	}

	/**  
	 * @Title: isGroupLoaded  
	 * @Description: 判断分组的记录是否已加载
	 * @param @param groupPosition
	 * @return boolean
	 */
	boolean isGroupLoaded(int groupPosition){
		// Linear membership test over the loaded positions.
		for(Integer loaded : (List<Integer>)expandedGroups){
			if(loaded.intValue() == groupPosition){
				return true;
			}
		}
		return false;
	}

	/**  
	 * @Title: getClassName  
	 * @Description: 获取班级名称  
	 * @param @param classId
	 * @param @return 
	 * @return String
	 */
	private String getClassName(int classId){
		// Returns an empty name when the class list is missing or holds no class with this id.
		if(classList == null) return "";
		
		Iterator iterator = classList.iterator();
		while(iterator.hasNext()){
			ClassBrief cls=(ClassBrief)iterator.next();
			if(classId == cls.classId){
				return cls.name;
			} 
		}
		
		return "";
	}
	
	/**
	 * Maps each late record onto FerryInfo. The kid name goes into remark, the sign-in sender and
	 * time go into the start fields, and the reason goes into driver name; only the start is
	 * marked as timed.
	 */
	private void setLateRecords(ArrayList ulist){
		//生成指定分组的子记录
		ArrayList subRecords = new ArrayList();	//一个班里的迟到记录列表
		for(LateRecord lr:(ArrayList<LateRecord>)ulist){
			FerryInfo info = new FerryInfo();
			info.setPickupId(lr.kid_id);
			info.setRemark(lr.kid_name);
			info.setStartName(lr.sender);
			info.setStartTime(lr.signin_time);
			info.setPhoto(lr.signin_photo);
			info.setDriverName(lr.remark);
			info.setStartTimed(true);
			info.setEndTimed(false);
			
			subRecords.add(info);
		}
		// Replaces the entry at groupIndex in both recordsByGroup and childList so the record and
		// row indexes stay aligned.
		recordsByGroup.set(groupIndex, subRecords);
		
		childList.set(groupIndex, buildChildRows(subRecords));
	}
	
	private void setEarlyRecords(ArrayList ulist){
		ArrayList subRecords = new ArrayList();
		// Early-leave records fill the end fields (picker, dismiss time, thumbnail) instead of the
		// start fields, and only the end is marked as timed.
		for (EarlyLeftRecord record : (ArrayList<EarlyLeftRecord>) ulist) {
			FerryInfo info = new FerryInfo();
			info.setPickupId(record.kidId);
			info.setRemark(record.kidName);
			info.setEndName(record.picker);
			info.setEndTime(record.dismissTime);
			info.setPhotoThumb(record.dismissPhoto);
			info.setDriverName(record.remark);
			info.setEndTimed(true);
			info.setStartTimed(false);
			
			subRecords.add(info);
		}
		recordsByGroup.set(groupIndex, subRecords);
		
		childList.set(groupIndex, buildChildRows(subRecords));
	}
	
	private void setAbsentRecords(ArrayList ulist){
		ArrayList subRecords = new ArrayList();
		// Absence records carry no times, so both timed flags are false and the time column stays
		// blank.
		for (AbsenceRecord record : (ArrayList<AbsenceRecord>) ulist) {
			FerryInfo info = new FerryInfo();
			info.setPickupId(record.kidId);
			info.setRemark(record.kidName);
			info.setDriverName(record.remark);
			info.setEndTimed(false);
			info.setStartTimed(false);
			
			subRecords.add(info);
		}
		recordsByGroup.set(groupIndex, subRecords);
		
		childList.set(groupIndex, buildChildRows(subRecords));
	}
	
	/**  
	 * @Title: showReasonEditor  
	 * @Description: 显示原因编辑框 
	 * @param  
	 * @return void
	 */
	public final void showReasonEditor(int groupPosition, int childPosition){
		childIndex = childPosition;//设置当前正在编辑的原因子项
		final int classId = (int)((Entity)entities.get(groupPosition)).getId();
		
		// Editing is allowed only for a user of type 3 whose own class list contains this group's
		// class id; every other user type gets the no-permission toast.
		boolean allow = false;
		if(UserManager.getUserInfo().getUserType() == 3 && classList != null){	//类型3的用户只能编辑所在班级
			Iterator iterator = classList.iterator();
			while(iterator.hasNext()){
				ClassBrief cls=(ClassBrief)iterator.next();
				if(classId == cls.classId){
					allow = true;
					break;
				} 
			}
		}
		if(allow){
	        // Position 0 is the header row, so it opens no editor; position n edits record n - 1.
	        if(childPosition > 0){	//改变原因
	        	String oldRemark = ((FerryInfo)((List)recordsByGroup.get(groupPosition)).get(childPosition - 1)).getDriverName();
	        	final EditText editText = new EditText(this);
	        	// An empty old reason shows a hint in the box; otherwise the old text is filled
	        	// in.
	        	if(oldRemark.isEmpty())
	        		editText.setHint("请输入原因的说明文字；");
	        	else
	        		editText.setText(oldRemark);
	        	editText.setMinHeight(160);
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setTitle("修改原因").setView(editText)
	        	.setNegativeButton("取消", null);
	        	// Confirm hands the edit box to LateEarlyLeftClassInputListener.
	        	builder.setPositiveButton("确定", new LateEarlyLeftClassInputListener(this, editText));

	        	builder.show();
	        }
			
		}else{
			showToast("您没有编辑的权限！");
		}
	}
	
	/**  
	 * @Title: submitRemark  
	 * @Description: 提交当前编辑子项的原因
	 * @param @param remark 原因说明
	 * @return void
	 */
	void submitRemark(String remark){
		if(!NetworkUtil.isNetworkAvailable(this)){
			showToast("无网络连接,请稍后重试!");
			return;
		}
		
		AddPickupRemarkReq req = new AddPickupRemarkReq();
		req.uid = UserManager.getUserInfo().getUid();
		// Uses the kid id of the record being edited; childIndex - 1 skips the header row.
		req.kidId = ((FerryInfo)((List)recordsByGroup.get(groupIndex)).get(childIndex - 1)).getPickupId();
		req.timestamp = (int)timespan;
		req.remark = remark;
		// Screen types 1 and 2 are sent unchanged; type 3 and any other value are sent as 0.
		if(type == 1){
			req.type = 1;
		}else if(type == 2){
			req.type = 2;
		}else{
			req.type = 0;
		}
		app.sendRequest(req, 19975);
		// The loading indicator stays up until the remark reply branch in onReceiveMessage closes
		// it.
		UIHelp.showLoading(this, "正在提交，请稍后...");
	}
	
	/**  
	 * @Title: openDetail  
	 * @Description: 打开详细界面  
	 * @param  
	 * @return void
	 */
	protected final void openDetail(FerryInfo ferry){
		// Passes the FerryInfo built for a record to FerryDetailActivity under the "ferry" extra.
		Intent requestEditor = new Intent(this, FerryDetailActivity.class);
		requestEditor.putExtra("ferry", ferry);
		startActivity(requestEditor);
	}

}
