/*
 * Lists the stored friend verification messages, sorted with MessageTimeComparator, and keeps
 * their status in step with changes made elsewhere. onCreate marks every stored message read,
 * loads the messages into validateMessages and registers a receiver for the refresh action that
 * calls updateStatus. processValidate sends an accept for one message and remembers it in
 * selectedMessage. The reply in onReceiveMessage is applied only while waitingResponse is true. It
 * writes status 1 to the store and the list, then asks the contact list to refresh.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.module.chat.dao.ValidateMessageDao;
import com.seldevex.care.module.chat.model.ValidateMessage;
import com.seldevex.care.protocol.ProcessVerifyReq;
import com.seldevex.care.protocol.ProcessVerifyRes;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 验证信息列表页面
 *
 */
public class ValidateListActivity extends BaseActivity {

    /**
     * Static, so every instance of this page shares it, and it outlives any single instance.
     */
    static boolean waitingResponse = false;
    private ListView validateListView;
    private ValidateListAdapter validateAdapter;
    ArrayList validateMessages;
    private ValidateMessageDao validateDao;
    private ValidateListActivity$ValidateListReceiver validateReceiver;
    ValidateMessage selectedMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_list);
        setHeadView(1, "", "验证信息", 0, "");

        validateListView = (ListView) findViewById(R.id.validateListView);
        validateListView.setOnItemClickListener(new ValidateItemClickListener(this));

        validateDao = new ValidateMessageDao(app);
        // Everything is marked read on opening, before the list is loaded.
        validateDao.markAllRead();
        validateMessages = validateDao.listValidateMessages();
        // Sorts the loaded list in place. The adapter then shows that same object, so later
        // updateStatus edits reach it.
        Collections.sort(validateMessages, new MessageTimeComparator(this));
        validateAdapter = new ValidateListAdapter(this, validateMessages);
        validateListView.setAdapter(validateAdapter);

        validateReceiver = new ValidateListActivity$ValidateListReceiver(this);
        registerReceiver(validateReceiver, new IntentFilter("com.seldevex.care.action.refreshValidateList"));
        // RefreshHistoryRunnable runs once on this thread's looper, 300 ms after onCreate.
        new Handler().postDelayed(new RefreshHistoryRunnable(this), 300);
    }

    final void updateStatus(int seq, int status) {
        // Changes only the in-memory copies, and every entry with this seq. Callers update the
        // store themselves. An unknown seq changes nothing but still redraws the list.
        for (int i = 0; i < validateMessages.size(); i++) {
            if (((ValidateMessage) validateMessages.get(i)).getSeq() == seq) {
                ((ValidateMessage) validateMessages.get(i)).setStatus(status);
            }
        }
        if (validateAdapter != null) validateAdapter.notifyDataSetChanged();
    }

    public final void processValidate(ValidateMessage validateMessage) {
        // Kept for the reply handler. A second call before the reply replaces it.
        selectedMessage = validateMessage;
        ProcessVerifyReq processVerifyReq = new ProcessVerifyReq();
        processVerifyReq.uid = UserManager.getUserInfo().getUid();
        // Always sends result 1, so this path can only accept.
        processVerifyReq.result = 1;
        processVerifyReq.verifyId = validateMessage.getSeq();
        processVerifyReq.fromUid = validateMessage.getLinkUserId();
        app.sendRequest(processVerifyReq, 1285);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(validateReceiver);
    }

    @Override
    public void onReceiveMessage(Intent intent) {
        super.onReceiveMessage(intent);
        int currentId = intent.getIntExtra("uri", 0);
        // Replies with this uri are ignored unless waitingResponse is true.
        if (currentId == 16129 && waitingResponse) {
            ProcessVerifyRes processVerifyRes = (ProcessVerifyRes) intent.getSerializableExtra("16129");
            if (processVerifyRes.statusCode == 0) {
                showToast("验证消息处理成功");
                // Writes the store first, then the in-memory row, then broadcasts so that
                // ContactActivity refetches.
                validateDao.updateStatus(selectedMessage.getSeq(), 1);
                updateStatus(selectedMessage.getSeq(), 1);
                sendBroadcast(new Intent("com.seldevex.care.action.refreshContactList"));
            } else {
                showToast("验证信息处理失败");
            }
            // Cleared after both outcomes, so a later reply is not applied to the same
            // selectedMessage.
            waitingResponse = false;
        }
    }
}
