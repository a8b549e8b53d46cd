package com.seldevex.care.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.a.a.aj;
import com.a.a.b;
import com.a.a.d;
import com.a.a.q;

public class AnimUtil {


    /**
     * Only runs when the badge is visible. It grows the badge to 1.2x and fades it to half opacity
     * over 300 ms, then hides it.
     */
    public static void UnreadAnim(final View unread) {
        if (unread.getVisibility() == View.VISIBLE) {
            // true makes both animations share a single interpolator so they stay in step.
            AnimationSet animationSet = new AnimationSet(true);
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
                    // The set does not keep its final frame, so setting GONE here is what keeps
                    // the badge hidden.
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
        // Both axes get the same {1.0, scale} values, so the view keeps its aspect ratio.
        aj pas = q.a(v, "scaleX",
                new float[]{1.0f, scale});
        pas.f();
        pas.g();
        aj pas2 = q.a(v, "scaleY",
                new float[]{1.0f, scale});
        pas2.f();
        pas2.g();
        d set = new d().b(duration);
        set.a(pas, pas2);
        set.a();
    }

    /**
     * 点击动画缩放效果
     */
    public static void clickAnim(View v, float scale, int duration, b listener) {
        aj pas = q.a(v, "scaleX",
                new float[]{1.0f, scale});
        pas.f();
        pas.g();
        aj pas2 = q.a(v, "scaleY",
                new float[]{1.0f, scale});
        pas2.f();
        pas2.g();
        d set = new d().b(duration);
        set.a(pas, pas2);
        // The listener is attached before the final call on set.
        set.a(listener);
        set.a();
    }
}
