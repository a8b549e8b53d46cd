package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;

import java.util.ArrayList;

final class ImagePreviewClickListener implements View.OnClickListener {
    final ChatItemBase owner;
    private final String url;

    ImagePreviewClickListener(ChatItemBase owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        // The viewer takes a list of paths; this opens it with only the clicked image's path
        // (the local file of a sent image, the server url of a received one).
        CommonViewPagerActivity.launcher(owner.context, list, 1);
    }
}
