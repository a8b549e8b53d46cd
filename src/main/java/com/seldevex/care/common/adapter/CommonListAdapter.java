package com.seldevex.care.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容列表的ListView适配器，type为2时使用app样式
 */

public class CommonListAdapter extends BaseAdapter {
    /**
     * Holds ContentItemExt elements; getView casts each item to that type.
     */
    private List list = new ArrayList();
    private Context context;
    private int type;

    public CommonListAdapter(Context context, List list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    /**
     * The layout is picked only when a row is first inflated, so type must not change after rows
     * exist. For type 2, holder.author is never bound and stays null.
     */
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (this.type == 2) {
                convertView = View.inflate(context, R.layout.app_item, null);
            } else {
                convertView = View.inflate(context, R.layout.common_item, null);
                holder.author = (TextView) convertView.findViewById(R.id.tv_author);
            }

            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContentItemExt item = (ContentItemExt) getItem(position);
        // The numeric contentId is concatenated to a string because setText with a bare int would
        // be treated as a resource id.
        holder.id.setText(item.contentId + "");
        holder.title.setText(item.title);
        // creationTime is formatted as year-month-day, for example 2-digit month and day like
        // 2020-03-07.
        holder.time.setText(TimeUtil.formateDate(item.creationTime, "yyyy-MM-dd"));

        // This guard is needed because author is null in the type 2 layout.
        if (this.type != 2) {
            holder.author.setText(item.authorName);
            // isRead equal to 1 greys the time and author; any other value uses the normal colour.
            // Both branches set colours, so a recycled row does not keep the previous item's
            // colour.
            if (item.getIsRead() == 1) {
                holder.time.setTextColor(context.getResources().getColor(
                        R.color.time_read));
                holder.author.setTextColor(context.getResources().getColor(R.color.time_read));
            } else {
                holder.time.setTextColor(context.getResources().getColor(R.color.time_normal));
                holder.author.setTextColor(context.getResources().getColor(R.color.time_normal));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView id;
        TextView title;
        TextView time;
        TextView author;
    }
}
