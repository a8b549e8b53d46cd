/*
 * Shows a full-screen, swipeable gallery of images whose paths or URLs and starting index arrive
 * as intent extras written by launcher. onCreate reads the extras, attaches a SamplePagerAdapter
 * over imageUrlList and jumps to the starting page. The adapter builds one zoomable PhotoView per
 * page: it uses a bitmap PhotoUtil decodes when that succeeds, and otherwise hands the view to
 * ImageLoadUtil with a placeholder. The static instance is set in onCreate and cleared in
 * onDestroy, and the tap handler checks it before closing. The back key and a photo tap both
 * finish with the same exit animation, and startUpdate keeps the current-page counter in step with
 * the pager.
 */
package com.seldevex.care.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.views.MyImageViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CommonViewPagerActivity extends BaseActivity {
	
	/**
	 * 图片的网络路径列表 ArrayList<String>()
	 */
	ArrayList imageUrlList;
	/**
	 * 当前的图片索引
	 */
	private int position;
	/**
	 * 同步 CommonViewPagerActivity 是否启动的状态标识
	 */
	public static CommonViewPagerActivity instance=null;
	MyImageViewPager viewPager;
	TextView textView1;
	private TextView textView2;
	
	/**
	 * The context is cast to Activity so the transition can be overridden, so callers must pass an
	 * Activity. The transition is set right after startActivity so it applies to this launch.
	 */
	public static void launcher(Context context, ArrayList stringArrayList, int position) {
		Intent intent = new Intent(context, CommonViewPagerActivity.class);
		intent.putExtra("netImageUrls", stringArrayList);
		intent.putExtra("position", position);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.dialog_enter_in, R.anim.dialog_enter_out);
	}
	
	/**
	 * Only a back key-up is handled here, by finishing with the exit animation; every other event,
	 * including the back key-down, goes to super. Because the up event is consumed and true is
	 * returned, the default back handling never runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		boolean consumed = true;
		if (action == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
				overridePendingTransition(R.anim.dialog_enter_out, R.anim.dialog_exit_in);
			} else {
				consumed = super.dispatchKeyEvent(event);
			}
		} else {
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int po = getResources().getConfiguration().orientation;
		}
		if (newConfig.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
			int uio = newConfig.hardKeyboardHidden;
		}
	}
	
	/**
	 * For example, with five URLs and "position" 2, the pager opens on index 2 without a scroll
	 * animation, textView2 shows "5" and startUpdate sets textView1 to "3". If "position" is
	 * missing, the pager starts at 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.common_viewpager_activity);
		// Read by the photo-tap handler, which only closes the screen while this is non-null.
		instance=this;
		if (getIntent().hasExtra("netImageUrls")) {
			position = getIntent().getIntExtra("position", 0);
			imageUrlList = getIntent().getStringArrayListExtra("netImageUrls");
		}
		viewPager = (MyImageViewPager) findViewById(R.id.vp);
		// Keeps up to three pages on each side of the current one alive, so swiping back to them
		// does not rebuild their PhotoViews.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new SamplePagerAdapter(this));
		viewPager.setCurrentItem(position, false);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(imageUrlList.size() + "");
		// With zero or one image, the page counter is pointless, so the bottom bar is hidden.
		if (imageUrlList.size() <= 1) {
			findViewById(R.id.layout_bottom).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points at this activity, so a newer instance that
		// has replaced it stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Pages are the PhotoView objects themselves: instantiateItem adds and returns a view,
	 * destroyItem removes that same object, and isViewFromObject compares by identity.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		
		/**
		 * 外抛的Activity
		 */
		final CommonViewPagerActivity activity;
		
		SamplePagerAdapter(CommonViewPagerActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public int getCount() {
			return activity.imageUrlList.size();
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final PhotoView photoView = new PhotoView(container.getContext());
			final String netImageUrl = (String) activity.imageUrlList.get(position);
			// The URL is kept on the view so that the save action can read it back from the view
			// later.
			photoView.setTag(netImageUrl);
			// A bitmap PhotoUtil decodes is shown directly, and only a null result falls back to
			// ImageLoadUtil with img_bg as the placeholder.
			Bitmap bitmap = PhotoUtil.decodeFile(activity, netImageUrl);
			if (bitmap != null) {
				photoView.setImageBitmap(bitmap);
			} else {
				ImageLoadUtil.loadImage(photoView, netImageUrl, R.drawable.img_bg);
			}
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					if (null != instance) {
						activity.finish();
						activity.overridePendingTransition(R.anim.dialog_enter_out, R.anim.dialog_exit_in);
					}
				}
			});
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					final CharSequence[] sequences = { "保存图片" };
					builder.setTitle("选择操作");
					builder.setItems(sequences, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog has one item, "保存图片", so which is always 0. The selected
							// label is still compared before the image is saved under the view's
							// tagged URL.
							if (sequences[which].equals("保存图片")) {
								PhotoUtil.saveFile(activity, (String) photoView.getTag());
							}
						}
					});
					builder.show();
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
			// startUpdate runs at the start of each pager update pass. getCurrentItem is
			// zero-based, so page 0 is shown as "1".
			activity.textView1.setText(activity.viewPager.getCurrentItem() + 1 + "");
		}
	}
}
