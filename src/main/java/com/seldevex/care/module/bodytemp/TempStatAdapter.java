/*
 * Adapter showing one row per TempStatItem with name, temperature and status. It reuses rows
 * through a TempStatViewHolder kept in the view tag. Status text is painted red unless it reads
 * "正常" (normal).
 */
package com.seldevex.care.module.bodytemp;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;

import java.util.ArrayList;
import java.util.List;

public final class TempStatAdapter extends BaseAdapter {

	private Context context;

	private List items = new ArrayList();

	public TempStatAdapter(Context context, List items) {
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

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A new row inflates temp_stat_item and finds its three text views once; a recycled row takes
	 * the holder from its tag.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		TempStatViewHolder holder = null;
		if (convertView == null) {
			holder = new TempStatViewHolder(this);
			convertView = View.inflate(context, R.layout.temp_stat_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.kid_name);
			holder.tempView = (TextView) convertView
					.findViewById(R.id.temp_text);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status_text);
			convertView.setTag(holder);
		} else {
			holder = (TempStatViewHolder) convertView.getTag();
		}
		TempStatItem item = (TempStatItem) getItem(position);
		holder.nameView.setText(item.kidName);
		holder.tempView.setText(item.temperature);
		holder.statusView.setText(item.status);
		// Both colors are set because a recycled row keeps the color of its previous item.
		if (!item.status.equals("正常")) {
			holder.statusView.setTextColor(Color.RED);
		} else {
			holder.statusView.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
