/*
 * Shows a per-day body temperature summary for the user's classes and, when a class is expanded,
 * that class's fever records. onCreate fills classEntities with the user's classes of type 0,
 * builds one adapter group per class and requests that day's stats; the stat reply rewrites the
 * group headers and the summary text. Expanding a group requests that class's records, and the
 * matching reply fills the group's rows and marks the group in expandedGroups. The date listeners
 * share year, month, day, calendar and dateSetPending with this class, and classEntities,
 * groupTitles, groupDetails and detailLists stay aligned by index.
 */
package com.seldevex.care.module.bodytemp;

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
import com.seldevex.care.protocol.ClassBrief;
import com.seldevex.care.protocol.FeverRecord;
import com.seldevex.care.protocol.GetBodyTempStatRequest;
import com.seldevex.care.protocol.GetBodyTempStatResponse;
import com.seldevex.care.protocol.GetFeverRecordRes;
import com.seldevex.care.protocol.TempStat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BodyTempStatActivity extends BaseActivity {

	TextView dateText;
	TextView weekText;

	/**
	 * The day being viewed; its time in seconds is the timestamp of every stat and fever request,
	 * and onCreateDialog replaces it with a new instance.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * year, month (1-based) and day mirror calendar, both for display and so StatDateSetListener
	 * can spot an unchanged date.
	 */
	int year = 0;

	int month = 0;

	int day = 1;

	/**
	 * Latch that lets StatDateSetListener handle only the first date-set callback after
	 * StatDateClickListener clears it.
	 */
	boolean dateSetPending = false;

	private RelativeLayout dateLayout;

	private TextView summaryText;

	GroupExpandListView groupListView;

	/**
	 * One Entity per class of type 0, in the order of the user's class list; its index is the
	 * adapter group position.
	 */
	List classEntities = new ArrayList();

	private List groupTitles;

	/**
	 * Child row maps per group, built by buildKidMaps; a group's list stays empty until its fever
	 * records arrive.
	 */
	private List groupDetails;

	/**
	 * TempStatItem lists per group, parallel to groupDetails.
	 */
	private List detailLists = new ArrayList();

	BodyTempChildAdapter adapter;

	/**
	 * Group positions whose fever records were already loaded for the current date;
	 * StatGroupExpandListener skips the request for these, and StatDateSetListener clears the
	 * list.
	 */
	List expandedGroups = new ArrayList();

	/**
	 * The last expanded group; applyDetailResult writes the fever reply into this slot.
	 */
	int selectedGroup = 0;

	/**
	 * seqId of the last fever request sent for selectedGroup. Replies to other requests, such as a
	 * class list screen's, are not this screen's rows.
	 */
	int feverSeqId;

	/**
	 * Header map that the adapter reads through the keys groupTo and groupDesc.
	 */
	private static Map buildGroupMap(String val, String val2) {
		Map map = new HashMap();
		map.put("groupTo", val);
		map.put("groupDesc", val2);
		return map;
	}

	/**
	 * Turns TempStatItem objects into row maps; the keys ferryIn and ferryOut carry temperature
	 * and status to R.id.ferry_in and R.id.ferry_out.
	 */
	private static List buildKidMaps(ArrayList stats) {
		List result = new ArrayList();
		Iterator itor = stats.iterator();
		for (; itor.hasNext();) {
			TempStatItem item = (TempStatItem) itor.next();
			Map map = new HashMap();
			map.put("kidName", item.kidName);
			map.put("ferryIn", item.temperature);
			map.put("ferryOut", item.status);
			result.add(map);
		}
		return result;
	}

	/**
	 * Keeps only classes whose classType is 0, each with the placeholder description "加载中..."
	 * (loading) until a stat reply replaces it. An empty class list leaves classEntities empty.
	 */
	private void loadClassEntities() {
		ArrayList classList = UserManager.getUserInfo().getClassList();
		if (classList.size() > 0) {
			for (int i = 0; i < classList.size(); i++) {
				ClassBrief brief = (ClassBrief) (classList.get(i));
				if (brief.classType == 0) {
					classEntities.add(new Entity(brief.classId, brief.name,
							"加载中..."));
				}	
			}
		}
	}

	/**
	 * Sends one request with every class id and the day's timestamp in seconds, then shows the
	 * loading indicator that the stat reply closes; when offline it only shows a toast.
	 */
	void requestTempStat(int timestamp) {
		if (NetworkUtil.isNetworkConnected(this)) {
			long[] classIds = new long[classEntities.size()];
			for (int i = 0; i < classEntities.size(); i++) {
				Entity entity = (Entity) classEntities.get(i);
				classIds[i] = entity.getId();
			}
			GetBodyTempStatRequest tReq = new GetBodyTempStatRequest();
			tReq.uid = UserManager.getUserInfo().getUid();
			tReq.timestamp = timestamp;
			tReq.classIds = classIds;
			app.sendRequest(tReq, 16647);
			UIHelp.showLoading(this);
		} else {
			showToast("无网络连接,请稍后重试!");
		}
	}

	/**
	 * Must run after loadClassEntities: it adds one header map, one empty row list and one empty
	 * item list per class, so each index matches classEntities.
	 */
	private void setupGroupList() {
		groupTitles = new ArrayList();
		groupDetails = new ArrayList();
		for (Iterator itor = classEntities.iterator(); itor.hasNext();) {
			Entity entity = (Entity) itor.next();
			groupTitles.add(buildGroupMap(entity.getTitle(),
					entity.getDescription()));
			groupDetails.add(new ArrayList());
			detailLists.add(new ArrayList());
		}
		// Each key array pairs by position with its view id array, for example "groupDesc" with
		// R.id.menu_parent_description.
		adapter = new BodyTempChildAdapter(this, groupListView, groupTitles,
				new String[] { "groupTo", "groupDesc" }, new int[] {
						R.id.menu_parent_text, R.id.menu_parent_description }, groupDetails,
				new String[] { "kidName", "ferryIn", "ferryOut" }, new int[] {
						R.id.kid_name, R.id.ferry_in, R.id.ferry_out });
		groupListView.setAdapter(adapter);
		groupListView.setOnGroupExpandListener(new StatGroupExpandListener(this));
		groupListView.setOnChildClickListener(new StatChildClickListener(this));
	}

	/**
	 * Matches each stat to its class by id and rewrites that group's header with the class size
	 * and abnormal count. It sums hasRecord, lowFever and highFever over all stats for the
	 * summary. For example, total 30, lowFever 1 and highFever 2 give "(全班30人,异常3人)". A stat with
	 * no matching class still counts toward the totals.
	 */
	private void applyStatResult(ArrayList stats) {
		int hasRecord = 0;
		int lowTotal = 0;
		int highTotal = 0;

		String classContent = "";
		for (Iterator itor = stats.iterator(); itor.hasNext();) {

			TempStat stat = (TempStat) itor.next();
			for (int i = 0; i < classEntities.size(); i++) {
				Entity entity = (Entity) classEntities.get(i);
				if (entity.getId() == stat.classId) {
					int hasException = stat.lowFever + stat.highFever;
					if (hasException > 0) {
						entity.setDescription("(全班" + stat.total + "人,异常"
								+ hasException + "人)");
					} else {
						entity.setDescription("(全班" + stat.total + "人,无异常)");
					}
					groupTitles.set(i, buildGroupMap(entity.getTitle(), entity
							.getDescription()));
					// Class names are joined with "、", so classContent keeps a trailing separator;
					// it is shown only when userType is neither 5 nor 4.
					classContent += entity.getTitle() + "、";
					break;
				}
			}
			hasRecord += stat.hasRecord;
			lowTotal += stat.lowFever;
			highTotal += stat.highFever;
		}
		String content = "";
		int userType = UserManager.getUserInfo().getUserType();
		// For type 5 the wording covers the whole kindergarten (全园), for type 4 the whole grade
		// (全年级), and for any other type it lists the matched class names.
		if (userType == 5) {
			content = year + "年" + month + "月" + day + "日,全园小朋友体温测试共" + hasRecord
					+ "人;";
		} else if (userType == 4) {
			content = year + "年" + month + "月" + day + "日,全年级小朋友体温测试共" + hasRecord
					+ "人;";
		} else {
			content = year + "年" + month + "月" + day + "日," + classContent
					+ "小朋友体温测试共" + hasRecord + "人;";
		}

		// Adds a second line only when someone has a fever: both low and high counts, or only the
		// high count. For example, lowTotal 2 and highTotal 0 append "其中体温低热2人。".
		if (lowTotal > 0) {
			content += "\n其中体温低热" + lowTotal + "人";
			if (highTotal > 0) {
				content += ",高烧" + highTotal + "人";
			}
			content += "。";
		} else if (highTotal > 0) {
			content += "\n其中体温高烧" + highTotal + "人。";
		}
		summaryText.setText(content);
	}

	/**
	 * Converts fever records into TempStatItem rows for selectedGroup and replaces both parallel
	 * lists at that index. A temperature of 0 shows as empty text.
	 */
	private void applyDetailResult(ArrayList dts) {
		ArrayList details = new ArrayList();
		for (Iterator itor = dts.iterator(); itor.hasNext();) {
			FeverRecord fr = (FeverRecord) itor.next();
			TempStatItem item = new TempStatItem();
			item.kidName = fr.kidName;
			if (fr.temperature == 0) {
				item.temperature = "";
			} else {
				// temperature arrives in hundredths of a degree
				item.temperature = ((float) fr.temperature / 100.0) + "℃";
			}
			item.status = fr.remark;
			details.add(item);

		}
		detailLists.set(selectedGroup, details);
		groupDetails.set(selectedGroup, buildKidMaps(details));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_body_temp_stat);
		// The search icon opens the search list through StatSearchClickListener.
		setHeadView(1, "", "体温查看", R.drawable.ic_search,
				"", null, new StatSearchClickListener(this));
		// Starts on today's date; the calendar keeps the current time of day, which flows into the
		// request timestamp.
		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dateText = (TextView) findViewById(R.id.date_text);
		dateText.setText(year + "-" + month + "-" + day);
		weekText = (TextView) findViewById(R.id.week_text);
		weekText.setText(TimeUtil.getWeekStr(year + "-" + month + "-" + day));
		dateLayout = (RelativeLayout) findViewById(R.id.date_layout);
		dateLayout.setOnClickListener(new StatDateClickListener(this));
		groupListView = (GroupExpandListView) findViewById(R.id.class_list);
		summaryText = (TextView) findViewById(R.id.summary_text);
		// The class entities must exist before setupGroupList builds groups from them and before
		// requestTempStat collects their ids.
		loadClassEntities();
		setupGroupList();
		requestTempStat((int) (calendar.getTimeInMillis() / 1000));
	}

	@Override
	protected Dialog onCreateDialog(int i) {
		Dialog dialog = null;
		switch (i) {
		case 0:
			calendar = Calendar.getInstance();
			dialog = new android.app.DatePickerDialog(this,
					new StatDateSetListener(this), calendar.get(Calendar.YEAR), calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		// The uri extra selects the reply type, and the payload is stored under that same number
		// as a string key.
		int uri = intent.getIntExtra("uri", 0);

		switch (uri) {

		// Stat reply: refresh the headers and summary, push them to the adapter and close the
		// loading indicator that requestTempStat opened.
		case 42241: {
			GetBodyTempStatResponse response = (GetBodyTempStatResponse) intent
					.getSerializableExtra(uri + "");
			applyStatResult(response.stats);
			adapter.updateData(groupTitles, groupDetails);
			UIHelp.closeLoading();
		}
			break;
		case 42497: {
			GetFeverRecordRes tRes = (GetFeverRecordRes) intent
					.getSerializableExtra(uri + "");
			if (tRes.seqId != feverSeqId)
				break;
			applyDetailResult(tRes.uinfos);
			// Marking the group as loaded stops StatGroupExpandListener from requesting it again
			// until the date changes.
			expandedGroups.add(selectedGroup);
			adapter.updateData(groupTitles, groupDetails);
			UIHelp.closeLoading();
		}
			break;
		}
	}
}
