/*
 * Runs a one-to-one chat with the peer given by the "to_user_id" extra, on top of
 * ChatBaseActivity's in-memory message list and adapter. Outgoing text is saved to
 * SingleMessageDao first, then sent as a SendMsgReq whose seqId is kept in the message's flags and
 * registered as a pending request, so later server replies can be matched to the right message.
 * Files are shown at once, uploaded through protocolHelper and kept in pendingUploads. Incoming
 * server traffic arrives through onReceiveMessage keyed by "uri": send results, pushed messages
 * from this peer, and the unread batch requested in onCreate. Most changes also refresh the peer's
 * recent-contact row and broadcast so the history list reloads.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.core.FilePost;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.model.Message2;
import com.seldevex.care.module.chat.model.RecentContact;
import com.seldevex.care.protocol.PushChatMsg;
import com.seldevex.care.protocol.SendMsgReq;
import com.seldevex.care.protocol.SendMsgRes;
import com.seldevex.care.protocol.UnreadMsgByUidReq;
import com.seldevex.care.protocol.UnreadMsgByUidRes;
import com.seldevex.care.protocol.UnreadMsgInfo;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 单聊天界面
 */
public class ChatSingleActivity extends ChatBaseActivity
{

	/** 对方唯一标识 */
	int peerId = 0;
	/**
	 * Shown as the title and copied into each new message's local URL; may be filled later by
	 * getTitleText.
	 */
	private String peerTitle = "";
	private String peerIcon = "";
	
	///////////////////////////////////////////////////////////////////////////
	//	Private Used Methods
	///////////////////////////////////////////////////////////////////////////
	/**更新对方的最近联系人记录*/
	private void showLocalMessage(Message2 message) {
    	// The recent-contact name and logo come from the message's local URL and media URL, which
    	// sendText and sendFile fill with peerTitle and peerIcon.
    	RecentContact contact = new RecentContact();
		contact.setLinkUserId(message.getToUserId());
		contact.setUserId(message.getUserId());
		contact.setContent(message.getContent());
		// Timestamped in seconds, e.g. 1,700,000,000,500 ms becomes 1,700,000,000.
		contact.setCreateTime(System.currentTimeMillis() / 1000);
		contact.setName(message.getLocalUrl());
		contact.setLogo(message.getMediaUrl());
		
		// Media messages show a placeholder, not their file path; extra state 3 keeps the text.
		if (message.getExtraState() == 1) {
			contact.setContent("[图片信息]");
		} else if (message.getExtraState() == 2) {
			contact.setContent("[语音信息]");
		}
		
		chatCache.saveRecentContact(contact);
	}

	///////////////////////////////////////////////////////////////////////////
	//	Protected Used Methods
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected final String getTitleText()
	{
    	// The title is cached in peerTitle; once it is non-empty no lookup happens.
    	if (StringTools.isEmpty(this.peerTitle))
    	{
    		BaseUserInfo userInfo = userInfoDao.query(this.peerId);
    		if (userInfo != null)
    		{
    			this.peerTitle = userInfo.getName();
    		}else
    		{
    			// With no stored user info the title stays empty for now and a logo request is
    			// sent for this peer.
    			requestLogos(new long[]{this.peerId});
    		}
    	}
    	return this.peerTitle;
	}

	@Override
	protected final void sendMessage(Message2 message)
	{
		SendMsgReq sendMsgReq = new SendMsgReq();
		sendMsgReq.fromUid = message.getUserId();
		sendMsgReq.toUid = message.getToUserId();
		sendMsgReq.contentType = message.getExtraState();
		sendMsgReq.strContent = message.getContent();

		// Saved before sending, so the row id exists for the pending entry and for markSendFailed.
		int rowId = SingleMessageDao.getInstance().saveSendMessage(message);
		message.setId(rowId);
		// flags holds the request's seqId; onErroMessage and the 16897 reply find the message by
		// it.
		message.flags = sendMsgReq.seqId;
		ChatIndexRange indexRange = new ChatIndexRange();
		indexRange.start = sendMsgReq.seqId;
		indexRange.end = rowId;
		// The pending entry maps seqId to row id and must be registered before the send, so a fast
		// reply can still find it.
		MyApplication.putPendingRequest(indexRange.start, indexRange);
		
		if (!app.sendMessage(sendMsgReq, 2053))
		{
			// Send state 2 means failed; the pending entry is dropped because no reply will come.
			message.setSendState(2);
			MyApplication.removePendingRequest(sendMsgReq.seqId);
			SingleMessageDao.getInstance().markSendFailed(rowId);
		}

		// Appended whether or not the send succeeded, so a failed message stays visible with its
		// failed state.
		this.messages.add(message);
		refreshAdapter();
		scrollToBottom();
		
		showLocalMessage(message);
		
		//通知更新列表
		sendBroadcast(new Intent("com.seldevex.care.action.refreshHistoryChatList"));
	}

