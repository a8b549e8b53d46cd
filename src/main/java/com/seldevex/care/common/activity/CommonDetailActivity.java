/*
 * Shows one content item whose id and section come in through the "item" and "pageType" extras,
 * and lets a permitted user delete it. onCreate builds the header, adding a delete button only
 * outside the parenting section (pageType 6) when hasDeleteAuth allows it. It then requests the
 * detail and shows a loading dialog. onReceiveMessage copies each detail response type into a
 * common DetailItem for showDetail, and sends delete responses to processDelete. A successful
 * delete posts message 90 to the list screens' static handlers so they reload, and then closes
 * this screen.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.core.Constants;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.adapter.ImageAdapter;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.entity.DetailItem;
import com.seldevex.care.common.utils.CopyTextAdapter;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.utils.UIHelp.OnConfirmDialogClickListener;
import com.seldevex.care.protocol.CookBookRecord;
import com.seldevex.care.protocol.CourseRecord;
import com.seldevex.care.protocol.DeleteCookbookRes;
import com.seldevex.care.protocol.DeleteCourseRes;
import com.seldevex.care.protocol.DeleteNoticeRes;
import com.seldevex.care.protocol.GetCookbookDetailRes;
import com.seldevex.care.protocol.GetCourseDetailRes;
import com.seldevex.care.protocol.GetNoticeDetailRes;
import com.seldevex.care.protocol.GetParentingDetailRes;
import com.seldevex.care.protocol.NoticeRecord;
import com.seldevex.care.protocol.ParentingInfo;

/**
 * Shows the details of a content item and lets an authorized user delete it.
 */
public class CommonDetailActivity extends BaseActivity {

    /**
     * Built in onCreate for the current pageType and used for the detail request, the delete call
     * and the confirm title.
     */
    ApiRequest api;
    
    /**
     * Replaced in onCreate by the "item" extra; its contentId and authorId drive the requests and
     * processDelete.
     */
    ContentItemExt item = new ContentItemExt();

    /**
     * 6 is the section without a delete button or readers row.
     */
    private int pageType = 0;

    /**
     * Any non-zero status only shows a retry toast and keeps the screen open.
     */
    private void processDelete(int statusCode) {
        if(statusCode == 0) {
            showToast("删除成功!");
            // A delay of 0 still queues the message instead of running the reload inline.
            Handler han = CommonAllListActivity.handler;
            Message msg = han.obtainMessage(90);
            han.sendMessageDelayed(msg, 0);
            // Only the author's own list is told to reload, since only that list would hold the
            // deleted item.
            if (item.authorId == UserManager.getUserInfo().getUid()) {
                han = CommonMyListActivity.handler;
                msg = han.obtainMessage(90);
                han.sendMessageDelayed(msg, 0);
            }
            // Finishing after the messages are queued returns the user to a list that is about to
            // reload.
            finish();
          }else {
            showToast("删除失败,请重试!");
          }
    }
    
