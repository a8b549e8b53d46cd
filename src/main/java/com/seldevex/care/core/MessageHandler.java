/*
 * Queues outgoing client requests and writes them to the server through MessageService, one at a
 * time on the handler's Looper thread. Callers pass a request object and its uri to enqueue.
 * handleMessage then casts the object to the class that uri expects, reads its sequence id and
 * sender id, and sends it. Most requests go wrapped in a RouteToLogic envelope through
 * sendRequest, while login and reconnect go bare through sendPacket. The handler reads and changes
 * the service's connectState, loggedIn, reconnecting and autoReconnect fields, so clearing
 * loggedIn during login makes every routed request fail until the flag is set again. A request
 * that is not written produces a failure intent with result -1, and a written request with one of
 * nine listed uris is handed to the service's delayed-request tracking.
 */
package com.seldevex.care.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.seldevex.care.protocol.AddFriendRequest;
import com.seldevex.care.protocol.AddHomeworkReplyReq;
import com.seldevex.care.protocol.AddNewsReplyReq;
import com.seldevex.care.protocol.AddPickupRemarkReq;
import com.seldevex.care.protocol.AddPraiseReq;
import com.seldevex.care.protocol.DeleteCookbookReq;
import com.seldevex.care.protocol.DeleteCourseReq;
import com.seldevex.care.protocol.DeleteFriendReq;
import com.seldevex.care.protocol.DeleteHomeworkReq;
import com.seldevex.care.protocol.DeleteHwkReplyReq;
import com.seldevex.care.protocol.DeleteNewsReplyReq;
import com.seldevex.care.protocol.DeleteNewsReq;
import com.seldevex.care.protocol.DeleteNoticeReq;
import com.seldevex.care.protocol.EditPasswordRequest;
import com.seldevex.care.protocol.EditPersonInfoRequest;
import com.seldevex.care.protocol.FeedbackRequest;
import com.seldevex.care.protocol.GetAbsenceRecordRequest;
import com.seldevex.care.protocol.GetAbsenceStatRequest;
import com.seldevex.care.protocol.GetAtSchoolRecordRequest;
import com.seldevex.care.protocol.GetAtSchoolStatRequest;
import com.seldevex.care.protocol.GetBodyTempStatRequest;
import com.seldevex.care.protocol.GetClassInfoRequest;
import com.seldevex.care.protocol.GetCookBookListReq;
import com.seldevex.care.protocol.GetCookbookDetailReq;
import com.seldevex.care.protocol.GetCourseDetailReq;
import com.seldevex.care.protocol.GetCoursesReq;
import com.seldevex.care.protocol.GetEarlyLeftRecordReq;
import com.seldevex.care.protocol.GetEarlyLeftStatReq;
import com.seldevex.care.protocol.GetFeverRecordReq;
import com.seldevex.care.protocol.GetFriendListReq;
import com.seldevex.care.protocol.GetHomeworkDetailReq;
import com.seldevex.care.protocol.GetHomeworkReq;
import com.seldevex.care.protocol.GetLateRecordReq;
import com.seldevex.care.protocol.GetLateStatReq;
import com.seldevex.care.protocol.GetMiddayAbsenceReq;
import com.seldevex.care.protocol.GetMiddayStatReq;
import com.seldevex.care.protocol.GetMineInfoReq;
import com.seldevex.care.protocol.GetMyCookbookListReq;
import com.seldevex.care.protocol.GetMyCourseListReq;
import com.seldevex.care.protocol.GetMyHomeworkListReq;
import com.seldevex.care.protocol.GetMyNewsListReq;
import com.seldevex.care.protocol.GetMyNoticeListReq;
import com.seldevex.care.protocol.GetNewsDetailReq;
import com.seldevex.care.protocol.GetNewsListReq;
import com.seldevex.care.protocol.GetNoticeDetailReq;
import com.seldevex.care.protocol.GetNoticeListReq;
import com.seldevex.care.protocol.GetParentingDetailReq;
import com.seldevex.care.protocol.GetParentingListReq;
import com.seldevex.care.protocol.GetPickupByClassReq;
import com.seldevex.care.protocol.GetTempAbsenceReq;
import com.seldevex.care.protocol.LoginReq;
import com.seldevex.care.protocol.OneToOneAckReq;
import com.seldevex.care.protocol.PingReq;
import com.seldevex.care.protocol.ProcessVerifyReq;
import com.seldevex.care.protocol.PublishCookbookReq;
import com.seldevex.care.protocol.PublishCourseReq;
import com.seldevex.care.protocol.PublishHomeworkReq;
import com.seldevex.care.protocol.PublishNewsReq;
import com.seldevex.care.protocol.PublishNewsWithVideoReq;
import com.seldevex.care.protocol.PublishParentingReq;
import com.seldevex.care.protocol.PushVerifyMsgRes;
import com.seldevex.care.protocol.ReConnectionReq;
import com.seldevex.care.protocol.RouteToLogic;
import com.seldevex.care.protocol.SearchCookbookReq;
import com.seldevex.care.protocol.SearchCourseReq;
import com.seldevex.care.protocol.SearchFriendReq;
import com.seldevex.care.protocol.SearchHomeworkReq;
import com.seldevex.care.protocol.SearchNewsReq;
import com.seldevex.care.protocol.SearchNoticeReq;
import com.seldevex.care.protocol.SearchParentingReq;
import com.seldevex.care.protocol.SearchPickupRecordReq;
import com.seldevex.care.protocol.SearchTempRecordReq;
import com.seldevex.care.protocol.SendMsgReq;
import com.seldevex.care.protocol.SendValidateMessageReq;
import com.seldevex.care.protocol.SetClassInfoReq;
import com.seldevex.care.protocol.UnreadCourseCountReq;
import com.seldevex.care.protocol.UnreadHwkCountReq;
import com.seldevex.care.protocol.UnreadMsgByUidReq;
import com.seldevex.care.protocol.UnreadMsgCountReq;
import com.seldevex.care.protocol.UnreadNewsCountReq;
import com.seldevex.care.protocol.UnreadNoticeCountReq;
import com.seldevex.care.protocol.UnreadParentingCountReq;
import com.seldevex.care.protocol.UnreadRecipeCountReq;
import com.seldevex.care.protocol.UnreadsByUidReq;
import com.seldevex.care.protocol.UserBaseInfoReq;
import com.seldevex.care.protocol.UserDetailInfoReq;
import com.seldevex.care.protocol.VerifyMsgReq;

