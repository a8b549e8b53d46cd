/*
 * Groups small view animations. One animation plays a badge-dismiss effect with the framework
 * Animation API. Two click "pulse" variants use nineoldandroids animators, and one of them also
 * reports animator events to a caller-supplied listener.
 */
package com.seldevex.care.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimUtil {


    /**
     * Does nothing unless the view is visible. It grows the view to 1.2× and fades it to 50% alpha
     * over 300 ms, then hides it.
     */
    public static void UnreadAnim(final View unread) {
        if (unread.getVisibility() == View.VISIBLE) {
            // Passing true makes both child animations share the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            // With this constructor the scale pivots on the view's top-left corner, so the badge
            // grows toward the right and down.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f);
            scaleAnimation.setDuration(300);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
            alphaAnimation.setDuration(300);

            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without fillAfter the view would snap back to full size and alpha, so
                    // setting GONE here keeps it hidden once the effect ends.
                    unread.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            unread.startAnimation(animationSet);
        }
    }

    /**
     * 点击动画缩放效果
     */
    public static void clickAnim(View v, float scale, int duration) {
        // Repeat count 1 with REVERSE plays the scale out and back. For example, scale 0.9 and
        // duration 100 shrink the view to 0.9 over 100 ms and restore it over another 100 ms.
        ObjectAnimator pas = ObjectAnimator.ofFloat(v, "scaleX",
                new float[]{1.0f, scale});
        pas.setRepeatCount(1);
        pas.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator pas2 = ObjectAnimator.ofFloat(v, "scaleY",
                new float[]{1.0f, scale});
        pas2.setRepeatCount(1);
        pas2.setRepeatMode(ValueAnimator.REVERSE);
        // An AnimatorSet's duration replaces each child's duration, so both axes run in step.
        AnimatorSet set = new AnimatorSet().setDuration(duration);
        set.playTogether(pas, pas2);
        set.start();
    }

    /**
     * 点击动画缩放效果
     */
    public static void clickAnim(View v, float scale, int duration, Animator.AnimatorListener listener) {
        ObjectAnimator pas = ObjectAnimator.ofFloat(v, "scaleX",
                new float[]{1.0f, scale});
        pas.setRepeatCount(1);
        pas.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator pas2 = ObjectAnimator.ofFloat(v, "scaleY",
                new float[]{1.0f, scale});
        pas2.setRepeatCount(1);
        pas2.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet().setDuration(duration);
        set.playTogether(pas, pas2);
        // The listener is attached to the set, not to the single animators, so it reports the
        // start and end of the combined X/Y pulse.
        set.addListener(listener);
        set.start();
    }
}
