/*
 * Red rounded pill with white bold 11sp text that attaches itself to the top-right corner of the
 * given FrameLayout as soon as it is constructed and stays hidden until show() is called. show()
 * and hide() only switch visibility, and the number is set through the inherited TextView setters,
 * so building two badges on one target adds two views.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 红底白字的数字角标, 放在目标 FrameLayout 的右上角; show() 之前不显示
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, FrameLayout target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		float[] radii = new float[8];
		// RoundRectShape takes eight radii, an x and a y for each corner; all are 8dp, so on a
		// density-2 screen every corner is rounded by 16px and the minimum width is 32px.
		Arrays.fill(radii, 8 * density);
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
		background.getPaint().setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (16 * density));
		setPadding((int) (4 * density), 0, (int) (4 * density), 0);
		setVisibility(GONE);
		target.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
