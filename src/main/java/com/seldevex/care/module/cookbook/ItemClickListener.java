/*
 * Turns a tapped CookbookEntity into a ContentItemExt holding its id and author uid, which
 * CookbookDetailActivity reads back from the "item" extra.
 */
package com.seldevex.care.module.cookbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.module.cookbook.entity.CookbookEntity;

/**
 * Row tap listener, registered on the main list in CookbookMainActivity.onCreate: opens the
 * recipe detail.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final CookbookMainActivity activity;

	ItemClickListener(CookbookMainActivity ListClass) {
		activity = ListClass;
	}

	/**
	 * The row is read through getItemAtPosition, so the list view itself maps the position,
	 * accounting for any header rows it adds.
	 */
	public final void onItemClick(AdapterView<?> paramAdapterView, View item,
			int position, long arg3) {
		// 打开食谱详情
		CookbookEntity recipe = (CookbookEntity) paramAdapterView.getItemAtPosition(position);
		ContentItemExt contentItem = new ContentItemExt();
		contentItem.setContentId(recipe.getId());
		contentItem.setAuthorId(recipe.getUid());
		activity.startActivity(new Intent(activity, CookbookDetailActivity.class).putExtra("item", contentItem));
	}
}
