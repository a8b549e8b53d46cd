/*
 * Shows a pull-to-refresh list of content rows for the section chosen by the "pageType" extra, and
 * tracks which rows the current user has read. onCreate builds an ApiRequest for that section and
 * loads the first page. Pull-down reloads from the start; pull-up asks for more using the smallest
 * loaded contentId. Each list response arrives in onReceiveMessage and goes through
 * handleRecordList, which turns the records into ContentItemExt rows with a read flag from
 * ContentItemDao and refreshes the adapter. The static handler lets other screens trigger a reload
 * through the static api field.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.seldevex.care.UserManager;
import com.seldevex.care.protocol.GetCookBookListRes;
import com.seldevex.care.protocol.GetCoursesRes;
import com.seldevex.care.protocol.GetHomeworkRes;
import com.seldevex.care.protocol.GetNewsListRes;
import com.seldevex.care.protocol.GetNoticeListRes;
import com.seldevex.care.protocol.GetParentingListRes;
import com.seldevex.care.protocol.NewsListItem;

import java.util.ArrayList;
import java.util.ListIterator;

public class CommonAllListActivity extends BaseActivity {

	PullToRefreshListView mPullToRefreshListView;

	/**
	 * Holds ContentItemExt rows and is handed by reference to the adapter, so it must be changed
	 * in place and never reassigned.
	 */
	ArrayList allList = new ArrayList();

	private CommonListAdapter allAdapter;

	private ListView actualListView;

	int pageType = 1;

	/**
	 * Scratch list rebuilt on every response before it is merged into allList.
	 */
	private ArrayList tempList = new ArrayList();

	/**
	 * Static so the static handler can set it; getRecordReq, handleRecordList and onReceiveMessage
	 * all read it to choose the request flag, append versus replace, and whether an empty page
	 * shows the "no more" toast.
	 */
	static int type = 1; // 0,up; 1 down;

	/**
	 * Last pull-up anchor, set from getMinRecId before the request is sent.
	 */
	int offset = 0;

	private ContentItemDao contentItemDao;

	/**
	 * Scans every row for the largest contentId, seeding from row 0; an empty list gives 0.
	 */
	private int getMaxRecId() {
		int max = 0;
		for (int i = 0; i < allList.size(); i++) {
			if (i == 0)
				max = ((ContentItemExt) allList.get(0)).contentId;

			if (max < ((ContentItemExt) allList.get(i)).contentId)
				max = ((ContentItemExt) allList.get(i)).contentId;
		}

		return max;
	}

	/**
	 * Scans for the smallest contentId, seeding from row 0; for ids 12, 7, 9 it returns 7, and an
	 * empty list gives 0.
	 */
	final int getMinRecId() {
		int min = 0;
		for (int i = 0; i < allList.size(); i++) {
			if (i == 0)
				min = ((ContentItemExt) allList.get(0)).contentId;

			if (min > ((ContentItemExt) allList.get(i)).contentId)
				min = ((ContentItemExt) allList.get(i)).contentId;
		}
		return min;
	}

	/**
	 * Without a network it ends the refresh animation and returns, so the pull indicator does not
	 * stay open. Otherwise a pull-up (type 0) sends retrieve 1 and every other request sends 0,
	 * together with rec_id.
	 */
	final void getRecordReq(int rec_id) {
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			showToast("无网络，请稍后重试");
			allOnRefreshComplete();
			return;
		}
		int retrieve = 0;
		if (type == 0) {
			retrieve = 1;
		}
		api.request(rec_id, retrieve);
	}

	/**
	 * station is the code passed to ContentItemDao for this section, and it matches what
	 * setContentReaded uses for the same pageType. For example, the notice list uses 104, and
	 * pageType 2 also maps to 104.
	 */
	private void handleRecordList(ArrayList uinfos, int station) {
		tempList.clear();
		for (ListIterator it = uinfos.listIterator(); it.hasNext();) {
			NewsListItem source = (NewsListItem) it.next();
			ContentItemExt item = new ContentItemExt();

			item.setContentId(source.contentId);
			item.setAuthorId(source.authorId);
			item.setAuthorName(source.authorName);
			item.setCreationTime(source.creationTime);
			item.setTitle(source.title);

			// The read state is looked up per current user, content id and station.
			int isReaded = 0;
			isReaded = contentItemDao.isContentReaded(UserManager.getUserInfo()
					.getUid(), source.contentId, station);
			// 2 means the content is not stored locally yet
			if (isReaded == 2) {
				contentItemDao.addContent(source, station);
				item.setIsRead(0);
			} else {
				item.setIsRead(isReaded);
			}
			tempList.add(item);
		}

		// A pull-up page (type 0) appends to the current rows; any other page replaces allList in
		// place, so the adapter's reference to it stays valid.
		if (type == 0)
			allList.addAll(tempList);
		else {
			allList.clear();
			allList.addAll(tempList);
		}

		// Besides redrawing the rows, this also ends the refresh animation through
		// allOnRefreshComplete.
		updateAllListViewAdapter();
	}

	/**
	 * The uid argument is not read; the current user's id comes from UserManager. The parameter
	 * type shadows the static paging field, so that field is left untouched. pageType 1 through 6
	 * map to stations 101, 104, 107, 105, 103 and 106; any other value writes nothing.
	 */
	final void setContentReaded(int uid, int contentId, int type) {
		switch (type) {
		case 1:
			contentItemDao.setContentReaded(UserManager.getUserInfo().getUid(),
					contentId, 101);
			break;
		case 2:
			contentItemDao.setContentReaded(UserManager.getUserInfo().getUid(),
					contentId, 104);
			break;
		case 3:
			contentItemDao.setContentReaded(UserManager.getUserInfo().getUid(),
					contentId, 107);
			break;
		case 4:
			contentItemDao.setContentReaded(UserManager.getUserInfo().getUid(),
					contentId, 105);
			break;
		case 5:
			contentItemDao.setContentReaded(UserManager.getUserInfo().getUid(),
					contentId, 103);
			break;
		case 6:
			contentItemDao.setContentReaded(UserManager.getUserInfo().getUid(),
					contentId, 106);
			break;
		}
		return;
	}

	/**
	 * Acts only while the view is refreshing, and ends the animation 300 ms later on the main
	 * thread. Calling it when no refresh is running does nothing.
	 */
	public void allOnRefreshComplete() {
		if (mPullToRefreshListView != null) {
			if (mPullToRefreshListView.isRefreshing()) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mPullToRefreshListView.onRefreshComplete();
						
					}
				}, 300);
				
			}
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_common_list_layout);
		contentItemDao = new ContentItemDao(app);

		// With no extra the default is 0, which setContentReaded ignores.
		pageType = getIntent().getIntExtra("pageType", 0);
		// Stored in a static field so the static handler can reuse the latest instance.
		api = new ApiRequest(app, pageType);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.common_common_listview);
		// BOTH turns on pull-down and pull-up, which map to the two listener methods below.
		mPullToRefreshListView.setMode(Mode.BOTH);
		actualListView = mPullToRefreshListView.getRefreshableView();
		actualListView.setDividerHeight(1);

		registerForContextMenu(actualListView);

		actualListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (NetworkUtil.isNetworkAvailable(CommonAllListActivity.this) == false) {
					showToast("无网络，请稍后重试");
					return;
				}

				// Click positions are one ahead of allList indices, so position 1 is row 0.
				ContentItemExt dItem = (ContentItemExt) allList.get(arg2 - 1);

				setContentReaded(UserManager.getUserInfo().getUid(), dItem
						.getContentId(), pageType);
				// Marking the row in memory lets the onResume redraw show it as read after
				// returning from the detail screen.
				dItem.setIsRead(1); // set the dItem to be read
				allList.set(arg2 - 1, dItem);

				api.goDetail(CommonAllListActivity.this, dItem);

			}
		});

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						type = 1;
						getRecordReq(0);
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						type = 0;
						offset = getMinRecId();
						getRecordReq(offset);
					}
				});

		// The first load behaves like a pull-down: rec_id 0, and the result replaces the list.
		type = 1;
		getRecordReq(0);
	}

	static ApiRequest api;

	/**
	 * Each branch pairs a uri with its response class and station. A status of 0 with records
	 * fills the list, an empty pull-up page shows "no more", and any other status shows a failure
	 * toast. Every matched branch ends the refresh animation.
	 */
	@Override
	public void onReceiveMessage(Intent it) {
		super.onReceiveMessage(it);

		int statusCode = 0;

		int uri = it.getIntExtra("uri", 0);

		if (uri == 26113) {
			GetNewsListRes res = (GetNewsListRes) it
					.getSerializableExtra(String.valueOf(uri));
			ArrayList uinfos = res.uinfos;
			statusCode = res.statusCode;

			if (statusCode == 0) {
				if (uinfos.size() > 0) {
					handleRecordList(uinfos, 101);
				} else if (type == 0) {
					showToast("没有更多记录哦");
				}
			} else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		} else if (uri == 27905) {
			GetNoticeListRes res = (GetNoticeListRes) it
					.getSerializableExtra(String.valueOf(uri));
			ArrayList uinfos = res.uinfos;
			statusCode = res.statusCode;
			if (statusCode == 0) {
				if (uinfos.size() > 0) {
					handleRecordList(uinfos, 104);
				} else if (type == 0) {
					showToast("没有更多记录哦");
				}
			} else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		} else if (uri == 29185) {
			GetCookBookListRes res = (GetCookBookListRes) it
					.getSerializableExtra(String.valueOf(uri));
			ArrayList uinfos = res.uinfos;
			statusCode = res.statusCode;

			if (statusCode == 0) {
				if (uinfos.size() > 0) {
					handleRecordList(uinfos, 107);
				} else if (type == 0) {
					showToast("没有更多记录哦");
				}
			} else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		} else if (uri == 31745) {
			GetCoursesRes res = (GetCoursesRes) it
					.getSerializableExtra(String.valueOf(uri));
			statusCode = res.statusCode;

			if (statusCode == 0) {
				if (res.uinfos.size() > 0) {
					handleRecordList(res.uinfos, 105);
				} else if (type == 0) {
					showToast("没有更多记录哦");
				}
			} else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		} else if (uri == 30465) {
			GetHomeworkRes res = (GetHomeworkRes) it
					.getSerializableExtra(String.valueOf(uri));
			// This response type exposes its status as status_code, unlike the others.
			statusCode = res.status_code;

			if (statusCode == 0) {
				if (res.uinfos.size() > 0) {
					handleRecordList(res.uinfos, 103);
				} else if (type == 0) {
					showToast("没有更多记录哦");
				}
			} else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		} else if (uri == 40961) {
			GetParentingListRes res = (GetParentingListRes) it
					.getSerializableExtra(String.valueOf(uri));
			statusCode = res.statusCode;
			if (statusCode == 0) {
				if (res.uinfos.size() > 0) {
					handleRecordList(res.uinfos, 106);
				} else if (type == 0) {
					showToast("没有更多记录哦");
				}
			} else {
				showToast("刷新失败");
			}
			allOnRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("***TEST***", "CommonAllListActivity::onResume!!!");
		updateAllListViewAdapter();
	}

	/**
	 * Messages 90 and 91 both reload the first page with type 1, so the result replaces allList.
	 * Before any onCreate has set api, they do nothing. CommonDetailActivity posts 90 after a
	 * successful delete.
	 */
	public static final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 90:
				if (api != null) {
					type = 1;
					api.request(0, 0);
				}
				break;
			case 91:
				if (api != null) {
					type = 1;
					api.request(0, 0);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * The adapter is built once over allList; later calls only notify it, which relies on allList
	 * keeping its identity.
	 */
	public void updateAllListViewAdapter() {
		if (allAdapter == null) {
			allAdapter = new CommonListAdapter(this, allList, 1);
			actualListView.setAdapter(allAdapter);
		} else {
			allAdapter.notifyDataSetChanged();
		}
		allOnRefreshComplete();

		return;
	}
}
