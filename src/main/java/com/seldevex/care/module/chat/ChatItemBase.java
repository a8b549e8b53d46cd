/*
 * Base for one chat message row. A subclass calls findViews to look up the shared views inside
 * itemView, then bind for each message to fill in name, avatar, time and click handlers before
 * adding its own content. The sender's name and avatar come from the local user-info store; when
 * the sender is not stored but is the signed-in user, that user's logo is used. bind writes to the
 * fields that findViews sets, so findViews must run first.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.module.chat.model.Message2;

/**
 * The views this class drives live in itemView, which the caller supplies, not in this View
 * itself.
 */
public abstract class ChatItemBase extends View {
    public Context context;
    BaseUserInfoDao userInfoDao;
    public View itemView;
    public ImageView avatar;
    public TextView nameView;
    public TextView timeView;
    public LinearLayout contentLayout;

    public ChatItemBase(Context context, View itemView) {
        super(context);
        this.itemView = itemView;
        this.context = context;
        // Each item opens its own store from the application instance rather than from the passed
        // context.
        userInfoDao = new BaseUserInfoDao(MyApplication.getInstance());
    }

    public void findViews() {
        avatar = (ImageView) itemView.findViewById(R.id.imageview_item_avatar);
        timeView = (TextView) itemView.findViewById(R.id.textview_item_time);
        nameView = (TextView) itemView.findViewById(R.id.textview_item_name);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.item_body_content);
    }

    public void bind(Message2 message) {
        // Kept as a local so the avatar listener below receives the sender's id.
        int userId = message.getUserId();
        // user id 10000 gets no name or avatar lookup
        if (message.getUserId() != 10000) {
            // The avatar URL is the server base followed by the stored logo path.
            BaseUserInfo userInfo = userInfoDao.query(message.getUserId());
            if (userInfo != null) {
                nameView.setText(userInfo.getName());
                ImageLoadUtil.loadCircleImage(avatar, com.seldevex.care.core.Constants.HTTP_BASE + userInfo.getLogo(),
                        context.getResources().getColor(R.color.white));
            } else if (UserManager.getUserInfo().getUid() == message.getUserId().intValue()) {
                // In this branch only the avatar is set, and the name view is left unchanged. If
                // neither branch matches, both name and avatar keep their previous content.
                ImageLoadUtil.loadCircleImage(avatar, com.seldevex.care.core.Constants.HTTP_BASE + UserManager.getUserInfo().getLogo(),
                        context.getResources().getColor(R.color.white));
            }
        }

        timeView.setText(Utils.getStandardTime(message.getCreateTime()));
        // The avatar's tag carries the sender id.
        avatar.setTag(message.getUserId());
        avatar.setOnClickListener(new AvatarClickListener(this, userId));

        MessageLongClickListener longClickListener = new MessageLongClickListener(context, message);
        // MessageLongClickListener reads this tag back, and a String tag becomes the text offered
        // for copying. So the raw content is copied, not any rendered form.
        contentLayout.setTag(message.getContent());
        contentLayout.setOnLongClickListener(longClickListener);
    }
}
