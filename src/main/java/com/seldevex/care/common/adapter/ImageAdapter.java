/*
 * Shows one thumbnail per image path in the given array. Each cell first tries
 * PhotoUtil.decodeFile on the path with 100 by 100 arguments, and shows that bitmap when one is
 * returned. Otherwise it loads HTTP_BASE plus the path through ImageLoadUtil. The constructor also
 * builds urlList, a copy of the paths with "_th" removed.
 */
package com.seldevex.care.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private String[] urls;
    private ArrayList urlList = new ArrayList();

    public ImageAdapter(Context context, String[] s) {
        this.context = context;
        this.urls = s;
        // A null array throws NullPointerException here. Each "_th" occurrence is removed, so
        // "a_th.jpg" becomes "a.jpg".
        for (int i = 0; i < s.length; i++) {
            urlList.add(s[i].replace("_th", ""));
        }
    }

    public int getCount() {
        return urls.length;
    }

    public Object getItem(int position) {
        return urls[position];
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        // A new view is inflated on every call and convertView is ignored, so each cell is built
        // and decoded from scratch.
        View view = View.inflate(context, R.layout.album_thumbnail, null);
        ImageView iv = (ImageView) view.findViewById(R.id.bimp_image);
        String imgUrl = (String) getItem(position);
        Bitmap bm = PhotoUtil.decodeFile(this.context, imgUrl, 100, 100);
        // A null bitmap, which is taken to mean the path is not a readable local file, sends the
        // cell to the network loader instead.
        if (null != bm) {
            iv.setImageBitmap(bm);
        } else {
            ImageLoadUtil.loadImage(iv, com.seldevex.care.core.Constants.HTTP_BASE + (String) getItem(position), ImageLoadUtil.ImageStyle.PHOTO);
        }
        return view;
    }


}
