/*
 * Hosts four tabs in a TabHost, each running its own activity from an Intent, with a footer of
 * icons and labels that switches between them. onCreate wires the icons to onClick, creates a
 * BadgeView on each tab's frame, registers the tabs in icon order, then opens the "ferry" tab and
 * marks its icon selected. The tab host and the icon list are also handed to MyApplication. The
 * frames, badges and root layout go into static fields, which onDestroy clears only while this
 * instance still owns them.
 */
package com.seldevex.care.module.ferry;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.common.views.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FerryMainNewActivity extends TabActivity implements
		View.OnClickListener {

	private TabHost tabHost;

	private LinearLayout ferryTabLayout;
	private LinearLayout leaveSchoolTabLayout;
	private LinearLayout lateTabLayout;
	private LinearLayout todayTabLayout;

	private ImageView ferryIcon;
	private ImageView leaveSchoolIcon;
	private ImageView lateIcon;
	private ImageView todayIcon;

	private TextView ferryLabel;
	private TextView leaveSchoolLabel;
	private TextView lateLabel;
	private TextView todayLabel;

	private Intent ferryIntent;
	private Intent leaveSchoolIntent;
	private Intent lateIntent;
	private Intent todayIntent;

	/**
	 * The four footer icons in tab order; the same list object is assigned to
	 * MyApplication.tabViews, so both see the same entries.
	 */
	private List footerIcons = new ArrayList();

	/**
	 * Set at the end of onCreate and cleared in onDestroy together with the frames and badges.
	 */
	public static RelativeLayout rootLayout;

	/**
	 * The name serves both as the tag that setCurrentTabByTag looks up and as the indicator text,
	 * so the tags in onClick must match the names passed in onCreate.
	 */
	private TabHost.TabSpec createTabSpec(String tabName, Intent intent) {

		return tabHost.newTabSpec(tabName).setIndicator(tabName)
				.setContent(intent);
	}

	public void changeFooterButtonIndex(View view) {
		// Clears the selected state of every footer icon, then sets it on the given view,
		// whichever view that is.
		for (Iterator iterator = footerIcons.iterator(); iterator.hasNext();) {
			ImageView imageView = (ImageView) iterator.next();
			imageView.setSelected(false);
		}
		view.setSelected(true);
	}

	/**
	 * These are static so code elsewhere in the package can reach the frames and badges without a
	 * reference to this activity. Each onCreate overwrites them, and onDestroy clears them.
	 */
	static FrameLayout ferryFrame;
	static FrameLayout leaveSchoolFrame;
	static FrameLayout lateFrame;
	static FrameLayout todayFrame;

	static BadgeView ferryBadge;
	static BadgeView leaveSchoolBadge;
	static BadgeView lateBadge;
	static BadgeView todayBadge;

	static int pendingCountOne = 0;
	static int pendingCountTwo = 0;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// An icon and its label lead to the same result: that tab's label takes the selected
		// colour, the other three take the unselected colour, and the tab opens by its tag.
		switch (id) {
		case R.id.ferry_tab_text:
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("ferry");
			break;
		case R.id.ferry_tab_img:
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("ferry");
			break;

		case R.id.leaveschool_tab_text:
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("leaveSchool");
			break;
		case R.id.leaveschool_tab_img:
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("leaveSchool");
			break;

		case R.id.late_early_tab_text:
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("late");
			break;
		case R.id.late_early_tab_img:
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("late");
			break;

		case R.id.today_tab_text:
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("today");
			break;
		case R.id.today_tab_img:
			todayLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_selected));
			ferryLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			leaveSchoolLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			lateLabel.setTextColor(getResources().getColor(
					R.color.footer_tab_unselected));
			tabHost.setCurrentTabByTag("today");
			break;
		}
		// Runs for every click, including ids outside the switch, so the clicked view itself
		// becomes selected even when it is a label rather than an icon.
		changeFooterButtonIndex(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ferry_main_new);

		// The same constant is passed as both flags and mask, so only the translucent-navigation
		// bit is changed.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// One intent per tab, each starting the activity shown inside that tab.
		ferryIntent = new Intent(this, FerryClassActivity.class);
		leaveSchoolIntent = new Intent(this, MiddayStatActivity.class);
		lateIntent = new Intent(this, LateEarlyLeftActivity.class);
		todayIntent = new Intent(this, TodayStatActivity.class);

		ferryIcon = (ImageView) findViewById(R.id.ferry_tab_img);
		leaveSchoolIcon = (ImageView) findViewById(R.id.leaveschool_tab_img);
		lateIcon = (ImageView) findViewById(R.id.late_early_tab_img);
		todayIcon = (ImageView) findViewById(R.id.today_tab_img);

		// Added in the same order as the tabs are added below.
		footerIcons.add(ferryIcon);
		footerIcons.add(leaveSchoolIcon);
		footerIcons.add(lateIcon);
		footerIcons.add(todayIcon);

		ferryIcon.setOnClickListener(this);
		leaveSchoolIcon.setOnClickListener(this);
		lateIcon.setOnClickListener(this);
		todayIcon.setOnClickListener(this);

		ferryFrame = (FrameLayout) findViewById(R.id.ferry_tab_layout_frame);
		leaveSchoolFrame = (FrameLayout) findViewById(R.id.leaveschool_tab_layout_frame);
		lateFrame = (FrameLayout) findViewById(R.id.late_early_tab_layout_frame);
		todayFrame = (FrameLayout) findViewById(R.id.today_tab_layout_frame);

		// Each badge is attached to its tab's frame and kept in a static field next to it.
		ferryBadge = new BadgeView(FerryMainNewActivity.this, ferryFrame);
		leaveSchoolBadge = new BadgeView(FerryMainNewActivity.this,
				leaveSchoolFrame);
		lateBadge = new BadgeView(FerryMainNewActivity.this, lateFrame);
		todayBadge = new BadgeView(FerryMainNewActivity.this, todayFrame);

		ferryLabel = (TextView) findViewById(R.id.ferry_tab_text);
		leaveSchoolLabel = (TextView) findViewById(R.id.leaveschool_tab_text);
		lateLabel = (TextView) findViewById(R.id.late_early_tab_text);
		todayLabel = (TextView) findViewById(R.id.today_tab_text);

		ferryTabLayout = (LinearLayout) findViewById(R.id.ferry_tab_layout);
		leaveSchoolTabLayout = (LinearLayout) findViewById(R.id.leaveschool_tab_layout);
		lateTabLayout = (LinearLayout) findViewById(R.id.late_early_tab_layout);
		todayTabLayout = (LinearLayout) findViewById(R.id.today_tab_layout);

		// getTabHost looks for the host in the content view set above, so setContentView must come
		// first.
		tabHost = getTabHost();
		tabHost.addTab(createTabSpec("ferry", ferryIntent));
		tabHost.addTab(createTabSpec("leaveSchool", leaveSchoolIntent));
		tabHost.addTab(createTabSpec("late", lateIntent));
		tabHost.addTab(createTabSpec("today", todayIntent));
		// The opening tab and the icon marked below must agree; the label colours are left as the
		// layout sets them.
		tabHost.setCurrentTabByTag("ferry");

		changeFooterButtonIndex(ferryIcon);
		// Published only after all four tabs exist.
		MyApplication.tabHost = tabHost;
		MyApplication.tabViews = footerIcons;

		rootLayout = (RelativeLayout) findViewById(R.id.ferry_relative);
	}

	@Override
	protected void onDestroy() {
		// Only clear the fields if they still belong to this instance.
		if (ferryFrame == findViewById(R.id.ferry_tab_layout_frame)) {
			// Reached only when the static frame is this activity's own view. If a newer
			// instance's onCreate has already replaced the statics, the check fails and that
			// instance's values stay.
			ferryFrame = null;
			leaveSchoolFrame = null;
			lateFrame = null;
			todayFrame = null;
			ferryBadge = null;
			leaveSchoolBadge = null;
			lateBadge = null;
			todayBadge = null;
			rootLayout = null;
		}
		super.onDestroy();
	}
}
