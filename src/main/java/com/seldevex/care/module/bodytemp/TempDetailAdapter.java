/*
 * Adapter showing one row per TempStatItem with name, temperature, remark and status. It reuses
 * inflated rows through a TempDetailViewHolder kept in the view tag. It keeps the caller's list
 * itself, so getCount and getItem always read that same list.
 */
package com.seldevex.care.module.bodytemp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;

import java.util.ArrayList;
import java.util.List;

public final class TempDetailAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The constructor replaces this initial list with its argument.
	 */
	private List items = new ArrayList();

	public TempDetailAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions, so they shift when items are inserted or removed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A new row inflates temp_detail_item and finds its four text views once; a recycled row takes
	 * the holder from its tag. Every field is then written again, so text from the row's previous
	 * item is overwritten.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		TempDetailViewHolder holder = null;
		if (convertView == null) {
			holder = new TempDetailViewHolder(this);
			convertView = View.inflate(context, R.layout.temp_detail_item, null);
			holder.remarkView=(TextView)convertView.findViewById(R.id.kid_remark);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.kid_name);
			holder.tempView = (TextView) convertView
					.findViewById(R.id.temp_text);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status_text);
			convertView.setTag(holder);
		} else {
			holder = (TempDetailViewHolder) convertView.getTag();
		}
		TempStatItem item = (TempStatItem) getItem(position);
		holder.nameView.setText(item.kidName);
		holder.tempView.setText(item.temperature);
		holder.remarkView.setText(item.remark);
		holder.statusView.setText(item.status);
		return convertView;
	}
}
