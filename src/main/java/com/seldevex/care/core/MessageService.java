/*
 * Runs the app's TCP link to the server as an Android service. startConnection launches a send
 * thread and a receive thread, and connect() opens the socket and either logs in or resumes the
 * session with the saved cookie. handleReceivedData frames incoming bytes by a two-byte marker and
 * a length, and dispatchResponse decodes each packet by uri, updates login state and the
 * pending-request table, then hands an Intent to dispatchIntent. dispatchIntent stores chat and
 * verification pushes, raises notifications with vibration and sound, acknowledges pushes through
 * sendMessage, and finally re-broadcasts every intent locally. Requests awaiting a reply sit in
 * delayedRequests, which getTimedOutRequests and onSendThreadExit drain as failures.
 */
package com.seldevex.care.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.seldevex.care.ActivityStack;
import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.protocol.Kicked;
import com.seldevex.care.protocol.LoginReq;
import com.seldevex.care.protocol.LoginRes;
import com.seldevex.care.protocol.OneToOneAckReq;
import com.seldevex.care.protocol.PushChatMsg;
import com.seldevex.care.protocol.PushTempExpMsg;
import com.seldevex.care.protocol.PushVerifyMsgReq;
import com.seldevex.care.protocol.PushVerifyMsgRes;
import com.seldevex.care.protocol.PushVerifyResultReq;
import com.seldevex.care.protocol.ReConnectionReq;
import com.seldevex.care.protocol.ReConnectionRes;
import com.seldevex.care.protocol.RefreshCookieRsp;
import com.seldevex.care.protocol.AddFriendRes;
import com.seldevex.care.protocol.AddHomeworkReplyRes;
import com.seldevex.care.protocol.AddNewsReplyRes;
import com.seldevex.care.protocol.AddPickupRemarkRes;
import com.seldevex.care.protocol.AddPraiseRes;
import com.seldevex.care.protocol.DeleteCookbookRes;
import com.seldevex.care.protocol.DeleteCourseRes;
import com.seldevex.care.protocol.DeleteFriendRes;
import com.seldevex.care.protocol.DeleteHomeworkRes;
import com.seldevex.care.protocol.DeleteHwkReplyRes;
import com.seldevex.care.protocol.DeleteNewsReplyRes;
import com.seldevex.care.protocol.DeleteNewsRes;
import com.seldevex.care.protocol.DeleteNoticeRes;
import com.seldevex.care.protocol.EditPasswordResponse;
import com.seldevex.care.protocol.EditPersonInfoResponse;
import com.seldevex.care.protocol.FeedbackResponse;
import com.seldevex.care.protocol.GetAbsenceRecordResponse;
import com.seldevex.care.protocol.GetAbsenceStatResponse;
import com.seldevex.care.protocol.GetAtSchoolRecordResponse;
import com.seldevex.care.protocol.GetAtSchoolStatResponse;
import com.seldevex.care.protocol.GetBodyTempStatResponse;
import com.seldevex.care.protocol.GetClassInfoRes;
import com.seldevex.care.protocol.GetCookBookListRes;
import com.seldevex.care.protocol.GetCookbookDetailRes;
import com.seldevex.care.protocol.GetCourseDetailRes;
import com.seldevex.care.protocol.GetCoursesRes;
import com.seldevex.care.protocol.GetEarlyLeftRecordRes;
import com.seldevex.care.protocol.GetEarlyLeftStatRes;
import com.seldevex.care.protocol.GetFeverRecordRes;
import com.seldevex.care.protocol.GetFriendListRes;
import com.seldevex.care.protocol.GetHomeworkDetailRes;
import com.seldevex.care.protocol.GetHomeworkRes;
import com.seldevex.care.protocol.GetLateRecordRes;
import com.seldevex.care.protocol.GetLateStatRes;
import com.seldevex.care.protocol.GetMiddayAbsenceRes;
import com.seldevex.care.protocol.GetMiddayStatRes;
import com.seldevex.care.protocol.GetMineInfoRes;
import com.seldevex.care.protocol.GetMyCookbookListRes;
import com.seldevex.care.protocol.GetMyCourseListRes;
import com.seldevex.care.protocol.GetMyHomeworkListRes;
import com.seldevex.care.protocol.GetMyNewsListRes;
import com.seldevex.care.protocol.GetMyNoticeListRes;
import com.seldevex.care.protocol.GetNewsDetailRes;
import com.seldevex.care.protocol.GetNewsListRes;
import com.seldevex.care.protocol.GetNoticeDetailRes;
import com.seldevex.care.protocol.GetNoticeListRes;
import com.seldevex.care.protocol.GetParentingDetailRes;
import com.seldevex.care.protocol.GetParentingListRes;
import com.seldevex.care.protocol.GetPickupByClassRes;
import com.seldevex.care.protocol.GetTempAbsenceRes;
import com.seldevex.care.protocol.ProcessVerifyRes;
import com.seldevex.care.protocol.PublishCookbookRes;
import com.seldevex.care.protocol.PublishCourseRes;
import com.seldevex.care.protocol.PublishHomeworkRes;
import com.seldevex.care.protocol.PublishNewsRes;
import com.seldevex.care.protocol.PublishNoticeRes;
import com.seldevex.care.protocol.PublishParentingRes;
import com.seldevex.care.protocol.PushContentReq;
import com.seldevex.care.protocol.SearchCookbookRes;
import com.seldevex.care.protocol.SearchCourseRes;
import com.seldevex.care.protocol.SearchFriendRes;
import com.seldevex.care.protocol.SearchHomeworkRes;
import com.seldevex.care.protocol.SearchNewsRes;
import com.seldevex.care.protocol.SearchNoticeRes;
import com.seldevex.care.protocol.SearchParentingRes;
import com.seldevex.care.protocol.SearchPickupRecordRes;
import com.seldevex.care.protocol.SearchTempRecordRes;
import com.seldevex.care.protocol.SetClassInfoRes;
import com.seldevex.care.protocol.UnreadCountRes;
import com.seldevex.care.protocol.UnreadsByUidRes;
import com.seldevex.care.protocol.UserDetailInfoRes;
import com.seldevex.care.protocol.VerifyMsgRes;
import com.seldevex.care.protocol.SendMsgRes;
import com.seldevex.care.protocol.UnreadMsgByUidRes;
import com.seldevex.care.protocol.UnreadMsgInfo;
import com.seldevex.care.protocol.UserBaseInfo;
import com.seldevex.care.protocol.UserBaseInfoReq;
import com.seldevex.care.protocol.UserBaseInfoRsp;
import com.seldevex.care.protocol.VerifyMsgReq;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.LoginAgainActivity;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.cbo.DelayEntity;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.chat.ChatMainActivity;
import com.seldevex.care.module.chat.ChatSingleActivity;
import com.seldevex.care.module.chat.ChatIndexRange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 核心通信服务
 */
public class MessageService extends Service {
    private final int pingInterval = 30;

    private final int reconnectInterval = 1200;

    private final int retryLimit = 2;

    /**
     * Seconds a tracked request may wait in delayedRequests before getTimedOutRequests hands it
     * back. The test is >=, so a request stamped at second 1000 is returned once the clock reads
     * 1020.
     */
    private final int requestTimeoutSeconds = 20;
    // ////////////////// 编解码协议 ////////////////
    private final byte headerByte1 = 93;
    /**
     * Together with headerByte1 (93), this forms the two-byte marker that handleReceivedData scans
     * for ahead of each packet's length field. Both bytes must match, in this order.
     */
    private final byte headerByte2 = 79;

    /**
     * Parser states for handleReceivedData: searching for the marker, or past it and waiting for
     * the length-prefixed body. The state survives between calls, so a packet split across reads
     * resumes where it stopped.
     */
    private final int stateAwaitHeader = 1;
    private final int stateAwaitBody = 2;

