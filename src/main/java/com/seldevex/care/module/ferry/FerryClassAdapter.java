/*
 * Binds a list of PickupRecord items to ferry class rows: getView inflates a row and its
 * FerryClassViewHolder once, then reuses both through the view tag, writing the kid's name and,
 * for dismissed records, the picker text.
 */
package com.seldevex.care.module.ferry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.protocol.PickupRecord;

import java.util.ArrayList;

public final class FerryClassAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements are cast to PickupRecord in getView, so any other type throws ClassCastException
	 * when its row is drawn.
	 */
	private ArrayList items;

	public FerryClassAdapter(Context context, ArrayList items) {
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
        // The row position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FerryClassViewHolder viewHolder = null;
        
        // A null convertView means there is no row to recycle; otherwise the holder stored by
        // setTag below is read back instead of looking the views up again.
        if (convertView == null) {
            view = View.inflate(context, R.layout.ferry_class_list_item, null);
            
            viewHolder = new FerryClassViewHolder(this);
            viewHolder.titleView = (TextView)view.findViewById(R.id.nameView);
            viewHolder.firstView = (TextView)view.findViewById(R.id.ferryClassListItem_firstView);
            viewHolder.secondView = (TextView)view.findViewById(R.id.ferryClassListItem_secondView);
            
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FerryClassViewHolder)view.getTag();
        }
        
        PickupRecord item = (PickupRecord)getItem(position);
        viewHolder.titleView.setText(item.kidName);
        // The two detail views are written only when hasDismiss is positive. Otherwise they are
        // cleared so a recycled row shows nothing from an earlier record.
        if (item.hasDismiss > 0) {	//已签离
        	viewHolder.firstView.setText(item.picker);
        	viewHolder.secondView.setText(item.picker);
        } else {
        	viewHolder.firstView.setText("");
        	viewHolder.secondView.setText("");
        }
        
        return view;
    }
}
