/*
 * Recipe list screen with pull-to-refresh in both directions. onCreate shows cached rows from
 * CookbookDao at once, then requests the first page over the network. Replies in onReceiveMessage
 * either replace or extend items, the list shared with CookbookAdapter. RefreshListener sets page
 * and calls requestList, and stopRefreshing ends the pull animation after each display.
 */
package com.seldevex.care.module.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.Mode;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.cookbook.dao.CookbookDao;
import com.seldevex.care.module.cookbook.entity.CookbookEntity;
import com.seldevex.care.protocol.GetCookBookListReq;
import com.seldevex.care.protocol.GetCookBookListRes;
import com.seldevex.care.protocol.NewsListItem;

import java.util.ArrayList;

public class CookbookMainActivity extends BaseActivity {

	private ListView listView;
	PullToRefreshListView refreshList;
	private CookbookAdapter adapter;
	/**
	 * A mode flag, not a counter: 1 means a refresh whose reply clears items first, and 0 means a
	 * load-more whose reply is appended.
	 */
	int page = 1;
	int pageSize = 10;
	int minId = 0;
	/**
	 * Shared by reference with the adapter. Once showRecipes has first run, it must be changed in
	 * place and never reassigned, or the shown list would stop updating.
	 */
	ArrayList items = new ArrayList();
	ArrayList newItems = new ArrayList();
	CookbookDao recipeLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_recipe);
		setHeadView(1, "", "食谱", 0, "");
		setHeadView(UserManager.getUserInfo().getLogo(), true);
		recipeLoader = new CookbookDao(app);
		refreshList = (PullToRefreshListView) findViewById(R.id.refreshListView);
		refreshList.setMode(Mode.BOTH);
		listView = refreshList.getRefreshableView();
		registerForContextMenu(listView);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new ItemClickListener(this));
		refreshList.setOnRefreshListener(new RefreshListener(this));
		// The cached rows are assigned before showRecipes creates the adapter, so the adapter
		// holds this list.
		items = (ArrayList) recipeLoader.queryPage(0, pageSize);
		showRecipes();
		page = 1;
		requestList(0, pageSize);
	}

	/**
	 * 请求网络
	 */
	final void requestList(int cntId, int limit) {
		// When offline, no request is sent and any running refresh animation is stopped.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
			stopRefreshing();
			return;
		}
		GetCookBookListReq protoData = new GetCookBookListReq();
		protoData.startSeq = cntId;
		protoData.limit = limit;
		protoData.uid = UserManager.getUserInfo().getUid();
		// queryType follows page: page 0 (load more) sends 1, and page 1 (refresh) sends 0.
		protoData.queryType = page == 0 ? 1 : 0;
		app.sendRequest(protoData, 3591);
	}

	private void stopRefreshing() {
		// The completion is delayed by 300 ms and is posted only while a refresh is actually
		// running.
		if (refreshList != null && refreshList.isRefreshing()) {
			new Handler().postDelayed(new RefreshCompleteTask(this), 300);
		}
	}

	/**
	 * 显示最新
	 */
	public final void showRecipes() {
		if (adapter == null) {
			adapter = new CookbookAdapter(this, items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		stopRefreshing();
	}

	@Override
	public void onReceiveMessage(Intent localIntent) {
		super.onReceiveMessage(localIntent);
		int i = localIntent.getIntExtra("uri", 0);
		switch (i) {
		case 29185: {
			GetCookBookListRes res = (GetCookBookListRes) localIntent.getSerializableExtra(i + "");
			if (page == 1)
				items.clear();
			for (Object news : res.uinfos)
				items.add(CookbookEntity.of((NewsListItem) news));
			showRecipes();
			break;
		}
		default:
			break;
		}
	}

}
