/*
 * Shows pickup records for each of the user's classes of type 0 as expandable groups, one group
 * per class. onCreate loads the classes and builds parallel lists that share the same index:
 * classEntities, groupTitles, childItems and ferryRecords. requestRecords sends a query for one
 * class and shows a loading dialog. The reply comes to onReceiveMessage, which turns it into
 * FerryInfo rows stored at groupIndex, marks that index in loadedPositions and hands the lists to
 * the adapter. Listeners built with this activity handle expansion, child clicks, long clicks,
 * search, the date row and the date picker.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.Entity;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.groupExpandListView.GroupExpandListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.ferry.model.FerryInfo;
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.GetPickupByClassReq;
import com.seldevex.care.protocol.GetPickupByClassRes;
import com.seldevex.care.protocol.PickupRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FerryClassActivity extends BaseActivity {
	
	GroupExpandListView listView;
	Calendar calendar = Calendar.getInstance();
	TextView dateText;
	TextView weekText;
	int year = 0;
	int month = 0;
	int day = 1;
	boolean loaded = false;
	List classEntities = new ArrayList();
	List ferryRecords = new ArrayList();
	/**
	 * Holds the indexes whose reply has been bound, and is read by isGroupLoaded. An index is
	 * added once per reply, so it can appear more than once.
	 */
	List loadedPositions = new ArrayList();
	/**
	 * Index of the group that the next reply is written into. bindRecords and onReceiveMessage
	 * both use it, so it must point at the requested group when a reply arrives, whatever position
	 * was passed to requestRecords.
	 */
	int groupIndex = 0;
	FerryClassListAdapter adapter;
	private List groupTitles;
	private List childItems;
	private RelativeLayout dateLayout;
	
	/**
	 * Keeps only classes whose classType is 0, in the order of the user's class list. Their
	 * position here becomes the group position in the list view.
	 */
	private void loadClasses() {
		ArrayList classList = UserManager.getUserInfo().getClassList();
		if (0 < classList.size()) {
			for (int i = 0; i < classList.size(); i++) {
				ClassBrief classBrief = (ClassBrief) classList.get(i);
				if (classBrief.classType == 0) {
					this.classEntities.add(new Entity(classBrief.classId, classBrief.name));
				} 
			}
		}
	}
	
	private void initGroups() {
		groupTitles = new ArrayList();
		childItems = new ArrayList();
		for (Entity entity : (List<Entity>) classEntities) {
			List groupTitleList = groupTitles;
			String title = entity.getTitle();
			Map curGroupMap = new HashMap();
			curGroupMap.put("groupTo", title);
			curGroupMap.put("groupDesc", "");
			groupTitleList.add(curGroupMap);
			childItems.add(new ArrayList());
			// One empty slot per class goes into both childItems and ferryRecords, so bindRecords
			// can later set by index without growing the lists.
			ferryRecords.add(new ArrayList());
		}

		// The key arrays and view id arrays pair by index: groupTo goes to item_ferry_clas_group_text
		// (the id the pinned header reads too), kidName to kidname, and so on.
		adapter = new FerryClassListAdapter(this, listView, groupTitles,
				new String[] { "groupTo", "groupDesc" }, new int[] {
						R.id.item_ferry_clas_group_text, R.id.ferry_class_list_item_label }, childItems, new String[] {
						"kidName", "ferryIn", "ferryOut" }, new int[] {
						R.id.kidname, R.id.kidFerryIn,
						R.id.kidFerryOut });
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new FerryClassChildClickListener(this));
		listView.setOnGroupExpandListener(new FerryClassGroupExpandListener(this));
		// The long-click listener gets classEntities and an intent that targets
		// FerryClassListActivity.
		listView.setOnItemLongClickListener(new ClassGroupLongClickListener(this, classEntities,
				new Intent(this, FerryClassListActivity.class)));
	}
	
	// 请求某个班级在指定时间的接送记录, 无网络时只提示
	void requestRecords(int position, int time) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络连接,请稍后重试!");
		} else {
			GetPickupByClassReq projectReq = new GetPickupByClassReq();
			// position indexes classEntities, so it must be a valid group position; the class id
			// comes from that entry.
			projectReq.classId = ((Entity) classEntities.get(position)).getId();
			projectReq.uid = UserManager.getUserInfo().getUid();
			projectReq.timestamp = time;
			this.app.sendMessage(projectReq, 7431);
			UIHelp.showLoading(this);
		}
	}
	
	/**
	 * Turns a reply into FerryInfo objects. kidName becomes the remark, sender and the signin
	 * fields fill the start side, and picker and the dismiss fields fill the end side. A has flag
	 * above 0 marks that side as done. The results replace the group at groupIndex, so that index
	 * must be below the class count, or set throws IndexOutOfBoundsException.
	 */
	private void bindRecords(ArrayList pickupRecords) {
		ArrayList ferryInfos = new ArrayList();
		FerryInfo ferryInfo;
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
			ferryInfos.add(ferryInfo);
		}
		ferryRecords.set(groupIndex, ferryInfos);
		childItems.set(groupIndex, buildChildRows(ferryInfos));
	}
	
	/**
	 * Scans loadedPositions in order; any matching entry, duplicate or not, returns true.
	 */
	boolean isGroupLoaded(int position) {
		for (Integer loadedPosition : (List<Integer>) loadedPositions) {
			if (loadedPosition.intValue() == position) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A label row (姓名, 入园, 离园) is added before the first record only, so an empty input gives an
	 * empty list with no labels. For example, 3 records give 4 rows: the labels, then one row per
	 * child with its name and its start and end display strings.
	 */
	private static List buildChildRows(ArrayList list) {
		List rows = new ArrayList();
		int i = 0;
		Map curChildMap;
		for (FerryInfo ferryInfo : (ArrayList<FerryInfo>)list) {
			if (i == 0) {
				curChildMap = new HashMap();
				curChildMap.put("kidName", "姓名");
				curChildMap.put("ferryIn", "入园");
				curChildMap.put("ferryOut", "离园");
				rows.add(curChildMap);
			}
			i++;
			curChildMap = new HashMap();
			curChildMap.put("kidName", ferryInfo.getRemark());
			curChildMap.put("ferryIn", ferryInfo.getStartDisplay());
			curChildMap.put("ferryOut", ferryInfo.getEndDisplay());
			rows.add(curChildMap);
		}
		return rows;
	}

	

	protected final void openDetail(FerryInfo ferryInfo) {
		Intent intent = new Intent(this, FerryDetailActivity.class);
		intent.putExtra("ferry", ferryInfo);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ferry);
		// The top bar gets a search button whose listener holds this activity.
		setHeadView(1, "", "接送", R.drawable.search_topbar_btn, "", null,
					new FerryClassSearchClickListener(this));
		
		this.calendar.setTime(new Date());

		this.year = this.calendar.get(1);

		this.month = (1 + this.calendar.get(2));

		this.day = this.calendar.get(5);
		
		dateText = (TextView) findViewById(R.id.dateValue);
		dateText.setText(this.year + "-" + this.month + "-" + this.day);
		weekText = (TextView)findViewById(R.id.dateDesc);
		// getWeekStr receives the same unpadded year-month-day string that dateText shows.
		weekText.setText(TimeUtil.getWeekStr(this.year + "-" + this.month + "-" + this.day));
		dateLayout = (RelativeLayout)findViewById(R.id.dateinput_layout);
		dateLayout.setOnClickListener(new FerryClassRefreshClickListener(this));
		listView = (GroupExpandListView)findViewById(R.id.classListView);
		//加载班级信息, 并为每个班级建立空的接送记录分组
		loadClasses();
		// initGroups needs classEntities filled first because it makes one group per entry; with
		// no type 0 classes, the adapter starts with no groups.
		initGroups();
	}

	@Override
	protected Dialog onCreateDialog(int type) {
		Dialog dialog = null;
		switch (type) {
		case 0:
			// A fresh Calendar makes the picker open on the current date, using the named YEAR,
			// MONTH and DAY_OF_MONTH fields.
			this.calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,	new FerryClassDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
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
			// The reply is bound before loadedPositions and the adapter are updated, so the
			// adapter receives lists that already hold the new rows.
			bindRecords(res.uinfos);
			loadedPositions.add(Integer.valueOf(groupIndex));
			adapter.updateData(groupTitles, childItems);
			// Closes the loading dialog that requestRecords opened.
			UIHelp.closeLoading();
			break;
		default:
			break;
		}
	}
}
