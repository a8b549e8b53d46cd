/*
 * Shows another user's profile details and lets the viewer open a one-to-one chat with them.
 * onCreate reads the target user id and friend flag from the launching Intent, binds the views,
 * attaches the click listener and only then sends a detail request for that user. onReceiveMessage
 * handles the UserDetailInfoRes reply: it copies the first returned entry into a BaseUserInfo,
 * which setData renders, and keeps the avatar path for the chat launch. Until that reply arrives,
 * the views keep their layout defaults and strAvatar stays null.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.module.chat.ChatSingleActivity;
import com.seldevex.care.protocol.UserDetailInfo;
import com.seldevex.care.protocol.UserDetailInfoReq;
import com.seldevex.care.protocol.UserDetailInfoRes;

public class ViewPersonInfoActivity extends BaseActivity {
    private ImageView ivUserIcon;
    private TextView tvUserName;
    private TextView tvSex;
    private TextView tvUserTel;
    private TextView tvUserMail;
    private TextView btnSendMessage;
    private int userType;
    int userId;
    int isFriend;
    TextView tvRealName;
    String strAvatar;

    private BaseUserInfoDao baseUserInfoDao;

    /**
     * Sends the logged-in user's uid as operator and the viewed userId as object, so userId must
     * already be read from the Intent; onCreate calls this last for that reason.
     */
    private void getPersonDetailInfoReq(){
        UserDetailInfoReq userDetailInfoReq = new UserDetailInfoReq();
        userDetailInfoReq.operatorId = UserManager.getUserInfo().getUid();
        userDetailInfoReq.objectId = userId;
        app.sendRequest(userDetailInfoReq, 8196);
    }

    private void initListener() {
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = already friends
                if(isFriend==1){
                    Intent intent = new Intent();
                    intent.setClass(ViewPersonInfoActivity.this, ChatSingleActivity.class);
                    intent.putExtra("to_user_id", userId);
                    // The chat title is whatever tvRealName shows at click time; it holds the
                    // fetched name only after setData has run.
                    intent.putExtra("title", tvRealName.getText());
                    intent.putExtra("icon", strAvatar);
                    startActivity(intent);
                }else{
                    showToast("你们还不是好友哦，无法发起聊天");
                }


            }
        });
    }

    /**
     * findViewById only finds these once setContentView has inflated activity_friend_info, so this
     * must follow it in onCreate.
     */
    private void initView() {
        ivUserIcon = (ImageView) findViewById(R.id.iv_icon);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        tvRealName = (TextView)findViewById(R.id.friendinfo_real_name_text);
        tvSex = (TextView) findViewById(R.id.friendinfo_real_age_text);
        tvUserTel = (TextView) findViewById(R.id.friendinfo_real_phone_text);
        tvUserMail = (TextView) findViewById(R.id.friendinfo_real_mail_text);
        btnSendMessage = (TextView) findViewById(R.id.btn_send_message);
    }

    private void setData(BaseUserInfo info){
        // getLogo() holds a relative path, so it is prefixed with HTTP_BASE to form the full URL.
        ImageLoadUtil.loadImage(ivUserIcon,com.seldevex.care.core.Constants.HTTP_BASE+info.getLogo(), ImageLoadUtil.ImageStyle.USER_MEMBER);
        tvRealName.setText(info.getName());
        // Sex 1 shows male and 2 female; any other value, for example 0, falls to the unknown
        // label.
        switch (info.getSex()) {
            case 1:
                tvSex.setText("男");
                break;

            case 2:
                tvSex.setText("女");
                break;

            default:
                tvSex.setText("未知");
                break;
        }
        tvUserTel.setText(info.getMobile());
        tvUserMail.setText(info.getEmail());

    }


    /**
     * initView runs before initListener because the listener is attached to btnSendMessage, which
     * is null until bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        setHeadView(1,"", "详细资料", 0,"");
        Intent intent = getIntent();
        // Each missing extra defaults to 0.
        userId = intent.getIntExtra("user_id", 0);
        userType = intent.getIntExtra("user_type", 0);
        isFriend = intent.getIntExtra("isFriend", 0);
        initView();
        initListener();

        baseUserInfoDao = new BaseUserInfoDao(app);
        getPersonDetailInfoReq();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onReceiveMessage(Intent intent) {
        super.onReceiveMessage(intent);
        // A missing "uri" extra yields 0 and falls through to the default branch with no effect.
        int uri = intent.getIntExtra("uri", 0);
        switch (uri) {
            case 18433:
                // The response object is stored under an extra whose key is the uri number as a
                // string, for example "18433".
                UserDetailInfoRes userDetailInfoRes = (UserDetailInfoRes) intent.getSerializableExtra(uri+"");
                if(userDetailInfoRes.statusCode == 0){
                    // An empty uinfos list leaves the screen unchanged with no toast; when several
                    // entries arrive, only the first is used.
                    if(userDetailInfoRes.uinfos.size() > 0){
                        UserDetailInfo userDetailInfo = (UserDetailInfo) userDetailInfoRes.uinfos.get(0);
                        BaseUserInfo info = new BaseUserInfo();
                        info.setUserId(userId);
                        info.setName(userDetailInfo.uname);
                        info.setLogo(userDetailInfo.avatar);
                        info.setMobile(userDetailInfo.contact);
                        info.setEmail(userDetailInfo.mail);
                        info.setSex(userDetailInfo.sex);
                        // Cache time is stored in whole seconds, not milliseconds.
                        info.setCacheTime((int) (System.currentTimeMillis() / 1000));
                        // The raw avatar path, without HTTP_BASE, is what the chat screen receives
                        // as "icon".
                        strAvatar = userDetailInfo.avatar;
                        setData(info);
                        // tvUserName shows the class information rather than a name; the name goes
                        // to tvRealName in setData.
                        tvUserName.setText(userDetailInfo.classInfo);
                    }
                }else{
                    // Any nonzero status code shows a failure toast and logs the code.
                    showToast("获取个人信息失败");
                    Log.w("获取个人信息失败. status_code:"+userDetailInfoRes.statusCode);
                }
                break;
                default:
                    break;
        }


    }
}