    /**
     * Also used by the connectivity receiver, so both log under this class's name.
     */
    public static final String logTag = MessageService.class.getName();

    private BaseUserInfoDao userInfoDao = new BaseUserInfoDao(getApplication());

    private com.seldevex.care.module.chat.dao.ValidateMessageDao validateMessageDao = new com.seldevex.care.module.chat.dao.ValidateMessageDao(getApplication()); //用验证处理验证消息
    private com.seldevex.care.module.chat.dao.RecentContactDao recentContactDao = new com.seldevex.care.module.chat.dao.RecentContactDao(getApplication());
    
    private com.seldevex.care.module.trends.dao.TrendsDao trendsDao = new com.seldevex.care.module.trends.dao.TrendsDao(getApplication());

    //Parse State
    int parseState = stateAwaitHeader;

    // Binder given to clients
    private final IBinder binder = new ServiceBinder(this);

    //TCP
    Socket socket;

    /**
     * Set to true in handleReceivedData when a cookie refresh reply (uri 12033) carries a nonzero
     * status_code.
     */
    boolean cookieRefreshFailed = false;

    // 接收数据缓存
    byte[] readBuffer = new byte[1024 * 8];

    /**
     * Counts consecutive failed TCP connects. connect() resets it on success. After
     * connectFailLimit failures, connect() either resets it while the network is still up or shuts
     * the connection down.
     */
    int connectFailCount = 0;

    /**
     * Reset to zero by a ping reply (uri 513) and by a successful login or session resume.
     */
    int pingMissCount = 0;

    private final int connectFailLimit = 10;

    private final int pingMissLimit = 5;

    /**
     * Set through startConnection and closeConnection, and cleared by a failed login or by
     * sendMessage with uri 4610. The connectivity receiver reads it to decide whether to force a
     * restart.
     */
    boolean autoReconnect = false;

    /**
     * True between a completed startConnection and the next closeConnection. startConnection
     * refuses to run while it is set, and sendMessage hands requests to sendThread only when it is
     * set.
     */
    boolean initialized = false;

    /**
     * Static, so every instance of the service shares one player. playRingtone recreates it if it
     * is null.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();

    private boolean shouldReconnect = false;

    /**
     * loggedIn tracks whether the server accepted the current socket. reconnecting makes connect()
     * send a ReConnectionReq with the saved cookie and userId instead of a full LoginReq.
     */
    boolean loggedIn = false;
    boolean reconnecting = false;

    boolean pendingLogin = false;
    /**
     * A login request parked by sendMessage while no connection exists. connect() sends it once
     * the socket is up and then clears it, all while holding loginLock.
     */
    LoginReq pendingLoginReq = null;
    ReentrantLock loginLock = new ReentrantLock();

    /**
     * Saved from a successful LoginRes and reused by connect() when resuming a session. The cookie
     * is also replaced by successful uri 12033 replies.
     */
    int userId = 0;
    String cookie = "";

    /**
     * Every connect() call dials this host and port, both initialized from Constants.
     */
    String serverHost = Constants.SERVER_HOST;
    int serverPort = Constants.SERVER_PORT;

    public Vibrator vibrator;

    private ServiceHandler handler = new ServiceHandler(this);

    // 连接中 连接成功 或失败
    ConnectState connectState = ConnectState.NOT_CONNECT;

    /**
     * Created fresh by each startConnection. sendMessage and connect() route outgoing requests
     * through it.
     */
    SendThread sendThread;

    private ReceiveThread receiveThread;
    /**
     * 监听网络状态的广播接收者
     */
    private BroadcastReceiver connectionReceiver = new MessageService$ConnectionChangeReceiver(this);

    /**
     * Holds bytes received from the socket for handleReceivedData. connect() clears it before
     * opening a new socket, so leftovers from the old stream are not parsed as part of the new
     * one.
     */
    PacketReader packetReader = new PacketReader(new byte[1024]);

    /**
     * Maps a request's sequence number to a DelayEntity holding its uri and send time in whole
     * seconds. removeDelayedRequest, addDelayedRequest and getTimedOutRequests synchronize on the
     * map itself.
     */
    SparseArray delayedRequests = new SparseArray();

    /**
     * Stops tracking a request once its reply has arrived, so getTimedOutRequests will not later
     * report it as timed out.
     */
    private void removeDelayedRequest(int seqId) {
        synchronized (delayedRequests) {
            delayedRequests.remove(seqId);
        }
    }

    /**
     * Records a sent request under its sequence number, stamped with the current time in whole
     * seconds; for example, a call at 12,345 ms is stamped 12. SparseArray.append is cheapest when
     * keys arrive in increasing order.
     */
    void addDelayedRequest(int sequence, int uri) {
        DelayEntity entity = new DelayEntity();
        entity.sequence = sequence;
        entity.uri = uri;
        entity.time = (int) (System.currentTimeMillis() / 1000L);
        synchronized (delayedRequests) {
            delayedRequests.append(sequence, entity);
        }
    }

