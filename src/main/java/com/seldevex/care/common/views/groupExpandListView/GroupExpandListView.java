/*
 * ExpandableListView that draws a copy of a group row pinned at its top edge. The header view is
 * built once from the adapter's group 0 view during measure, placed at the top in onLayout and
 * refreshed on every scroll by configureHeaderView, which asks the adapter for the state of the
 * first visible row and lets it fill the header with that group's content and an alpha.
 * dispatchDraw paints it over the rows, and onTouchEvent turns a tap inside it into a collapse of
 * that group. The list is its own scroll and group-click listener, and its adapter must implement
 * GroupExpandHeaderAdapter.
 */
package com.seldevex.care.common.views.groupExpandListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表: 展开的组滚到顶部时, 组标题停在列表顶端(由适配器的组视图生成), 下一个组上来时把它顶上去.
 * 点顶端的标题收起该组.
 */
public class GroupExpandListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	/**
	 * 适配器提供顶端组标题的状态和内容
	 */
	public interface GroupExpandHeaderAdapter {
		/**
		 * 把 groupPosition 组的内容填到顶端标题 header 上
		 */
		void configureGroupExpandHeader(View header, int groupPosition, int childPosition, int alpha);

		int getGroupClickStatus(int groupPosition);

		/**
		 * 列表最上面一行是 groupPosition 组的 childPosition 项(组本身为-1)时, 顶端标题的状态:
		 * 0 不显示, 1 显示, 2 被下一个组往上推
		 */
		int getGroupExpandHeaderState(int groupPosition, int childPosition);

		/**
		 * 记录组的点击状态: 1 点开, 0 收起
		 */
		void setGroupClickStatus(int groupPosition, int status);
	}

	/**
	 * State codes returned by getGroupExpandHeaderState; any other value, 0 included, hides the
	 * header.
	 */
	private static final int PINNED_HEADER_VISIBLE = 1;
	private static final int PINNED_HEADER_PUSHED_UP = 2;
	private static final int MAX_ALPHA = 255;

	private GroupExpandHeaderAdapter mAdapter;
	/**
	 * Built lazily by ensureHeaderView and dropped when the adapter changes; mHeaderViewVisible
	 * decides both whether dispatchDraw paints it and whether touches in its area are taken.
	 */
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	/**
	 * Where the last ACTION_DOWN landed; a header click needs both this point and the up point
	 * inside the header's measured size.
	 */
	private float mDownX, mDownY;

	public GroupExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list listens to itself, so a scroll or group-click listener set later from outside
		// replaces these and stops header tracking or click-status recording.
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter also implements GroupExpandHeaderAdapter.
		mAdapter = (GroupExpandHeaderAdapter) adapter;
		// 换了适配器, 顶端标题按新的组视图重新生成
		mHeaderView = null;
		mHeaderViewVisible = false;
		requestLayout();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (isGroupExpanded(groupPosition)) {
			collapseGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 0);
		} else {
			expandGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 1);
		}
		// Returning true skips the default handling, so each tap toggles the group here once and
		// the adapter's click status stays in step with the expanded state.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderViewVisible) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = ev.getX();
					mDownY = ev.getY();
					// The header sits at the top-left corner, so its area is x up to its width and
					// y up to its height; a down there is kept from super.onTouchEvent.
					if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight
							&& ev.getX() <= mHeaderViewWidth && ev.getY() <= mHeaderViewHeight) {
						headerViewClick();
						return true;
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 顶端标题只在组展开时显示, 点它收起这个组并回到组的位置
	 */
	private void headerViewClick() {
		// The group of the first visible row is the one the header shows; a negative group means
		// nothing is pinned, so the tap does nothing.
		int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		if (groupPosition < 0) {
			return;
		}
		collapseGroup(groupPosition);
		mAdapter.setGroupClickStatus(groupPosition, 0);
		// After collapsing, the list jumps so the collapsed group's own row is at the top.
		setSelectedGroup(groupPosition);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is built and measured after the list's own pass, with the same specs, and its
		// size is cached for layout, drawing and hit tests.
		if (ensureHeaderView()) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after the rows, so it covers whichever row is at the top.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 顶端标题用适配器的第一个组视图生成
	 */
	private boolean ensureHeaderView() {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (mHeaderView == null && adapter != null && adapter.getGroupCount() > 0) {
			// Group 0 with no convertView only supplies a view of the right type; its content is
			// refilled by configureGroupExpandHeader before it is ever shown.
			mHeaderView = adapter.getGroupView(0, true, null, this);
			// measureChild reads the child's layout params, so a view without any gets full width
			// and wrap-content height here.
			if (mHeaderView.getLayoutParams() == null) {
				mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			}
		}
		return mHeaderView != null;
	}

	private void configureHeaderView(int firstVisibleItem) {
		long packedPosition = getExpandableListPosition(firstVisibleItem);
		int groupPosition = getPackedPositionGroup(packedPosition);
		int childPosition = getPackedPositionChild(packedPosition);
		// Nothing is pinned when the header or adapter is missing, no rows are laid out, or the
		// first visible row maps to no existing group.
		if (mHeaderView == null || mAdapter == null || getChildCount() == 0 || groupPosition < 0
				|| getExpandableListAdapter().getGroupCount() <= groupPosition) {
			mHeaderViewVisible = false;
			return;
		}
		switch (mAdapter.getGroupExpandHeaderState(groupPosition, childPosition)) {
			case PINNED_HEADER_VISIBLE:
				mAdapter.configureGroupExpandHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;
			case PINNED_HEADER_PUSHED_UP:
				// 组的最后一项: 它的下边比标题高度还靠上时, 标题跟着往上走并渐隐
				int bottom = getChildAt(0).getBottom();
				int y = 0;
				int alpha = MAX_ALPHA;
				// Example: header height 60 and row bottom 45 give y = -15 and alpha = 255 * 45 /
				// 60 = 191 in integer math; at bottom 0 the header sits fully above the list with
				// alpha 0.
				if (bottom < mHeaderViewHeight) {
					y = bottom - mHeaderViewHeight;
					alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
				}
				mAdapter.configureGroupExpandHeader(mHeaderView, groupPosition, childPosition, alpha);
				// layout() runs only when the header's top has moved.
				if (mHeaderView.getTop() != y) {
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
				break;
			default:
				mHeaderViewVisible = false;
				break;
		}
	}
}
