/*
 * Once a photo is fixed, opens PhotoPreActivity on the activity's photoFile and waits for its
 * result under request code 3.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;

import com.seldevex.care.common.activity.PhotoPreActivity;
import com.seldevex.care.common.utils.PhotoUtil.PhotoFixCallbackListener;

final class ChatPhotoFixedListener implements PhotoFixCallbackListener {
    final ChatBaseActivity activity;

    ChatPhotoFixedListener(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    public final void onFixed() {
        Intent intent = new Intent(activity, PhotoPreActivity.class);
        intent.putExtra("photo", true);
        // activity.photoFile must already be set, since its absolute path is read here.
        intent.putExtra("filePath", activity.photoFile.getAbsolutePath());
        activity.startActivityForResult(intent, 3);
    }
}