    /**
     * Reads the body of p from packetReader and turns the result into an Intent for
     * dispatchIntent. A RuntimeException while reading yields a failure intent with NET_OP_RESULT
     * -4, NET_OP_ID 0 and no payload. On success it clears delayed-request tracking where a seqId
     * exists, applies login, resume and kick-out state changes, then sends the decoded object in a
     * Bundle keyed by the uri as a string, e.g. "769".
     */
    private void dispatchResponse(Packet p, String intentManu, int uri) {
        int result = 0;
        try {
            p.read(packetReader);
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = -4;
        }
        if (result != 0) {
            Intent intent = new Intent("com.seldevex.care.messageservice");
            intent.putExtra("uri", uri);
            intent.putExtra("NET_OP_ID", 0);
            intent.putExtra("NET_OP_RESULT", result);
            dispatchIntent(intent);
        } else {
            // Only these replies carry a seqId that addDelayedRequest may have recorded. Replies
            // with any other uri leave delayedRequests untouched.
            switch (uri) {
                case 769:
                    removeDelayedRequest(((LoginRes) p).seqId);
                    break;

                case 1025:
                    removeDelayedRequest(((ReConnectionRes) p).seqId);
                    break;

                case 5121:
                    removeDelayedRequest(((EditPasswordResponse) p).seqId);
                    break;

                case 14849:
                    removeDelayedRequest(((AddPraiseRes) p).seqId);
                    break;

                case 15105:
                    removeDelayedRequest(((AddNewsReplyRes) p).seqId);
                    break;

                case 16897:
                    removeDelayedRequest(((SendMsgRes) p).seqId);
                    break;

                case 17921:
                    removeDelayedRequest(((UserBaseInfoRsp) p).seqId);
                    break;

                case 20993:
                    removeDelayedRequest(((EditPersonInfoResponse) p).seqId);
                    break;

                case 26113:
                    removeDelayedRequest(((GetNewsListRes) p).seqId);
                    break;

            }

            if (uri == 769) {
                LoginRes res = (LoginRes) p;
                // A result of 0 means the login was accepted. reconnecting follows it, so the next
                // connect() resumes this session with the saved cookie instead of logging in
                // again.
                loggedIn = res.result == 0;
                reconnecting = loggedIn;
                if (loggedIn) {
                    userId = (int) res.uid;
                    cookie = res.cookie;
                    // The cookie is also written to UserManager, so code that reads the user info
                    // there sees the same value.
                    UserManager.getUserInfo().setKey(cookie);
                    pingMissCount = 0;
                } else
                    autoReconnect = false;
            }
            if (uri == 1025) {
                // Status 0 resumes the session. The service then sends a VerifyMsgReq (uri 1029)
                // for the stored user.
                if (((ReConnectionRes) p).statusCode == 0) {
                    loggedIn = true;
                    pingMissCount = 0;
                    int uid = UserManager.getUserInfo().getUid();
                    VerifyMsgReq req = new VerifyMsgReq();
                    req.uid = uid;
                    sendMessage(req, 1029);
                } else {
                    // Clearing reconnecting makes the next connect() take the full LoginReq path
                    // instead of sending another ReConnectionReq.
                    loggedIn = false;
                    reconnecting = false;
                    // 关闭Socket, 重连时用保存的账号重新登录
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
                Log.d(logTag, "protocol reconnect response: result: " + ((ReConnectionRes) p).statusCode);
            }

            // A kick-out drops the login state and calls shutDownConnect with both flags false.
            // The Intent is still dispatched below, and that dispatch raises the
            // logged-in-elsewhere notice.
            if (uri == 2561) {
                loggedIn = false;
                reconnecting = false;
                shutDownConnect(false, false);
            }

            // The decoded object travels as a Serializable extra, so every protocol class passed
            // here must be Serializable. Receivers look it up with String.valueOf(uri).
            Intent intent = new Intent(intentManu);
            intent.putExtra("uri", uri);
            intent.putExtra("NET_OP_RESULT", result);
            Bundle bundle = new Bundle();
            bundle.putSerializable(String.valueOf(uri), p);
            intent.putExtras(bundle);
            dispatchIntent(intent);
            Log.i(getClass().getName(), "<<<<<< " + "uri:" + uri + ";" + p.toString());
        }
    }

    /**
     * Times of the last vibration and the last ringtone, in epoch milliseconds.
     * alertCooldownMillis (5000) suppresses a repeat that comes within 5 seconds of the previous
     * one.
     */
    private long lastVibrateTime, lastRingTime;
    private final long alertCooldownMillis = 5000;

    /**
     * 处理收到的消息，并以本地广播转发
     *
     * @param p_intent
     */
    void dispatchIntent(Intent p_intent) {
        // A missing uri defaults to 0. That is the case for broadcastConnectionStatus intents,
        // which match no case below and are only re-broadcast locally.
        int uri = p_intent.getIntExtra("uri", 0);

        // Sampled once here for the kick-out notice; the chat-push branch samples it again.
        boolean isBackGround = MyApplication.isAppInBackground();
        if (uri == 2561) {//显示提示登录信息
            // The notification appears only while the app is in the background with notices
            // enabled. The quit broadcast further down is sent in either case.
            if (isBackGround && UserManager.getUserSetting().isNotice()) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(MessageService.this);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentTitle("新消息");
                builder.setTicker("您已在别处登录");
                builder.setContentText("您已在别处登录");
                builder.setAutoCancel(true);

                Intent login = new Intent(this, LoginAgainActivity.class);
                login.putExtra("Dialog", true);

                // Builds a back stack of ChatMainActivity's declared parents beneath
                // LoginAgainActivity, which opens with the Dialog extra. FLAG_UPDATE_CURRENT
                // refreshes any existing PendingIntent for request code 0.
                TaskStackBuilder stackBuilder = TaskStackBuilder.from(this);
                stackBuilder.addParentStack(ChatMainActivity.class);
                stackBuilder.addNextIntent(login);

                PendingIntent intent = stackBuilder.getPendingIntent(0,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(intent);

                NotificationManager manager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // All earlier notifications are cleared first. The notice then goes out under its
                // own id, 342577, distinct from the 342576 used by showNotification.
                manager.cancelAll();
                Notification notification = builder.getNotification();
                manager.notify(342577, notification);
                if (UserManager.getUserSetting().isShake())
                    vibrate();
                if (UserManager.getUserSetting().isMusic())
                    playRingtone();
            }
            // This system-wide broadcast goes out on every kick-out, in the foreground or not. It
            // carries a dialog flag and the logged-in-elsewhere text for whatever receiver handles
            // the quit action.
            Intent intent = new Intent("android.intent.action.t.QUITCURRENTACCOUNT");
            intent.putExtra("Dialog", true);
            intent.putExtra("DialogInfo", "您已在别处登录");
            sendBroadcast(intent);
        }

        switch (uri) {

            case 15873:
                p_intent.getSerializableExtra(String.valueOf(uri));
                break;

        	// Profile replies refresh the cached name and avatar everywhere this service stores
        	// them.
        	case 17921:
                handleUserBaseInfoRsp((UserBaseInfoRsp) p_intent.getSerializableExtra(String.valueOf(uri)));
                break;
                
            // Matches the send reply to the chat row that issued it through MyApplication's
            // pending-request map. A positive statusCode marks the row at pendingRequest.end as
            // failed; zero or below marks it sent with the server's msgSeq.
            case 16897:
                SendMsgRes sendMsgRes = (SendMsgRes) p_intent.getSerializableExtra(String.valueOf(uri));
                ChatIndexRange pendingRequest = MyApplication.removePendingRequest(sendMsgRes.seqId);
                if (pendingRequest != null) {
                    if (sendMsgRes.statusCode > 0) {
                        com.seldevex.care.module.chat.dao.SingleMessageDao.getInstance().markSendFailed(pendingRequest.end);
                    } else {
                        com.seldevex.care.module.chat.dao.SingleMessageDao.getInstance().markSendSucceeded(pendingRequest.end,
                                sendMsgRes.msgSeq);
                    }
                } else {
                    Log.w(logTag, "can not find a pending request for this PCS_SendMsgRes response");
                }
                break;

            // Incoming chat push. The message is stored and the recent-contact row updated, the
            // user is alerted unless the chat with that peer is on screen, and the push is always
            // acknowledged to the server.
            case 17153:
                PushChatMsg pushChatMsg = (PushChatMsg) p_intent.getSerializableExtra(String.valueOf(uri));
                Log.v(">>>Server Push Message：", pushChatMsg.toString());
                {
                	
                    // Sender 10001 is the id notifyNewMessage uses for system messages. For that
                    // sender, this also sets a SharedPreferenceConstants flag for the current
                    // user.
                    if (pushChatMsg.fromUid == 10001) {
                        SharedPreferenceConstants.setIsShowSystemMsg4List(UserManager.getUserInfo().getUid(), true);
                    }

                    com.seldevex.care.module.chat.dao.SingleMessageDao.getInstance().saveReceivedMessage(pushChatMsg);
                    
                    //更新最新联系人信息
                    com.seldevex.care.module.chat.model.RecentContact recentContact = new com.seldevex.care.module.chat.model.RecentContact();
                    recentContact.setLinkUserId(pushChatMsg.fromUid);
                    recentContact.setUserId(UserManager.getUserInfo().getUid());
                    recentContact.setContent(pushChatMsg.content);
                    recentContact.setCreateTime((long) pushChatMsg.msgTs);
                    // Non-text types replace the contact preview with a placeholder: 1 for an
                    // image, 2 for voice, 3 for a map. Any other type keeps the raw content.
                    if(pushChatMsg.contentType == 1){
                    	recentContact.setContent("[图片信息]");
                    }else if(pushChatMsg.contentType == 2){
                    	recentContact.setContent("[语音信息]");
                    }else if(pushChatMsg.contentType == 3){
                    	recentContact.setContent("[地图]");
                    }
                    
                    // If the sender is not cached, the contact is saved without name and logo and
                    // a UserBaseInfoReq is sent. handleUserBaseInfoRsp later fills both in through
                    // recentContactDao.updateContactInfo.
                    BaseUserInfo userInfo = userInfoDao.query(pushChatMsg.fromUid);
                    if(userInfo == null){
                    	requestUserInfo(pushChatMsg.fromUid);
                    }else{
                    	recentContact.setLogo(userInfo.getLogo());
                    	recentContact.setName(userInfo.getName());
                    }
                    recentContactDao.saveRecentContact(recentContact);
                    
                    // System-account messages always go through notifyNewMessage, with no
                    // foreground or open-chat check.
                    if (pushChatMsg.fromUid == 10001) {
                        notifyNewMessage(pushChatMsg.content);
                    } else {
                        boolean isFromSingleChatActivity = false;
                        String content = pushChatMsg.content;
                        int type = pushChatMsg.contentType;
                        int peerId = pushChatMsg.fromUid;


                            // Re-read here, so the check reflects the moment this push is handled.
                            isBackGround = MyApplication.isAppInBackground();

                            if (!isBackGround) {//当前程序在前台，正在与该联系人聊天时不弹出通知
                                ActivityStack.getInstance();
                                Activity activity = ActivityStack.currentActivity();
                                // Both conditions must hold: an open chat screen for a different
                                // peer still gets a full notification.
                                if (activity instanceof ChatSingleActivity && ((ChatSingleActivity) activity).getPeerId() == peerId) {
                                    isFromSingleChatActivity = true;
                                }
                            }

                        if (!isFromSingleChatActivity) {
                            Intent intent = new Intent();
                            intent.setClass(this, BossActivity.class);
                            intent.putExtra("to_user_id", peerId);
                            intent.putExtra("action", ChatSingleActivity.class.getName());
                            // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent, so
                            // its extras, including to_user_id, are overwritten by the newest
                            // message's sender.
                            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            String tipInfo = "";
                            // When the isNoticeWithContent setting is true, every type shows the
                            // same generic sentence. Otherwise, text types 0 and 5 show up to 20
                            // characters plus "...", so a 25-character message shows its first 20.
                            // Types not listed here leave tipInfo empty.
                            switch (type) {
                                case 0:
                                    tipInfo = UserManager.getUserSetting().isNoticeWithContent() ? "您收到了一条来自宝贝窗的信息" : content.length() > 20 ? content.substring(0, 20) + "..." : content;
                                    break;
                                case 1:
                                    tipInfo = UserManager.getUserSetting().isNoticeWithContent() ? "您收到了一条来自宝贝窗的信息" : "[图片信息]";
                                    break;
                                case 2:
                                    tipInfo = UserManager.getUserSetting().isNoticeWithContent() ? "您收到了一条来自宝贝窗的信息" : "[语音信息]";
                                    break;
                                case 3:
                                    tipInfo = UserManager.getUserSetting().isNoticeWithContent() ? "您收到了一条来自宝贝窗的信息" : "[地图]";
                                    break;
                                case 5:
                                    tipInfo = UserManager.getUserSetting().isNoticeWithContent() ? "您收到了一条来自宝贝窗的信息" : content.length() > 20 ? content.substring(0, 20) + "..." : content;
                                    break;
                            }
                            showNotification(tipInfo, pendingIntent);
                            if (UserManager.getUserSetting().isShake())
                                vibrate();
                            if (UserManager.getUserSetting().isMusic())
                                playRingtone();

                            // The unread count rises only when a notification was raised, not when
                            // the chat was already open.
                            com.seldevex.care.module.chat.dao.UnreadCountDao.getInstance().increaseUnreadCount(UserManager.getUserInfo().getUid(), pushChatMsg.fromUid);

                        } else {//振动提示
                            if (UserManager.getUserSetting().isShake())
                                vibrate();
                        }
                    }
                    // Sent for every chat push, whichever branch ran, so the conversation list
                    // reloads.
                    Intent intent = new Intent("com.seldevex.care.action.refreshHistoryChatList");
                    sendBroadcast(intent);

                }

                // The acknowledgement (uri 2309) echoes the message's msgSeq and is sent whether
                // or not an alert was shown.
                OneToOneAckReq otoAck = new OneToOneAckReq();
                otoAck.toUid = UserManager.getUserInfo().getUid();
                otoAck.fromUid = pushChatMsg.fromUid;
                otoAck.msgSeq = pushChatMsg.msgSeq;
                sendMessage(otoAck, 2309);
                break;
            
            // Unread-history reply. Each entry is rebuilt as a PushChatMsg and saved like a live
            // push, but without notifications or recent-contact updates. A single acknowledgement
            // follows for the highest msgSeq: seqs 5, 9, 7 acknowledge 9, with fromUid taken from
            // the last entry. An empty list leaves maxMsgSeq at 0, so no acknowledgement is sent.
            case 16641:

                UnreadMsgByUidRes msgResponse = (UnreadMsgByUidRes) p_intent.getSerializableExtra("16641");
                int fromUid = 0;
                int maxMsgSeq = 0;
                for (UnreadMsgInfo umi : (ArrayList<UnreadMsgInfo>) msgResponse.uinfos) {
                    PushChatMsg pcm = new PushChatMsg();
                    pcm.fromUid = umi.fromUid;
                    pcm.toUid = umi.toUid;
                    pcm.content = umi.content;
                    pcm.contentType = umi.contentType;
                    pcm.msgTs = umi.timestamp;
                    pcm.msgSeq = umi.msgSeq;
                    com.seldevex.care.module.chat.dao.SingleMessageDao.getInstance().saveReceivedMessage(pcm);
                    if (umi.msgSeq > maxMsgSeq)
                        maxMsgSeq = umi.msgSeq;
                    fromUid = umi.fromUid;
                }
                if (maxMsgSeq > 0) {
                    // 发送回馈ACK.
                    otoAck = new OneToOneAckReq();
                    otoAck.toUid = UserManager.getUserInfo().getUid();
                    otoAck.fromUid = fromUid;
                    otoAck.msgSeq = maxMsgSeq;
                    sendMessage(otoAck, 2309);
                }

                break;

            // Friend verification request. It is stored as a ValidateMessage with type 1 and
            // status 0 under the server's msgSeq, then receipted with PushVerifyMsgRes (uri 2565)
            // before the user is alerted.
            case 18177:
                PushVerifyMsgReq pushMsg = (PushVerifyMsgReq) p_intent.getSerializableExtra(String.valueOf(uri));
                
                //收到验证请求加入验证信息列表
                com.seldevex.care.module.chat.model.ValidateMessage vmsg = new com.seldevex.care.module.chat.model.ValidateMessage();
                vmsg.setUserId(UserManager.getUserInfo().getUid());
                vmsg.setSeq(pushMsg.msgSeq);
                vmsg.setType(1);
                vmsg.setStatus(0);
                vmsg.setContent(pushMsg.msg);
                vmsg.setTime(pushMsg.ts);
                vmsg.setIsRead(1);//未读
                vmsg.setLinkUserId(pushMsg.fromUid);
                BaseUserInfo bui = userInfoDao.query(pushMsg.fromUid);
                if (bui == null) {
                    //本地找不到更多相关信息，需要向服务器请求
                    requestUserInfo(pushMsg.fromUid);
                } else {
                    vmsg.setLinkUserName(bui.getName());
                    vmsg.setLinkUserLogo(bui.getLogo());
                }
                validateMessageDao.insertIfAbsent(vmsg);

                //回执请求信息已收到
                PushVerifyMsgRes pushVerifyMsgRes = new PushVerifyMsgRes();
                pushVerifyMsgRes.msgSeq = pushMsg.msgSeq;
                pushVerifyMsgRes.uid = UserManager.getUserInfo().getUid();
                sendMessage(pushVerifyMsgRes, 2565);

                //提示有请求消息需要处理
                notifyNewMessage(pushMsg.msg);
                //发广播让列表刷新
                Intent intent2 = new Intent("com.seldevex.care.action.refreshHistoryChatList");
                sendBroadcast(intent2);
                break;
            case 18689:
                PushVerifyResultReq pushVerifyResultReq = (PushVerifyResultReq) p_intent.getSerializableExtra(String.valueOf(uri));
                // Result 3 skips storing and alerting. The break only leaves the switch, so the
                // intent is still re-broadcast locally below.
                if (pushVerifyResultReq.result == 3)
                    break;

                //添加认证响应信息
                com.seldevex.care.module.chat.model.ValidateMessage vvmsg = new com.seldevex.care.module.chat.model.ValidateMessage();
                vvmsg.setUserId(UserManager.getUserInfo().getUid());
                // A result push has no msgSeq read here, so a local sequence from
                // MyApplication.nextSequence() keys the row.
                vvmsg.setSeq(MyApplication.nextSequence());
                vvmsg.setType(2);
                vvmsg.setStatus(pushVerifyResultReq.result);
                vvmsg.setContent(pushVerifyResultReq.msg);
                vvmsg.setTime(pushVerifyResultReq.ts);
                vvmsg.setIsRead(1);//未读
                vvmsg.setLinkUserId(pushVerifyResultReq.fromUid);
                BaseUserInfo bua = userInfoDao.query(pushVerifyResultReq.fromUid);
                if (bua == null) {
                    //本地找不到更多相关信息，需要向服务器请求
                    requestUserInfo(pushVerifyResultReq.fromUid);
                } else {
                    vvmsg.setLinkUserName(bua.getName());
                    vvmsg.setLinkUserLogo(bua.getLogo());
                }
                
                validateMessageDao.insertIfAbsent(vvmsg);

                //提示有回执消息
                notifyNewMessage(pushVerifyResultReq.msg);

                //发广播让列表刷新
                intent2 = new Intent("com.seldevex.care.action.refreshHistoryChatList");
                sendBroadcast(intent2);

                //发广播刷新通讯录
                if (pushVerifyResultReq.result == 1) {
                    intent2 = new Intent("com.seldevex.care.action.refreshContactList");
                    sendBroadcast(intent2);
                }

                break;

            // Temperature alert. The value arrives in hundredths of a degree, so 3750 becomes
            // 37.5. The kid's name, the timestamp formatted as yyyy-MM-dd HH:mm:ss and the
            // picker's name are joined into the text passed to BossActivity.
            case 22529:
                PushTempExpMsg tempExpMsg = (PushTempExpMsg) p_intent
                        .getSerializableExtra(String.valueOf(uri));

                Log.v(">>>Server Push Message：", tempExpMsg.toString());
                String exception_info = "";
                String exception_temp = "体温:"
                        + ((float) tempExpMsg.temperature / 100.0) + "℃";
                String currentTemp = exception_temp + "异常.";
                exception_info = "小孩:"
                        + tempExpMsg.kidName
                        + ", 于"
                        + TimeUtil
                        .formateDate(tempExpMsg.timestamp,
                                "yyyy-MM-dd HH:mm:ss")
                        + "由["
                        + tempExpMsg.pickerName
                        + "]送入幼儿园, "
                        + currentTemp;
                Intent intent = new Intent();
                intent.setClass(this, BossActivity.class);
                intent.putExtra("action", "PCS_PushTempExpMsg");
                intent.putExtra("tempExpInfo", exception_info);
                // Shares request code 0 and BossActivity with the chat notifications, so
                // FLAG_UPDATE_CURRENT overwrites the extras of whichever of them is still pending.
                // showNotification also reuses one notification id.
                PendingIntent tempEx = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification("您收到一条来自宝贝窗的信息", tempEx);

                if (UserManager.getUserSetting().isShake())
                    vibrate();
                if (UserManager.getUserSetting().isMusic())
                    playRingtone();
                break;
        }
        // Every intent ends here as an in-process local broadcast, including read failures and
        // connection status reports.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(p_intent);

    }

    /**
     * Alert for system-account and verification traffic. The text before the first '#' is shown
     * unless the content setting selects the generic line, so "Hi#42" shows "Hi". The unread count
     * is raised for id 10001.
     */
    private void notifyNewMessage(String msg) {
        Intent intent;
        MyApplication.isAppInBackground();

        String tipInfo = UserManager.getUserSetting().isNoticeWithContent() ? "您收到了一条来自宝贝窗的信息" :
                msg.split("#")[0];
        // 系统消息账号
        int peerId = 10001;

        intent = new Intent();
        intent.setClass(this, BossActivity.class);
        intent.putExtra("action", ChatSingleActivity.class.getName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(tipInfo, pendingIntent);
        if (UserManager.getUserSetting().isShake())
            vibrate();
        if (UserManager.getUserSetting().isMusic())
            playRingtone();

        com.seldevex.care.module.chat.dao.UnreadCountDao.getInstance().increaseUnreadCount(UserManager.getUserInfo().getUid(), peerId);
    }

    /**
     * Every call posts under the fixed id 342576, so a new alert replaces the previous one instead
     * of stacking. Auto-cancel removes it once it is tapped.
     */
    private void showNotification(String msg, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MessageService.this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("新消息");
        builder.setTicker(msg);
        builder.setContentText(msg);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.getNotification();
        manager.notify(342576, notification);
    }

    /**
     * Does nothing unless initialized. Otherwise it stops both threads, closes the socket, resets
     * connection state, and records auto and reconnect for the connectivity receiver's next
     * restart. Because it is synchronized with startConnection, a start and a close cannot
     * interleave.
     */
    synchronized void closeConnection(boolean auto, boolean reconnect) {
        if (initialized) {
            Log.d(logTag, "---uninit---, about to close socket and threads...");

            if (sendThread != null)
                sendThread.shutdown();
            if (receiveThread != null)
                receiveThread.shutdown();
            if (socket != null) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ex) {
                }
            }
            connectState = ConnectState.NOT_CONNECT;
            loggedIn = false;
            reconnecting = reconnect;
            connectFailCount = 0;
            autoReconnect = auto;
            initialized = false;
        }
    }

