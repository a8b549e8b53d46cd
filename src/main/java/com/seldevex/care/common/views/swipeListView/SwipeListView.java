/*
 * Turns horizontal drags on a list row into left or right swipe callbacks and a still tap into an
 * item click, while vertical drags keep the normal list scrolling. On down, onTouchEvent records
 * the row under the finger. On each move, checkInMoving classifies the gesture as horizontal or
 * vertical once it passes touchSlop. On up, the callback is chosen from distance and velocity.
 * touchState is shared with SwipeScrollListener, which resets it when scrolling goes idle, and
 * itemPosition returns to -1 after every up or cancel.
 */
package com.seldevex.care.common.views.swipeListView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * swipeListView.有三种状态 :1.滚动状态(TOUCH_SCROLL 和 FLING)
 * 2.xlistView点击和滑动冲突状态(touchState:TOUCH_STATE_SCROLLING_X)
 * 3.优先xlistView纵向的滚动，没移动到横向满足条件时，先判断是否是滚动。 (touchState:TOUCH_STATE_SCROLLING_Y)
 */
public class SwipeListView extends ListView {
	/**
	 * Scaled paging touch slop set in init; a move must exceed it on an axis before the gesture
	 * counts as a swipe or scroll, and the up event reuses it as the minimum swipe distance.
	 */
	private int touchSlop;//定义一般滑动状态

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING_X = 1;
	private static final int TOUCH_STATE_SCROLLING_Y = 2;
	/**
	 * Horizontal speed in pixels per second that counts as a swipe on up even when the drag
	 * distance is under touchSlop.
	 */
	private static final int MIN_FLING_VEL = 500;
	/**
	 * Package-visible so SwipeScrollListener can reset it to TOUCH_STATE_REST when scrolling
	 * stops.
	 */
	int touchState = TOUCH_STATE_REST;
	/**
	 * Written only by SwipeScrollListener so that onFirstScrolling fires once per touch scroll.
	 */
	int state = OnScrollListener.SCROLL_STATE_IDLE;
	private VelocityTracker tracker;
	private int maxVelocity;
	SwipeListViewLisener swipeLisener;
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * Unlike lastMotionX this is never moved after down, so the up event measures the whole
	 * horizontal drag.
	 */
	private float downMotionX;
	private View itemView;
	private Rect rect = new Rect();
	/**
	 * Adapter position of the touched row, or -1 when the down event hit no enabled row with a
	 * non-negative view type.
	 */
	private int itemPosition = -1;
	
	/**
	 * Slop is measured from the last point where a threshold was crossed. The Y check runs second,
	 * so a move past the slop on both axes ends as vertical: with slop 16, dx 20 and dy 5 gives
	 * TOUCH_STATE_SCROLLING_X, while dx 20 and dy 18 gives TOUCH_STATE_SCROLLING_Y.
	 */
	private void checkInMoving(float moveX, float moveY){
		final float x = moveX;
		final float y = moveY;
		boolean xMoved = (int) Math.abs(x - lastMotionX) > touchSlop;
		boolean yMoved = (int) Math.abs(y - lastMotionY) > touchSlop;
		//移动的距离大于横向的最小距离  改变为滑动状态  同时记录下横纵坐标
		if (xMoved) {
			touchState = TOUCH_STATE_SCROLLING_X;

			lastMotionX = x;
			lastMotionY = y;
		}

		if (yMoved) {
			touchState = TOUCH_STATE_SCROLLING_Y;
			lastMotionX = x;
			lastMotionY = y;
		}
	}
	
	private void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	private void setItemView(View itemView) {
		this.itemView = itemView;
	}
	
	public void setSwipeLisener(SwipeListViewLisener swipeLisener) {
		this.swipeLisener = swipeLisener;
	}

	public SwipeListViewLisener getSwipeLisener() {
		return swipeLisener;
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		this.setOnScrollListener(new SwipeScrollListener(this));
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeListView(Context context) {
		super(context);
		init(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
			// One tracker serves the whole gesture; it is obtained lazily here and released in the
			// up branch.
			if (tracker == null)
				tracker = VelocityTracker.obtain();
			tracker.addMovement(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			//记录down时的坐标
			lastMotionX = ev.getX();
			downMotionX = lastMotionX;
			lastMotionY = ev.getY();
			
			int count = getChildCount();
			int[] listViewCoords = new int[2];
			// Hit rects are in the list's own coordinates, so the raw screen point is shifted by
			// the list's on-screen origin before testing.
			this.getLocationOnScreen(listViewCoords);
			int x = (int) ev.getRawX() - listViewCoords[0];
			int y = (int) ev.getRawY() - listViewCoords[1];
			View child;
			for (int i = 0; i < count; i++) {
				child = this.getChildAt(i);
				child.getHitRect(rect);
				int itemNum = this.getPositionForView(child);
				//跳过不可用的条目以及header、footer等类型为负的条目
				final boolean enable = this.getAdapter().isEnabled(itemNum);
				final int ViewType = this.getAdapter().getItemViewType(itemNum);
				if (enable && ViewType >= 0) {
					if(rect.contains(x, y)){
						itemView = child;
						itemPosition = itemNum;
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			checkInMoving(ev.getX(), ev.getY());
			if (touchState == TOUCH_STATE_SCROLLING_Y) {// Y轴是listView的滚动，只要不是FLING在滚动中，就不使用ontouchEvent，在滚动过程中有时也会处理。
				return super.onTouchEvent(ev);
			}
			// Consuming the move without calling super keeps the list from scrolling while the
			// gesture is still at rest or horizontal.
			return true;
		}
		case MotionEvent.ACTION_UP: {
			float x = ev.getX();
			float y = ev.getY();
			float xDiff = (float) (x - downMotionX);
			float yDiff = (float) (y - lastMotionY);
			
			float newVX = 0;
			float newVY = 0;
				// Units of 1000 give pixels per second, capped at the system maximum fling
				// velocity.
				tracker.computeCurrentVelocity(1000, maxVelocity);
				newVX = tracker.getXVelocity();
				tracker.recycle();
				tracker = null;
			// A left swipe needs the horizontal state plus either a drag past touchSlop or a
			// leftward speed above MIN_FLING_VEL; for example, down at x=300 and up at x=250 with
			// slop 16 gives xDiff -50.
			if ((xDiff < -touchSlop || newVX + MIN_FLING_VEL < 0) && touchState == TOUCH_STATE_SCROLLING_X) {
				//往左滑动
				touchState = TOUCH_STATE_SCROLLING_X;
				if(swipeLisener != null){
					swipeLisener.onLeftSliding(itemPosition, itemView);
				}
			} else if ((xDiff > touchSlop || newVX - MIN_FLING_VEL > 0) && touchState == TOUCH_STATE_SCROLLING_X) {
				//往右滑动
				touchState = TOUCH_STATE_SCROLLING_X;
				if(swipeLisener != null){
					swipeLisener.onRightSliding(itemPosition, itemView);
				}
			} else if(touchState == TOUCH_STATE_REST && swipeLisener != null){	//单击事件
				// A click needs a gesture that never passed the slop and a down that hit a usable
				// row.
				if(itemPosition != -1){
					swipeLisener.onItemClick(itemPosition , itemView);
				}
			}
			
			touchState = TOUCH_STATE_REST;		//初始状态
			itemPosition = -1;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			itemPosition = -1;
			break;

		default:
			break;
		}
		// Every event except a move reaches ListView's own handling.
		return super.onTouchEvent(ev);
	}
}
