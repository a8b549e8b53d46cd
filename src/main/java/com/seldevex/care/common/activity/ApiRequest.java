/*
 * Sends content requests to the server and opens detail screens for one of six content sections:
 * trends, notices, cookbooks, courses, parent-child homework and articles. The section is fixed by
 * the page type given to the constructor, and each public entry point (title, detail, search,
 * list, my list, delete, publish) switches on it. The switch picks a type-specific method that
 * fills a protocol request object and hands it to the application's sendMessage with a fixed
 * numeric code for that request kind. List requests share one paging size, and most requests take
 * the current user's id from UserManager.
 */
package com.seldevex.care.common.activity;

import android.content.Context;
import android.content.Intent;

import com.seldevex.care.MyApplication;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.entity.PublishInfo;
import com.seldevex.care.module.homework.HomeworkDetailActivity;
import com.seldevex.care.module.trends.TrendsDetailActivity;
import com.seldevex.care.protocol.DeleteCookbookReq;
import com.seldevex.care.protocol.DeleteCourseReq;
import com.seldevex.care.protocol.DeleteHomeworkReq;
import com.seldevex.care.protocol.DeleteNewsReq;
import com.seldevex.care.protocol.DeleteNoticeReq;
import com.seldevex.care.protocol.GetCookBookListReq;
import com.seldevex.care.protocol.GetCookbookDetailReq;
import com.seldevex.care.protocol.GetCourseDetailReq;
import com.seldevex.care.protocol.GetCoursesReq;
import com.seldevex.care.protocol.GetHomeworkDetailReq;
import com.seldevex.care.protocol.GetHomeworkReq;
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
import com.seldevex.care.protocol.PublishCookbookReq;
import com.seldevex.care.protocol.PublishCourseReq;
import com.seldevex.care.protocol.PublishHomeworkReq;
import com.seldevex.care.protocol.PublishNewsReq;
import com.seldevex.care.protocol.PublishNewsWithVideoReq;
import com.seldevex.care.protocol.PublishParentingReq;
import com.seldevex.care.protocol.SearchCookbookReq;
import com.seldevex.care.protocol.SearchCourseReq;
import com.seldevex.care.protocol.SearchHomeworkReq;
import com.seldevex.care.protocol.SearchNewsReq;
import com.seldevex.care.protocol.SearchNoticeReq;
import com.seldevex.care.protocol.SearchParentingReq;

/**
 * 和服务器交换数据
 */
public class ApiRequest {

	/**
	 * Every list and my-list request sends this as its limit, so a single call asks for at most 10
	 * records. The caller moves through pages by passing a new start sequence as configId.
	 */
	private static final int PAGE_COUNT = 10; // 每页10条记录

	// 页面的类型: 1 动态, 2 通知, 3 食谱, 4 课程, 5 亲子功课, 6 资讯
	private int pageType = 0;

	/**
	 * Every server request in this class goes out through this object's sendMessage. Each call
	 * pairs the request object with a numeric code that is fixed per request kind.
	 */
	private MyApplication app;

	/**
	 * The page type is only set here and nothing reassigns it, so one instance serves one section
	 * for its whole life. Every dispatch method below reads it, and values outside 1 to 6 match no
	 * case in any switch.
	 */
	public ApiRequest(MyApplication appli, int pageType) {
		this.app = appli;
		this.pageType = pageType;
	}

	/**
	 * 获取标题
	 */
	public String getTitle() {
		// This stays empty when the page type is outside 1 to 6, so such a page gets an empty
		// title. For example, page type 3 returns "食谱" and page type 0 returns "".
		String result = "";
		switch (this.pageType) {
		case 1:
			result = "动态";
			break;

		case 2:
			result = "通知";
			break;

		case 3:
			result = "食谱";
			break;

		case 4:
			result = "课程";
			break;

		case 5:
			result = "亲子功课";
			break;

		case 6:
			result = "资讯";
			break;
		}

		return result;
	}

	/**
	 * 跳转到详情页
	 */
	protected void goDetail(Context context, ContentItemExt item) {
		// Page types 2, 3, 4 and 6 share one generic detail screen, type 1 opens the trends screen
		// and type 5 opens the homework screen. Any other value starts nothing.
		switch (this.pageType) {
		case 1:
			// 跳转到动态详情
			startActivity(context, TrendsDetailActivity.class, item,
					this.pageType);
			break;

		case 2:
			// 通知详情
			startActivity(context, CommonDetailActivity.class, item,
					this.pageType);
			break;

		case 3:
			// 食谱详情
			startActivity(context, CommonDetailActivity.class, item,
					this.pageType);
			break;

		case 4:
			// 课程
			startActivity(context, CommonDetailActivity.class, item,
					this.pageType);
			break;

		case 5:
			// 亲子功课
			startActivity(context, HomeworkDetailActivity.class, item,
					this.pageType);
			break;

		case 6:
			// 资讯
			startActivity(context, CommonDetailActivity.class, item,
					this.pageType);
			break;

		}

	}

