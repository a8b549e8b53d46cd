/*
 * Shows the current user's own items for a page type in a pull-to-refresh list that loads at both
 * ends. Pulling down sets the static type to 1 and requests from 0, and the reply replaces the
 * list. Pulling up sets type to 0 and sends the smallest loaded contentId with flag 1, and the
 * reply is appended. Replies arrive in onReceiveMessage as intents keyed by a numeric uri, become
 * ContentItemExt rows and are shown through one CommonListAdapter.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.adapter.CommonListAdapter;
import com.seldevex.care.common.dao.ContentItemDao;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.Mode;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.protocol.GetMyCookbookListRes;
import com.seldevex.care.protocol.GetMyCourseListRes;
import com.seldevex.care.protocol.GetMyHomeworkListRes;
import com.seldevex.care.protocol.GetMyNewsListRes;
import com.seldevex.care.protocol.GetMyNoticeListRes;
import com.seldevex.care.protocol.NewsListItem;

import java.util.ArrayList;

public class CommonMyListActivity extends BaseActivity { 
	
	/**
	 * Messages 90 and 91 both reset type to 1 and reload from 0 through the static api, so the
	 * reply replaces the list. Nothing happens if no onCreate has set api yet.
	 */
	public static final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 90:
				if (api != null) {
					type = 1;
					api.requestMy(0, 0);
				}
				break;
			case 91:
				if (api != null) {
					type = 1;
					api.requestMy(0, 0);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	ArrayList myList = new ArrayList<ContentItemExt>();
	PullToRefreshListView myPullToRefreshListView;
	private ListView myActualListView;
	private CommonListAdapter myAdapter;
	/**
	 * Static so the static handler can reach it; it holds the request object made by the most
	 * recent onCreate.
	 */
	static ApiRequest api;
	private ContentItemDao contentItemDao;
	private int pageType = 1;
	

	/**
	 * Returns the smallest contentId in myList, or 0 when the list is empty. For example, ids 12,
	 * 7 and 9 start minId at 12 and then lower it to 7, which a pull-up sends as its anchor.
	 */
	final int getMinRecId() {
		int minId = 0;
		for (int i = 0; i < myList.size(); i++) {
			if (i == 0)
				minId = ((ContentItemExt) myList.get(0)).contentId;
			if (minId > ((ContentItemExt) myList.get(i)).contentId) {
				minId = ((ContentItemExt) myList.get(i)).contentId;
			}
		}
		return minId;
	}

	/**
	 * Static and shared with the handler, so a handler reload and a pull both write the same mode
	 * that handleRecordList and the empty-result toast read later.
	 */
	static int type = 1; //1:下拉刷新 0：上拉刷新
	int offset = 0;
	final void getRecordReq(int maxRecId) {
		// Without a network it only shows a toast and ends the refresh spinner, so a pull does not
		// wait for a reply that was never requested.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
			allOnRefreshComplete();
			return;
		}
		
		// The request flag inverts the mode: a pull-up (type 0) sends 1, and a pull-down or reload
		// (type 1) sends 0.
		int flag = type == 0 ? 1 : 0 ;
		api.requestMy(maxRecId, flag);
	}

	private ArrayList tempList = new ArrayList<ContentItemExt>();

	private void handleRecordList(ArrayList records) {
		// tempList is reused across calls, so it is cleared before each batch is converted.
		tempList.clear();
		for (NewsListItem news : (ArrayList<NewsListItem>)records) {
			ContentItemExt item = new ContentItemExt();
			item.setContentId(news.contentId);
			item.setAuthorId(news.authorId);
			item.setAuthorName(news.authorName);
			item.setCreationTime(news.creationTime);
			item.setTitle(news.title);
			item.setIsRead(1);
			tempList.add(item);
		}
		// type 0 appends the page after the existing rows; any other value replaces the whole list
		// with this page.
		if (type == 0) {
			myList.addAll(tempList);
		} else {
			myList.clear();
			myList.addAll(tempList);
		}
		
		updateAllListViewAdapter();
	}
	
    public void allOnRefreshComplete() {
        if (myPullToRefreshListView != null) {
        	if(myPullToRefreshListView.isRefreshing()){
        		// Completion is delayed 300 ms on a new Handler, and it is skipped when the list
        		// is not refreshing.
        		new Handler().postDelayed(new Runnable() {
        			@Override
        			public void run() {
        				myPullToRefreshListView.onRefreshComplete();
        			}
        		}, 300);
        	}   	
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_mylist);
		contentItemDao = new ContentItemDao(app);
		
		pageType = getIntent().getIntExtra("pageType", 0);
		
		api = new ApiRequest(app, pageType);
		
		myPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.nearby_listView);
		myPullToRefreshListView.setMode(Mode.BOTH);
		myActualListView = myPullToRefreshListView.getRefreshableView();
		registerForContextMenu(myActualListView);
		myActualListView.setDividerHeight(1);
		myActualListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (!NetworkUtil.isNetworkAvailable(CommonMyListActivity.this)) {
					showToast("无网络，请稍后重试");
				} else {
					// The clicked position runs one ahead of the myList index, so position 1 opens
					// myList.get(0).
					ContentItemExt item = (ContentItemExt)myList.get(position - 1);
					api.goDetail(CommonMyListActivity.this, item);
				}
			}
		});

		myPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				type = 1;
				getRecordReq(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				type = 0;
				offset = getMinRecId();
				getRecordReq(offset);
			}
		});
		
		// The first load behaves like a pull-down and fills the empty list with the first page.
		type = 1;
		getRecordReq(0);
	}
	
	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		// The reply object is stored as a serializable extra named by the uri's decimal string,
		// e.g. uri 33281 is read from key "33281".
		int uri = intent.getIntExtra("uri", 0);
		
		//获取我的动态列表
		if(uri == 33281) {
			GetMyNewsListRes result = (GetMyNewsListRes)intent.getSerializableExtra(uri+"");
			ArrayList userInfos = result.uinfos;
			if (result.status_code == 0) {
				// An empty page leaves the list untouched and shows a toast only on a pull-up,
				// when type is 0.
				if (userInfos.size() > 0) {
					handleRecordList(userInfos);
				}else if(type == 0) {
					showToast("没有更多记录哦");
				}
			}else {
				showToast("刷新失败");
			}
			// Each branch ends the refresh spinner whether the request succeeded, failed or
			// returned no rows.
			allOnRefreshComplete();
		}else if(uri == 33537) { //获取我的通知
			GetMyNoticeListRes result = (GetMyNoticeListRes)intent.getSerializableExtra(uri+"");
			ArrayList userInfos = result.uinfos;
			
			if(result.statusCode == 0) {
				if (userInfos.size() > 0) {
					handleRecordList(userInfos);
				}else if(type == 0) {
					showToast("没有更多记录哦");
				}
			}else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		}else if(uri == 33793) { //获取我的食谱
			GetMyCookbookListRes result = (GetMyCookbookListRes)intent.getSerializableExtra(uri+"");
			ArrayList userInfos = result.uinfos;
			
			if(result.status_code == 0) {
				if (userInfos.size() > 0) {
					handleRecordList(userInfos);
				}else if(type == 0) {
					showToast("没有更多记录哦");
				}
			}else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		}else if(uri == 34305) { //获取我的课程
			GetMyCourseListRes result = (GetMyCourseListRes)intent.getSerializableExtra(uri+"");
			
			if(result.status_code == 0) {
				if (result.uinfos.size() > 0) {
					handleRecordList(result.uinfos);
				}else if(type == 0) {
					showToast("没有更多记录哦");
				}
			}else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		}else if(uri == 34049) { //获取我的作业
			GetMyHomeworkListRes result = (GetMyHomeworkListRes)intent.getSerializableExtra(uri+"");
			
			if(result.status_code == 0) {
				if (result.uinfos.size() > 0) {
					handleRecordList(result.uinfos);
				}else if(type == 0) {
					showToast("没有更多记录哦");
				}
			}else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		}
	}
	
	protected void startDetailActivity(Class<?> cls, String id) {
		Intent intent = new Intent();
		intent.setClass(CommonMyListActivity.this, cls);
		// id must be a decimal string; it is passed on as an Integer extra named "id", and a
		// non-numeric value throws NumberFormatException.
		intent.putExtra("id", Integer.valueOf(id));
		startActivity(intent);
	}
	
	public void updateAllListViewAdapter() {
		// The adapter is created once with myList; later calls only notify it, because
		// handleRecordList changes myList in place.
		if (myAdapter == null) {
			myAdapter = new CommonListAdapter(this, myList, 2);
			myActualListView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}	
		allOnRefreshComplete();
	}

}
