/*
 * Hosts the chat area as two pages in a LimitViewPager: conversation history
 * (ChatHistoryListActivity) and contacts (ContactActivity). Each page is an embedded activity
 * started through a LocalActivityManager, and this activity forwards create, resume, pause and
 * destroy to that manager. The two tab images switch pages and keep their selected state in step,
 * and choosing the history tab first broadcasts a request to refresh that list. An optional
 * "catalog_type" extra clears the matching unread count on creation.
 */
package com.seldevex.care.module.chat;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.views.LimitViewPager;
import com.seldevex.care.module.chat.dao.UnreadCountDao;

import java.util.ArrayList;

public class ChatMainActivity extends BaseActivity
{
	/**
	 * Runs the embedded page activities; created in onCreate before any page view is requested.
	 */
	LocalActivityManager localActivityManager = null;
	private LinearLayout tabBar;
	ImageView historyTab;
	ImageView contactsTab;
	int screenWidth;
	private LimitViewPager viewPager;
	private View historyPage = null;
	private View contactsPage = null;
	/**
	 * Holds one slot per page, in the same order as pageClasses.
	 */
	ArrayList pageViews;
	int currentPage = 0;
	int previousPage = 0;
	/**
	 * Index 0 is history and index 1 is contacts, matching the tab handling in onClick.
	 */
	Class[] pageClasses = { ChatHistoryListActivity.class,ContactActivity.class };

	//取页面视图，未创建时通过LocalActivityManager启动对应页面
	static View getPageView(ChatMainActivity activity, int index)
	{
		// A null slot means the page is started through the manager under the id
		// String.valueOf(index), e.g. "1" for ContactActivity, and its window's decor view is
		// returned.
		View view = (View) activity.pageViews.get(index);
		if (view == null)
		{
			Intent intent = new Intent(activity, activity.pageClasses[index]);
			view = activity.localActivityManager.startActivity(String.valueOf(index), intent).getDecorView();
		}
		return view;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_chat_page);
		
		setHeadView(1,"","沟通",0,"");

		// Must exist and get dispatchCreate with the saved state before any page activity is
		// started.
		this.localActivityManager = new LocalActivityManager(this, true);
		this.localActivityManager.dispatchCreate(savedInstanceState);
		
		tabBar = (LinearLayout) findViewById(R.id.tabBar);
		historyTab = (ImageView) findViewById(R.id.history_tab);
		contactsTab = (ImageView) findViewById(R.id.contacts_tab);
		viewPager = (LimitViewPager) findViewById(R.id.page);
		
		historyTab.setSelected(true);
		historyTab.setOnClickListener(this);
		contactsTab.setOnClickListener(this);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		// Both slots start null, so getPageView starts each page when it is first needed.
		this.pageViews = new ArrayList();
		this.pageViews.add(this.historyPage);
		this.pageViews.add(this.contactsPage);		
		
		viewPager.setAdapter(new MainPagerAdapter(this));
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		
		String catalog_type = this.getIntent().getStringExtra("catalog_type");
		if (StringTools.isNotEmpty(catalog_type))
		{
			// Integer.valueOf throws NumberFormatException if the extra is not a number.
			UnreadCountDao.getInstance().clearUnreadCount(UserManager.getUserInfo().getUid(), Integer.valueOf(catalog_type));
		}
	}

	@Override
	public void onClick(final View v)
	{
		super.onClick(v);
		
		switch(v.getId())
		{
			case R.id.history_tab:
				
				// Sent before switching pages, so the history list reloads from storage each time
				// its tab is chosen.
				sendBroadcast(new Intent("com.seldevex.care.action.refreshHistoryChatList"));
				
				viewPager.setCurrentItem(0);
				historyTab.setSelected(true);
				contactsTab.setSelected(false);
				break;
			case R.id.contacts_tab:
				viewPager.setCurrentItem(1);
				historyTab.setSelected(false);
				contactsTab.setSelected(true);
				break;
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The embedded page activities get no lifecycle calls of their own, so each callback here
		// is passed on to the manager.
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	@Override
	public void onReceiveMessage(Intent intent)
	{
		super.onReceiveMessage(intent);
	}
}
