/*
 * Feeds a row's picture paths to the nested GridView, one dynamic_image_grid cell per path. Each
 * cell tries a local decode first and otherwise loads the path from the server through
 * ImageLoadUtil. The constructor also builds fullUrls by stripping "_th" from each path.
 */
package com.seldevex.care.module.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldevex.care.R;
import com.seldevex.care.core.Constants;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;

import java.util.ArrayList;

/**
 * 自定义图片列表适配器
 * 功能：显示多张图片,适合多张图片的显示
 */
final class ImageGridAdapter extends BaseAdapter {
    /**
     * The paths as CourseAdapter passed them, one per cell. getItem returns them by position.
     */
    private String[] thumbUrls;
    private ArrayList fullUrls = new ArrayList<String>();
    private Context context;

    public ImageGridAdapter(CourseAdapter adapter, Context context, String[] thumbUrls) {

        super();

        this.context = context;
        this.thumbUrls = thumbUrls;

        for (int i = 0; i < thumbUrls.length; i++) {
            // replace removes every "_th", so "a_th.jpg" becomes "a.jpg", and a path without "_th"
            // is kept unchanged.
            String fullUrl = thumbUrls[i].replace("_th", "");
            this.fullUrls.add(fullUrl);
        }
    }

    @Override
    public final int getCount() {
        // One cell per path, so two paths give two cells.
        return this.thumbUrls.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.thumbUrls[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A fresh cell is inflated on every call and convertView is not reused.
        convertView = View.inflate(context, R.layout.dynamic_image_grid, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.dynimggridImg);

        // 图片的处理
        Context con = this.context;
        String url = (String) getItem(position);
        // Local decoding at up to 100x100 is tried first. When it yields null, the path goes
        // to ImageLoadUtil with the server base in front.
        Bitmap bitmap = PhotoUtil.decodeFile(con, url, 100, 100);
        // 先去本地加载
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // 去服务器加载
            url = (String) getItem(position);
            ImageLoadUtil.loadImage(imageView, Constants.HTTP_BASE + url, ImageLoadUtil.ImageStyle.PHOTO);
        }

        return convertView;
    }

}
