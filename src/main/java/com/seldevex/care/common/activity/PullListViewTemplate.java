/*
 * Wires up a pull-to-refresh list in which both pull-down and pull-up call onRefreshComplete
 * straight away. That method ends the refresh indicator 300 ms later through a Handler, and only
 * if the list is still refreshing.
 */
package com.seldevex.care.common.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldevex.care.R;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;

public class PullListViewTemplate {
	
	PullToRefreshListView pullToRefreshListView;
	
	private ListView actualListView;
	
	/**
	 * 常用的下拉刷新控件模板,同时也监听了点击事件和刷新控件
	 * @param pullToRefreshListView  下拉刷新控件
	 * @param actualListView  下拉刷新控件 里面实际的ListView
	 */
	public PullListViewTemplate(PullToRefreshListView pullToRefreshListView, ListView actualListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		this.actualListView = actualListView;
		
		this.actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View viewItem = view.findViewById(R.id.layout_schoollistitem);
				
			}
		});
		
		this.pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				onRefreshComplete();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				onRefreshComplete();
			}
		});
	}
	
	public void onRefreshComplete() {
		// This does nothing when no list was given or no refresh is running, so calling it extra
		// times is harmless.
		if (null != pullToRefreshListView && pullToRefreshListView.isRefreshing()) {
			// A Handler created with no argument binds to the calling thread's Looper, so this
			// must be called on a Looper thread. The refresh listeners run on the UI thread, so
			// that holds for them.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 300);
		}
	}
}