	protected void startActivity(Context context, @SuppressWarnings("rawtypes") Class myclass,
			ContentItemExt item, int pageType) {
		// The target screen receives the clicked item under the key "item" and the section under
		// "pageType". putExtra only accepts the item in this form if ContentItemExt is
		// Serializable or Parcelable.
		Intent intent = new Intent();
		intent.setClass(context, myclass);
		intent.putExtra("item", item);
		intent.putExtra("pageType", pageType);
		context.startActivity(intent);
	}

	/**
	 * 搜索
	 */
	public void doSearch(String keyWord) {
		// Each case forwards the keyword unchanged to the matching search method. Type 6 searches
		// through SearchParentingReq, and a page type outside 1 to 6 sends nothing.
		switch (this.pageType) {
		case 1:
			// 动态
			searchNews(keyWord);
			break;

		case 2:
			// 通知
			searchNotice(keyWord);
			break;

		case 3:
			// 食谱
			searchCookbook(keyWord);
			break;

		case 4:
			// 课程
			searchCourse(keyWord);
			break;

		case 5:
			// 亲子功课
			searchHomework(keyWord);
			break;

		case 6:
			// 资讯
			searchArticle(keyWord);
			break;

		}

	}

	/**
	 * 请求
	 */
	public void request(int configId, int queryType) {

		// configId is the start sequence of the page to load and queryType is passed through as
		// the paging direction or query type. What that field is called depends on which request
		// class the case builds.
		switch (this.pageType) {
		case 1:
			requestNews(configId, queryType);
			break;

		case 2:
			requestNotice(configId, queryType);
			break;

		case 3:
			requestCookbook(configId, queryType);
			break;

		case 4:
			requestCourse(configId, queryType);
			break;

		case 5:
			requestHomework(configId, queryType);
			break;

		case 6:
			requestArticle(configId, queryType);
			break;

		}
	}

	/**
	 * 我的内容
	 */
	public void requestMy(int configId, int queryType) {
		// This is like request, but it calls the my-list variants, which build a different request
		// class for each section.
		switch (this.pageType) {
		case 1:
			// 动态
			requestMyNews(configId, queryType);
			break;

		case 2:
			// 通知
			requestMyNotice(configId, queryType);
			break;

		case 3:
			// 食谱
			requestMyCookbook(configId, queryType);
			break;

		case 4:
			// 课程
			requestMyCourse(configId, queryType);
			break;

		case 5:
			// 亲子功课
			requestMyHomework(configId, queryType);
			break;

		case 6:
			// 资讯
			break;

		}

	}

	/**
	 * 删除
	 */
	public void delete(int id) {
		// The current user's id is read once and copied into whichever delete request the switch
		// builds, next to the content id.
		int uid = UserManager.getUserInfo().getUid(); // 拿到当前用户ID

		switch (this.pageType) {
		case 1:
			// 动态
			DeleteNewsReq req = new DeleteNewsReq();
			req.newsId = id;
			req.uid = uid;
			app.sendMessage(req, 1031);
			break;

		case 2:
			// 通知
			DeleteNoticeReq noticeReq = new DeleteNoticeReq();
			noticeReq.noticeId = id;
			noticeReq.uid = uid;
			app.sendMessage(noticeReq, 2823);
			break;

		case 3:
			// 食谱
			DeleteCookbookReq cookbookReq = new DeleteCookbookReq();
			cookbookReq.cookId = id;
			cookbookReq.uid = uid;
			app.sendMessage(cookbookReq, 4103);
			break;

		case 4:
			DeleteCourseReq courseReq = new DeleteCourseReq();
			courseReq.courseId = id;
			courseReq.uid = uid;
			app.sendMessage(courseReq, 6663);
			break;

		case 5:
			DeleteHomeworkReq homeworkReq = new DeleteHomeworkReq();
			homeworkReq.homeworkId = id;
			homeworkReq.uid = uid;
			app.sendMessage(homeworkReq, 5383);
			break;

		case 6:
			break;

		}
	}

