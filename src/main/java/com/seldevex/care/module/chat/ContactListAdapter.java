/*
 * List adapter that shows ContactItem rows in recycled cells, with a holder caching each cell's
 * views. getView writes the item's uid, groupType, avatar path and count into text views. The tap
 * listeners it attaches read those texts back when building their intents, so the cell text is how
 * data passes from binding to clicking. updateItems swaps the whole list and refreshes the
 * display.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContactListAdapter extends BaseAdapter {
    Context context;
    /**
     * Untyped list, but getView casts every element to ContactItem, so nothing else may be stored
     * in it.
     */
    private List items;

    public ContactListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the reference passed in, so later changes to that list appear at the next refresh.
     */
    public final void updateItems(ArrayList<ContactItem> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not stay with the same contact across updates.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        View view;
        // A new cell inflates the layout and caches its views in a holder stored as the tag. A
        // recycled cell takes its holder from the tag instead of searching for the views again.
        if (convertView == null) {
            view = View.inflate(context, R.layout.listview_cell_contact, null);
            holder = new ContactViewHolder(this);
            holder.idView = (TextView) view.findViewById(R.id.tv_userid);
            holder.typeView = (TextView) view.findViewById(R.id.tv_user_type);
            holder.logoView = (TextView) view.findViewById(R.id.tv_pic);
            holder.friendFlagView = (TextView) view.findViewById(R.id.tv_isfriend);
            holder.avatar = (ImageView) view.findViewById(R.id.imageview_listview_contact_cell_headimage);
            holder.nameView = (TextView) view.findViewById(R.id.tv_friend);
            holder.deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
            holder.applyLayout = (LinearLayout) view.findViewById(R.id.ll_apply);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContactViewHolder) view.getTag();
        }

        ContactItem item = (ContactItem) getItem(position);
        // 3 shows the delete button, 2 the apply button
        if (item.rowType == 3) {
            holder.applyLayout.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A new listener is made on every bind, so it captures this item rather than the one a
            // recycled cell showed before.
            holder.deleteButton.setOnClickListener(new DeleteFriendClickListener(this, holder, item));
        } else if (item.rowType == 2) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.applyLayout.setVisibility(View.VISIBLE);
            holder.applyLayout.setOnClickListener(new ApplyFriendClickListener(this, holder));
        } else {
            // Any other rowType hides both controls, which also clears buttons left visible from
            // the cell's earlier use.
            holder.applyLayout.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // These strings are parsed back by ApplyFriendClickListener and PersonInfoClickListener,
        // so the id, type and count views must hold integer text.
        holder.idView.setText(String.valueOf(item.friend.uid));
        holder.typeView.setText(String.valueOf(item.groupType));
        holder.logoView.setText(item.friend.avatar);
        holder.nameView.setText(item.friend.uname);
        holder.friendFlagView.setText(String.valueOf(item.count));
        // The avatar URL is the server base followed by the friend's avatar path.
        ImageLoadUtil.loadImage(holder.avatar, com.seldevex.care.core.Constants.HTTP_BASE + item.friend.avatar, ImageLoadUtil.ImageStyle.USER_MEMBER);
        holder.avatar.setOnClickListener(new PersonInfoClickListener(this, holder));
        return view;
    }
}