    /**
     * Does nothing when already initialized or when force is false. Otherwise it resets counters
     * and flags, starts sendThread, waits on handlerReady, then starts receiveThread. initialized
     * becomes true only after both threads exist.
     */
    synchronized void startConnection(boolean auto, boolean reconnect, boolean force) {
        if (initialized || !force)
            return;

        connectState = ConnectState.NOT_CONNECT;
        loggedIn = false;
        reconnecting = reconnect;
        connectFailCount = 0;
        autoReconnect = auto;
        pingMissCount = 0;

        sendThread = new SendThread(this);
        sendThread.start();
        // The receive thread logs in through the send thread's handler as soon as it connects.
        try {
            // An interrupt is swallowed, and startup continues to the receive thread.
            sendThread.handlerReady.await();
        } catch (InterruptedException e) {
        }

        receiveThread = new ReceiveThread(this);
        receiveThread.start();

        initialized = true;
    }


    /**
     * Writes count bytes from the start of data to the current socket. An IOException is logged
     * and reported as false rather than thrown.
     */
    boolean sendBytes(byte[] data, int count) {
        // sending TCP packet
        try {
            OutputStream stream = socket.getOutputStream();
            stream.write(data, 0, count);

            return true;
        } catch (IOException e) {
            Log.e(logTag, "***_sendbytes error: IOException: " + e.getMessage());

            return false;
        }
    }

