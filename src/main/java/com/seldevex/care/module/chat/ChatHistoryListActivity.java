/*
 * Shows the signed-in user's recent conversations as a pull-to-refresh list, with one "系统消息" row
 * on top when a validation message is stored. reloadList rebuilds historyList from
 * RecentContactDao and ValidateMessageDao, attaches unread counts from UnreadCountDao and gives a
 * new ChatHistoryAdapter that same list. onCreate loads local data first, then asks the server for
 * per-peer unread summaries and registers the refresh receiver, which onDestroy unregisters.
 * Server replies arrive through onReceiveMessage, keyed by the intent's "uri" extra, and are
 * stored before the list is reloaded.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.Mode;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.module.chat.dao.RecentContactDao;
import com.seldevex.care.module.chat.dao.UnreadCountDao;
import com.seldevex.care.module.chat.dao.ValidateMessageDao;
import com.seldevex.care.module.chat.model.RecentContact;
import com.seldevex.care.module.chat.model.ValidateMessage;
import com.seldevex.care.protocol.PushVerifyMsgReq;
import com.seldevex.care.protocol.UnreadsByUidReq;
import com.seldevex.care.protocol.UnreadsByUidRes;
import com.seldevex.care.protocol.UnreadsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//聊天历史列表页
public class ChatHistoryListActivity extends BaseActivity
{
	/**
	 * Source of the stored recent-contact rows; the 16385 branch also writes to it.
	 */
	private RecentContactDao chatHistoryManager;
	/**
	 * Supplies only the latest validation message, which becomes the system row.
	 */
	private ValidateMessageDao unreadManager;
	
	/**
	 * Shared with the adapter, so clearing or adding here changes what the list shows once the
	 * adapter is notified or rebuilt.
	 */
	List historyList;
	private ChatHistoryAdapter adapter;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private TextView emptyView;
	private ChatHistoryListActivity$HistoryChatReceiver historyReceiver;
	private BaseUserInfoDao userInfoDao;

	public ChatHistoryListActivity()
	{
		super();
		this.historyList = new ArrayList();
	}

	/**
	 * Only acts while a refresh is running, so calling it after every reload is harmless when
	 * nothing is refreshing.
	 */
	public final void finishRefreshDelayed()
	{
		if (refreshListView != null && refreshListView.isRefreshing())
		{
			// The Handler binds to the calling thread's looper, so this must run on the UI thread.
			new Handler().postDelayed(new RefreshCompleteRunnable(this), 300);			
		}
	}
	
	protected final void openChatScreen(final RecentContact contact)
	{
		Intent chatAction = new Intent(this, ChatSingleActivity.class);
		chatAction.putExtra("to_user_id", contact.getLinkUserId());
		chatAction.putExtra("title", contact.getName());
		chatAction.putExtra("icon", contact.getLogo());

		startActivity(chatAction);
	}
	
	/**
	 * A reload happens when refresh is true or no adapter exists yet; onCreate passes false while
	 * adapter is null, so the first call still loads.
	 */
	public final void reloadList(boolean refresh)
	{
		historyList.clear();
		if (adapter == null || refresh)
		{
			List items = chatHistoryManager.getRecentContacts();
			for (Iterator iterator = items.iterator(); iterator.hasNext();)
			{
				RecentContact item = (RecentContact) iterator.next();
				// Unread counts come from UnreadCountDao per peer, not from the stored contact
				// row; the 16385 branch syncs that DAO before it calls this method.
				int unReadMsgCount = UnreadCountDao.getInstance().getUnreadCount(UserManager.getUserInfo().getUid(), item.getLinkUserId());
				Log.v(String.format(">>>>>>> uid: %d  peerid: %d  unReadMsgCount: %d", UserManager.getUserInfo().getUid(), item.getLinkUserId(), unReadMsgCount));
				item.setUnread(unReadMsgCount);					
			}
			historyList.addAll(items);
			RecentContact system = null;
			ValidateMessage latestMessage = unreadManager.getLatestMessage();
			if (latestMessage != null)
			{
				// The system row uses type 1, which onReceiveMessage checks to find and replace it
				// at index 0.
				system = new RecentContact();
				system.setUserId(UserManager.getUserInfo().getUid());
				system.setLinkUserId(latestMessage.getLinkUserId());
				system.setContent(latestMessage.getContent());
				system.setName("系统消息");
				system.setType(1);
				system.setCreateTime(latestMessage.getTime());
			}
			if (system != null)
			{
				// System unread counts are read under peer id 10001 rather than the message's own
				// link user id.
				system.setUnread(UnreadCountDao.getInstance().getUnreadCount(UserManager.getUserInfo().getUid(), 10001));
				historyList.add(0, system);
			}
			
			// A new adapter each reload, bound to the same historyList instance.
			adapter = new ChatHistoryAdapter(this, historyList);
			listView.setAdapter(adapter);
		}else
		{
			adapter.notifyDataSetChanged();
		}
		// Checked after both branches, so the empty view follows the list's final size.
		if (historyList.size() <= 0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
		
		finishRefreshDelayed();
	}	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_history_page);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.history_list_view);
		refreshListView.setMode(Mode.BOTH);
		listView = (ListView) refreshListView.getRefreshableView();
		// Registered on the inner ListView, not on the pull-to-refresh wrapper.
		registerForContextMenu(listView);
		listView.setDividerHeight(1);
		emptyView = (TextView) findViewById(R.id.empty);
		
		chatHistoryManager = new RecentContactDao(app);
		unreadManager = new ValidateMessageDao(app);
		userInfoDao = new BaseUserInfoDao(app);
		
		listView.setOnItemClickListener(new ChatHistoryItemClickListener(this));
		refreshListView.setOnRefreshListener(new ChatHistoryRefreshListener(this));
		// Shows local data at once, before any server reply comes in.
		this.reloadList(false);
		
		UnreadsByUidReq req = new UnreadsByUidReq();
		req.uid = UserManager.getUserInfo().getUid();
		// The matching UnreadsByUidRes is read under uri 16385 in onReceiveMessage.
		app.sendMessage(req, 1541);
		
		historyReceiver = new ChatHistoryListActivity$HistoryChatReceiver(this);
		// Same action string that ChatMainActivity and ChatSingleActivity broadcast when a chat
		// changes.
		registerReceiver(historyReceiver, new IntentFilter("com.seldevex.care.action.refreshHistoryChatList"));	
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(historyReceiver);
	}
	
	@Override
	public void onReceiveMessage(final Intent intent)
	{
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 18177)
		{
			PushVerifyMsgReq res = (PushVerifyMsgReq) intent.getSerializableExtra(String.valueOf(uri));
			RecentContact validateContact = new RecentContact();
			validateContact.setUserId(UserManager.getUserInfo().getUid());
			validateContact.setLinkUserId(res.fromUid);
			validateContact.setContent(res.msg);
			validateContact.setName("系统消息");
			validateContact.setType(1);
			validateContact.setCreateTime(res.ts);
			// Only a type-1 head is removed, so at most one system row sits at the top and a
			// normal contact at index 0 is kept.
			if (!historyList.isEmpty() && ((RecentContact)historyList.get(0)).getType() == 1)
				historyList.remove(0);

			historyList.add(0, validateContact);				
			// reloadList(true) clears historyList and rebuilds it from the DAOs, including the
			// system row from ValidateMessageDao.
			this.reloadList(true);			
		}else if (uri == 16385)
		{
			UnreadsByUidRes res = (UnreadsByUidRes) intent.getSerializableExtra(String.valueOf(uri));
			// Done before the loop and the reload, so reloadList reads the fresh counts.
			UnreadCountDao.getInstance().syncFromList(res.uinfos);
			for (Iterator iterator = res.uinfos.iterator(); iterator.hasNext();)
			{
				UnreadsInfo msg = (UnreadsInfo) iterator.next();
				RecentContact message = new RecentContact();
				message.setUserId(UserManager.getUserInfo().getUid());
				message.setLinkUserId(msg.uid);
				message.setCreateTime(msg.msgTimestamp);
				message.setType(0);
				
				message.setUnread(msg.unreadCount);
				// Content type 1 shows as an image placeholder, 2 as a voice placeholder, anything
				// else as the raw text.
				if (msg.contentType == 1)
					message.setContent("[图片信息]");
				else if(msg.contentType == 2)
					message.setContent("[语音信息]");
				else
					message.setContent(msg.content);
				BaseUserInfo userInfo = userInfoDao.query(msg.uid);
				if (userInfo == null)
				{
					chatHistoryManager.saveRecentContact(message); // 先存行, 资料回包(4868)才能写入名字
					getBaseUserInfo(msg.uid);
				}else
				{
					message.setLogo(userInfo.getLogo());
					message.setName(userInfo.getName());
					chatHistoryManager.saveRecentContact(message);
				}
			}
			// One reload after all summaries are saved, not one per entry.
			this.reloadList(true);
		}
	}
}
