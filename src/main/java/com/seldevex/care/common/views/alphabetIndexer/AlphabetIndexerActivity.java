/*
 * Base screen for a searchable, letter-indexed list. A subclass picks one of two list views
 * through setActivityType, fills the bean list, then hands an adapter to onBeanListPrepared; that
 * call needs initView to have run first, because it uses the views found there. Typing in the
 * search box filters a snapshot of beanList on a worker thread and posts the matches back to the
 * UI thread, where they replace beanFilterList and reach the adapter. The adapter and this
 * activity share one AlphabetSectionIndexer, which the adapter rebuilds from whichever list it
 * shows, so touches on the letter bar jump within the full or the filtered rows.
 */
package com.seldevex.care.common.views.alphabetIndexer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.StringTools;

import java.util.ArrayList;
import java.util.List;

public abstract class AlphabetIndexerActivity extends BaseActivity implements
		TextWatcher {
	/* 搜索控件,浮动布局字母框,字母图片 */
	TextView sectionToastText;
	RelativeLayout sectionToastLayout;
	ImageView ivAlphabet;

	/* 索引分析器 */
	AlphabetSectionIndexer indexer;

	/* 全列表和待搜索列表 */
	List beanList = new ArrayList(), beanFilterList = new ArrayList();

	/* 列表控件, 列表适配器 */
	protected ListView itemListView;
	protected AlphabetIndexerAdapter adapter;

	/* 搜索相关 */
	private String searchString;
	private EditText searchText;
	private Object searchLock = new Object();
	
	private int lastFirstVisibleItem = -1;
	/* 状态定义 */
	private int activityMode = 0;		//0 . ListView 1: SwipListView
	public final static int ACTIVITY_LIST = 0;
	public final static int ACTIVITY_SWIP_LIST = 1;
    protected boolean inSearchMode = false;
    
    /**
     * Subclass returns ACTIVITY_LIST or ACTIVITY_SWIP_LIST; initView reads it once to decide which
     * list view is shown and used.
     */
    protected abstract int setActivityType();

	protected void initView() {
		/* 控件初始化 */
		activityMode = setActivityType();
		if(activityMode == ACTIVITY_LIST){
			itemListView = (ListView) findViewById(R.id.list_list);
			findViewById(R.id.swip_list_list).setVisibility(View.GONE);
		}else if(activityMode == ACTIVITY_SWIP_LIST){
			itemListView = (ListView) findViewById(R.id.swip_list_list);
			findViewById(R.id.list_list).setVisibility(View.GONE);
		}
		itemListView.setVisibility(View.VISIBLE);
		sectionToastText = (TextView) findViewById(R.id.section_toast_text);
		sectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);
		ivAlphabet = (ImageView) findViewById(R.id.cat_alphabet);
		searchText = (EditText) findViewById(R.id.filter_str_edittext);
		searchText.addTextChangedListener(this);
		// Focusing or clicking the search box hides the letter bar; a touch scroll of the list
		// shows it again (see setContentListView).
		searchText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(hasFocus){
					ivAlphabet.setVisibility(View.GONE);
				}
			}
		});
		searchText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ivAlphabet.setVisibility(View.GONE);
			}
		});
	}

	protected List getBeanFilterList(){
		return beanFilterList;
	}
	
	protected List getList() {
		return beanList;
	}

	protected ListView getListView() {
		return itemListView;
	}

	protected void add(AlphabetIndexerBean c) {
		beanList.add(c);
	}

	/**
	 * Empties the full list in place; the filter list, adapter and indexer are left as they are.
	 */
	protected void clear() {
		if (beanList.size() > 0) {
			beanList.clear();
		}
	}

	/** 搜索和查询  */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// The query is trimmed and upper-cased, so " ab " searches for "AB"; it is also kept in
		// searchString so later results can tell whether they are still current.
		searchString = searchText.getText().toString().trim().toUpperCase();
		searchTask(searchString);
	}

	private synchronized void searchTask(final String s) {
		// Copy taken on the UI thread so the worker iterates its own list even if beanList changes
		// meanwhile.
		final List<AlphabetIndexerBean> source = new ArrayList<AlphabetIndexerBean>(beanList);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<AlphabetIndexerBean> result = new ArrayList<AlphabetIndexerBean>();
				// An empty query leaves search mode and puts the full beanList back in the adapter
				// instead of filtering.
				if(s.length() > 0){
					inSearchMode = true;
					for (AlphabetIndexerBean bean : source) {
						if (StringTools.isEmpty(bean.getSortKey())) {
							Log.w("sortKey为空");
							continue;
						}
						// Substring match that is case-sensitive on the key: the query is
						// upper-case, so a key holding "Ab" matches "A" but not "AB".
						if (bean.getSortKey().indexOf(s.toUpperCase()) >= 0) {
							result.add(bean);
						}
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Drops a stale result: if the user types "AB" then deletes to "A" and
							// the "AB" worker finishes last, searchString is "A" and those matches
							// are discarded.
							if (adapter == null || !s.equals(searchString)) {
								return;
							}
							// Refilled in place rather than replaced, so the field and the adapter
							// refer to the same list object.
							beanFilterList.clear();
							beanFilterList.addAll(result);
							// 调用适配器更新
							adapter.setBeanList(beanFilterList);
							// notifyDataSetChanged also rebuilds the shared indexer from the list
							// just set, so letter-bar jumps follow the filtered rows.
							adapter.notifyDataSetChanged();
						}
					});
				}else{
					inSearchMode = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (adapter == null || !s.equals(searchString)) {
								return;
							}
							// 调用适配器更新
							adapter.setBeanList(beanList);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}).start();
	}

	/** 设置适配器, 并且与列表相关联.	 */
	protected void onBeanListPrepared(AlphabetIndexerAdapter adapter) {
		this.adapter = adapter;
		itemListView.setAdapter(this.adapter);
		// The adapter must get its indexer before any notifyDataSetChanged, which dereferences it.
		// A search finished while adapter is still null is dropped.
		indexer = new AlphabetSectionIndexer(beanList);
		this.adapter.setIndexer(indexer);
		setContentListView();
		setAlpabetListener();
	}

	/** 设置右侧字母索引的滑动的监听及对应字母浮窗的显示 */
	private void setAlpabetListener() {
		ivAlphabet.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				String section;
				int position;
				float height = ivAlphabet.getHeight();
				// The bar is split into 27 equal bands, one per realSections entry (1/27 ≈
				// 0.037037); on a 540-pixel bar a touch at y=110 gives 110/540/0.037037 = 5.5, cut
				// to 5, the letter "E".
				float inteval = 0.037037037F;
				int index = (int) (event.getY() / height / inteval);

				// Clamping keeps a finger dragged above or below the bar on "#" or "Z" instead of
				// indexing outside realSections.
				if (index < 0) {
					index = 0;
				} else if (index > 26) {
					index = 26;
				}

				section = (String) indexer.getRealSections()[index];
				// A letter with no rows at or before it in the current list yields -1 here.
				position = indexer.getRealPositionForSection(index);

				/* 处理ACTION_DOWN\MOVE\OTHER */
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					/* 设置字母索引的图片选中状态,让浮动布局可设置及可见 */
					ivAlphabet.setBackgroundResource(R.drawable.cat_alphabet_bg);
					sectionToastLayout.setVisibility(View.VISIBLE);
					sectionToastText.setText(section);
					itemListView.setSelection(position);
					break;
				case MotionEvent.ACTION_MOVE:
					sectionToastText.setText(section);
					itemListView.setSelection(position);
					break;
				// Any other action, such as lifting the finger or a cancelled gesture, restores
				// the bar and hides the floating letter.
				default:
					/* 恢复按钮背景,隐藏浮动布局 */
					ivAlphabet.setBackgroundResource(R.drawable.cat_alphabetnor);
					sectionToastLayout.setVisibility(View.GONE);
					break;
				}
				// Returning true on ACTION_DOWN is what makes the later MOVE and UP events arrive
				// at this listener.
				return true;
			}
		});
	}

	/** 设置列表的滚动监听(使得滑动列表时键盘收回) */
	private void setContentListView() {
		itemListView.setAdapter(adapter);
		itemListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Only a finger-driven scroll, not a fling, closes the keyboard and brings the
				// letter bar back.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					hideSoftInput();
					ivAlphabet.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
	}

}
