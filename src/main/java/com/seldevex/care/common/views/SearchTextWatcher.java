/*
 * Watches the search field. Only onTextChanged acts: it first passes the trimmed key to the auto
 * listener in AUTO mode, then sets the clear button's visibility from the mode and the key.
 */
package com.seldevex.care.common.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

/**
 * 搜索框内容改变
 */
class SearchTextWatcher implements TextWatcher {
	final MySearchLayout searchLayout;

	SearchTextWatcher(MySearchLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, including those made by setSearchKey and clearAll, so AUTO listeners
		// also see changes made by code, such as the empty key.
		String keyword = searchLayout.getSearchKey();
		//〈自动搜索〉监听器
		if (searchLayout.mMode == MySearchLayout.Mode.AUTO&& searchLayout.onAutoSearchListener != null) {
			searchLayout.onAutoSearchListener.autoSearch(keyword);
		} else {
			Log.d(searchLayout.TAG, "onAutoSearchListener is null");
		}
		//手动搜索模式下关键词为空时隐藏Clear按钮
		if(searchLayout.mMode==MySearchLayout.Mode.MANUAL){
			// The length is checked on the trimmed key, so typing only spaces keeps the clear
			// button hidden.
			if (keyword.length() == 0) {
				searchLayout.clearBt.setVisibility(View.GONE);
			} else {
				searchLayout.clearBt.setVisibility(View.VISIBLE);
			}
		}else{
			//自动搜索模式下Clear按钮总是显示
			searchLayout.clearBt.setVisibility(View.VISIBLE);
		}
		
	}
}
