/*
 * Only static final int codes, one per request type, listed in ascending order with no value
 * repeated. As compile-time constants they are copied into each class that reads them, so a
 * changed value reaches those classes only after they are recompiled.
 */
package com.seldevex.care.core;

/**
 * 请求类型码：每个值是对应请求包 write() 写出的第一个 int。MessageHandler 按它选择分支，
 * 转发时作为 ruri 发给服务器。
 */
public final class MessageUri {
	/**
	 * Each value is both what the request packet writes first and what is forwarded as ruri, so
	 * changing one here changes what goes on the wire for that request.
	 */
	public static final int GET_MINEINFO_REQUEST = 263;
	public static final int GET_NEWSLIST_REQUEST = 519;
	public static final int ADD_FRIEND_REQUEST = 773;
	public static final int GET_NEWSDETAIL_REQUEST = 775;
	public static final int VERIFY_MSG_REQ = 1029;
	public static final int DELETE_NEWS_REQUEST = 1031;
	public static final int PROCESS_VERIFY_REQ = 1285;
	public static final int DELETE_NEWS_REPLY_REQ = 1287;
	public static final int UREADS_BY_UID_REQUEST = 1541;
	public static final int SEARCH_NEWS_REQ = 1543;
	public static final int UNREAD_MSG_BY_UID_REQ = 1797;
	public static final int PUBLISH_NEWS_REQ_BY_REC = 1799;
	public static final int SEND_MSG_REQ = 2053;
	public static final int GET_FRIENDLIST_REQUEST = 2055;
	public static final int ONETOONE_IND = 2309;
	public static final int GET_NOTICELIST_REQUEST = 2311;
	public static final int PUSH_VERIFY_MSG_RES = 2565;
	public static final int GET_NOTICEDETAIL_REQUEST = 2567;
	/**
	 * A new code needs a value not used anywhere in this class, since branching is by value and
	 * two equal codes could not be told apart.
	 */
	public static final int LOGIN_REQUEST = 2818;
	/** 没有自己的请求包(与 UNREAD_MSG_BY_UID_REQ 同一个类), 取一个未用的值 */
	public static final int UNREADNOTICE_BY_UID_REQUEST = 2821;
	/**
	 * The two entries without their own packet sit between used values, 2818 and 2823 around one
	 * and 8711 and 9988 around the other, so neither equals any listed code.
	 */
	public static final int DELETE_NOTICE_REQUEST = 2823;
	public static final int SEARCH_NOTICE_REQUEST = 3079;
	public static final int PUBLISH_NEWS_REQ = 3335;
	public static final int GET_COOKBOOK_LIST_REQUEST = 3591;
	public static final int RECONNECT_REQUEST = 3842;
	public static final int GET_RECIPE_DETAIL_REQUEST = 3847;
	public static final int DELETE_COOKBOOK_REQUEST = 4103;
	public static final int SEARCH_COOKBOOK_REQ = 4359;
	public static final int PING_REQUEST_TO_LOGIC = 4610;
	public static final int GET_RECIPE_PUBLISH_REQ = 4615;
	public static final int GET_SERVER_TIME_REQUEST = 4868;
	public static final int GET_HWK_REQ = 4871;
	public static final int GET_HWK_DETAIL = 5127;
	public static final int DELETE_HOMEWORK_REQUEST = 5383;
	public static final int SEARCH_HOMEWORK_REQ = 5639;
	public static final int PUBLISH_HOMEWORK_REQ = 5895;
	public static final int GET_COURSES_REQ = 6151;
	public static final int GET_COURSE_DETAIL_REQ = 6407;
	public static final int DELETE_COURSE = 6663;
	public static final int ADD_PRAISE_REQ = 6916;
	public static final int SEARCH_COURSE_REQ = 6919;
	public static final int ADD_NEWS_REPLY_REQ = 7172;
	public static final int PUBLISH_COURSE_REQ = 7175;
	public static final int GET_PICKUP_BY_CLASS_REQ = 7431;
	public static final int GET_MYNEWSLIST_REQUEST = 7687;
	public static final int VALIDATE_MESSAGE_REQ = 7941;
	public static final int GET_MYNOTICELIST_REQUEST = 7943;
	public static final int USER_DETAIL_INFO_REQUEST = 8196;
	public static final int GET_MYCOOKBOOKLIST_REQUEST = 8199;
	public static final int GET_MYHOMEWORKLIST_REQUEST = 8455;
	public static final int DELETE_FRIEND_REQUEST = 8708;
	public static final int GET_MYCOURSELIST_REQUEST = 8711;
	/** 没有自己的请求包(与 GET_MYHOMEWORKLIST_REQUEST 同一个类), 取一个未用的值 */
	public static final int GET_PRAISENUM_REQUEST = 8967;
	public static final int ADD_HOMEWORK_REPLY_REQ = 9988;
	public static final int GET_MIDDAYSTAY_STAT_REQUEST = 10247;
	public static final int EDIT_PERSON_INFO_REQUEST = 10756;
	public static final int GET_MIDDAYSTAY_ABSENCE_REQUEST = 10759;
	public static final int EDIT_PASSWORD_REQUEST = 11012;
	public static final int FEEDBACK_REQUEST = 11268;
	public static final int GET_LATE_STAT_REQ = 11271;
	public static final int GET_LATE_RECORD_REQ = 11783;
	public static final int GET_CLASS_INFO_REQUEST = 12036;
	public static final int GET_LEAVEEARLY_STAT_REQ = 12295;
	public static final int GET_LEAVEEARLY_RECORD_REQ = 12807;
	public static final int GET_ABSENCE_STAT_REQUEST = 13319;
	public static final int GET_ABSENCE_RECORD_REQUEST = 13831;
	public static final int GET_ATSCHOOL_STAT_REQUEST = 14343;
	public static final int GET_ATSCHOOL_RECORD_REQUEST = 14855;
	public static final int GET_PARENTING_REQ = 15367;
	public static final int GET_PARENTING_DETAIL = 15623;
	public static final int SEARCH_PARENTING_REQ = 15879;
	public static final int PUBLISH_PARENTING_REQUEST = 16135;
	public static final int SET_CLASS_INFO_REQUEST = 16391;
	public static final int GET_BODYTEMP_STAT_REQUEST = 16647;
	public static final int GET_FEVER_STAT_REQUEST = 16903;
	public static final int GET_TEMPABSENCE_REQUEST = 17159;
	public static final int SEARCH_TEMPRECORD_REQUEST = 17415;
	public static final int SEARCH_PICKUPRECORD_REQUEST = 17671;
	public static final int UREAD_COUNT_REQ = 17927;
	public static final int UNREAD_NOTICE_COUNT_REQUEST = 18183;
	public static final int UREAD_NEWS_COUNT_REQUEST = 18439;
	public static final int UREAD_HWK_COUNT_REQ = 18695;
	public static final int UNREAD_COURSE_COUNT_REQ = 18951;
	public static final int UNREAD_PARENTING_COUNT_REQ = 19207;
	public static final int UNREAD_RECIPE_COUNT_REQUEST = 19463;
	public static final int DELETE_HWK_REPLY = 19719;
	public static final int ADD_PICKUP_REMARK_REQUEST = 19975;
	/**
	 * Highest value in the list; keeping the order makes a duplicate easy to spot when adding
	 * entries.
	 */
	public static final int SEARCH_FRIEND_REQUEST = 20231;
}
