/*
 * Shows the common_grouplist screen under a header titled "接送" and registers an item-click
 * listener on its list whose body is empty, so tapping a row has no effect.
 */
package com.seldevex.care.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;

public class CommonGroupListActivity extends BaseActivity { 
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_grouplist);
		setHeadView(1, "", "接送", 0, "");
		
		// The cast assumes the layout declares common_grouplist_listView as a ListView; any other
		// view type fails here with ClassCastException.
		listView = (ListView) findViewById(R.id.common_grouplist_listView);
		// AdapterView 不支持 setOnClickListener，改用条目点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
	
	
}
