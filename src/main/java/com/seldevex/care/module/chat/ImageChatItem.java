/*
 * Chat row for an image message. After the shared binding it shows the send state, decodes the
 * image file as a small thumbnail, and opens a full viewer when the content is tapped. findViews
 * must run before bind so the image, status and progress fields are set.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.module.chat.model.Message2;

public final class ImageChatItem extends ChatItemBase {
    public ImageView imageView;
	private ImageView statusIcon;
	private ProgressBar progressBar;

    public ImageChatItem(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        imageView = (ImageView) itemView.findViewById(R.id.imageview_item_image);
        statusIcon = (ImageView) itemView.findViewById(R.id.imageview_item_status);
        progressBar = (ProgressBar) itemView.findViewById(R.id.imageview_item_progress);
    }

    @Override
    public final void bind(Message2 message) {
        // The base bind runs first to fill the shared header. A send state other than 0, 1 or 2
        // matches none of the branches below and leaves both indicators as they were.
        super.bind(message);

        // send state: 2 = failed, 0 = sent, 1 = sending
        if (message.getSendState() == 2) {
            statusIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (message.getSendState() == 0) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (message.getSendState() == 1) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        String filePath = message.getFilePath();
        // Decoding is bounded to 200 by 200, keeping the bitmap small. When decoding returns null,
        // the default picture is shown instead.
        Bitmap bitmap = PhotoUtil.decodeFile(context, filePath, 200, 200);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }

        // The viewer receives the same local file path that the thumbnail was decoded from.
        contentLayout.setOnClickListener(new ImagePreviewClickListener(this, filePath));
    }
}
