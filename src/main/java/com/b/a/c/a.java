/*
 * Works out how much to shrink an image when it is decoded, and what pixel size an ImageView
 * needs. The scale method divides source by target dimensions, either directly or by repeated
 * halving for powers of two, and never returns less than 1. The size method walks a chain of
 * fallbacks for each axis: measured size, layout params, the view's max size read by reflection,
 * the caller's maximum and finally the screen size. It takes the first positive value.
 */
package com.b.a.c;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.a.f;
import com.b.a.b.a.m;

import java.lang.reflect.Field;

public final class a {
    /**
     * Target width and height must be non-zero, since they divide the source sizes. Example:
     * source 1000x800 and target 300x300 give widthScale 3 and heightScale 2. CROP takes the min,
     * 2, so both sides stay at least the target. FIT_INSIDE takes the max, 3, so both sides fit.
     * Any other scale type keeps 1.
     */
    public static int a(f srcSize, f targetSize, m scaleType,
            boolean powerOf2Scale) {
        int srcWidth = srcSize.a();
        int srcHeight = srcSize.b();
        int targetWidth = targetSize.a();
        int targetHeight = targetSize.b();
        int scale = 1;
        int widthScale = srcWidth / targetWidth;
        int heightScale = srcHeight / targetHeight;
        switch (scaleType) {
            case CROP:
                if (!powerOf2Scale) {
                    scale = Math.min(widthScale, heightScale);
                    break;
                }
                // Halves while both halves still cover the target. For 1000x800 to 300x300 it
                // halves once to 500x400, then 250 < 300 stops it, giving scale 2.
                while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
                    srcWidth /= 2;
                    srcHeight /= 2;
                    scale *= 2;
                }
                break;
            case FIT_INSIDE:
                if (!powerOf2Scale) {
                    scale = Math.max(widthScale, heightScale);
                    break;
                }
                // Keeps halving while either side is still at least twice its target, so the
                // result fits inside the target on both axes.
                while (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
                    srcWidth /= 2;
                    srcHeight /= 2;
                    scale *= 2;
                }
                break;
        }
        // A source smaller than the target gives an integer quotient of 0, e.g. 100/300. That is
        // turned into 1, so callers always get a usable factor.
        if (scale <= 0) {
            return 1;
        }
        return scale;
    }

    public static f a(ImageView imageView, int maxWidth, int maxHeight) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a wrap-content view's current width is
        // ignored. When the view has no width yet, a positive layout width is used instead.
        // MATCH_PARENT (-1) is not positive, so it falls through to the later fallbacks.
        int viewWidth = (layoutParams != null && layoutParams.width == -2) ? 0 : width;
        int resultWidth = (viewWidth > 0 || layoutParams == null) ? viewWidth : layoutParams.width;
        if (resultWidth <= 0) {
            resultWidth = a(imageView, "mMaxWidth");
        }
        if (resultWidth <= 0) {
            resultWidth = maxWidth;
        }
        if (resultWidth <= 0) {
            resultWidth = displayMetrics.widthPixels;
        }
        // Height follows the same fallback chain as width.
        int resultHeight = (layoutParams == null || layoutParams.height != -2) ? height : 0;
        if (resultHeight <= 0 && layoutParams != null) {
            resultHeight = layoutParams.height;
        }
        if (resultHeight <= 0) {
            resultHeight = a(imageView, "mMaxHeight");
        }
        if (resultHeight <= 0) {
            resultHeight = maxHeight;
        }
        if (resultHeight <= 0) {
            resultHeight = displayMetrics.heightPixels;
        }
        return new f(resultWidth, resultHeight);
    }

    // reads a private int field of ImageView (e.g. mMaxWidth) via reflection
    private static int a(Object imageView, String fieldName) {
        try {
            Field declaredField = ImageView.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            int intValue = ((Integer) declaredField.get(imageView)).intValue();
            // ImageView stores Integer.MAX_VALUE when no maximum is set, so that value and
            // non-positive values count as unset and give 0.
            if (intValue <= 0 || intValue >= Integer.MAX_VALUE) {
                return 0;
            }
            return intValue;
        } catch (Exception e) {
            c.a(e);
            return 0;
        }
    }
}
