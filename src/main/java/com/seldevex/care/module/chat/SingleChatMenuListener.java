/*
 * Handles the send layout's menu for a single chat. Picking or taking a photo needs a mounted SD
 * card, and the location entry does nothing.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.views.MySendLayout.OnMenuIntentListener;

final class SingleChatMenuListener implements OnMenuIntentListener {
    final ChatSingleActivity activity;

    SingleChatMenuListener(ChatSingleActivity chatsingleactivity) {
        activity = chatsingleactivity;
    }

    public final void toChoicePicture() {
        if (ChatSingleActivity.isSdCardMounted())
        {
            // The returned file is kept in photoFile for later steps. Request code 2 marks a
            // chosen photo, while taking a photo uses 1.
            activity.photoFile = PhotoUtil.choosePhotoIntent(activity, 2);
            return;
        } else
        {
            // Without a mounted card, only a toast is shown and photoFile keeps its old value.
            activity.showToast("sdcard \u672a\u6253\u5f00");
            return;
        }
    }

    public final void toLocation() {
    }

    public final void toTakePhoto() {
        if (ChatSingleActivity.isSdCardMounted())
        {
            activity.photoFile = PhotoUtil.takePhotoIntent(activity, 1);
            return;
        } else
        {
            activity.showToast("sdcard \u672a\u6253\u5f00");
            return;
        }
    }
}
