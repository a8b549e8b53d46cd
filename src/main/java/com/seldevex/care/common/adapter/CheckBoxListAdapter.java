/*
 * Shows Entity rows, each with a title and a checkbox, and records which rows the user has ticked.
 * The selection lives in checkedList as string ids built with getId()+"", independent of row
 * views. Because of that, getView can restore each recycled row's checked state. getClassList and
 * getGradeList parse the same strings into long or int arrays for the caller.
 */
package com.seldevex.care.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxListAdapter extends BaseAdapter {
    private List list = new ArrayList();
    private Context context;
    List checkedList = new ArrayList();

    public CheckBoxListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Ids appear in the order they were ticked; for example, checking ids 12 then 7 returns [12,
     * 7].
     */
    public long[] getClassList() {
        long[] classIds = new long[checkedList.size()];
        for(int i = 0; i < checkedList.size(); i++ ){
            classIds[i] =Long.valueOf((String)checkedList.get(i));
        }
        return classIds;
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
     * Same parse as getClassList but to int; a stored id beyond int range makes Integer.valueOf
     * throw NumberFormatException.
     */
    public int[] getGradeList() {
        int[] gradeIds = new int[checkedList.size()];
        for(int i = 0; i < checkedList.size(); i++ ){
            gradeIds[i] =Integer.valueOf((String)checkedList.get(i));
        }
        return gradeIds;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.checkbox_list_item, null);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Entity item = (Entity) getItem(position);
        holder.title.setText(item.getTitle());
        // The checkbox state is set from checkedList on every bind, so a recycled view never keeps
        // the previous row's tick.
        holder.checkbox.setChecked(checkedList.contains(item.getId()+""));
        // A fresh listener is attached on each bind so that it captures this position's item
        // rather than the row the view last showed.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = ((CheckBox) v);

                // The contains check keeps each id at most once, so the later remove clears it
                // completely.
                if (cb.isChecked()&&!checkedList.contains(item.getId()+"")) {
                    checkedList.add(item.getId()+"");
                } else if(checkedList.contains(item.getId()+"")){
                    checkedList.remove(item.getId()+"");
                }

            }
        });
        return convertView;
    }

    class ViewHolder {
        CheckBox checkbox;
        TextView title;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect the adapter's
     * selection.
     */
    public List getSelectedItem(){
        return checkedList;
    }
}