    /**
     * A null item or an id of 0 leaves the layout untouched, which happens when a response carried
     * no records.
     */
    private void showDetail(DetailItem dItem) {
        if (null == dItem || 0 == dItem.id)
            return;
        
        ((TextView) this.findViewById(R.id.common_detail_name)).setText(dItem.strTitle);
        ((TextView) this.findViewById(R.id.common_detail_time)).setText(TimeUtil.fromNow(dItem.timestamp));
        ((TextView) this.findViewById(R.id.common_detail_author)).setText(dItem.strName);
           
        TextView tv = (TextView) this.findViewById(R.id.common_detail_content);  
        String content = dItem.strContent;

        // The text is converted from HTML to plain text before ExpressionUtil adds its expression
        // spans.
        if (content.length() > 0) {
            tv.setVisibility(View.VISIBLE);
            if (!StringTools.isEmpty(content)) {
                SpannableString spStr = ExpressionUtil.getExpressionString4TrendsComment(this,
                        Html.fromHtml(content).toString());
                tv.setText(spStr);
            }

        } else
            tv.setVisibility(View.GONE);
        
        tv.setOnLongClickListener(new CopyTextAdapter(this));
        // The pics string is split on commas. "a.jpg" gives one entry and the single-image view;
        // "a.jpg,b.jpg" gives two entries and the grid.
        final String[] pics = dItem.pics.split(",");     
        GridView photos = (GridView) this.findViewById(R.id.common_detail_photos);
        ImageView onePhotoLayout = (ImageView) this.findViewById(R.id.common_detail_one_photo);
        // "".endsWith(x) is true only for an empty x. So an empty pics string, which splits to one
        // empty entry, skips this branch and falls through to hide both views.
        if (pics.length == 1 && !"".endsWith(pics[0])) {
            photos.setVisibility(View.GONE);
            photos.setAdapter(null);
            onePhotoLayout.setVisibility(View.VISIBLE);
            onePhotoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the full list with urlReplaceThumb applied and starts at
                    // index 0.
                    CommonViewPagerActivity.launcher(CommonDetailActivity.this,StringTools.urlReplaceThumb(pics), 0);
                }
            });
            String url = pics[0];
            // A local file decoded at 250 by 250 is tried first; only if that gives null is the
            // image loaded from Constants.HTTP_BASE plus the path.
            Bitmap bitMap = PhotoUtil.decodeFile(this, url, 250, 250);
            if (bitMap != null) {
                onePhotoLayout.setImageBitmap(bitMap);
            } else {     
                ImageLoadUtil.loadImage(onePhotoLayout,Constants.HTTP_BASE + url,ImageLoadUtil.ImageStyle.PHOTO);
            }
        } else if (pics.length >= 2) {
            onePhotoLayout.setVisibility(View.GONE);
            photos.setVisibility(View.VISIBLE);
            photos.setAdapter(new ImageAdapter(this, pics));
            photos.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is passed as the viewer's start index, so tapping the
                    // third thumbnail opens at index 2.
                    CommonViewPagerActivity.launcher(CommonDetailActivity.this,StringTools.urlReplaceThumb(pics), position);
                   
                }
            });
        } else {
            photos.setAdapter(null);
            photos.setVisibility(View.GONE);
            onePhotoLayout.setVisibility(View.GONE);

        }
        RelativeLayout teacherLayout = (RelativeLayout) this
                .findViewById(R.id.common_detail_teacher_layout);
        // the parenting page don't need "readers" part
        if (pageType == 6) {
            teacherLayout.setVisibility(View.GONE);
        } else {
            teacherLayout.setVisibility(View.VISIBLE);

            // show reader
            ((TextView) this.findViewById(R.id.common_detail_teacher)).setText(dItem.strReader);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_page);

        // Read before the header is built, because both the delete button and the ApiRequest
        // depend on it.
        pageType = getIntent().getIntExtra("pageType", 0);
        api = new ApiRequest(app, pageType);
        item = (ContentItemExt) getIntent().getSerializableExtra("item");
        
        // Only this branch wires a delete button; the other header has just the back action.
        if (pageType != 6 && hasDeleteAuth(item)) {
            setHeadView(1, "", "详情", 1, "删除", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The confirm text uses the section title from ApiRequest.
                    String title = api.getTitle();
                    String content = "确认删除该" + title + "?";
                    UIHelp.showConfirmDialog(CommonDetailActivity.this, content, new OnConfirmDialogClickListener() {

                        @Override
                        public void onOkClick() {
                            // The result comes back later through onReceiveMessage and
                            // processDelete.
                            api.delete(item.contentId);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

                }
            });
        } else {
            setHeadView(1, "", "详情", 1, "");
        }
        // The loading dialog opened next is closed by whichever detail branch of onReceiveMessage
        // matches.
        api.requestDetail(item.contentId);

        UIHelp.showLoading(this, "正在请求数据,请稍后...");
        ExpressionUtil.FaceInit(this);
    }

    @Override
    public void onReceiveMessage(Intent it) {
        super.onReceiveMessage(it);

        // A fresh DetailItem per message means only a matched branch with records reaches
        // showDetail with a filled item.
        int uri = it.getIntExtra("uri", 0);
        DetailItem dItem = new DetailItem();

        if (uri == 28161) {
            UIHelp.closeLoading();
            GetNoticeDetailRes res = (GetNoticeDetailRes) it.getSerializableExtra(String
                    .valueOf(uri));
            // An empty uinfos list leaves the loading dialog closed and the layout blank.
            if (res.uinfos.size() > 0) {
                NoticeRecord cur_record = (NoticeRecord) res.uinfos.get(0);

                dItem.id = cur_record.recordId;
                dItem.strTitle = cur_record.title;
                dItem.strContent = cur_record.content;
                dItem.pics = cur_record.thumbnails;
                dItem.author_id = cur_record.authorId;
                dItem.timestamp = cur_record.timestamp;
                dItem.strReader = cur_record.target;
                dItem.strName = cur_record.name;

                showDetail(dItem);
            }

        } else if (uri == 29441) {
            UIHelp.closeLoading();
            GetCookbookDetailRes res = (GetCookbookDetailRes) it.getSerializableExtra(String
                    .valueOf(uri));
            if (res.uinfos.size() > 0) {
                CookBookRecord cur_record = (CookBookRecord) res.uinfos.get(0);

                dItem.id = cur_record.id;
                dItem.strTitle = cur_record.title;
                dItem.strContent = cur_record.content;
                dItem.pics = cur_record.thumbnails;
                dItem.author_id = cur_record.authorId;
                dItem.timestamp = cur_record.timestamp;
                dItem.strReader = cur_record.target;
                dItem.strName = cur_record.name;

                showDetail(dItem);
            }

        } else if (uri == 32001) {
            UIHelp.closeLoading();
            GetCourseDetailRes res = (GetCourseDetailRes) it.getSerializableExtra(String
                    .valueOf(uri));
            if (res.uinfos.size() > 0) {
                CourseRecord cur_record = (CourseRecord) res.uinfos.get(0);

                dItem.id = cur_record.id;
                dItem.strTitle = cur_record.title;
                dItem.strContent = cur_record.content;
                dItem.pics = cur_record.thumbnails;
                dItem.author_id = cur_record.authorId;
                dItem.timestamp = cur_record.timestamp;
                dItem.strReader = cur_record.target;
                dItem.strName = cur_record.name;

                showDetail(dItem);
            }

        }
    
        // The parenting branch copies authorName as the shown name and sets no reader. It is
        // chained with the three delete branches, so one message is handled by at most one of
        // them.
        if (uri == 41217) {
            UIHelp.closeLoading();
            GetParentingDetailRes res = (GetParentingDetailRes) it.getSerializableExtra(String
                    .valueOf(uri));
            if (res.uinfos.size() > 0) {
                ParentingInfo cur_record = (ParentingInfo) res.uinfos.get(0);

                dItem.id = cur_record.id;
                dItem.strTitle = cur_record.title;
                dItem.strContent = cur_record.content;
                dItem.pics = cur_record.thumbnails;
                dItem.author_id = cur_record.authorId;
                dItem.timestamp = cur_record.timestamp;
                dItem.strName = cur_record.authorName;

                showDetail(dItem);
            }

	} else if (uri == 28417) {
	    DeleteNoticeRes res = (DeleteNoticeRes) it.getSerializableExtra(String
	          .valueOf(uri));
	    processDelete(res.statusCode);
	} else if (uri == 29697) {
	    DeleteCookbookRes res = (DeleteCookbookRes) it.getSerializableExtra(String
	            .valueOf(uri));
	  processDelete(res.statusCode);
	} else if (uri == 32257) {
	    DeleteCourseRes res = (DeleteCourseRes) it.getSerializableExtra(String
	            .valueOf(uri));
	  processDelete(res.statusCode);
	}

    }

}