/**
 * Turns each queued request into bytes for the server, picking the branch by msg.what. Every
 * request ends in exactly one outcome: success, a failure broadcast, or, for unknown uris, only
 * a log line.
 */
final class MessageHandler extends Handler {
    
    /**
     * The message service
     */
    final MessageService service;

    /**
     * Binds the handler to its service
     */
    private MessageHandler(MessageService service) {
        // The no-argument Handler constructor attaches this handler to the Looper of the thread
        // that runs the constructor. handleMessage later runs on that thread, and Android throws
        // at construction if that thread has no Looper.
        super();
        // The service reference is the only state the handler keeps. Connection flags, the byte
        // send and intent dispatch are all reached through it when each message is handled, not
        // copied here.
        this.service = service;
    }

    /**
     * This is the package-visible way to build the handler. The byte argument is never read; it
     * only gives this overload a different signature from the private constructor it delegates to.
     */
    MessageHandler(MessageService service, byte unused) {
        this(service);
    }

    /**
     * Posts a request object to this handler under the given uri
     */
    public final void enqueue(Object msg, int what) {
        // obtainMessage takes a Message from Android's shared pool with what set to the uri and
        // this handler as target. The switch in handleMessage branches on that same value.
        Message mMsg = obtainMessage(what);
        // The object must be of the exact request class that the matching case casts to, or
        // handleMessage throws ClassCastException on the handler thread. For a known uri a null
        // object fails with NullPointerException at the first field read; an unknown uri never
        // looks at the object.
        mMsg.obj = msg;
        // sendMessage appends to the queue and returns at once, so enqueue never reports whether
        // anything was written. Requests are handled one at a time, in the order they were posted.
        sendMessage(mMsg);
    }

    /**
     * Wraps the packet in a RouteToLogic envelope that carries the sender uid and the request uri,
     * so each request keeps its own uri on the wire. If connectState is not CONNECT_OK or loggedIn is
     * false, nothing is written and the result is false, so the caller sends the failure
     * broadcast.
     */
    private boolean sendRequest(int fromUid, int ruri, Packet packet) {
        // Starting false means a closed connection or a missing login returns failure without
        // building a writer or calling the service.
        boolean delivered = false;
        // Both flags are read when the message is handled, not when it was enqueued. A request
        // queued while connected can still fail here if the state changed before its turn came.
        if (service.connectState == ConnectState.CONNECT_OK && service.loggedIn) {
            // The envelope's sender is whatever id the calling case passes. That is usually the
            // request's uid, but toUid, fromUid or operatorId for a few uris.
            RouteToLogic rtol = new RouteToLogic();
            rtol.fromUid = fromUid;
            rtol.ruri = ruri;
            // The request packet is stored in the envelope as is, and rtol.write is the only write
            // call made here, so the request's encoding happens inside the envelope's own write.
            rtol.bytedata = packet;
            // Each request gets a fresh writer with a 64-byte starting array. sendBytes is given
            // getLength as the count to send, not the length of the array.
            PacketWriter writer = new PacketWriter(new byte[64]);
            rtol.write(writer);
            // The result is whatever sendBytes reports. A false here leads handleMessage to the
            // same failure broadcast as a closed connection or a missing login.
            delivered = service.sendBytes(writer.getBytes(), writer.getLength());
        }
        return delivered;
    }

