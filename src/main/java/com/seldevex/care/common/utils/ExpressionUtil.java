/*
 * Turns bracketed face codes in text into inline image spans. FaceInit must run first: it maps
 * each face name from a string-array resource to a drawable named smiley_ plus its index.
 * dealExpression scans a SpannableString with a regex and looks each match up in that map. It
 * decodes the bitmap, scaling it up on dense screens and caching it softly, and sets an ImageSpan
 * over the match. getExpressionString and getExpressionString4TrendsComment wrap a plain string
 * and call a dealExpression variant. The second passes an extra 0.65 size ratio for trends
 * comments. Exceptions during that work are logged, and the partly spanned text is still returned.
 */
package com.seldevex.care.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.seldevex.care.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理类：将表情转换成表情图片
 */
public class ExpressionUtil {

    /**
     * Matches a "[" and "]" pair around zero or more CJK unified ideographs or the letters N, O,
     * K. Case-insensitive matching also accepts n, o, k, and "[]" matches too, but unmapped names
     * are skipped later.
     */
    static Pattern facePatten = Pattern.compile(
            "\\[[\u4e00-\u9fa5NOK]*\\]", Pattern.CASE_INSENSITIVE);// 正则表达式
    private static boolean isFaceInited = false;
    /**
     * Replaced by the resource array in FaceInit. The index of a name there selects drawable
     * smiley_<index>.
     */
    private static String[] faces = new String[105];// 数组
    /**
     * Maps a face name, brackets included as written in the resource, to its drawable id as an
     * Integer.
     */
    private static Map facemap = new HashMap();// 表情与资源文件的对应表

    /**
     * Cache of image parts which are used repeatedly.
     */
    private static HashMap imageCache = new HashMap();

    /**
     * 对外方法
     */
    public static void FaceInit(Context context) {
        if (!isFaceInited) {
            // 表情名称的字符串数组资源
            faces = context.getResources().getStringArray(R.array.qq_face);
            Resources res = context.getResources();
            // getIdentifier returns 0 when no smiley_<i> drawable exists. Such names stay out of
            // the map, so their codes remain plain text.
            for (int i = 0; i < faces.length; i++) {
                int resId = res.getIdentifier(context.getPackageName() + ":drawable/smiley_" + i, null, null);
                if (resId > 0) {
                    facemap.put(faces[i], resId);
                }
            }
            isFaceInited = true;
        }
    }

    /**
     * Updates the specified spannable string with Common emoticons icon spans.
     */
    public static void dealExpression(Context context,
                                      SpannableString spannableString, Pattern patten, int start) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            Integer resIdValue = (Integer) facemap.get(key);
            // 未收录的表情名按无资源处理
            int resId = resIdValue == null ? 0 : resIdValue;
            if (matcher.start() < start || resId == 0) {
                continue;
            }

            Bitmap bitmap = null;
            if (imageCache.containsKey(resId)) {
                bitmap = (Bitmap) ((SoftReference) imageCache.get(resId)).get();
            }

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                float density = context.getResources().getDisplayMetrics().density;

                // For density 3.0 the scale is 3.0 / 1.5 = 2, so a 48 px face becomes 96 px. At
                // density 1.5 the bitmap is used as decoded.
                if (density >= 2.0) {
                    float scale = density / 1.5f;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                // The cache holds the density-scaled bitmap, so the rescale happens only when the
                // entry is missing or has been cleared.
                imageCache.put(resId, new SoftReference(bitmap));
            }

            ImageSpan imageSpan = new ImageSpan(bitmap);
            // Equal to matcher.end(), because the key is the whole matched text.
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // When the face ends the string, no recursion is needed. The loop's next find returns
            // false and the method returns.
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                dealExpression(context, spannableString, patten, end);
                break;
            }
        }
    }

    /**
     * Updates the specified spannable string with Common emoticons icon spans.
     */
    public static void dealExpression(Context context,
                                      SpannableString spannableString, Pattern patten, int start, float scaleRatio) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            Integer resIdValue = (Integer) facemap.get(key);
            // 未收录的表情名按无资源处理
            int resId = resIdValue == null ? 0 : resIdValue;
            if (matcher.start() < start || resId == 0) {
                continue;
            }

            Bitmap bitmap = null;
            if (imageCache.containsKey(resId)) {
                bitmap = (Bitmap) ((SoftReference) imageCache.get(resId)).get();
            }

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                float density = context.getResources().getDisplayMetrics().density;

                if (density >= 2.0) {
                    float scale = density / 1.5f;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                imageCache.put(resId, new SoftReference(bitmap));
            }

            // This extra scaling makes a new bitmap for every match and is not cached. At 0.65, a
            // 96 px cached face becomes about 62 px.
            if (scaleRatio != 1.0f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scaleRatio, scaleRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            ImageSpan imageSpan = new ImageSpan(bitmap);
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                dealExpression(context, spannableString, patten, end, scaleRatio);
                break;
            }
        }
    }

    public static SpannableString getExpressionString(Context context, String str) {
        SpannableString spannableString = new SpannableString(str);
        try {
            // Scanning starts at 0 with no extra size ratio. If an error occurs, spans placed
            // before it remain on the returned text.
            dealExpression(context, spannableString, facePatten, 0);
        } catch (Exception e) {
            Log.e(e);
        }
        return spannableString;
    }

    public static SpannableString getExpressionString4TrendsComment(Context context, String str) {
        SpannableString spannableString = new SpannableString(str);
        try {
            // 0.65 shrinks faces in trends comments relative to the density-scaled size used by
            // getExpressionString.
            dealExpression(context, spannableString, facePatten, 0, 0.65f);
        } catch (Exception e) {
            Log.e(e);
        }
        return spannableString;
    }

}