	@Override
	protected final void updateMessageState(Message2 message, boolean retry)
	{
		if(retry){
			//选择重试的消息
			SendMsgReq sendMsgReq = new SendMsgReq();
			// Reuses the original seqId from flags, so the reply and the pending entry point back
			// to the same message and row.
			sendMsgReq.seqId = message.flags;
			sendMsgReq.fromUid = UserManager.getUserInfo().getUid();
			sendMsgReq.toUid = this.peerId;
			sendMsgReq.contentType = message.getExtraState();
			sendMsgReq.strContent = message.getContent();
			//更改原消息的发送内容为重发内容
			SingleMessageDao.getInstance().updateContent(message.getId(), message.getContent());			
			ChatIndexRange indexRange = new ChatIndexRange();
			indexRange.start = sendMsgReq.seqId;
			indexRange.end = message.getId();
			MyApplication.putPendingRequest(indexRange.start, indexRange);

			// On failure the message is marked failed on screen and its pending entry is removed.
			if (!MyApplication.getInstance().sendMessage(sendMsgReq, 2053))
			{
				message.setSendState(2);
				refreshAdapter();
				scrollToBottom();
				MyApplication.removePendingRequest(sendMsgReq.seqId);
			}
		}else{
			// Without retry the message is marked failed both in storage and on screen.
			SingleMessageDao.getInstance().markSendFailed(message.getId());
			message.setSendState(2);
			refreshAdapter();
			scrollToBottom();
		}
	}

	@Override
	protected final void sendFile(File file, int recordFlag)
	{
		int duration = 0;
		// Record flag 2 is treated as audio: its length is read by preparing a MediaPlayer.
		if(recordFlag == 2){
			MediaPlayer mp=new MediaPlayer();
			try {
				mp.setDataSource(file.getAbsolutePath());
				mp.prepare();
				// Milliseconds are cut down to whole seconds, and a clip shorter than one second
				// counts as 1, e.g. 800 ms gives 0, then 1; if preparing throws, duration stays 0.
				duration=mp.getDuration()/1000;
				if(duration==0)duration=1;
			} catch (Exception e) {
				Log.e(e);
			}finally{
				// Released in finally, so the player is freed even when preparing fails.
				mp.release();
			}
		}
		
		//生成消息
		Message2 message = new Message2();
		message.setUserId(UserManager.getUserInfo().getUid());
		message.setToUserId(this.peerId);
		message.setType(0);
		message.setExtraState(recordFlag);
		message.setContent(file.getAbsolutePath());
		message.setFilePath(file.getAbsolutePath());
		message.setDuration(duration);
		message.setCreateTime(new Date().getTime() / 1000);	
		message.setSendState(1);
		message.setIsRead(0);	
		message.setLocalUrl(this.peerTitle);
		message.setMediaUrl(this.peerIcon);
		// File messages take a fresh sequence number, since no SendMsgReq exists yet to give one.
		message.flags = MyApplication.nextSequence();
		this.messages.add(message);
		this.refreshAdapter();
  		this.scrollToBottom();
  		
		FilePost post = new FilePost();
		post.setFile(file);
		// Flag 2 uploads as file type 0; flag 1 uploads as type 1 with a thumbnail; other flags
		// leave the type unset.
		if(recordFlag == 2){
			post.setFileType(0);
		}else if(recordFlag == 1){
			post.setFileType(1);
			post.setThumbnail(1);
		}
		// The upload carries message.flags, so its later result can be tied to this message.
		protocolHelper.sendFile(post, recordFlag, message.flags);
  		
  		pendingUploads.add(message);
  		// The row is saved after the upload has started, so the id is set only after
  		// protocolHelper.sendFile returns.
  		int rowId = SingleMessageDao.getInstance().saveSendMessage(message);
  		message.setId(rowId);
  		
  		showLocalMessage(message);
		//通知更新列表
		sendBroadcast(new Intent("com.seldevex.care.action.refreshHistoryChatList"));
	}

