/*
 * Wraps the universal-image-loader singleton. configuration must run once before any load call; it
 * sets three threads, a 50 MB disk cache and default options. Every load builds fresh options that
 * cache in memory and on disk and use one placeholder for loading, empty URL and failure. The load
 * variants differ only in which placeholder and which displayer they use.
 */
package com.seldevex.care.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.seldevex.care.R;

/**
 * 网络图片加载(universal-image-loader), 内存和磁盘缓存
 */
public final class ImageLoadUtil {

	/**
	 * 图片种类, 决定加载中和加载失败时显示的默认图
	 */
	public enum ImageStyle {
		/** 照片: img_bg */
		PHOTO,
		/** 用户头像: default_user_avatar */
		USER_MEMBER
	}

	/**
	 * 应用启动时调用一次
	 */
	public static void configuration(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.diskCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(options(0).build())
				.build();
		ImageLoader.getInstance().init(config);
	}

	private static DisplayImageOptions.Builder options(int defaultRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true);
	}

	public static void loadImage(ImageView imageView, String url, ImageStyle style) {
		// Any style other than USER_MEMBER, including null, gets img_bg.
		loadImage(imageView, url, style == ImageStyle.USER_MEMBER ? R.drawable.default_user_avatar : R.drawable.img_bg);
	}

	/**
	 * defaultRes: 加载中和失败时显示的图
	 */
	public static void loadImage(ImageView imageView, String url, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes).build());
	}

	/**
	 * 圆角图片
	 */
	public static void loadRoundImage(ImageView imageView, String url, int defaultRes) {
		// The radius is 8 dp converted to pixels, for example 16 px at density 2.0.
		int radius = (int) (8 * imageView.getResources().getDisplayMetrics().density);
		ImageLoader.getInstance().displayImage(url, imageView,
				options(defaultRes).displayer(new RoundedBitmapDisplayer(radius)).build());
	}

	/**
	 * 圆形头像, borderColor为边框颜色
	 */
	public static void loadCircleImage(ImageView imageView, String url, int borderColor) {
		// The border is 2 dp, which is 6 px at density 3.0.
		float borderWidth = 2 * imageView.getResources().getDisplayMetrics().density;
		ImageLoader.getInstance().displayImage(url, imageView,
				options(R.drawable.default_user_avatar).displayer(new CircleBitmapDisplayer(borderColor, borderWidth)).build());
	}
}
