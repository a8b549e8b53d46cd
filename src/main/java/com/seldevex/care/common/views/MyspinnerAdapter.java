/*
 * ArrayAdapter over the given list using the platform simple_list_item_1 row, which shows each
 * element's toString() in one TextView.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 下拉选择框的列表适配器, 每行显示一个字符串
 */
public class MyspinnerAdapter extends ArrayAdapter {

	public MyspinnerAdapter(Context context, ArrayList list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
