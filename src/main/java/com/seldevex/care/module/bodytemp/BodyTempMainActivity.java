/*
 * Hosts two body temperature screens as tabs under a custom footer, a statistics tab and a
 * no-record tab, switched by footer image buttons. onClick maps a clicked footer view to a tab
 * tag, recolours the two labels and marks the clicked view selected. onCreate also publishes the
 * tab host and footer buttons to MyApplication. It exposes some footer views and badges through
 * static fields, which onDestroy clears.
 */
package com.seldevex.care.module.bodytemp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.common.views.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class BodyTempMainActivity extends TabActivity implements View.OnClickListener {
	private TabHost tabHost;
	private Intent statIntent;
	private Intent absenceIntent;

	private ImageView statButton;
	private ImageView absenceButton;
	/**
	 * Static, so these hold the views of the most recently created instance until it is destroyed.
	 */
	static FrameLayout statFrame;
	static FrameLayout absenceFrame;
	static BadgeView statBadge;
	static BadgeView absenceBadge;
	public static RelativeLayout mainLayout;

	private TextView statLabel;
	private TextView absenceLabel;

	/**
	 * Holds exactly the two footer image views; changeFooterButtonIndex deselects them before
	 * selecting the clicked view.
	 */
	private List footerButtons = new ArrayList();

	private TabHost.TabSpec newTab(String tag, Intent intent) {
		// The tag also serves as the tab's indicator text, and onClick selects tabs by these same
		// tags.
		return tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
	}

	/**
	 * 改变底部尾导栏背景
	 */
	public void changeFooterButtonIndex(View view) {
		for (Object object : footerButtons) {
			ImageView imageView = (ImageView) object;
			imageView.setSelected(false);
		}
		view.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 体温统计
		case R.id.main_footer_stat_title:
		case R.id.main_footer_stat_text:
			statLabel.setTextColor(getResources().getColor(R.color.tips_sel));
			absenceLabel.setTextColor(getResources().getColor(R.color.tips_nol));
			tabHost.setCurrentTabByTag("body_stat");
			break;
		// 无体温记录
		case R.id.main_footer_absence_title:
		case R.id.main_footer_absence_text:
			statLabel.setTextColor(getResources().getColor(R.color.tips_nol));
			absenceLabel.setTextColor(getResources().getColor(R.color.tips_sel));
			tabHost.setCurrentTabByTag("body_absence");
			break;
		default:
			break;
		}
		// Runs for every click, including the default case, so any clicked view ends up selected.
		changeFooterButtonIndex(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.body_temp_main);
		// 导航栏半透明
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		statIntent = new Intent(this, BodyTempStatActivity.class);
		// Each child screen is started with its own tabIndex extra, 1 or 2.
		statIntent.putExtra("tabIndex", 1);
		absenceIntent = new Intent(this, BodyTempAbsenceStatActivity.class);
		absenceIntent.putExtra("tabIndex", 2);

		/*按钮初始化*/
		statButton = (ImageView) findViewById(R.id.main_footer_stat_title);
		absenceButton = (ImageView) findViewById(R.id.main_footer_absence_title);

		footerButtons.add(statButton);
		footerButtons.add(absenceButton);

		// Only the two image views are registered as click listeners here.
		statButton.setOnClickListener(this);
		absenceButton.setOnClickListener(this);

		statFrame = (FrameLayout) findViewById(R.id.main_footer_stat_layout);
		absenceFrame = (FrameLayout) findViewById(R.id.main_footer_absence_layout);

		statBadge = new BadgeView(this, statFrame);
		absenceBadge = new BadgeView(this, absenceFrame);
		
		statLabel = (TextView) findViewById(R.id.main_footer_stat_text);
		absenceLabel = (TextView) findViewById(R.id.main_footer_absence_text);

		tabHost = getTabHost();
		tabHost.addTab(newTab("body_stat", statIntent));
		tabHost.addTab(newTab("body_absence", absenceIntent));
		// Tabs must be added before one can be selected by tag; the statistics tab and its footer
		// button start selected.
		tabHost.setCurrentTabByTag("body_stat");

		changeFooterButtonIndex(statButton);

		MyApplication.tabHost = tabHost;
		MyApplication.tabViews = footerButtons;
		mainLayout = (RelativeLayout) findViewById(R.id.main_body);
	}

	@Override
	protected void onDestroy() {
		// Only clear the fields if they still belong to this instance.
		if (statFrame == findViewById(R.id.main_footer_stat_layout)) {
			// The check runs before super.onDestroy, while this instance's views can still be
			// found; a newer instance's views are left in place.
			statFrame = null;
			absenceFrame = null;
			statBadge = null;
			absenceBadge = null;
			mainLayout = null;
		}
		super.onDestroy();
	}
}
