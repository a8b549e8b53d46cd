/*
 * Serves the main activity's page views to a LimitViewPager through the View-container
 * PagerAdapter callbacks. Pages come from ChatMainActivity.getPageView and the count comes from
 * pageViews. Each page view also serves as its own key object.
 */
package com.seldevex.care.module.chat;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.seldevex.care.common.views.LimitViewPager;

final class MainPagerAdapter extends PagerAdapter {
    final ChatMainActivity activity;

    MainPagerAdapter(ChatMainActivity chatmainactivity) {
        activity = chatmainactivity;
    }

    /**
     * Removes the page view for position i from the pager container.
     */
    public final void destroyItem(View view, int i, Object obj) {
        ((LimitViewPager)view).removeView(ChatMainActivity.getPageView(activity, i));
    }

    public final void finishUpdate(View view) {
    }

    public final int getCount() {
        return activity.pageViews.size();
    }

    /**
     * Adds the page and gives it focus. Returning the view itself is what lets isViewFromObject
     * match pages by identity.
     */
    public final Object instantiateItem(View view, int i) {
        View view1 = ChatMainActivity.getPageView(activity, i);
        ((LimitViewPager)view).addView(view1);
        view1.setFocusable(true);
        view1.requestFocus();
        view1.setFocusableInTouchMode(true);
        return view1;
    }

    public final boolean isViewFromObject(View view, Object obj) {
        boolean flag;
        if (view == obj) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    /**
     * Returning null means the pager keeps no adapter state across recreation.
     */
    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view) {
    }
}