	/**
	 * 获取详情
	 */
	public void requestDetail(int id) {

		// Each case sets the content id field of its own request class (newsId, noticeId, cookId,
		// courseId, homeworkId or infoId) together with the current user's id.
		int uid = UserManager.getUserInfo().getUid(); // 拿到当前用户ID

		switch (this.pageType) {
		case 1:
			// 动态
			GetNewsDetailReq req = new GetNewsDetailReq();
			req.newsId = id;
			req.uid = uid;
			app.sendMessage(req, 775);
			break;

		case 2:
			// 通知
			GetNoticeDetailReq noticeReq = new GetNoticeDetailReq();
			noticeReq.noticeId = id;
			noticeReq.uid = uid;
			app.sendMessage(noticeReq, 2567);
			break;

		case 3:
			// 食谱
			GetCookbookDetailReq cookbookReq = new GetCookbookDetailReq();
			cookbookReq.cookId = id;
			cookbookReq.uid = uid;
			app.sendMessage(cookbookReq, 3847);
			break;

		case 4:
			// 课程
			GetCourseDetailReq courseReq = new GetCourseDetailReq();
			courseReq.courseId = id;
			courseReq.uid = uid;
			app.sendMessage(courseReq, 6407);
			break;

		case 5:
			// 亲子功课
			GetHomeworkDetailReq homeworkReq = new GetHomeworkDetailReq();
			homeworkReq.homeworkId = id;
			homeworkReq.uid = uid;
			app.sendMessage(homeworkReq, 5127);
			break;

		case 6:
			// 资讯
			GetParentingDetailReq articleReq = new GetParentingDetailReq();
			articleReq.infoId = id;
			articleReq.uid = uid;
			app.sendMessage(articleReq, 15623);
			break;
		}

	}

	/**
	 * 添加
	 */
	public void doPublish(PublishInfo info) {
		// Every field of the published item comes from the given PublishInfo, including the uid.
		// Callers must therefore fill info.uid themselves, because this path does not read
		// UserManager.
		switch (this.pageType) {
		case 1:
			this.publishNews(info);
			break;

		case 2:
			this.publishNotice(info);
			break;

		case 3:
			this.publishCookbook(info);
			break;

		case 4:
			this.publishCourse(info);
			break;

		case 5:
			this.publishHomework(info);
			break;

		case 6:
			this.publishArticle(info);
			break;

		}

	}

	/**
	 * The six search methods share one pattern. Each sends the current user's id and the raw
	 * keyword in its section's search request, with no paging limit and no trimming or empty check
	 * on the keyword.
	 */
	public void searchNews(String keyWord) {
		SearchNewsReq req = new SearchNewsReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.key = keyWord;
		app.sendMessage(req, 1543);
	}

	public void searchNotice(String keyWord) {
		SearchNoticeReq req = new SearchNoticeReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.key = keyWord;
		app.sendMessage(req, 3079);
	}

	public void searchCookbook(String keyWord) {
		SearchCookbookReq req = new SearchCookbookReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.key = keyWord;
		app.sendMessage(req, 4359);
	}

	public void searchCourse(String keyWord) {
		SearchCourseReq req = new SearchCourseReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.key = keyWord;
		app.sendMessage(req, 6919);
	}

	public void searchHomework(String keyWord) {
		SearchHomeworkReq req = new SearchHomeworkReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.key = keyWord;
		app.sendMessage(req, 5639);
	}

	public void searchArticle(String keyWord) {
		SearchParentingReq req = new SearchParentingReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.key = keyWord;
		app.sendMessage(req, 15879);
	}

