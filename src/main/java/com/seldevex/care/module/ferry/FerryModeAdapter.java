/*
 * Binds FerryInfo items from a Vector to ferry rows whose detail columns depend on the mode fixed
 * at construction. Each row is inflated once with a FerryModeViewHolder kept in its tag, then
 * reused, and the name column always shows the remark.
 */
package com.seldevex.care.module.ferry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.Vector;

public final class FerryModeAdapter extends BaseAdapter {
	private Context context;
	private Vector items;
	/**
	 * 1 shows start display and driver, 2 end display and driver, 3 driver only with the second
	 * column blanked; any other value writes neither column, so a recycled row keeps its earlier
	 * text there.
	 */
	private int mode;

	public FerryModeAdapter(Context context, Vector items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FerryModeViewHolder viewHolder = null;
        
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from getTag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.ferry_mode_list_item, null);
            
            viewHolder = new FerryModeViewHolder(this);
            viewHolder.nameView = (TextView)view.findViewById(R.id.nameView);
            viewHolder.firstView = (TextView)view.findViewById(R.id.firstView);
            viewHolder.secondView = (TextView)view.findViewById(R.id.secondView);
            
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FerryModeViewHolder)view.getTag();
        }
        
        FerryInfo info = (FerryInfo)getItem(position);
        viewHolder.nameView.setText(info.getRemark());
        if (mode == 1) {
        	viewHolder.firstView.setText(info.getStartDisplay());
        	viewHolder.secondView.setText(info.getDriverName());
        } else if (mode == 2) {
        	viewHolder.firstView.setText(info.getEndDisplay());
        	viewHolder.secondView.setText(info.getDriverName());
        } else if (mode == 3) {
        	viewHolder.firstView.setText(info.getDriverName());
        	viewHolder.secondView.setText("");
        }
        
        return view;
    }
}
