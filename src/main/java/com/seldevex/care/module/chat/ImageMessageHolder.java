package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.chat.model.Message2;

/**
 * Received image message row. The content is "thumbnail#url", both paths on the server: the
 * thumbnail is shown, a tap opens the full image.
 */
public final class ImageMessageHolder extends ChatItemBase {
    private ImageView imageView;

    public ImageMessageHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        imageView = (ImageView) itemView.findViewById(R.id.imageview_item_image);
    }

    @Override
    public final void bind(Message2 message) {
        super.bind(message);
        String[] urls = message.getContent().split("#");
        ImageLoadUtil.loadImage(imageView, Constants.HTTP_BASE + urls[0], ImageLoadUtil.ImageStyle.PHOTO);
        contentLayout.setOnClickListener(new ImagePreviewClickListener(this, Constants.HTTP_BASE + urls[urls.length - 1]));
    }
}
