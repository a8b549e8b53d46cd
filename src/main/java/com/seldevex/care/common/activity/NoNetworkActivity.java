/*
 * Shows the no-network layout with a header whose title says the network connection is
 * unavailable.
 */
package com.seldevex.care.common.activity;

import android.os.Bundle;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;

public class NoNetworkActivity extends BaseActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_network);
		setHeadView(1, "", "网络连接不可以", 0, "");
		
	}
}