	@Override
	protected final void sendText(String message, boolean auto)
	{
		Message2 messageEntry = new Message2();
		messageEntry.setUserId(UserManager.getUserInfo().getUid());
		messageEntry.setToUserId(this.peerId);
		// Automatic messages use extra state 3 and typed ones use 0; showLocalMessage keeps the
		// text for both.
		messageEntry.setExtraState(auto?3:0);
		messageEntry.setType(0);
		messageEntry.setContent(message);
		messageEntry.setDuration(0);
		messageEntry.setSendState(1);
		messageEntry.setIsRead(0);
		messageEntry.setMsgSeq(0);
		messageEntry.setCreateTime(new Date().getTime() / 1000);
		messageEntry.setLocalUrl(this.peerTitle);
		messageEntry.setMediaUrl(this.peerIcon);

		this.sendMessage(messageEntry);
	}

	@Override
	protected final void initViews()
	{
		super.initViews();
		
		// For peer 10000 the more button is hidden; INVISIBLE keeps its space in the layout, and
		// the listener below is still attached.
		if(peerId == 10000){
			findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);	
		}
		
		findViewById(R.id.btn_more).setOnClickListener(new SingleChatClickListener(this));
	}

	@Override
	protected final void removeMessage(Message2 message)
	{
		// Deleted from storage first, then from the in-memory list by matching id, scanning from
		// the newest end.
		SingleMessageDao.getInstance().deleteMessage(message.getId());

		for (int i = messages.size() - 1; i >= 0; i--) {
			Message2 msg = (Message2) messages.get(i);
			if (message.getId().equals(msg.getId())) {
				messages.remove(i);
				break;
			}
		}

		// Offset 0 reads the newest stored messages; the first entry becomes the peer's
		// recent-contact row, and with none left the contact is removed.
		final List msgEntries = SingleMessageDao.getInstance().getMessages(UserManager.getUserInfo().getUid(),this.peerId, 0);
		if (msgEntries.size() > 0) {
			showLocalMessage((Message2) msgEntries.get(0));
		} else {
			chatCache.deleteContact(this.peerId);
		}
		//通知更新列表
		sendBroadcast(new Intent("com.seldevex.care.action.refreshHistoryChatList"));
	}
	
	@Override
	protected final void initListeners()
	{
		super.initListeners();
		
		sendLayout.setOnMenuIntentListener(new SingleChatMenuListener(this));
	}
	
	@Override
	protected final List getMessageList()
	{
		// First load passes offset 0; later loads pass the negated last id, e.g. lastMsgId 42
		// gives -42.
		return SingleMessageDao.getInstance().getMessages(UserManager.getUserInfo().getUid(),peerId, lastMsgId == 0 ? 0 : -lastMsgId);
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	Public Used Methods
	///////////////////////////////////////////////////////////////////////////
	public final int getPeerId()
	{
		return this.peerId;
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	Life-Cycle Methods
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Peer fields are set before super.onCreate, so any overridden method it reaches already
		// sees the peer id.
		Intent intent = this.getIntent();
		peerId = intent.getIntExtra("to_user_id", 0);
		peerTitle = intent.getStringExtra("title");
		peerIcon = intent.getStringExtra("icon");
		super.onCreate(savedInstanceState);
		
		// Done again in onResume, so messages that arrive while paused are also marked read.
		SingleMessageDao.getInstance().markPeerAsRead(UserManager.getUserInfo().getUid(), this.peerId);
			
		new Handler().postDelayed(new SingleChatRefreshRunnable(this), 300);
		
		UnreadMsgByUidReq req = new UnreadMsgByUidReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.fromUid = this.peerId;
		// Its UnreadMsgByUidRes reply is read under uri 16641 below.
		app.sendMessage(req, 1797);
	}
	
	@Override
	public void onErroMessage(final int uri, final long flag)
	{
		super.onErroMessage(uri, flag);
		
		if ((uri == 2053) && (this.messages.size() > 0))
		{
			// Scans from the newest end and stops at the first positive flags below the failed
			// one, since older messages carry smaller sequence numbers.
			for(int i=this.messages.size()-1; i>=0; i--){
				Message2 item = (Message2) this.messages.get(i);
				if (item.flags == flag)
				{
					item.setSendState(2);		
					break;	
				}else if (item.flags>0 && item.flags < flag){
					//可以跳出循环了,基本不会出现
					break;
				}
			}
			refreshAdapter();
		}
	}
	
	@Override
	public void onReceiveMessage(final Intent intent)
	{
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		
		Log.v(">>>Teachercare uri:"+uri);

		if (uri == 16897)
		{
			if (this.messages.size() > 0)
			{
				SendMsgRes res = (SendMsgRes) intent.getSerializableExtra(String.valueOf(uri));
				
				Message2 message = (Message2) this.messages.get(this.messages.size()-1);
				// Checks the newest message first; only when its flags differ does it scan
				// backwards for the matching seqId.
				if (message.flags != res.seqId)
				{
					message = null;
					for(int i= this.messages.size()-1;i>=0;i--){
						Message2 item = (Message2) this.messages.get(i);
						if (item.flags == res.seqId)
						{
							// The reply's status code becomes the message's send state directly.
							item.setSendState(res.statusCode);
							message = item;
							break;
						}
					}
				}else{
					message.setSendState(res.statusCode);
				}
				if (message != null)
				{
					// The server's message sequence is stored only when a matching message was
					// found.
					message.setMsgSeq(res.msgSeq);
				}
				refreshAdapter();
			}
			//通知更新列表
			sendBroadcast(new Intent("com.seldevex.care.action.refreshHistoryChatList"));
		} else if (uri == 17153)
		{
			PushChatMsg msg = (PushChatMsg) intent.getSerializableExtra(String.valueOf(uri));
			// Only messages from this peer are added to the screen; the broadcast below still runs
			// for any sender.
			if (this.peerId == msg.fromUid)
			{
				Message2 item = new Message2();
				item.setUserId(msg.fromUid);
				item.setToUserId(UserManager.getUserInfo().getUid());
				item.setContent(msg.content);
				item.setDuration(0);
				item.setType(0);
				item.setExtraState(msg.contentType);
				item.setIsRead(0);
				item.setSendState(0);
				item.setMsgSeq(msg.msgSeq);
				// MessageService has stored it already: its row is this conversation's newest
				item.setId(((Message2) SingleMessageDao.getInstance().getMessages(UserManager.getUserInfo().getUid(), this.peerId, 0).get(0)).getId());
				item.setLocalUrl(this.peerTitle);
				item.setMediaUrl(this.peerIcon);
				item.setCreateTime(msg.msgTs);
				this.messages.add(item);
				// Marked read by its message sequence at once, since the chat is open.
				SingleMessageDao.getInstance().markAsRead(item.getMsgSeq());			
				refreshAdapter();
				this.scrollToBottom();
			}
			//通知更新列表
			sendBroadcast(new Intent("com.seldevex.care.action.refreshHistoryChatList"));
		}else if(uri == 16641){
			
			UnreadMsgByUidRes res = (UnreadMsgByUidRes)intent.getSerializableExtra(String.valueOf(uri));
			
			for (Iterator iterator = res.uinfos.iterator(); iterator.hasNext();)
			{
				UnreadMsgInfo msg = (UnreadMsgInfo) iterator.next();
				Message2 item = new Message2();
	            // Unread messages from the server are added as already read and appended after any
	            // messages that were loaded before.
	            item.setUserId(msg.fromUid);
	            item.setToUserId(UserManager.getUserInfo().getUid());
	            item.setContent(msg.content);
	            item.setDuration(0);
	            item.setType(0);
	            item.setExtraState(msg.contentType);
	            item.setIsRead(1);
	            item.setSendState(0);
	            item.setMsgSeq(msg.msgSeq);
	            item.setLocalUrl(this.peerTitle);
	            item.setMediaUrl(this.peerIcon);
	            item.setCreateTime(msg.timestamp);
	            
	            this.messages.add(item);
			}
			refreshAdapter();
			this.scrollToBottom();	
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		SingleMessageDao.getInstance().markPeerAsRead(UserManager.getUserInfo().getUid(), this.peerId);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Holds the open peer id while this screen is visible; onStop resets it to 0.
		MyApplication.launchCount = this.peerId;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		MyApplication.launchCount = 0;
		// Stops shared playback when the chat leaves the screen.
		MediaPlayerSingleton.onActivityStop();
	}
}
