/*
 * Shows a Vector of FerryInfo records as list rows, one per element, each with a remark and the
 * start and end display strings. Rows are recycled: a FerryListViewHolder keeps a row's three
 * TextViews in the view's tag, so findViewById runs only when a row is first inflated.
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

/**
 * Ferry record adapter
 * 
 */
public final class FerryListAdapter extends BaseAdapter {

	private Context context;
	private Vector items;

	public FerryListAdapter(Context context, Vector items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when items ahead of it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final FerryListViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.screen_ferry_list_item, null);
			holder = new FerryListViewHolder(this);

			holder.titleView = (TextView) view
					.findViewById(R.id.ferry_list_item_label);
			holder.startTimeView = (TextView) view
					.findViewById(R.id.ferry_list_item_start);
			holder.endTimeView = (TextView) view
					.findViewById(R.id.ferry_list_item_end);

			view.setTag(holder);
		} else {
			holder = (FerryListViewHolder) view.getTag();
		}

		// The Vector is untyped, so an element that is not a FerryInfo fails at this cast.
		FerryInfo item = (FerryInfo) getItem(position);
		holder.titleView.setText(item.getRemark());
		holder.startTimeView.setText(item.getStartDisplay());
		holder.endTimeView.setText(item.getEndDisplay());
		
		return view;
	}

}
