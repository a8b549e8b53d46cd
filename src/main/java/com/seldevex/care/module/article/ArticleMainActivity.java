package com.seldevex.care.module.article;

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
import com.seldevex.care.module.article.dao.ArticleDao;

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
	int page=1;
	int pageSize=10;
	int minId=0;
	ArrayList articles=new ArrayList ();
	ArrayList newArticles=new ArrayList ();
	 
	
	/**
	 * 延迟0.3S结束刷新
	 */
	private void finishRefreshDelayed(){
		// Only a list already in the refreshing state needs completing, so the call from onCreate
		// returns here when no pull is active.
		if(refreshListView ==null || !refreshListView.isRefreshing()){
			return;
		}
		Handler handler = new Handler();
		// The Handler binds to the calling thread's looper, so this must be called on the main
		// thread; the indicator closes 300 ms later.
		handler.postDelayed(new RefreshCompleteTask(this), 300);
	}
	
	
	
	/**
	 * 无网络提示
	 */
	final void handleNoNetwork() {
		// The notice and the refresh stop happen only when offline; when online nothing here ends
		// the refresh.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
			finishRefreshDelayed();
		}
	}
	
	
	/**
	 * 更新列表
	 */
	public final void updateList() {
		// The adapter keeps the list it was built with, so after this point articles must be
		// changed in place, not reassigned, for later notifies to show anything.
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
	
		refreshListView =(PullToRefreshListView) findViewById(R.id.listview);
		// BOTH enables pull-down and pull-up, which RefreshListener handles.
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		
		// The first page comes from local storage at offset 0, before any network check, so cached
		// rows show offline.
		articles=(ArrayList) articleDao.queryArticles(0, pageSize);
		updateList();
		page=1;
		handleNoNetwork();
	}
	
	
	@Override
    public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		intent.getIntExtra("uri", 0);
	}
	
}
