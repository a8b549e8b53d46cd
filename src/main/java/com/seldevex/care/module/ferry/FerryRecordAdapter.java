/*
 * Binds a list of FerryInfo items to ferry record rows, inflating each row once with a
 * FerryRecordViewHolder stored in its tag and reusing it afterwards. All four text views are
 * rewritten on every bind, so a recycled row keeps nothing from its last record.
 */
package com.seldevex.care.module.ferry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.ArrayList;

public final class FerryRecordAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements must be FerryInfo; getView casts each one and any other type throws
	 * ClassCastException.
	 */
	private ArrayList items;

	public FerryRecordAdapter(Context context, ArrayList items) {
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
        // The position is the id, so ids are not tied to items.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FerryRecordViewHolder viewHolder = null;
        
        if (convertView == null) {
            view = View.inflate(context, R.layout.ferry_record_list_item, null);
            
            viewHolder = new FerryRecordViewHolder(this);
            viewHolder.titleView = (TextView)view.findViewById(R.id.ferryRecordListItem_titleView);
            // dateView sits on the nameView id and receives the remark; stateView and remarkView
            // receive the start and end displays.
            viewHolder.dateView = (TextView)view.findViewById(R.id.nameView);
            viewHolder.stateView = (TextView)view.findViewById(R.id.firstView);
            viewHolder.remarkView = (TextView)view.findViewById(R.id.secondView);
            
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FerryRecordViewHolder)view.getTag();
        }
        
        FerryInfo info = (FerryInfo)getItem(position);
        viewHolder.titleView.setText(info.getRelationship());
        viewHolder.dateView.setText(info.getRemark());
        viewHolder.stateView.setText(info.getStartDisplay());
        viewHolder.remarkView.setText(info.getEndDisplay());
        
        return view;
    }
}