	/**
	 * The my-list request classes name their fields start_seq and query_type, while the general
	 * list requests mostly use startSeq. The same configId and queryType arguments fill whichever
	 * field each class defines.
	 */
	public void requestMyHomework(int configId, int queryType) {
		GetMyHomeworkListReq req = new GetMyHomeworkListReq();

		req.uid = UserManager.getUserInfo().getUid();
		req.start_seq = configId;
		req.query_type = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 8455);

	}

	public void requestMyCourse(int configId, int queryType) {
		GetMyCourseListReq req = new GetMyCourseListReq();

		req.uid = UserManager.getUserInfo().getUid();
		req.start_seq = configId;
		req.query_type = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 8711);

	}

	public void requestMyCookbook(int configId, int queryType) {
		GetMyCookbookListReq req = new GetMyCookbookListReq();

		req.uid = UserManager.getUserInfo().getUid();
		// The kid id is always sent as 0 here. The general cookbook list in requestCookbook does
		// the same.
		req.kid_id = 0;
		req.start_seq = configId;
		req.query_type = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 8199);

	}

	public void requestMyNotice(int configId, int queryType) {
		GetMyNoticeListReq req = new GetMyNoticeListReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.start_seq = configId;
		// The notice and trends my-list requests carry queryType in a field named dir, not
		// query_type.
		req.dir = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 7943);
	}

	public void requestMyNews(int configId, int queryType) {
		GetMyNewsListReq req = new GetMyNewsListReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.start_seq = configId;
		req.dir = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 7687);
	}

	// 获取动态列表
	public void requestNews(int configId, int queryType) {
		// The list methods from here to requestArticle each fill uid, a start sequence, either dir
		// or queryType, and limit = PAGE_COUNT, then send with their own code. For example,
		// request(0, q) on page type 1 sends GetNewsListReq with startSeq 0 and limit 10.
		GetNewsListReq req = new GetNewsListReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.startSeq = configId;
		req.dir = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 519);
	}

	// 获取通知列表
	public void requestNotice(int configId, int queryType) {
		GetNoticeListReq req = new GetNoticeListReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.startSeq = configId;
		req.dir = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 2311);
	}

	// 获取食谱
	public void requestCookbook(int configId, int queryType) {
		GetCookBookListReq req = new GetCookBookListReq();
		req.uid = UserManager.getUserInfo().getUid();
		// The kid id is fixed at 0 for the general cookbook list, matching requestMyCookbook.
		req.kidId = 0;
		req.startSeq = configId;
		req.queryType = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 3591);
	}

	// 获取课程列表
	public void requestCourse(int configId, int queryType) {
		GetCoursesReq req = new GetCoursesReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.startSeq = configId;
		req.queryType = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 6151);
	}

	// 获取亲子功课列表
	public void requestHomework(int configId, int queryType) {
		GetHomeworkReq req = new GetHomeworkReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.start_seq = configId;
		req.query_type = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 4871);
	}

	// 获取资讯列表
	public void requestArticle(int configId, int queryType) {
		GetParentingListReq req = new GetParentingListReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.startSeq = configId;
		req.dir = queryType;
		req.limit = PAGE_COUNT;
		app.sendMessage(req, 15367);
	}

	// 发布动态
	public void publishNews(PublishInfo info) {
		// Trends are published with the video-capable request type. It is the only publish request
		// here that copies info.video.
		PublishNewsWithVideoReq req = new PublishNewsWithVideoReq();

		// The author id comes from info.uid, not from UserManager, unlike the search, list, detail
		// and delete requests.
		req.uid = info.uid;
		req.title = info.strTitle;
		req.content = info.strContent;
		req.thumbnails = info.strThumbnails;
		req.bigIcons = info.strBigIcons;
		req.video = info.video;
		// scope, classes and grades are copied as they are from PublishInfo to set the audience.
		// This method does not check them against each other.
		req.scope = info.scope;
		req.classes = info.classes;
		req.grades = info.grades;
		app.sendMessage(req, 1799);

	}

	// 发布通知
	public void publishNotice(PublishInfo info) {
		// Notices are published with PublishNewsReq, which has the same fields as the other
		// publish requests but no video.
		PublishNewsReq req = new PublishNewsReq();

		req.uid = info.uid;
		req.title = info.strTitle;
		req.content = info.strContent;
		req.thumbnails = info.strThumbnails;
		req.bigIcons = info.strBigIcons;
		req.scope = info.scope;
		req.classes = info.classes;
		req.grades = info.grades;
		app.sendMessage(req, 3335);

	}

	// 发布食谱
	public void publishCookbook(PublishInfo info) {
		// Cookbooks, courses and homework in the next three methods copy the same eight fields
		// from PublishInfo. They differ only in request class and message code.
		PublishCookbookReq req = new PublishCookbookReq();

		req.uid = info.uid;
		req.title = info.strTitle;
		req.content = info.strContent;
		req.thumbnails = info.strThumbnails;
		req.bigIcons = info.strBigIcons;
		req.scope = info.scope;
		req.classes = info.classes;
		req.grades = info.grades;
		app.sendMessage(req, 4615);

	}

	// 发布课程
	public void publishCourse(PublishInfo info) {
		PublishCourseReq req = new PublishCourseReq();

		req.uid = info.uid;
		req.title = info.strTitle;
		req.content = info.strContent;
		req.thumbnails = info.strThumbnails;
		req.bigIcons = info.strBigIcons;
		req.scope = info.scope;
		req.classes = info.classes;
		req.grades = info.grades;
		app.sendMessage(req, 7175);

	}

	// 发布亲子功课
	public void publishHomework(PublishInfo info) {
		PublishHomeworkReq req = new PublishHomeworkReq();

		req.uid = info.uid;
		req.title = info.strTitle;
		req.content = info.strContent;
		req.thumbnails = info.strThumbnails;
		req.bigIcons = info.strBigIcons;
		req.scope = info.scope;
		req.classes = info.classes;
		req.grades = info.grades;
		app.sendMessage(req, 5895);

	}

	// 发布资讯
	public void publishArticle(PublishInfo info) {
		// Articles send only uid, title, content, thumbnails and big icons. The scope, classes and
		// grades in PublishInfo are left out, so the audience settings do not reach this request.
		PublishParentingReq req = new PublishParentingReq();

		req.uid = info.uid;
		req.title = info.strTitle;
		req.content = info.strContent;
		req.thumbnails = info.strThumbnails;
		req.bigIcons = info.strBigIcons;
		// The article publish request uses its own message code, separate from the article list
		// (15367), search (15879) and detail (15623) codes.
		app.sendMessage(req, 16135);

	}

}
