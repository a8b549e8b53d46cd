/*
 * A compound search bar that inflates view_searchbar into itself and wires four package-private
 * listener classes back to this layout. Those listeners read the mMode, clearBt, TAG and
 * onAutoSearchListener fields directly, so these fields are package-visible. Typed text reaches
 * callers in one of two ways. In AUTO mode it goes to the auto listener on each change. In MANUAL
 * mode, the default, it goes to the search listener when the search button or the IME search key
 * is used.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.R;

public class MySearchLayout extends LinearLayout {

	String TAG = "MySearchLayout";
	
	ImageView clearBt;
	
	private EditText searchEt;

	private TextView SearchBt;

	private TextView focusTv;

	private OnSearchListener onSearchListener;

	OnAutoSearchListener onAutoSearchListener;

	/**
	 * Starts as MANUAL; change it through setMode so the search button's visibility is updated as
	 * well.
	 */
	Mode mMode = Mode.getDefault();

	public MySearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MySearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MySearchLayout(Context context) {
		super(context);
		initView(context);
	}

	private void hideSoftInputFromWindow(EditText ed) {
		InputMethodManager manager = (InputMethodManager) ed.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
		return;
	}

	private void initListener() {
		SearchBt.setOnClickListener(new SearchClickListener(this));
		searchEt.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEt.addTextChangedListener(new SearchTextWatcher(this));
		clearBt.setOnClickListener(new ClearClickListener(this));
	}

	private void initMode(Mode mode) {
		switch (mode) {
		case AUTO:
			SearchBt.setVisibility(View.GONE);
			break;

		case MANUAL:
			SearchBt.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_searchbar, this, true);

		focusTv = (TextView) this.findViewById(R.id.focusTv);
		searchEt = (EditText) this.findViewById(R.id.searchEt);
		clearBt = (ImageView) this.findViewById(R.id.clearBt);
		SearchBt = (TextView) this.findViewById(R.id.SearchBt);
		// These calls must come after the findViewById calls, because initMode and initListener
		// use SearchBt, searchEt and clearBt.
		initMode(mMode);
		initListener();
	}

	public void clearAll() {
		this.hideSoftInputFromWindow(searchEt);
		// Emptying the text fires SearchTextWatcher, which in AUTO mode calls autoSearch with an
		// empty key and shows clearBt; hiding clearBt after this call is why the steps run in this
		// order.
		searchEt.setText("");
		 SearchBt.clearFocus();
		clearBt.setVisibility(View.GONE);
		// 让focusTv获取焦点
		focusTv.setFocusable(true);
		// In touch mode requestFocus fails unless the view is focusable in touch mode, and then
		// searchEt would keep the cursor.
		focusTv.setFocusableInTouchMode(true);
		focusTv.requestFocus();
	}

	public String getSearchKey() {
		// The key is trimmed, so "  tea " gives "tea" and input of only spaces gives an empty key.
		return searchEt.getText().toString().trim();
	}

	/**
	 * 执行搜索操作
	 */
	protected void manualSearch() {
		String keyword = this.getSearchKey();
		// A search runs only in MANUAL mode with a listener set; otherwise the call just logs, so
		// in AUTO mode the button and the IME search key do nothing.
		if (mMode == Mode.MANUAL && onSearchListener != null) {
			hideSoftInputFromWindow(searchEt);
			onSearchListener.search(keyword);
		} else {
			Log.d(TAG, "setOnSearchListener is null");
		}
	}

	public void setHide(String hide) {
		searchEt.setHint(hide);
	}

	public void setMode(Mode mode) {
		this.mMode = mode;
		initMode(mMode);
	}

	/**
	 * This has the same name as the overload below; the argument type decides which of the two
	 * listeners is stored.
	 */
	public void setOnSearchListener(OnAutoSearchListener onSearchListener) {
		this.onAutoSearchListener = onSearchListener;
	}

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	public void setSearchKey(String searchKey) {
		searchEt.setText(searchKey);
	}

	public enum Mode {

		/**
		 * 自动搜索模式
		 */
		AUTO,

		/**
		 * 手动搜索模式
		 */
		MANUAL;

		static Mode getDefault() {
			return MANUAL;
		}

	}

	/**
	 * 自动搜索的监听器
	 */
	public interface OnAutoSearchListener {

		/**
		 * 搜索
		 */
		void autoSearch(String keyword);
	}

	/**
	 * 搜索的监听器
	 */
	public interface OnSearchListener {

		/**
		 * 搜索
		 */
		void search(String keyword);
	}

}
