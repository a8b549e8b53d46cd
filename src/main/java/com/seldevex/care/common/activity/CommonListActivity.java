/*
 * Hosts a three-tab list screen (all, mine, search) as an ActivityGroup and embeds each tab's
 * activity inside the container layout through the local activity manager. onCreate looks up the
 * views, reads the numeric "type" extra to choose the header word and the first tab images, then
 * embeds the all-tab screen. Each tab click goes through openTab, which records the tab, restyles
 * the tabs by pageType, empties the container and adds the started child's decor view. Children
 * receive the page type as the int extra "pageType".
 */
package com.seldevex.care.common.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.entity.ContentItemExt;

import java.util.ArrayList;

public class CommonListActivity extends ActivityGroup {

	RelativeLayout container;

	private ApiRequest api;

	private LinearLayout btnAllTab, btnMyTab, btnSearchTab;

	private TextView all_tab_name, my_tab_name, search_tab_name;

	private ImageView img_all, img_my, img_search, btnSearch;

	private EditText searchInput;

	private View search;

	/**
	 * Holds the id of the selected tab's clickable layout. It starts as the all tab, matching the
	 * screen onCreate embeds, and openTab overwrites it on every switch.
	 */
	int currentTab = R.id.btn_tab_all;

	private ArrayList allList = new ArrayList<ContentItemExt>(), myList = new ArrayList<ContentItemExt>(),
			searchList = new ArrayList<ContentItemExt>();
	
	/**
	 * Index 0, 1 and 2 hold the all, mine and search views; initView fills this array and
	 * tabTextViews in that order.
	 */
	private ImageView[] tabImageViews = new ImageView[3];
	
	private TextView[] tabTextViews = new TextView[3];

	/**
	 * Set from the "type" extra in init: 1, 2, 3 and 4 give the header words 动态, 通知, 食谱 and 课程.
	 * Only 1 and 4 get their own tab images and selection styling.
	 */
	private int pageType;
	private String headerTitle;
	

	// 初始化title
	private void init() {

		// The "type" extra must be a numeric string; a missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException before any tab is shown.
		pageType = Integer.valueOf(getIntent().getStringExtra("type"));

		switch (pageType) {
		case 1:
			headerTitle = "动态";
			img_all.setBackgroundResource(R.drawable.tab2_all_checked);
			img_my.setBackgroundResource(R.drawable.tab_my_bg);
			break;
		case 2:
			headerTitle = "通知";
			break;
		case 3:
			headerTitle = "食谱";
			break;
		case 4:
			headerTitle = "课程";
			img_all.setBackgroundResource(R.drawable.tab_all_checked);
			img_my.setBackgroundResource(R.drawable.btn_tab_my_course_normal);
			break;
		default:
			break;
		}
		
		// The two tab labels are built from prefixes, e.g. pageType 3 gives "所有食谱" and "我的食谱". The
		// search label keeps the text from the layout.
		all_tab_name.setText("所有"+headerTitle);
		my_tab_name.setText("我的"+headerTitle);
		img_search.setBackgroundResource(R.drawable.tab5_search_bg);
	}