    /**
     * Throttled by alertCooldownMillis: after a vibration at t=10000 ms, a call at 15000 is
     * dropped and one at 15001 goes through. The pattern alternates off and on durations, starting
     * with a 500 ms delay, and -1 plays it once.
     */
    private void vibrate() {
        long curTime = System.currentTimeMillis();
        if (curTime > lastVibrateTime + alertCooldownMillis) {
            lastVibrateTime = curTime;
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(
                        Service.VIBRATOR_SERVICE);
            }
            long[] pattern = {500, 50, 50, 1000, 50}; // 停止 开启 停止 开启
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Asks the server, as the current user, for the profile of one uid via uri 4868. sendMessage
     * reports it unsent unless the connection is initialized.
     */
    private void requestUserInfo(int u_id) {
        UserBaseInfoReq infoReq = new UserBaseInfoReq();
        infoReq.uid = UserManager.getUserInfo().getUid();
        infoReq.uids = new long[1];
        infoReq.uids[0] = u_id;
        sendMessage(infoReq, 4868);
    }

    /**
     * A nonzero statusCode ignores the whole reply. Each returned user's name and avatar are
     * written to the user cache, the recent contacts and the verification messages, and to
     * UserManager when the uid is the signed-in user.
     */
    private void handleUserBaseInfoRsp(UserBaseInfoRsp userBaseInfoRsp) {
        if (userBaseInfoRsp.statusCode != 0)
            return;
        for (UserBaseInfo ubi : (ArrayList<UserBaseInfo>) userBaseInfoRsp.uinfos) {
            userInfoDao.updateNameAndLogo(ubi.uid, ubi.uname, ubi.avatar);//更新用户信息
            recentContactDao.updateContactInfo(ubi.uid, ubi.uname, ubi.avatar);//更新最新联系人信息
            validateMessageDao.updateLinkUserInfo(ubi.uid, ubi.uname, ubi.avatar); //更新验证消息中的用户信息
            // update current user info.
            if (ubi.uid == UserManager.getUserInfo().getUid()) {
                UserManager.getUserInfo().setUname(ubi.uname);
                UserManager.getUserInfo().setLogo(ubi.avatar);
            }
        }
    }

    /**
     * Status reports carry no uri, so in dispatchIntent they skip every case and only reach the
     * final local broadcast, with connection_status and status extras.
     */
    void broadcastConnectionStatus(int status) {
        Intent intent = new Intent("com.seldevex.care.messageservice");
        intent.putExtra("connection_status", "connection_status");
        intent.putExtra("status", status);
        dispatchIntent(intent);
    }

    // 所有等待中的请求均以超时失败通知
    void onSendThreadExit() {
        // Each tracked request is reported with its own uri, its sequence as NET_OP_ID and
        // NET_OP_RESULT -2. The map is then cleared, so the same requests are not reported again.
        if (delayedRequests.size() > 0) {
            int size = delayedRequests.size();
            for (int i = 0; i < size; i++) {
                DelayEntity entity = (DelayEntity) delayedRequests.valueAt(i);
                Intent intent = new Intent("com.seldevex.care.messageservice");
                intent.putExtra("uri", entity.uri);
                intent.putExtra("NET_OP_ID", entity.sequence);
                intent.putExtra("NET_OP_RESULT", -2);
                dispatchIntent(intent);
            }
            delayedRequests.clear();
        }
    }

    /**
     * Opens a fresh blocking socket to serverHost:serverPort, discarding any old socket and
     * buffered bytes and resetting the parser to marker search. On success it resumes with
     * ReConnectionReq when reconnecting, or else sends a full LoginReq if a password is stored,
     * then any login parked by sendMessage. On failure it counts the attempt toward
     * connectFailLimit.
     */
    void connect() {
        Log.d(logTag, "TCP connect ......");
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
        loggedIn = false;
        packetReader.clear();
        socket = new Socket();
        connectState = ConnectState.CONNECT_PENDING;
        parseState = stateAwaitHeader;
        try {
            socket.connect(new InetSocketAddress(serverHost, serverPort));
            connectState = ConnectState.CONNECT_OK;
        } catch (IOException e) {
            connectState = ConnectState.NOT_CONNECT;
            Log.d(logTag, "---connect to [" + serverHost + "] failed: IOException: " + e.getMessage());
        }
        if (connectState == ConnectState.CONNECT_OK) {
            connectFailCount = 0;
            Log.d(logTag, "---connect to [" + serverHost + "] OK ");
            if (reconnecting) {
                Log.d(logTag, "protocol reconnet request to server ......");
                ReConnectionReq reConnectionReq = new ReConnectionReq();
                reConnectionReq.cookie = cookie;
                reConnectionReq.uid = userId;
                // Sending through sendThread directly does not depend on initialized, which
                // startConnection sets only after starting the receive thread.
                if (sendThread != null) {
                    sendThread.send(reConnectionReq, 3842);
                }
            }
            loginLock.lock();
            // A full login runs only when not logged in, not resuming, and with a non-empty stored
            // password. The password is MD5-hashed twice, and the request goes out as uri 2818.
            if (!loggedIn && !"".equals(UserManager.getUserInfo().getPassword()) && !reconnecting) {
                LoginReq loginReq = new LoginReq();
                loginReq.account = UserManager.getUserInfo().getAccout();
                loginReq.password = StringTools.md5(StringTools.md5(UserManager.getUserInfo().getPassword()));
                loginReq.version = "T1.0.0";
                sendThread.send(loginReq, 2818);
            }
            // A login parked by sendMessage before any connection existed is sent after any
            // automatic login, then dropped so the next connect() does not send it again.
            if (pendingLoginReq != null) {
                System.out.println(pendingLoginReq.account);
                sendThread.send(pendingLoginReq, 2818);
                pendingLoginReq = null;
            }
            loginLock.unlock();
        } else {
            // After connectFailLimit (10) failures in a row, the count restarts at 0 if the
            // network is still up. Without a network, the connection is shut down with the current
            // autoReconnect and reconnecting flags.
            connectFailCount++;
            if (connectFailCount >= connectFailLimit) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    connectFailCount = 0;
                } else {
                    shutDownConnect(autoReconnect, reconnecting);
                }
            }
        }
    }

    /**
     * Frames packets out of packetReader. In the header state it consumes bytes until the pair 93,
     * 79 has been read. In the body state it peeks a length and waits until that many bytes are
     * buffered, then reads the uri and dispatches. It returns whenever data runs short and keeps
     * parseState, so the next call resumes mid-packet.
     */
    void handleReceivedData() {
        while (true) {
            if (parseState == stateAwaitHeader) {
                if (packetReader.available() < 2) {
                    return;
                }
                // The search consumes what it reads. For [12, 93, 79], it reads 12, fails, then
                // matches 93 and 79. Running out of data mid-search throws and leaves parseState
                // at the header state.
                try {
                    // 查找包头
                    while (packetReader.readByte() != headerByte1 || packetReader.readByte() != headerByte2) {
                    }
                    parseState = stateAwaitBody;
                } catch (NotEnoughDataException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (parseState != stateAwaitBody) {
                continue;
            }
            // At least five bytes must be buffered before the four-byte length is peeked.
            if (packetReader.available() <= 4) {
                return;
            }
            try {
                long length = packetReader.peekInt();
                // The length is only peeked, so an incomplete packet leaves the buffer as it was.
                // Once enough bytes are present, the length is skipped and the uri read.
                if (packetReader.available() >= length) {
                    packetReader.skip(4);
                    int uri = (int) packetReader.readInt();
                    System.out.println(">>>Teachercare process_Response uri:" + uri);
                    // Each known uri builds its protocol object and lets dispatchResponse read the
                    // rest of the body. Ping replies and cookie refreshes are handled inline and
                    // are not broadcast. An unknown uri is only logged, and its body bytes are
                    // left for the next marker search to skip over.
                    switch (uri) {
                        case 513:
                            pingMissCount = 0;
                            Log.d(logTag, "--- PING RESP ---");
                            break;
                        case 769:
                            dispatchResponse(new LoginRes(), "com.seldevex.care.messageservice", 769);
                            break;
                        case 1025:
                            dispatchResponse(new ReConnectionRes(), "com.seldevex.care.messageservice", 1025);
                            break;
                        case 2561:
                            Log.d(logTag, "--- KICKED OUT BY OTHER ---");
                            dispatchResponse(new Kicked(), "com.seldevex.care.messageservice", 2561);
                            break;
                        case 5121:
                            dispatchResponse(new EditPasswordResponse(), "com.seldevex.care.messageservice", 5121);
                            break;
                        case 5377:
                            dispatchResponse(new FeedbackResponse(), "com.seldevex.care.messageservice", 5377);
                            break;
                        case 5633:
                            dispatchResponse(new GetClassInfoRes(), "com.seldevex.care.messageservice", 5633);
                            break;
                        case 12033:
                            // A refreshed cookie replaces the saved one used for session resumes.
                            // A nonzero status_code keeps the old cookie and sets
                            // cookieRefreshFailed.
                            RefreshCookieRsp refreshCookieRsp = new RefreshCookieRsp();
                            refreshCookieRsp.read(packetReader);
                            if (refreshCookieRsp.status_code == 0) {
                                cookie = refreshCookieRsp.cookie;
                                UserManager.getUserInfo().setKey(cookie);
                            } else {
                                cookieRefreshFailed = true;
                                Log.i(logTag, "refresh cookie fail...");
                            }
                            break;
                        case 13825:
                            dispatchResponse(new PushContentReq(), "com.seldevex.care.messageservice", 13825);
                            break;
                        case 14849:
                            dispatchResponse(new AddPraiseRes(), "com.seldevex.care.messageservice", 14849);
                            break;
                        case 15105:
                            dispatchResponse(new AddNewsReplyRes(), "com.seldevex.care.messageservice", 15105);
                            break;
                        case 15617:
                            dispatchResponse(new AddFriendRes(), "com.seldevex.care.messageservice", 15617);
                            break;
                        case 15873:
                            dispatchResponse(new VerifyMsgRes(), "com.seldevex.care.messageservice", 15873);
                            break;
                        case 16129:
                            dispatchResponse(new ProcessVerifyRes(), "com.seldevex.care.messageservice", 16129);
                            break;
                        case 16385:
                            dispatchResponse(new UnreadsByUidRes(), "com.seldevex.care.messageservice", 16385);
                            break;
                        case 16641:
                            dispatchResponse(new UnreadMsgByUidRes(), "com.seldevex.care.messageservice", 16641);
                            break;
                        case 16897:
                            dispatchResponse(new SendMsgRes(), "com.seldevex.care.messageservice", 16897);
                            break;
                        case 17153:
                            dispatchResponse(new PushChatMsg(), "com.seldevex.care.messageservice", 17153);
                            break;
                        case 17921:
                            dispatchResponse(new UserBaseInfoRsp(), "com.seldevex.care.messageservice", 17921);
                            break;
                        case 18177:
                            dispatchResponse(new PushVerifyMsgReq(), "com.seldevex.care.messageservice", 18177);
                            break;
                        case 18433:
                            dispatchResponse(new UserDetailInfoRes(), "com.seldevex.care.messageservice", 18433);
                            break;
                        case 18689:
                            dispatchResponse(new PushVerifyResultReq(), "com.seldevex.care.messageservice", 18689);
                            break;
                        case 18945:
                            dispatchResponse(new DeleteFriendRes(), "com.seldevex.care.messageservice", 18945);
                            break;
                        case 20225:
                            dispatchResponse(new AddHomeworkReplyRes(), "com.seldevex.care.messageservice", 20225);
                            break;
                        case 20993:
                            dispatchResponse(new EditPersonInfoResponse(), "com.seldevex.care.messageservice", 20993);
                            break;
                        case 22529:
                            dispatchResponse(new PushTempExpMsg(), "com.seldevex.care.messageservice", 22529);
                            break;
                        case 25857:
                            dispatchResponse(new GetMineInfoRes(), "com.seldevex.care.messageservice", 25857);
                            break;
                        case 26113:
                            dispatchResponse(new GetNewsListRes(), "com.seldevex.care.messageservice", 26113);
                            break;
                        case 26369:
                            dispatchResponse(new GetNewsDetailRes(), "com.seldevex.care.messageservice", 26369);
                            break;
                        case 26625:
                            dispatchResponse(new DeleteNewsRes(), "com.seldevex.care.messageservice", 26625);
                            break;
                        case 26881:
                            dispatchResponse(new DeleteNewsReplyRes(), "com.seldevex.care.messageservice", 26881);
                            break;
                        case 27137:
                            dispatchResponse(new SearchNoticeRes(), "com.seldevex.care.messageservice", 27137);
                            break;
                        case 27393:
                            dispatchResponse(new PublishNewsRes(), "com.seldevex.care.messageservice", 27393);
                            break;
                        case 27649:
                            dispatchResponse(new GetFriendListRes(), "com.seldevex.care.messageservice", 27649);
                            break;
                        case 27905:
                            dispatchResponse(new GetNoticeListRes(), "com.seldevex.care.messageservice", 27905);
                            break;
                        case 28161:
                            dispatchResponse(new GetNoticeDetailRes(), "com.seldevex.care.messageservice", 28161);
                            break;
                        case 28417:
                            dispatchResponse(new DeleteNoticeRes(), "com.seldevex.care.messageservice", 28417);
                            break;
                        case 28673:
                            dispatchResponse(new SearchNewsRes(), "com.seldevex.care.messageservice", 28673);
                            break;
                        case 28929:
                            dispatchResponse(new PublishNoticeRes(), "com.seldevex.care.messageservice", 28929);
                            break;
                        case 29185:
                            dispatchResponse(new GetCookBookListRes(), "com.seldevex.care.messageservice", 29185);
                            break;
                        case 29441:
                            dispatchResponse(new GetCookbookDetailRes(), "com.seldevex.care.messageservice", 29441);
                            break;
                        case 29697:
                            dispatchResponse(new DeleteCookbookRes(), "com.seldevex.care.messageservice", 29697);
                            break;
                        case 29953:
                            dispatchResponse(new SearchCookbookRes(), "com.seldevex.care.messageservice", 29953);
                            break;
                        case 30209:
                            dispatchResponse(new PublishCookbookRes(), "com.seldevex.care.messageservice", 30209);
                            break;
                        case 30465:
                            dispatchResponse(new GetHomeworkRes(), "com.seldevex.care.messageservice", 30465);
                            break;
                        case 30721:
                            dispatchResponse(new GetHomeworkDetailRes(), "com.seldevex.care.messageservice", 30721);
                            break;
                        case 30977:
                            dispatchResponse(new DeleteHomeworkRes(), "com.seldevex.care.messageservice", 30977);
                            break;
                        case 31233:
                            dispatchResponse(new SearchCourseRes(), "com.seldevex.care.messageservice", 31233);
                            break;
                        case 31489:
                            dispatchResponse(new PublishHomeworkRes(), "com.seldevex.care.messageservice", 31489);
                            break;
                        case 31745:
                            dispatchResponse(new GetCoursesRes(), "com.seldevex.care.messageservice", 31745);
                            break;
                        case 32001:
                            dispatchResponse(new GetCourseDetailRes(), "com.seldevex.care.messageservice", 32001);
                            break;
                        case 32257:
                            dispatchResponse(new DeleteCourseRes(), "com.seldevex.care.messageservice", 32257);
                            break;
                        case 32513:
                            dispatchResponse(new SearchParentingRes(), "com.seldevex.care.messageservice", 32513);
                            break;
                        case 32769:
                            dispatchResponse(new PublishCourseRes(), "com.seldevex.care.messageservice", 32769);
                            break;
                        case 33025:
                            dispatchResponse(new GetPickupByClassRes(), "com.seldevex.care.messageservice", 33025);
                            break;
                        case 33281:
                            dispatchResponse(new GetMyNewsListRes(), "com.seldevex.care.messageservice", 33281);
                            break;
                        case 33537:
                            dispatchResponse(new GetMyNoticeListRes(), "com.seldevex.care.messageservice", 33537);
                            break;
                        case 33793:
                            dispatchResponse(new GetMyCookbookListRes(), "com.seldevex.care.messageservice", 33793);
                            break;
                        case 34049:
                            dispatchResponse(new GetMyHomeworkListRes(), "com.seldevex.care.messageservice", 34049);
                            break;
                        case 34305:
                            dispatchResponse(new GetMyCourseListRes(), "com.seldevex.care.messageservice", 34305);
                            break;
                        case 35841:
                            dispatchResponse(new GetMiddayStatRes(), "com.seldevex.care.messageservice", 35841);
                            break;
                        case 36353:
                            dispatchResponse(new GetMiddayAbsenceRes(), "com.seldevex.care.messageservice", 36353);
                            break;
                        case 36865:
                            dispatchResponse(new GetLateStatRes(), "com.seldevex.care.messageservice", 36865);
                            break;
                        case 37377:
                            dispatchResponse(new GetLateRecordRes(), "com.seldevex.care.messageservice", 37377);
                            break;
                        case 37889:
                            dispatchResponse(new GetEarlyLeftStatRes(), "com.seldevex.care.messageservice", 37889);
                            break;
                        case 38401:
                            dispatchResponse(new GetEarlyLeftRecordRes(), "com.seldevex.care.messageservice", 38401);
                            break;
                        case 38913:
                            dispatchResponse(new GetAbsenceStatResponse(), "com.seldevex.care.messageservice", 38913);
                            break;
                        case 39425:
                            dispatchResponse(new GetAbsenceRecordResponse(), "com.seldevex.care.messageservice", 39425);
                            break;
                        case 39937:
                            dispatchResponse(new GetAtSchoolStatResponse(), "com.seldevex.care.messageservice", 39937);
                            break;
                        case 40449:
                            dispatchResponse(new GetAtSchoolRecordResponse(), "com.seldevex.care.messageservice", 40449);
                            break;
                        case 40961:
                            dispatchResponse(new GetParentingListRes(), "com.seldevex.care.messageservice", 40961);
                            break;
                        case 41217:
                            dispatchResponse(new GetParentingDetailRes(), "com.seldevex.care.messageservice", 41217);
                            break;
                        case 41473:
                            dispatchResponse(new SearchHomeworkRes(), "com.seldevex.care.messageservice", 41473);
                            break;
                        case 41729:
                            dispatchResponse(new PublishParentingRes(), "com.seldevex.care.messageservice", 41729);
                            break;
                        case 41985:
                            dispatchResponse(new SetClassInfoRes(), "com.seldevex.care.messageservice", 41985);
                            break;
                        case 42241:
                            dispatchResponse(new GetBodyTempStatResponse(), "com.seldevex.care.messageservice", 42241);
                            break;
                        case 42497:
                            dispatchResponse(new GetFeverRecordRes(), "com.seldevex.care.messageservice", 42497);
                            break;
                        case 42753:
                            dispatchResponse(new GetTempAbsenceRes(), "com.seldevex.care.messageservice", 42753);
                            break;
                        case 43009:
                            dispatchResponse(new SearchTempRecordRes(), "com.seldevex.care.messageservice", 43009);
                            break;
                        case 43265:
                            dispatchResponse(new SearchPickupRecordRes(), "com.seldevex.care.messageservice", 43265);
                            break;
                        // Seven uris share UnreadCountRes; the uri sent with each intent lets
                        // listeners tell them apart.
                        case 43521:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 43521);
                            break;
                        case 43777:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 43777);
                            break;
                        case 44033:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 44033);
                            break;
                        case 44289:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 44289);
                            break;
                        case 44545:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 44545);
                            break;
                        case 44801:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 44801);
                            break;
                        case 45057:
                            dispatchResponse(new UnreadCountRes(), "com.seldevex.care.messageservice", 45057);
                            break;
                        case 45313:
                            dispatchResponse(new DeleteHwkReplyRes(), "com.seldevex.care.messageservice", 45313);
                            break;
                        case 45569:
                            dispatchResponse(new AddPickupRemarkRes(), "com.seldevex.care.messageservice", 45569);
                            break;
                        case 45825:
                            dispatchResponse(new SearchFriendRes(), "com.seldevex.care.messageservice", 45825);
                            break;
                        default:
                            Log.w(logTag, "unknown message from server: uri: " + uri);
                            break;
                    }
                    // After a complete packet, return to marker search and loop to handle any
                    // further buffered packets.
                    parseState = stateAwaitHeader;
                    continue;
                }
            } catch (NotEnoughDataException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * With a live connection, the request goes to sendThread and its result is returned. Without
     * one, a login (uri 2818) is parked in pendingLoginReq and a forced connection with
     * auto-reconnect is started, returning true, or a toast appears with no network. Uri 4610 only
     * turns off autoReconnect and returns true; any other request returns false.
     */
    public final synchronized boolean sendMessage(Object request, int uri) {
        boolean sent = false;
        if (initialized) {
            Log.e(logTag, "初始化完成·······");
            sent = sendThread.send(request, uri);
        } else {
        	Log.e(logTag, "初始化完成sfdsfsdf·······");
            if (uri == 2818) {
                // 连接Socket
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // Stored before startConnection, so connect() finds it once the socket is up.
                    pendingLoginReq = (LoginReq) request;
                    startConnection(true, false, true);
                    sent = true;
                } else {
                    Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
                }
            } else if (uri == 4610) {
                autoReconnect = false;
                sent = true;
            }
        }
        Log.i(getClass().getName(), ">>>>>> " + "uri:" + uri + ";" + request.toString());
        return sent;
    }

    
    /**
     * Removes and returns the requests that have waited requestTimeoutSeconds (20) or longer. It
     * walks from the last index down, so removeAt does not shift entries still to be checked.
     */
    final ArrayList getTimedOutRequests() {
        ArrayList arraylist = new ArrayList();
        int seconds = (int) (System.currentTimeMillis() / 1000L);
        synchronized (delayedRequests) {
            int i = delayedRequests.size();
            for (int j = i - 1; j >= 0; j--) {
                DelayEntity requestObject = (DelayEntity) delayedRequests.valueAt(j);
                if (seconds - requestObject.time >= requestTimeoutSeconds) {
                    arraylist.add(requestObject);
                    delayedRequests.removeAt(j);
                }
            }

        }
        return arraylist;
    }

    //播放通知声音
    private void playRingtone() {
        long curTime = System.currentTimeMillis();
        // Throttled like vibrate, and skipped while the shared player is still playing. The player
        // is stopped, reset and loaded with the default notification sound, then prepared
        // synchronously before start.
        if (curTime > lastRingTime + alertCooldownMillis) {
            lastRingTime = curTime;
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            if (mediaPlayer.isPlaying())
                return;
            try {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, uri);
                mediaPlayer.prepare();
            } catch (Exception e) {
                Log.e(logTag, e.toString());
            }
            mediaPlayer.start();
        }
    }

    /**
     * ShutDown Socket Connect to Server
     */
    final void shutDownConnect(boolean flag, boolean reconnecting) {
        Log.d(logTag, "--------------shutDownConnect2Srv------------");
        // The shutdown runs later through handler rather than inside the caller. Callers here are
        // dispatchResponse and connect(), which run during packet handling and connecting.
        handler.post(new MessageServiceRunnable(this, flag, reconnecting));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "***in messageService::onBind, Intent: " + intent);
        return binder;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(logTag, "***MessageService::onCreate()***");

        // 监听网络变化广播
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION drives MessageService$ConnectionChangeReceiver, which reports status
        // and restarts the connection when a network appears.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);

        // 启动时无异常 强行连接连接Socket
        this.startConnection(false, false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销监听网络变化广播接收器
        unregisterReceiver(connectionReceiver);
        // Runs after the receiver is unregistered, so a late connectivity change cannot restart
        // the link being closed here.
        this.closeConnection(false, false);

        Log.d(logTag, "***MessageService::onDestroy()***");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "***in messageService::onStartCommand, flags: " + flags + ", Intent: " + intent);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and starts a new connection.
        return START_STICKY;
    }

}
