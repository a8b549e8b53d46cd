package com.seldevex.care.common.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.BadgeView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.article.ArticleMainActivity;
import com.seldevex.care.module.bodytemp.BodyTempMainActivity;
import com.seldevex.care.module.chat.ChatMainActivity;
import com.seldevex.care.module.chat.ChatSingleActivity;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.dao.ValidateMessageDao;
import com.seldevex.care.module.cookbook.CookbookMainActivity;
import com.seldevex.care.module.course.CourseMainActivity;
import com.seldevex.care.module.ferry.FerryMainActivity;
import com.seldevex.care.module.ferry.FerryMainNewActivity;
import com.seldevex.care.module.homework.HomeworkActivity;
import com.seldevex.care.module.knowledge.KnowledgeMainActivity;
import com.seldevex.care.module.notice.NoticeMainActivity;
import com.seldevex.care.module.setting.SettingActivity;
import com.seldevex.care.module.trends.TrendsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 底部四个标签(首页, 动态, 沟通, 知识库), 首页是各模块的入口
 */
public class BossActivity extends TabActivity implements View.OnClickListener {

	/** 沟通标签上的未读角标 */
	static BadgeView chatBadge;

	/**
	 * 其他界面通过它通知主界面. what 76: obj 为未读消息总数(聊天 + 好友验证, Integer)
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 76 && chatBadge != null) {
				int unreadCount = (Integer) msg.obj;
				chatBadge.setText(String.valueOf(unreadCount));
				if (unreadCount > 0) {
					chatBadge.show();
				} else {
					chatBadge.hide();
				}
			}
		}
	};

	private TabHost tabHost;
	private List footerButtons = new ArrayList();

	/** 新消息, 好友验证时刷新未读数; 退出当前账号(注销, 改密码, 在别处登录)时回到登录 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.intent.action.t.QUITCURRENTACCOUNT".equals(intent.getAction())) {
				Intent login = new Intent(context, LoginAgainActivity.class);
				login.putExtras(intent);
				login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(login);
			} else {
				postUnreadCount();
			}
		}
	};

	private void postUnreadCount() {
		handler.obtainMessage(76, SingleMessageDao.getInstance().getUnreadCount()
				+ new ValidateMessageDao(getApplication()).countUnread()).sendToTarget();
	}

	private TabHost.TabSpec newTab(String tag, Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss);

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator("home").setContent(R.id.main_home));
		tabHost.addTab(newTab("trends", new Intent(this, TrendsListActivity.class)));
		tabHost.addTab(newTab("chat", new Intent(this, ChatMainActivity.class)));
		tabHost.addTab(newTab("catelog", new Intent(this, KnowledgeMainActivity.class)));

		// 底部按钮, 顺序与标签相同
		int[] footerIds = { R.id.main_footer_home, R.id.main_footer_trends, R.id.main_footer_chat, R.id.main_footer_catelog };
		for (int id : footerIds) {
			ImageView button = (ImageView) findViewById(id);
			button.setOnClickListener(this);
			footerButtons.add(button);
		}
		((View) footerButtons.get(0)).setSelected(true);
		int[] entryIds = { R.id.entry_news, R.id.entry_notice, R.id.entry_cookbook, R.id.entry_course, R.id.entry_homework,
				R.id.entry_parenting, R.id.entry_article, R.id.entry_ferry, R.id.entry_bodytemp, R.id.entry_setting,
				R.id.entry_notice_main, R.id.entry_course_main, R.id.entry_cookbook_main, R.id.entry_homework_main,
				R.id.entry_course_list, R.id.entry_pickup_list };
		for (int id : entryIds) {
			findViewById(id).setOnClickListener(this);
		}
		chatBadge = new BadgeView(this, (FrameLayout) findViewById(R.id.main_footer_chat_layout));

		IntentFilter filter = new IntentFilter("android.intent.action.t.QUITCURRENTACCOUNT");
		filter.addAction("com.seldevex.care.action.refreshHistoryChatList");
		registerReceiver(receiver, filter);

		if (!NetworkUtil.isNetworkAvailable(this)) {
			startActivity(new Intent(this, NoNetworkActivity.class));
		}
		handleAction(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleAction(intent);
	}

	/** 通知栏进入: 打开聊天(没有 to_user_id 时为系统消息 10001), 或显示体温异常 */
	private void handleAction(Intent intent) {
		String action = intent.getStringExtra("action");
		if (ChatSingleActivity.class.getName().equals(action)) {
			Intent chat = new Intent(this, ChatSingleActivity.class);
			chat.putExtra("to_user_id", intent.getIntExtra("to_user_id", 10001));
			startActivity(chat);
		} else if ("PCS_PushTempExpMsg".equals(action)) {
			UIHelp.showAlertDialog(this, intent.getStringExtra("tempExpInfo"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.tabHost = tabHost;
		MyApplication.tabViews = footerButtons;
		postUnreadCount();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int tab = footerButtons.indexOf(v);
		if (tab >= 0) {
			tabHost.setCurrentTab(tab);
			for (Object button : footerButtons) {
				((View) button).setSelected(button == v);
			}
			return;
		}
		Intent intent;
		switch (v.getId()) {
			case R.id.entry_article:
				intent = new Intent(this, ArticleMainActivity.class);
				break;
			case R.id.entry_ferry: // a parent's own pick-ups by week and month, the class statistics for staff
				intent = new Intent(this, UserManager.getUserInfo().getUserType() == 90 ? FerryMainActivity.class
						: FerryMainNewActivity.class);
				break;
			case R.id.entry_bodytemp:
				intent = new Intent(this, BodyTempMainActivity.class);
				break;
			case R.id.entry_setting:
				intent = new Intent(this, SettingActivity.class);
				break;
			case R.id.entry_notice_main:
				intent = new Intent(this, NoticeMainActivity.class);
				break;
			case R.id.entry_course_main:
				intent = new Intent(this, CourseMainActivity.class);
				break;
			case R.id.entry_cookbook_main:
				intent = new Intent(this, CookbookMainActivity.class);
				break;
			case R.id.entry_homework_main:
				intent = new Intent(this, HomeworkActivity.class);
				break;
			case R.id.entry_course_list: // "type" 与 CommonTabListActivity 相同
				intent = new Intent(this, CommonListActivity.class).putExtra("type", "4");
				break;
			case R.id.entry_pickup_list:
				intent = new Intent(this, CommonGroupListActivity.class);
				break;
			default: // 栏目入口, tag 为 CommonTabListActivity 的 type
				intent = new Intent(this, CommonTabListActivity.class);
				intent.putExtra("type", (String) v.getTag());
				break;
		}
		startActivity(intent);
	}
}