	// 初始化tab视图
	private void initView() {
		img_all = (ImageView) findViewById(R.id.color_tab_all);
		img_my = (ImageView) findViewById(R.id.color_tab_my);
		img_search = (ImageView) findViewById(R.id.color_tab_search);
		
		tabImageViews[0] = img_all;
		tabImageViews[1] = img_my;
		tabImageViews[2] = img_search;

		all_tab_name = (TextView) findViewById(R.id.tab_all_name);
		my_tab_name = (TextView) findViewById(R.id.tab_my_name);
		search_tab_name = (TextView) findViewById(R.id.tab_search_name);
		
		tabTextViews[0] = all_tab_name;
		tabTextViews[1] = my_tab_name;
		tabTextViews[2] = search_tab_name;

		btnAllTab = (LinearLayout) findViewById(R.id.btn_tab_all);
		btnMyTab = (LinearLayout) findViewById(R.id.btn_tab_my);
		btnSearchTab = (LinearLayout) findViewById(R.id.btn_tab_search);
		btnSearch = (ImageView) findViewById(R.id.btnLeft);

		container = (RelativeLayout) findViewById(R.id.container);
		search = findViewById(R.id.search);
		searchInput = (EditText) findViewById(R.id.searchInput);

		// Each tab's child activity is embedded under its own id ("all", "my", "search"), so the
		// local activity manager keeps one slot per tab.
		btnAllTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTab(R.id.btn_tab_all, CommonAllListActivity.class, "all");
			}
		});

		btnMyTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTab(R.id.btn_tab_my, CommonMyListActivity.class, "my");
			}
		});

		btnSearchTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTab(R.id.btn_tab_search, CommonSearchListActivity.class, "search");
			}
		});

	}

	/**
	 * Marks the tab with view id tab as selected and embeds its list screen, started with the page
	 * type, under id in the local activity manager.
	 */
	final void openTab(int tab, Class page, String id) {
		currentTab = tab;
		// At most one flag is true, because tab is compared with each of the three tab ids. An id
		// that matches none leaves all flags false, and setTabBackground then changes nothing.
		setTabBackground(tab == R.id.btn_tab_all, tab == R.id.btn_tab_my, tab == R.id.btn_tab_search);
		// The previous tab's decor view is removed first, so the container holds only one child
		// screen.
		container.removeAllViews();
		Intent intent = new Intent(this, page);
		intent.putExtra("pageType", pageType);
		// 清除目标activity之上的所有activity
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// startActivity returns the child's Window, and its decor view is what appears inside this
		// activity's layout.
		container.addView(getLocalActivityManager()
				.startActivity(id,intent).getDecorView());
	}
	
	/**
	 * The selected tab gets its checked image and the tab_bottom_hover text color, while the other
	 * two go back to their normal image and gray text.
	 */
	final void setTabBackground(boolean allFirstClick, boolean myFirstClick,
			boolean searchFirstClick) {
		
		// Only pageType 4 and 1 are styled, each with its own image set; for 2, 3 or any other
		// value the tabs keep their current images and colors.
		switch (pageType) {
		case 4: {			
			if(allFirstClick) {
				img_all.setBackgroundResource(R.drawable.tab_all_checked);
				all_tab_name.setTextColor(getResources().getColor(R.color.tab_bottom_hover));
				img_my.setBackgroundResource(R.drawable.btn_tab_my_course_normal);
				my_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_search.setBackgroundResource(R.drawable.tab5_search_bg);
				search_tab_name.setTextColor(getResources().getColor(R.color.gray));
			} else if(myFirstClick) {
				img_all.setBackgroundResource(R.drawable.tab_all_bg);
				all_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_my.setBackgroundResource(R.drawable.btn_tab_my_course_hover);
				my_tab_name.setTextColor(getResources().getColor(R.color.tab_bottom_hover));
				img_search.setBackgroundResource(R.drawable.tab5_search_bg);
				search_tab_name.setTextColor(getResources().getColor(R.color.gray));
			} else if(searchFirstClick) {
				img_all.setBackgroundResource(R.drawable.tab_all_bg);
				all_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_my.setBackgroundResource(R.drawable.btn_tab_my_course_normal);
				my_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_search.setBackgroundResource(R.drawable.tab5_search_checked);
				search_tab_name.setTextColor(getResources().getColor(R.color.tab_bottom_hover));
			}
		}
		break;
		
		case 1: {
			if(allFirstClick) {
				img_all.setBackgroundResource(R.drawable.tab2_all_checked);
				all_tab_name.setTextColor(getResources().getColor(R.color.tab_bottom_hover));
				img_my.setBackgroundResource(R.drawable.tab_my_bg);
				my_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_search.setBackgroundResource(R.drawable.tab5_search_bg);
				search_tab_name.setTextColor(getResources().getColor(R.color.gray));
			} else if(myFirstClick) {
				img_all.setBackgroundResource(R.drawable.tab2_all_bg);
				all_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_my.setBackgroundResource(R.drawable.tab_my_checked);
				my_tab_name.setTextColor(getResources().getColor(R.color.tab_bottom_hover));
				img_search.setBackgroundResource(R.drawable.tab5_search_bg);
				search_tab_name.setTextColor(getResources().getColor(R.color.gray));
			} else if(searchFirstClick) {
				img_all.setBackgroundResource(R.drawable.tab2_all_bg);
				all_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_my.setBackgroundResource(R.drawable.tab_my_bg);
				my_tab_name.setTextColor(getResources().getColor(R.color.gray));
				img_search.setBackgroundResource(R.drawable.tab5_search_checked);
				search_tab_name.setTextColor(getResources().getColor(R.color.tab_bottom_hover));
			}
		}
		break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);

		// initView must run before init, because init sets images and labels on the views that
		// initView looks up.
		initView();

		init();

		// These are the same embedding steps openTab uses for the all tab, without the restyling,
		// because init already set the first images for types 1 and 4.
		container.removeAllViews();
		Intent intent = new Intent(this, CommonAllListActivity.class);
		intent.putExtra("pageType", pageType);
		// 清除目标activity之上的所有activity
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		container.addView(getLocalActivityManager()
				.startActivity("all",intent).getDecorView());
	}
}
