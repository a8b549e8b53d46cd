/*
 * Shows a one-week strip of day cells around today, with year and month selectors, and turns a
 * chosen day into a "year-month-day" string. onCreate builds a three-year list, calls loadMonths
 * for the month list and fills the seven cells from Sunday to Saturday with day numbers offset
 * from today. It then selects today through onDaySelected. selectDayCell moves the highlight to a
 * given cell and calls onDaySelected, and showDropDown opens an adapter's rows under a view,
 * keeping the popup in popupWindow until clearPopupWindow drops it.
 */
package com.seldevex.care.module.ferry;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.views.MyspinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FerryMainActivity extends BaseActivity {

	private final int oneDayMillis = 86400000;// 一天的毫秒数
	/**
	 * Captured once when the activity is created. Its year seeds the year list and its month caps
	 * the current year's month list, so neither changes if the screen stays open across a month or
	 * year boundary.
	 */
	private Calendar calendar = Calendar.getInstance();
	private String selectedDate = "";

	/**
	 * Replaced by each showDropDown call and set to null by clearPopupWindow.
	 */
	PopupWindow popupWindow;
	TextView yearView, monthView;
	/**
	 * years holds the current year and the two before it as strings, newest first; each loadMonths
	 * call rebuilds months.
	 */
	ArrayList years, months;
	MyspinnerAdapter yearAdapter, monthAdapter;
	private ImageView arrowView;
	private TextView dayCell0;
	private TextView dayCell1;
	private TextView dayCell2;
	private TextView dayCell3;
	private TextView dayCell4;
	private TextView dayCell5;
	private TextView dayCell6;
	/**
	 * The seven cells in grid order, where index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus
	 * one; selectDayCell and onDaySelected both depend on this order.
	 */
	TextView[] dayCells;
	private TextView countView;
	private ImageView iconView;
	private TextView statusView;
	private TextView detailView;
	private TextView timeView;
	private TextView searchButton;

	void loadMonths() {
		months = new ArrayList();
		// Calendar.MONTH is zero-based, hence the +1. For the current year the list runs from the
		// current month down to 1, so in May it holds "5", "4", "3", "2", "1", newest first. For an
		// earlier year it runs from 12 down to 1.
		int max = calendar.get(Calendar.MONTH) + 1;
		// On the first call, from onCreate, the year text has not yet been set from yearAdapter,
		// so it still holds the layout's initial text.
		String shownYear = yearView == null ? "" : String.valueOf(yearView.getText());
		// Only a year that is in the list and is not its first entry, the current year, gets all
		// twelve months; any other text keeps the current year's range.
		if (years != null && years.contains(shownYear) && !years.get(0).equals(shownYear)) {
			max = 12;
		}
		for (int i = max; i > 0; i--) {
			months.add(String.valueOf(i));
		}
		// The month dropdown shows the list its items are picked from.
		monthAdapter = new MyspinnerAdapter(this, months);
	}

	// Highlights the clicked day cell and selects its day
	static void selectDayCell(FerryMainActivity activity, View view) {
		// Cells are matched by view id and every cell is visited, so each cell other than the
		// clicked one loses its background; resource 0 clears it.
		for (TextView cell : activity.dayCells) {
			if (cell.getId() == view.getId()) {
				cell.setBackgroundResource(R.drawable.calendar_gri_bg);
				activity.onDaySelected((String) cell.getText());
			} else {
				cell.setBackgroundResource(0);
			}
		}
	}

	/**
	 * Joins the displayed year, month and day texts as "year-month-day", or the cell's own year and
	 * month when the day belongs to a neighbouring month. Month text comes unpadded
	 * from loadMonths, so month 5 gives "...-5-..." rather than "05".
	 */
	final void onDaySelected(String day) {

		String year = (String) yearView.getText();
		String month = (String) monthView.getText();
		// Day numbers in seven consecutive days are all different, so the first text match is the
		// only match.
		for (int i = 0; i < dayCells.length; i++) {
			if (day.contentEquals(dayCells[i].getText())) {
				// Cell i lies i + 1 - DAY_OF_WEEK days from today in the current week.
				Calendar cellDate = Calendar.getInstance();
				int thisMonth = cellDate.get(Calendar.MONTH);
				cellDate.add(Calendar.DAY_OF_MONTH, i + 1 - cellDate.get(Calendar.DAY_OF_WEEK));
				// Only a cell outside today's month overrides the year and month. For example, on
				// a Tuesday the 1st, cell 0 is 0 + 1 - 3 = -2 days away, so it shows last month's
				// day and takes that month's number and year.
				if (cellDate.get(Calendar.MONTH) != thisMonth) {
					year = String.valueOf(cellDate.get(Calendar.YEAR));
					month = String.valueOf(cellDate.get(Calendar.MONTH) + 1);
				}
				break;
			}
		}
		String strDate = year + "-" + month + "-" + day;

		// The joined string is logged under the tag "strDate" and then parsed by
		// TimeUtil.strToDate.
		Log.v("strDate", strDate);
		TimeUtil.strToDate(strDate);
	}

	static void clearPopupWindow(FerryMainActivity activity) {
		activity.popupWindow = null;
	}

	public final void showDropDown(View parent, TextView view, ArrayList data,
			MyspinnerAdapter adapter) {
		// A new popup layout and window are built on every call; the passed adapter supplies the
		// rows.
		LinearLayout popupView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.dropdown_layout, null);

		ListView listView = (ListView) popupView
				.findViewById(R.id.dropdown_layout_list);
		listView.setAdapter(adapter);

		popupWindow = new PopupWindow(parent);
		// The width follows the target text view so the list lines up under it, and the height
		// wraps the rows.
		popupWindow.setWidth(view.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty background drawable lets the outside-touch and focus settings close the popup
		// on a touch outside it or the back key, on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);
		popupWindow.showAsDropDown(parent, 0, 0);

		// The item listener is attached after the popup is shown and receives this activity, the
		// target view and the data list.
		listView.setOnItemClickListener(new FerryMainDropdownItemClickListener(
				this, view, data));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ferry_main);

		setHeadView(1, "", "接送", 0, "");

		yearView = (TextView) findViewById(R.id.ferry_main_year);
		monthView = (TextView) findViewById(R.id.ferry_main_month);

		// Three years, newest first, so index 0 is always the current year, which loadMonths
		// relies on.
		years = new ArrayList();
		int year = calendar.get(Calendar.YEAR);
		for (int i = 0; i < 3; i++) {
			years.add(String.valueOf(year - i));
		}
		// Must run before monthAdapter is read below, because loadMonths is what creates it.
		loadMonths();

		dayCell0 = (TextView) findViewById(R.id.ferry_main_calendar_grid_0);
		dayCell1 = (TextView) findViewById(R.id.ferry_main_calendar_grid_1);
		dayCell2 = (TextView) findViewById(R.id.ferry_main_calendar_grid_2);
		dayCell3 = (TextView) findViewById(R.id.ferry_main_calendar_grid_3);
		dayCell4 = (TextView) findViewById(R.id.ferry_main_calendar_grid_4);
		dayCell5 = (TextView) findViewById(R.id.ferry_main_calendar_grid_5);
		dayCell6 = (TextView) findViewById(R.id.ferry_main_calendar_grid_6);

		dayCells = new TextView[7];
		dayCells[0] = dayCell0;
		dayCells[1] = dayCell1;
		dayCells[2] = dayCell2;
		dayCells[3] = dayCell3;
		dayCells[4] = dayCell4;
		dayCells[5] = dayCell5;
		dayCells[6] = dayCell6;

		dayCell0.setOnClickListener(new FerryMainFilterClickListener(this));
		dayCell1.setOnClickListener(new FerryMainFilterClickListener(this));
		dayCell2.setOnClickListener(new FerryMainFilterClickListener(this));
		dayCell3.setOnClickListener(new FerryMainFilterClickListener(this));
		dayCell4.setOnClickListener(new FerryMainFilterClickListener(this));
		dayCell5.setOnClickListener(new FerryMainFilterClickListener(this));
		dayCell6.setOnClickListener(new FerryMainFilterClickListener(this));

		// ferry_main_list_item
		timeView = (TextView) findViewById(R.id.ferry_main_list_status);
		this.countView = (TextView) findViewById(R.id.ferry_main_list_info);
		this.iconView = (ImageView) findViewById(R.id.ferry_main_list_icon);
		this.statusView = (TextView) findViewById(R.id.ferry_main_list_name);
		this.detailView = (TextView) findViewById(R.id.ferry_main_list_count);
		this.arrowView = (ImageView) findViewById(R.id.ferry_main_list_arrow);

		yearAdapter = new MyspinnerAdapter(this, years);

		// Both selectors start on their first entry: the current year and the newest month in the
		// list from loadMonths.
		yearView.setText((String) yearAdapter.getItem(0));
		monthView.setText((String) monthAdapter.getItem(0));

		// Views are not yet measured during onCreate, so this usually logs 0.
		Log.v("height:", String.valueOf(yearView.getHeight()));

		yearView.setOnClickListener(new FerryMainFirstFilterClickListener(this));
		monthView.setOnClickListener(new FerryMainSecondFilterClickListener(
				this));

		searchButton = (TextView) findViewById(R.id.ferry_main_search);
		searchButton.setOnClickListener(new FerryMainOpenListClickListener(this));

		Date now = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(now);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and picks the cell that shows
		// today.
		int day = c.get(Calendar.DAY_OF_WEEK);

		long time = c.getTimeInMillis();

		// Each case puts today in cell DAY_OF_WEEK - 1, highlights it and fills the other cells in
		// whole days of 86400000 ms. On a Wednesday (4), cell 0 gets time - 259200000 (three days
		// back) and cell 6 gets time + 259200000.
		switch (day) {
		case 1:// 周日
			dayCell0.setText(TimeUtil.getDay(time));
			dayCell0.setBackgroundResource(R.drawable.calendar_gri_bg);
			dayCell1.setText(TimeUtil.getDay(time + 86400000L));
			dayCell2.setText(TimeUtil.getDay(time + 172800000L));
			dayCell3.setText(TimeUtil.getDay(time + 259200000L));
			dayCell4.setText(TimeUtil.getDay(time + 345600000L));
			dayCell5.setText(TimeUtil.getDay(time + 432000000L));
			dayCell6.setText(TimeUtil.getDay(time + 518400000L));
			break;
		case 2:// 周一
			dayCell0.setText(TimeUtil.getDay(time - 86400000L));
			dayCell1.setText(TimeUtil.getDay(time));
			dayCell1.setBackgroundResource(R.drawable.calendar_gri_bg);
			dayCell2.setText(TimeUtil.getDay(time + 86400000L));
			dayCell3.setText(TimeUtil.getDay(time + 172800000L));
			dayCell4.setText(TimeUtil.getDay(time + 259200000L));
			dayCell5.setText(TimeUtil.getDay(time + 345600000L));
			dayCell6.setText(TimeUtil.getDay(time + 432000000L));
			break;
		case 3:
			dayCell0.setText(TimeUtil.getDay(time - 172800000L));
			dayCell1.setText(TimeUtil.getDay(time - 86400000L));
			dayCell2.setText(TimeUtil.getDay(time));
			dayCell2.setBackgroundResource(R.drawable.calendar_gri_bg);
			dayCell3.setText(TimeUtil.getDay(time + 86400000L));
			dayCell4.setText(TimeUtil.getDay(time + 172800000L));
			dayCell5.setText(TimeUtil.getDay(time + 259200000L));
			dayCell6.setText(TimeUtil.getDay(time + 345600000L));
			break;
		case 4:
			dayCell0.setText(TimeUtil.getDay(time - 259200000L));
			dayCell1.setText(TimeUtil.getDay(time - 172800000L));
			dayCell2.setText(TimeUtil.getDay(time - 86400000L));
			dayCell3.setText(TimeUtil.getDay(time));
			dayCell3.setBackgroundResource(R.drawable.calendar_gri_bg);
			dayCell4.setText(TimeUtil.getDay(time + 86400000L));
			dayCell5.setText(TimeUtil.getDay(time + 172800000L));
			dayCell6.setText(TimeUtil.getDay(time + 259200000L));
			break;
		case 5:
			dayCell0.setText(TimeUtil.getDay(time - 345600000L));
			dayCell1.setText(TimeUtil.getDay(time - 259200000L));
			dayCell2.setText(TimeUtil.getDay(time - 172800000L));
			dayCell3.setText(TimeUtil.getDay(time - 86400000L));
			dayCell4.setText(TimeUtil.getDay(time));
			dayCell4.setBackgroundResource(R.drawable.calendar_gri_bg);
			dayCell5.setText(TimeUtil.getDay(time + 86400000L));
			dayCell6.setText(TimeUtil.getDay(time + 172800000L));
			break;
		case 6:
			dayCell0.setText(TimeUtil.getDay(time - 432000000L));
			dayCell1.setText(TimeUtil.getDay(time - 345600000L));
			dayCell2.setText(TimeUtil.getDay(time - 259200000L));
			dayCell3.setText(TimeUtil.getDay(time - 172800000L));
			dayCell4.setText(TimeUtil.getDay(time - 86400000L));
			dayCell5.setText(TimeUtil.getDay(time));
			dayCell5.setBackgroundResource(R.drawable.calendar_gri_bg);
			dayCell6.setText(TimeUtil.getDay(time + 86400000L));
			break;
		case 7:// 周六
			dayCell0.setText(TimeUtil.getDay(time - 518400000L));
			dayCell1.setText(TimeUtil.getDay(time - 432000000L));
			dayCell2.setText(TimeUtil.getDay(time - 345600000L));
			dayCell3.setText(TimeUtil.getDay(time - 259200000L));
			dayCell4.setText(TimeUtil.getDay(time - 172800000L));
			dayCell5.setText(TimeUtil.getDay(time - 86400000L));
			dayCell6.setText(TimeUtil.getDay(time));
			dayCell6.setBackgroundResource(R.drawable.calendar_gri_bg);
			break;
		}

		// Selecting today's number follows the same path as a click. Today's cell lies in the
		// current month, so the year and month come from the two selector texts.
		String dd = TimeUtil.getDay(now.getTime());

		onDaySelected(dd);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		intent.getIntExtra("uri", 0);

	}
}