    /**
     * Writes a packet without a RouteToLogic envelope, uid or uri header, and checks neither
     * connectState nor loggedIn itself. Its only callers here are the login and reconnect cases,
     * and both check connectState before calling it.
     */
    private boolean sendPacket(Packet packet) {
        PacketWriter writer = new PacketWriter(new byte[64]);
        packet.write(writer);
        return service.sendBytes(writer.getBytes(), writer.getLength());
    }
    
    /**
     * Handle one message
     * 
     * @param msg The message
     */
    @Override
    public final void handleMessage(Message msg) {
        // seqId stays 0 in the cases that read no sequence field: ONETOONE_IND,
        // PUSH_VERIFY_MSG_RES and PING_REQUEST_TO_LOGIC. A failure broadcast for either of the
        // first two therefore carries NET_OP_ID 0.
        int seqId = 0;
        // Every handled case assigns this flag. After the switch it decides between the failure
        // broadcast and the timeout registration.
        boolean delivered = false;
        // Each case casts msg.obj to a fixed request class and copies its sequence id, which is
        // named seqId or seq_id depending on the class. For routed cases the uri passed to
        // sendRequest equals the case label, so the uri on the wire is the msg.what value.
        switch (msg.what) {
        case MessageUri.DELETE_COOKBOOK_REQUEST: {
                DeleteCookbookReq req = (DeleteCookbookReq) msg.obj;
                seqId = req.seqId;
                // This is the common pattern: the request's own uid becomes the envelope's sender.
                // The exceptions are ONETOONE_IND, SEND_MSG_REQ, EDIT_PASSWORD_REQUEST,
                // USER_DETAIL_INFO_REQUEST and DELETE_FRIEND_REQUEST.
                delivered = sendRequest(req.uid, MessageUri.DELETE_COOKBOOK_REQUEST, req);
            }
            break;
        case MessageUri.ADD_FRIEND_REQUEST: {
                AddFriendRequest req = (AddFriendRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.ADD_FRIEND_REQUEST, req);
            }
            break;
        // The fever-stat uri is carried by a GetFeverRecordReq, so callers must enqueue that class
        // for GET_FEVER_STAT_REQUEST or the cast throws.
        case MessageUri.GET_FEVER_STAT_REQUEST: {
                GetFeverRecordReq req = (GetFeverRecordReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_FEVER_STAT_REQUEST, req);
            }
            break;
        case MessageUri.LOGIN_REQUEST: {
                // If msg.obj is not a LoginReq, the cast throws before loggedIn is touched, and
                // neither a broadcast nor a timeout entry follows.
                LoginReq loginReq = (LoginReq) msg.obj;
                seqId = loginReq.seqId;
                // loggedIn is cleared before the connection check, so a login attempt drops the
                // logged-in state even when it is not sent and the failure broadcast goes out.
                service.loggedIn = false;
                // Login is gated only on connectState, not on service.loggedIn, so it can be sent while
                // loggedIn is still false. Routed requests need both flags and would fail at that
                // point.
                if (service.connectState != ConnectState.CONNECT_OK) {
                    Log.d(MessageService.logTag, "!!! SEND LOGIN TO SERVER, BUT TCP IS NOT CONNECT !!!");
                    delivered = false;
                } else {
                    // Login is written bare through sendPacket. When that returns true,
                    // LOGIN_REQUEST is in the timed list below, so loginReq.seqId is registered
                    // with addDelayedRequest.
                    delivered = sendPacket(loginReq);
                }
            }
            break;
        case MessageUri.GET_ABSENCE_RECORD_REQUEST: {
                GetAbsenceRecordRequest req = (GetAbsenceRecordRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_ABSENCE_RECORD_REQUEST, req);
            }
            break;
        case MessageUri.GET_FRIENDLIST_REQUEST: {
                GetFriendListReq req = (GetFriendListReq) msg.obj;
                // The cast narrows seqId to int where the field is wider. A value outside the int
                // range would be truncated before it reaches the broadcast or the timeout entry.
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_FRIENDLIST_REQUEST, req);
            }
            break;
        case MessageUri.UREAD_COUNT_REQ: {
                UnreadMsgCountReq req = (UnreadMsgCountReq) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UREAD_COUNT_REQ, req);
            }
            break;
        case MessageUri.DELETE_NEWS_REQUEST: {
                DeleteNewsReq req = (DeleteNewsReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.DELETE_NEWS_REQUEST, req);
            }
            break;
        case MessageUri.ADD_NEWS_REPLY_REQ: {
                AddNewsReplyReq req = (AddNewsReplyReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.ADD_NEWS_REPLY_REQ, req);
            }
            break;
        case MessageUri.DELETE_HWK_REPLY: {
                DeleteHwkReplyReq req = (DeleteHwkReplyReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.DELETE_HWK_REPLY, req);
            }
            break;
        case MessageUri.GET_ATSCHOOL_RECORD_REQUEST: {
                GetAtSchoolRecordRequest req = (GetAtSchoolRecordRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_ATSCHOOL_RECORD_REQUEST, req);
            }
            break;
        case MessageUri.SEARCH_HOMEWORK_REQ: {
                SearchHomeworkReq req = (SearchHomeworkReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_HOMEWORK_REQ, req);
            }
            break;
        case MessageUri.UNREAD_NOTICE_COUNT_REQUEST: {
                UnreadNoticeCountReq req = (UnreadNoticeCountReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UNREAD_NOTICE_COUNT_REQUEST, req);
            }
            break;
        // GET_PRAISENUM_REQUEST uses the same GetMyHomeworkListReq class as
        // GET_MYHOMEWORKLIST_REQUEST. Only the uri written into the envelope differs, so one
        // object type yields two different server requests depending on the uri it was enqueued
        // under.
        case MessageUri.GET_PRAISENUM_REQUEST: {
                GetMyHomeworkListReq req = (GetMyHomeworkListReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_PRAISENUM_REQUEST, req);
            }
            break;
        case MessageUri.GET_COURSES_REQ: {
                GetCoursesReq req = (GetCoursesReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_COURSES_REQ, req);
            }
            break;
        case MessageUri.GET_BODYTEMP_STAT_REQUEST: {
                GetBodyTempStatRequest req = (GetBodyTempStatRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_BODYTEMP_STAT_REQUEST, req);
            }
            break;
        case MessageUri.UREAD_NEWS_COUNT_REQUEST: {
                UnreadNewsCountReq req = (UnreadNewsCountReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UREAD_NEWS_COUNT_REQUEST, req);
            }
            break;
        case MessageUri.GET_HWK_REQ: {
                GetHomeworkReq req = (GetHomeworkReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_HWK_REQ, req);
            }
            break;
        case MessageUri.GET_MYCOURSELIST_REQUEST: {
                GetMyCourseListReq req = (GetMyCourseListReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MYCOURSELIST_REQUEST, req);
            }
            break;
        // The server-time uri is carried by a UserBaseInfoReq whose seqId is narrowed to int. This
        // uri is timed, so the narrowed value is the key passed to addDelayedRequest after a
        // successful send.
        case MessageUri.GET_SERVER_TIME_REQUEST: {
                UserBaseInfoReq req = (UserBaseInfoReq) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_SERVER_TIME_REQUEST, req);
            }
            break;
        // The one-to-one ack is routed under the request's toUid rather than a uid field and sets
        // no seqId. A failed send broadcasts NET_OP_ID 0, and a written ack is not timed.
        case MessageUri.ONETOONE_IND: {
                OneToOneAckReq req = (OneToOneAckReq) msg.obj;
                delivered = sendRequest(req.toUid, MessageUri.ONETOONE_IND, req);
            }
            break;
        case MessageUri.GET_MINEINFO_REQUEST: {
                GetMineInfoReq req = (GetMineInfoReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MINEINFO_REQUEST, req);
            }
            break;
        case MessageUri.DELETE_NOTICE_REQUEST: {
                DeleteNoticeReq req = (DeleteNoticeReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.DELETE_NOTICE_REQUEST, req);
            }
            break;
        case MessageUri.GET_MIDDAYSTAY_STAT_REQUEST: {
                GetMiddayStatReq req = (GetMiddayStatReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MIDDAYSTAY_STAT_REQUEST, req);
            }
            break;
        case MessageUri.UREAD_HWK_COUNT_REQ: {
                UnreadHwkCountReq req = (UnreadHwkCountReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UREAD_HWK_COUNT_REQ, req);
            }
            break;
        case MessageUri.SEARCH_FRIEND_REQUEST: {
                SearchFriendReq req = (SearchFriendReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_FRIEND_REQUEST, req);
            }
            break;
        case MessageUri.PUBLISH_NEWS_REQ: {
                PublishNewsReq req = (PublishNewsReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.PUBLISH_NEWS_REQ, req);
            }
            break;
        case MessageUri.SET_CLASS_INFO_REQUEST: {
                SetClassInfoReq req = (SetClassInfoReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SET_CLASS_INFO_REQUEST, req);
            }
            break;
        // UNREAD_MSG_BY_UID_REQ and UNREADNOTICE_BY_UID_REQUEST both take an UnreadMsgByUidReq and
        // differ only in the uri sent, so the uri chosen at enqueue decides which count the server
        // is asked for.
        case MessageUri.UNREAD_MSG_BY_UID_REQ: {
                UnreadMsgByUidReq req = (UnreadMsgByUidReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UNREAD_MSG_BY_UID_REQ, req);
            }
            break;
        case MessageUri.SEARCH_NOTICE_REQUEST: {
                SearchNoticeReq req = (SearchNoticeReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_NOTICE_REQUEST, req);
            }
            break;
        case MessageUri.SEARCH_PICKUPRECORD_REQUEST: {
                SearchPickupRecordReq req = (SearchPickupRecordReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_PICKUPRECORD_REQUEST, req);
            }
            break;
        case MessageUri.GET_MYCOOKBOOKLIST_REQUEST: {
                GetMyCookbookListReq req = (GetMyCookbookListReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MYCOOKBOOKLIST_REQUEST, req);
            }
            break;
        case MessageUri.UREADS_BY_UID_REQUEST: {
                UnreadsByUidReq req = (UnreadsByUidReq) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UREADS_BY_UID_REQUEST, req);
            }
            break;
        case MessageUri.GET_LATE_STAT_REQ: {
                GetLateStatReq req = (GetLateStatReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_LATE_STAT_REQ, req);
            }
            break;
        case MessageUri.GET_MIDDAYSTAY_ABSENCE_REQUEST: {
                GetMiddayAbsenceReq req = (GetMiddayAbsenceReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MIDDAYSTAY_ABSENCE_REQUEST, req);
            }
            break;
        case MessageUri.GET_MYNOTICELIST_REQUEST: {
                GetMyNoticeListReq req = (GetMyNoticeListReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MYNOTICELIST_REQUEST, req);
            }
            break;
        case MessageUri.PUBLISH_HOMEWORK_REQ: {
                PublishHomeworkReq req = (PublishHomeworkReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.PUBLISH_HOMEWORK_REQ, req);
            }
            break;
        case MessageUri.GET_TEMPABSENCE_REQUEST: {
                GetTempAbsenceReq req = (GetTempAbsenceReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_TEMPABSENCE_REQUEST, req);
            }
            break;
        case MessageUri.EDIT_PERSON_INFO_REQUEST: {
                EditPersonInfoRequest req = (EditPersonInfoRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.EDIT_PERSON_INFO_REQUEST, req);
            }
            break;
        case MessageUri.ADD_PICKUP_REMARK_REQUEST: {
                AddPickupRemarkReq req = (AddPickupRemarkReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.ADD_PICKUP_REMARK_REQUEST, req);
            }
            break;
        case MessageUri.DELETE_NEWS_REPLY_REQ: {
                DeleteNewsReplyReq req = (DeleteNewsReplyReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.DELETE_NEWS_REPLY_REQ, req);
            }
            break;
        case MessageUri.PUBLISH_PARENTING_REQUEST: {
                PublishParentingReq req = (PublishParentingReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.PUBLISH_PARENTING_REQUEST, req);
            }
            break;
        case MessageUri.ADD_HOMEWORK_REPLY_REQ: {
                AddHomeworkReplyReq req = (AddHomeworkReplyReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.ADD_HOMEWORK_REPLY_REQ, req);
            }
            break;
        case MessageUri.GET_LATE_RECORD_REQ: {
                GetLateRecordReq req = (GetLateRecordReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_LATE_RECORD_REQ, req);
            }
            break;
        case MessageUri.FEEDBACK_REQUEST: {
                FeedbackRequest req = (FeedbackRequest) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.FEEDBACK_REQUEST, req);
            }
            break;
        case MessageUri.UNREADNOTICE_BY_UID_REQUEST: {
                UnreadMsgByUidReq req = (UnreadMsgByUidReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UNREADNOTICE_BY_UID_REQUEST, req);
            }
            break;
        case MessageUri.GET_HWK_DETAIL: {
                GetHomeworkDetailReq req = (GetHomeworkDetailReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_HWK_DETAIL, req);
            }
            break;
        case MessageUri.GET_RECIPE_DETAIL_REQUEST: {
                GetCookbookDetailReq req = (GetCookbookDetailReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_RECIPE_DETAIL_REQUEST, req);
            }
            break;
        case MessageUri.GET_ABSENCE_STAT_REQUEST: {
                GetAbsenceStatRequest req = (GetAbsenceStatRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_ABSENCE_STAT_REQUEST, req);
            }
            break;
        case MessageUri.GET_CLASS_INFO_REQUEST: {
                GetClassInfoRequest req = (GetClassInfoRequest) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_CLASS_INFO_REQUEST, req);
            }
            break;
        case MessageUri.SEARCH_TEMPRECORD_REQUEST: {
                SearchTempRecordReq req = (SearchTempRecordReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_TEMPRECORD_REQUEST, req);
            }
            break;
        // The verify-push response is sent under req.uid with no sequence id. If it is not
        // written, its failure intent carries NET_OP_ID 0, which cannot be matched to a particular
        // caller's seqId.
        case MessageUri.PUSH_VERIFY_MSG_RES: {
                PushVerifyMsgRes req = (PushVerifyMsgRes) msg.obj;
                delivered = sendRequest(req.uid, MessageUri.PUSH_VERIFY_MSG_RES, req);
            }
            break;
        case MessageUri.SEND_MSG_REQ: {
                SendMsgReq req = (SendMsgReq) msg.obj;
                seqId = req.seqId;
                // Chat messages are routed under the request's fromUid. SEND_MSG_REQ is in the
                // timed list, so a written message gets a delayed-request entry keyed by its seqId
                // and uri.
                delivered = sendRequest(req.fromUid, MessageUri.SEND_MSG_REQ, req);
            }
            break;
        case MessageUri.VERIFY_MSG_REQ: {
                VerifyMsgReq req = (VerifyMsgReq) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.VERIFY_MSG_REQ, req);
            }
            break;
        case MessageUri.RECONNECT_REQUEST: {
                ReConnectionReq reconnectreq = (ReConnectionReq) msg.obj;
                // Unlike login, this case leaves service.loggedIn unchanged, so a reconnect that
                // cannot be written keeps whatever logged-in state the service already had.
                seqId = reconnectreq.seqId;
                // Like login, reconnect checks only connectState and skips the loggedIn flag that routed
                // requests require.
                if (service.connectState != ConnectState.CONNECT_OK) {
                    Log.d(MessageService.logTag, "!!! SEND RECONNECT TO SERVER, BUT TCP IS NOT CONNECT !!!");
                    delivered = false;
                } else {
                    // A written reconnect is tracked under reconnectreq.seqId, because
                    // RECONNECT_REQUEST is in the timed list below.
                    delivered = sendPacket(reconnectreq);
                }
            }
            break;
        case MessageUri.GET_LEAVEEARLY_STAT_REQ: {
                GetEarlyLeftStatReq req = (GetEarlyLeftStatReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_LEAVEEARLY_STAT_REQ, req);
            }
            break;
        case MessageUri.GET_PARENTING_DETAIL: {
                GetParentingDetailReq req = (GetParentingDetailReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_PARENTING_DETAIL, req);
            }
            break;
        case MessageUri.GET_LEAVEEARLY_RECORD_REQ: {
                GetEarlyLeftRecordReq req = (GetEarlyLeftRecordReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_LEAVEEARLY_RECORD_REQ, req);
            }
            break;
        case MessageUri.EDIT_PASSWORD_REQUEST: {
                EditPasswordRequest req = (EditPasswordRequest) msg.obj;
                seqId = (int) req.seqId;
                // EDIT_PASSWORD_REQUEST, USER_DETAIL_INFO_REQUEST and DELETE_FRIEND_REQUEST route
                // under operatorId instead of uid. Of these three, only the password edit is timed
                // after a successful send.
                delivered = sendRequest(req.operatorId, MessageUri.EDIT_PASSWORD_REQUEST, req);
            }
            break;
        case MessageUri.DELETE_COURSE: {
                DeleteCourseReq req = (DeleteCourseReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.DELETE_COURSE, req);
            }
            break;
        case MessageUri.ADD_PRAISE_REQ: {
                AddPraiseReq req = (AddPraiseReq) msg.obj;
                seqId = req.seqId;
                // ADD_PRAISE_REQ is timed after a successful send, as is ADD_NEWS_REPLY_REQ. The
                // other reply, delete and publish uris in this switch are not.
                delivered = sendRequest(req.uid, MessageUri.ADD_PRAISE_REQ, req);
            }
            break;
        case MessageUri.UNREAD_COURSE_COUNT_REQ: {
                UnreadCourseCountReq req = (UnreadCourseCountReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UNREAD_COURSE_COUNT_REQ, req);
            }
            break;
        case MessageUri.SEARCH_NEWS_REQ: {
                SearchNewsReq req = (SearchNewsReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_NEWS_REQ, req);
            }
            break;
        case MessageUri.GET_COOKBOOK_LIST_REQUEST: {
                GetCookBookListReq req = (GetCookBookListReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_COOKBOOK_LIST_REQUEST, req);
            }
            break;
        case MessageUri.USER_DETAIL_INFO_REQUEST: {
                UserDetailInfoReq req = (UserDetailInfoReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.operatorId, MessageUri.USER_DETAIL_INFO_REQUEST, req);
            }
            break;
        case MessageUri.GET_PICKUP_BY_CLASS_REQ: {
                GetPickupByClassReq req = (GetPickupByClassReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_PICKUP_BY_CLASS_REQ, req);
            }
            break;
        case MessageUri.GET_NOTICEDETAIL_REQUEST: {
                GetNoticeDetailReq req = (GetNoticeDetailReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_NOTICEDETAIL_REQUEST, req);
            }
            break;
        case MessageUri.GET_PARENTING_REQ: {
                GetParentingListReq req = (GetParentingListReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_PARENTING_REQ, req);
            }
            break;
        case MessageUri.UNREAD_PARENTING_COUNT_REQ: {
                UnreadParentingCountReq req = (UnreadParentingCountReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UNREAD_PARENTING_COUNT_REQ, req);
            }
            break;
        case MessageUri.UNREAD_RECIPE_COUNT_REQUEST: {
                UnreadRecipeCountReq req = (UnreadRecipeCountReq) msg.obj;
                seqId = (int) req.seqId;
                delivered = sendRequest(req.uid, MessageUri.UNREAD_RECIPE_COUNT_REQUEST, req);
            }
            break;
        // The recipe-publish uri is carried by a PublishCookbookReq, so that class must be
        // enqueued under GET_RECIPE_PUBLISH_REQ.
        case MessageUri.GET_RECIPE_PUBLISH_REQ: {
                PublishCookbookReq req = (PublishCookbookReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_RECIPE_PUBLISH_REQ, req);
            }
            break;
        case MessageUri.GET_NOTICELIST_REQUEST: {
                GetNoticeListReq req = (GetNoticeListReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_NOTICELIST_REQUEST, req);
            }
            break;
        case MessageUri.PROCESS_VERIFY_REQ: {
                ProcessVerifyReq req = (ProcessVerifyReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.PROCESS_VERIFY_REQ, req);
            }
            break;
        case MessageUri.GET_NEWSDETAIL_REQUEST: {
                GetNewsDetailReq req = (GetNewsDetailReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_NEWSDETAIL_REQUEST, req);
            }
            break;
        case MessageUri.GET_MYHOMEWORKLIST_REQUEST: {
                GetMyHomeworkListReq req = (GetMyHomeworkListReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MYHOMEWORKLIST_REQUEST, req);
            }
            break;
        case MessageUri.PUBLISH_COURSE_REQ: {
                PublishCourseReq req = (PublishCourseReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.PUBLISH_COURSE_REQ, req);
            }
            break;
        case MessageUri.GET_NEWSLIST_REQUEST: {
                GetNewsListReq req = (GetNewsListReq) msg.obj;
                seqId = req.seqId;
                // GET_NEWSLIST_REQUEST is the only list query in the timed set.
                // GET_NOTICELIST_REQUEST, GET_PARENTING_REQ and the other list and detail uris are
                // sent without a timeout entry.
                delivered = sendRequest(req.uid, MessageUri.GET_NEWSLIST_REQUEST, req);
            }
            break;
        case MessageUri.GET_COURSE_DETAIL_REQ: {
                GetCourseDetailReq req = (GetCourseDetailReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_COURSE_DETAIL_REQ, req);
            }
            break;
        // Video news posts use PublishNewsWithVideoReq under their own uri. Neither this uri nor
        // PUBLISH_NEWS_REQ is timed.
        case MessageUri.PUBLISH_NEWS_REQ_BY_REC: {
                PublishNewsWithVideoReq req = (PublishNewsWithVideoReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.PUBLISH_NEWS_REQ_BY_REC, req);
            }
            break;
        case MessageUri.SEARCH_PARENTING_REQ: {
                SearchParentingReq req = (SearchParentingReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_PARENTING_REQ, req);
            }
            break;
        case MessageUri.GET_MYNEWSLIST_REQUEST: {
                GetMyNewsListReq req = (GetMyNewsListReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.GET_MYNEWSLIST_REQUEST, req);
            }
            break;
        case MessageUri.VALIDATE_MESSAGE_REQ: {
                SendValidateMessageReq req = (SendValidateMessageReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.VALIDATE_MESSAGE_REQ, req);
            }
            break;
        case MessageUri.DELETE_HOMEWORK_REQUEST: {
                DeleteHomeworkReq req = (DeleteHomeworkReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.DELETE_HOMEWORK_REQUEST, req);
            }
            break;
        case MessageUri.SEARCH_COOKBOOK_REQ: {
                SearchCookbookReq req = (SearchCookbookReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_COOKBOOK_REQ, req);
            }
            break;
        case MessageUri.SEARCH_COURSE_REQ: {
                SearchCourseReq req = (SearchCourseReq) msg.obj;
                seqId = req.seq_id;
                delivered = sendRequest(req.uid, MessageUri.SEARCH_COURSE_REQ, req);
            }
            break;
        case MessageUri.DELETE_FRIEND_REQUEST: {
                DeleteFriendReq req = (DeleteFriendReq) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.operatorId, MessageUri.DELETE_FRIEND_REQUEST, req);
            }
            break;
        case MessageUri.GET_ATSCHOOL_STAT_REQUEST: {
                GetAtSchoolStatRequest req = (GetAtSchoolStatRequest) msg.obj;
                seqId = req.seqId;
                delivered = sendRequest(req.uid, MessageUri.GET_ATSCHOOL_STAT_REQUEST, req);
            }
            break;
        case MessageUri.PING_REQUEST_TO_LOGIC: {
                // a ping always counts as delivered, whatever the send returned
                PingReq req = (PingReq) msg.obj;
                // sendRequest still applies its connectState and loggedIn check, so the ping is
                // written only while logged in. The return value is kept in delivered but
                // overwritten further down.
                delivered = sendRequest(req.uid, MessageUri.PING_REQUEST_TO_LOGIC, req);
                // The service drops its login even when sendBytes returned false or nothing was
                // written because the connection was down, so it neither pings nor logs in again.
                service.loggedIn = false;
                // reconnecting and autoReconnect are cleared only after the send attempt, so the
                // send saw the service's earlier state. Handling a ping is the only place in this
                // handler that writes these two flags.
                service.reconnecting = false;
                service.autoReconnect = false;
                // Forcing true means a ping never produces a failure broadcast.
                // PING_REQUEST_TO_LOGIC is also not in the timed list, so it never gets a timeout
                // entry either.
                delivered = true;
            }
            break;
        default:
            // Unknown uris return here without a failure broadcast or a timeout entry, so a
            // caller waiting on that seqId hears nothing.
            Log.d(MessageService.logTag, "Unknown request uri: " + msg.what);
            return;
        }
        // Example: a GET_NOTICELIST_REQUEST with seqId 42, handled while loggedIn is false, fails
        // in sendRequest. The intent then carries uri GET_NOTICELIST_REQUEST, NET_OP_ID 42 and
        // NET_OP_RESULT -1.
        if (!delivered) {
            // The action string is fixed for every failure, so receivers tell requests apart only
            // by the uri and NET_OP_ID extras. NET_OP_RESULT from this handler is -1 in every
            // case.
            Intent intent = new Intent("com.seldevex.care.messageservice");
            intent.putExtra("uri", msg.what);
            intent.putExtra("NET_OP_ID", seqId);
            intent.putExtra("NET_OP_RESULT", -1);
            // Intent delivery is left to the service's dispatchIntent. No timeout is registered on
            // this path, so a failed request is reported here once and not tracked further.
            service.dispatchIntent(intent);
        } else {
            // Only requests whose reply removes the entry again (MessageService.dispatchResponse)
            // are timed; a timeout is reported with the same seqId and uri pair as a failure.
            switch (msg.what) {
            // The inner switch has no default, so a written request with any other uri, such as
            // GET_NOTICELIST_REQUEST, is not recorded after sending.
            case MessageUri.LOGIN_REQUEST: case MessageUri.RECONNECT_REQUEST: case MessageUri.SEND_MSG_REQ:
            case MessageUri.EDIT_PASSWORD_REQUEST: case MessageUri.ADD_PRAISE_REQ: case MessageUri.ADD_NEWS_REPLY_REQ:
            case MessageUri.GET_SERVER_TIME_REQUEST: case MessageUri.EDIT_PERSON_INFO_REQUEST: case MessageUri.GET_NEWSLIST_REQUEST:
                // Example: a written GET_NEWSLIST_REQUEST with seqId 7 calls addDelayedRequest(7,
                // GET_NEWSLIST_REQUEST). For LOGIN_REQUEST and RECONNECT_REQUEST this runs only
                // when sendPacket returned true, since those cases bypass sendRequest.
                service.addDelayedRequest(seqId, msg.what);
            }
        }
    }
}
