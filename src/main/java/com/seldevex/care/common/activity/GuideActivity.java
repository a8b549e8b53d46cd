/*
 * Shows a swipeable pager of the three guide images and reveals the start button only on the last
 * page. Tapping the button opens LoginActivity and finishes this screen, so pressing back does not
 * return to the guide.
 */
package com.seldevex.care.common.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;

/**
 * 第一次启动时的引导页: 三张图片, 最后一页进入登录
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Array order is page order, and the last index decides when the start button appears.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	private View startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		startButton = findViewById(R.id.btn_guide_start);
		setOnClickListener(R.id.btn_guide_start);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDE_IMAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, the same object instantiateItem
				// returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built on demand and removed again in destroyItem, so only the pages
				// the pager keeps hold decoded images.
				ImageView imageView = new ImageView(GuideActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageResource(GUIDE_IMAGES[position]);
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// onPageSelected is not called for the first page shown, so the button's starting
		// visibility comes from the layout.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页才显示进入按钮
				startButton.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_guide_start) {
			startActivity(LoginActivity.class);
			finish();
		}
	}
}
