/*
 * Binds a list of CourseEntity rows to course_info_item views, reusing each row's child views
 * through a ViewHolder stored as the view's tag. For each row it sets the title and formatted
 * time. Long content is truncated behind an expand toggle. One of three picture layouts is chosen
 * from the comma-separated pics string. The expand, single-image and grid click handlers are
 * created anew on every bind and capture that row's holder, content and file list.
 */
package com.seldevex.care.module.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.core.Constants;
import com.seldevex.care.common.utils.CopyTextAdapter;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.course.entity.CourseEntity;

import java.util.ArrayList;

/**
 * 课程信息适配器
 * 将ArrayList<CourseEntity>数据类型加载到ListView中
 */
public final class CourseAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter shows the
     * caller's own list. CourseMainActivity adds to that list and then calls notifyDataSetChanged.
     */
    private ArrayList items = new ArrayList<CourseEntity>();

    public CourseAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {

        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled view already carries its holder as its tag. Only a newly inflated view needs
        // the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.course_info_item, null);
            holder = new ViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.courseTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.courseTime);
            holder.contentView = (TextView) convertView.findViewById(R.id.courseContent);
            holder.moreView = (TextView) convertView.findViewById(R.id.courseMore);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.courseGirdView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.courseImageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseEntity entity = (CourseEntity) getItem(position);
        String title = entity.getTitle();
        holder.titleView.setText(title);
        String time = TimeUtil.longToTime(entity.getTime(), 5);
        holder.timeView.setText(time);

        String content = entity.getContent();
        // Empty content hides the text view entirely. length is called on content here, so content
        // must not be null.
        holder.contentView.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
        holder.contentView.setTag(content);
        holder.contentView.setOnLongClickListener(new CopyTextAdapter(context));

        // Content of 100 characters or more shows its first 100 followed by "..." and makes the
        // more link visible. For example, a 120-character text shows 100 characters plus "...",
        // while a 99-character text is shown whole with the link hidden.
        if (content.length() >= 100) {
            holder.contentView.setText(content.substring(0, 100) + "...");
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setText(content);
            holder.moreView.setVisibility(View.GONE);
        }

        String fileNames = entity.getPics();
        // split keeps a single empty element for an empty string. So "" gives length 1, "a.jpg"
        // gives 1, and "a.jpg,b.jpg" gives 2.
        final String[] fileName = fileNames.split(",");

        // The label is reset on every bind because a recycled row may still read "收起" from an
        // earlier expand.
        holder.moreView.setText("显示更多");
        holder.moreView.setOnClickListener(new ExpandClickListener(this, holder, content));

        // "".endsWith(x) is true only when x is empty, so this branch takes exactly one non-empty
        // path. An empty pics string, which splits to one empty element, falls through to the last
        // branch.
        if (fileName.length == 1 && !"".endsWith(fileName[0])) {
            holder.imageGrid.setVisibility(View.GONE);
            // Clearing the grid adapter keeps a recycled row from showing a previous row's
            // thumbnails.
            holder.imageGrid.setAdapter(null);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(new ImageClickListener(this, fileName));
            // 单张图片
            String imgUrl = fileName[0];
            // 图片处理
            Bitmap bmp = PhotoUtil.decodeFile(context, imgUrl, 250, 250);
            // A local decode of the path at 250 by 250 is tried first. When it returns null, the
            // path is prefixed with Constants.HTTP_BASE and loaded through ImageLoadUtil.
            if (bmp != null) {
                holder.imageView.setImageBitmap(bmp);
            } else {
                String url = Constants.HTTP_BASE + imgUrl;
                ImageLoadUtil.loadImage(holder.imageView, url, ImageLoadUtil.ImageStyle.PHOTO);
            }
        } else if (fileName.length >= 2) {
            holder.imageView.setVisibility(View.GONE);

            // 多张图片的显示
            holder.imageGrid.setVisibility(View.VISIBLE);
            // Two or more paths go to a nested grid adapter, and its click listener receives the
            // same array.
            holder.imageGrid.setAdapter(new ImageGridAdapter(this, context, fileName));
            holder.imageGrid.setOnItemClickListener(new GridItemClickListener(this, fileName));
        } else {
            // Reached for an empty pics string. It hides both picture views and drops any grid
            // adapter left over from recycling.
            holder.imageGrid.setAdapter(null);
            holder.imageGrid.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
