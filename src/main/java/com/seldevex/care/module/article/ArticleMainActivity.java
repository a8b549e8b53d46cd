/*
 * Shows the article list, first the rows cached by ArticleDao and then pages fetched through
 * ApiRequest. A list reply triggers one detail request per item. Each detail reply is saved to the
 * database and merged into articles before updateList refreshes the adapter. Pull-down sets page
 * to 1 so the next list reply replaces the list, and pull-up sets page to 0 to ask for items older
 * than minId. The adapter shares the articles object, so once the adapter exists the list is
 * changed in place, never reassigned.
 */
package com.seldevex.care.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.activity.ApiRequest;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.Mode;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.article.dao.ArticleDao;
import com.seldevex.care.module.article.entity.ArticleEntity;
import com.seldevex.care.protocol.GetParentingDetailRes;
import com.seldevex.care.protocol.GetParentingListRes;
import com.seldevex.care.protocol.NewsListItem;
import com.seldevex.care.protocol.ParentingInfo;

import java.util.ArrayList;

/**
 * 资讯模块
 *
 */
public class ArticleMainActivity extends BaseActivity{
	
	PullToRefreshListView refreshListView;
	private ListView listView;
	private ArticleAdapter adapter;
	ArticleDao articleDao ;
	ApiRequest api;
	/**
	 * A value of 1 makes the next list reply replace the list, and 0 makes it append older items.
	 */
	int page=1;
	int pageSize=10;
	int minId=0;
	ArrayList articles=new ArrayList ();
	ArrayList newArticles=new ArrayList ();
	 
	
	/**
	 * 延迟0.3S结束刷新
	 */
	private void finishRefreshDelayed(){
		// Returns early when no pull-to-refresh is in progress; otherwise RefreshCompleteTask ends
		// it 300 ms later.
		if(refreshListView ==null || !refreshListView.isRefreshing()){
			return;
		}
		Handler handler = new Handler();
		handler.postDelayed(new RefreshCompleteTask(this), 300);
	}
	
	
	
	/**
	 * 无网络提示
	 */
	final void handleNoNetwork() {
		// The notice and the refresh stop happen only when offline; when online the page is
		// requested (pull-up: the articles older than minId) and its reply ends the refresh.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
			finishRefreshDelayed();
		} else {
			api.request(page == 0 ? minId : 0, page == 0 ? 1 : 0);
		}
	}
	
	
	/**
	 * 更新列表
	 */
	public final void updateList() {
		if (adapter==null) {
			adapter=new ArticleAdapter(this, articles);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		finishRefreshDelayed();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_article_main);
		setHeadView(1, "", "资讯", 0, "");
		
		setHeadView(UserManager.getUserInfo().getLogo(), true);
		// 初始化数据库操作对象
		articleDao=new ArticleDao(app);
		api = new ApiRequest(app, 6);
	
		refreshListView =(PullToRefreshListView) findViewById(R.id.listview);
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		
		// Assigned before updateList creates the adapter, so the adapter binds to this object
		// holding the first pageSize cached rows.
		articles=(ArrayList) articleDao.queryArticles(0, pageSize);
		updateList();
		// Set so that the reply to the request below clears the cached rows instead of appending
		// to them.
		page=1;
		handleNoNetwork();
	}
	
	
	@Override
    public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 40961) {
			// 资讯列表: each article comes in full with its detail (41217)
			GetParentingListRes res = (GetParentingListRes) intent.getSerializableExtra(uri + "");
			if (res.statusCode == 0) {
				if (page == 1) {
					// Cleared when the list arrives, while the items come back later one by one
					// through the detail replies.
					articles.clear();
				} else if (res.uinfos.size() == 0) {
					showToast("没有更多育儿资讯哦");
				}
				for (int i = 0; i < res.uinfos.size(); i++) {
					api.requestDetail(((NewsListItem) res.uinfos.get(i)).contentId);
				}
			}
			updateList();
		} else if (uri == 41217) {
			// 资讯详情: stored, and shown in id order (newest first)
			GetParentingDetailRes res = (GetParentingDetailRes) intent.getSerializableExtra(uri + "");
			if (res.statusCode == 0 && res.uinfos.size() > 0) {
				ParentingInfo info = (ParentingInfo) res.uinfos.get(0);
				ArticleEntity article = new ArticleEntity();
				article.setId(info.id);
				article.setTime(info.timestamp);
				article.setTitle(info.title);
				article.setContent(info.content);
				article.setPics(info.thumbnails);
				articleDao.save(article);
				int i = 0;
				// Skips the entries with larger ids. Example with ids 9, 7, 4: id 8 stops at index
				// 1 and is inserted there, while id 7 also stops at index 1, replaces the old
				// entry and keeps its place.
				while (i < articles.size() && ((ArticleEntity) articles.get(i)).getId() > info.id) {
					i++;
				}
				if (i < articles.size() && ((ArticleEntity) articles.get(i)).getId() == info.id) {
					articles.remove(i);
				}
				articles.add(i, article);
				updateList();
			}
		}
	}
	
}
