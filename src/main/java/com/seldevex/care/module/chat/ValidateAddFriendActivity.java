/*
 * Shows one friend verification message, passed in as the "validateMessage" intent extra, with
 * accept and reject buttons. sendValidateResult sends the verdict to the server. The reply reaches
 * onReceiveMessage, which on success stores status 1 or 2 in the local validate store, depending
 * on acceptedFlag. It then broadcasts a refresh for the validate list (and, for an accept, the
 * contact list) and closes the page.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.module.chat.dao.ValidateMessageDao;
import com.seldevex.care.module.chat.model.ValidateMessage;
import com.seldevex.care.protocol.ProcessVerifyReq;
import com.seldevex.care.protocol.ProcessVerifyRes;

/**
 * 处理好友验证消息的页面
 *
 */
public class ValidateAddFriendActivity extends BaseActivity {

    private TextView nameText;
    ImageView acceptButton;
    private ImageView rejectButton;
    private TextView messageText;
    private ImageView avatarView;

    /**
     * Set once in onCreate from the intent. Its seq and link user id identify the verification
     * both in the request and in the local store.
     */
    ValidateMessage validateMessage;
    private ValidateMessageDao validateDao;
    /**
     * Decides what is recorded on success: true stores status 1 and also refreshes contacts, false
     * stores status 2. Only markAccepted sets it, and nothing here resets it.
     */
    boolean acceptedFlag = false;

    void sendValidateResult(int result) {
        // The result value is passed through unchanged. The reply is matched on the "uri" extra in
        // onReceiveMessage.
        ProcessVerifyReq processVerifyReq = new ProcessVerifyReq();
        processVerifyReq.uid = UserManager.getUserInfo().getUid();
        processVerifyReq.fromUid = validateMessage.getLinkUserId();
        processVerifyReq.verifyId = validateMessage.getSeq();
        processVerifyReq.result = result;
        app.sendRequest(processVerifyReq, 1285);
    }

    void markAccepted() {
        acceptedFlag = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add_friend_response);
        setHeadView(1, "", "验证信息", 0, "");

        validateDao = new ValidateMessageDao(app);

        acceptButton = (ImageView) findViewById(R.id.imgAccept);
        rejectButton = (ImageView) findViewById(R.id.imgRefuse);

        avatarView = (ImageView) findViewById(R.id.imgLinkUserLogoInfo);
        nameText = (TextView) findViewById(R.id.txtAddFriend);
        messageText = (TextView) findViewById(R.id.txtUnreadMessage);

        // Every later use dereferences this without a null check, so the extra must be present.
        validateMessage = (ValidateMessage) getIntent().getSerializableExtra("validateMessage");

        // The avatar URL is HTTP_BASE followed directly by the message's logo path, with no
        // separator added.
        ImageLoadUtil.loadImage(avatarView, com.seldevex.care.core.Constants.HTTP_BASE + validateMessage.getLinkUserLogo(), ImageLoadUtil.ImageStyle.USER_MEMBER);
        nameText.setText(validateMessage.getLinkUserName());
        messageText.setText(validateMessage.getContent());

        // 给同意或拒绝添加事件
        acceptButton.setOnClickListener(new ValidateSendClickListener(this));
        rejectButton.setOnClickListener(new ValidateRejectClickListener(this));
    }


    @Override
    public void onReceiveMessage(Intent intent) {
        super.onReceiveMessage(intent);

        int currentId = intent.getIntExtra("uri", 0);

        ProcessVerifyRes processVerifyRes = (ProcessVerifyRes) intent.getSerializableExtra("16129");
        if (currentId == 16129) {
            // The loading indicator is closed whether this reply succeeded or failed.
            UIHelp.closeLoading();
            if (processVerifyRes.statusCode == 0) {
                // The local store and the other pages are updated only after the server reports
                // status 0.
                if (acceptedFlag) {
                    validateDao.updateStatus(validateMessage.getSeq(), 1);
                    // This refreshes the contact list through ContactActivity's receiver. The next
                    // broadcast passes seq and the new status, so ValidateListActivity can update
                    // its row without reloading.
                    sendBroadcast(new Intent("com.seldevex.care.action.refreshContactList"));
                    Intent refreshIntent = new Intent("com.seldevex.care.action.refreshValidateList");
                    refreshIntent.putExtra("validate_current_seq", validateMessage.getSeq());
                    refreshIntent.putExtra("validate_current_status", 1);
                    sendBroadcast(refreshIntent);
                } else {
                    validateDao.updateStatus(validateMessage.getSeq(), 2);
                    Intent refreshIntent = new Intent("com.seldevex.care.action.refreshValidateList");
                    refreshIntent.putExtra("validate_current_seq", validateMessage.getSeq());
                    refreshIntent.putExtra("validate_current_status", 2);
                    sendBroadcast(refreshIntent);
                }

                showToast("验证消息处理成功!");
                // Finishing after success means a single page handles the reply once.
                this.finish();
            } else {
                // On failure the page stays open and only the accept button becomes clickable
                // again. The reject button is left as it is.
                acceptButton.setClickable(true);
                showToast("验证消息处理失败!");
            }
        }
    }

}
