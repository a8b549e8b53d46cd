/*
 * Wraps a view from createRefreshableView between a header and a footer LoadingLayout, each
 * mLoadingHeight tall and pushed out of view by negative padding. Touches reach the child until it
 * reports being at its start or end and the finger has moved past touch slop; from then on the
 * gesture is taken and pullEvent scrolls this layout by half the finger distance. Releasing beyond
 * one row height calls setRefreshing, which holds the row open and calls the listener; a shorter
 * pull springs back. While refreshing, every touch is left to the child until onRefreshComplete.
 */
package com.seldevex.care.common.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的外壳: 可刷新的控件上下各有一行加载提示, 平时藏在负的内边距里.
 * 控件已到顶(或到底)时继续拖动, 整个布局跟着手指移动, 把提示行拉出来; 拉过提示行的高度再松手就进入
 * 刷新状态并回调监听器, 直到 onRefreshComplete 才收回.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** 不能拉动 */
		DISABLED,
		/** 只能下拉 */
		PULL_FROM_START,
		/** 下拉和上拉都可以 */
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动的距离除以它, 就是布局移动的距离 */
	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	/**
	 * 60dp in pixels: both the height of each loading row and the scroll a pull must reach to
	 * refresh.
	 */
	private final int mLoadingHeight;
	private final int mTouchSlop;

	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mRefreshing = false;
	private boolean mIsBeingDragged = false;
	private boolean mPullFromStart;
	/**
	 * mInitialY is the down position the scroll is measured from; mLastY is the latest position
	 * used for slop checks.
	 */
	private float mInitialY, mLastY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLoadingHeight = (int) (60 * getResources().getDisplayMetrics().density);

		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		// Called from this constructor, so fields declared in a subclass are not yet initialised
		// when it runs.
		mRefreshableView = createRefreshableView(context);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
		// Height 0 with weight 1 gives the wrapped view all height left after the two rows.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
		// 两行提示放在可见区域之外, 拉动时靠 scrollTo 露出来
		setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
	}

	/**
	 * 生成被包住的控件, 构造时调用一次
	 */
	protected abstract T createRefreshableView(Context context);

	/**
	 * 控件已显示到最上面, 再往下拉就是下拉刷新
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * 控件已显示到最下面, 再往上拉就是上拉加载
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * 下拉那一行, 用来显示上次刷新的时间
	 */
	public final LoadingLayout getLoadingLayoutProxy() {
		return mHeaderLayout;
	}

	/**
	 * 刷新结束, 收回提示行
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
		scrollTo(0, 0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Nothing is intercepted while disabled or refreshing, so the child keeps scrolling
		// normally.
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		// ACTION_MASK strips the pointer index so multi-touch events still match these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = mLastY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfReady(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		// Once this returns true the child gets ACTION_CANCEL and the rest of the gesture comes to
		// onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = mLastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					startDragIfReady(event);
				}
				if (mIsBeingDragged) {
					mLastY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// With mLoadingHeight 120px the layout must be scrolled 120px, so the finger
					// must have moved 240px from the down point.
					if (Math.abs(getScrollY()) >= mLoadingHeight) {
						setRefreshing();
					} else {
						onRefreshComplete();
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void startDragIfReady(MotionEvent event) {
		float dy = event.getY() - mLastY;
		// Before a drag starts mLastY is still the down position, so dy is the total movement
		// since the down.
		if (Math.abs(dy) <= mTouchSlop) {
			return;
		}
		// A downward pull works in every enabled mode; an upward pull only in BOTH.
		if (dy > 0 && isReadyForPullStart()) {
			mPullFromStart = true;
			mIsBeingDragged = true;
			mLastY = event.getY();
		} else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
			mPullFromStart = false;
			mIsBeingDragged = true;
			mLastY = event.getY();
		}
	}

	private void pullEvent() {
		// Example: down at y 100 and finger now at 350 give (100 - 350) / 2 = -125; negative
		// scroll reveals the header, and with mLoadingHeight 120 the label switches to release.
		int scroll = Math.round((mInitialY - mLastY) / FRICTION);
		// Clamping to one side stops a drag that began downward from revealing the footer when the
		// finger moves back past the start, and the reverse.
		scroll = mPullFromStart ? Math.min(scroll, 0) : Math.max(scroll, 0);
		scrollTo(0, scroll);
		LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
		layout.setReleaseToRefresh(Math.abs(scroll) >= mLoadingHeight);
	}

	private void setRefreshing() {
		mRefreshing = true;
		if (mPullFromStart) {
			mHeaderLayout.setRefreshing();
			scrollTo(0, -mLoadingHeight);
		} else {
			mFooterLayout.setRefreshing();
			scrollTo(0, mLoadingHeight);
		}
		// Until onRefreshComplete is called, mRefreshing stays true and this layout ignores every
		// touch.
		if (mOnRefreshListener != null) {
			if (mPullFromStart) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}
}
