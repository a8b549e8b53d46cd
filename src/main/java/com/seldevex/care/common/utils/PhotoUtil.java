/*
 * Helpers for taking, picking, cropping and storing photos in app folders. Capture and crop start
 * outside activities that write into a file, which is returned at once; the caller must keep that
 * file until the result arrives. A picked image is instead copied from its content Uri into a file
 * by fixPhoto. fixPhoto decodes with power-of-two downsampling toward 1280 px, rotates by the EXIF
 * orientation, rewrites the file as JPEG and then calls the listener. saveFile copies either a
 * local file or the image loader's cached copy into the save folder.
 */
package com.seldevex.care.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照, 选图, 裁剪, 本地图片解码和保存
 */
public final class PhotoUtil {

	/**
	 * 照片处理(旋转, 压缩)完成的回调
	 */
	public interface PhotoFixCallbackListener {
		/**
		 * Called after the fix attempt on a local path, whether or not the image could be decoded.
		 */
		void onFixed();
	}

	/** 处理后照片的最长边 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 解码本地图片, 缩小到不超过width x height附近. 不是可读的本地文件时返回null
	 */
	public static Bitmap decodeFile(Context context, String path, int width, int height) {
		// isFile rejects null-free paths that are directories or missing files, including content
		// Uris passed in as paths.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// If the bounds pass failed, outWidth and outHeight are -1, and sampleSize then returns 1.
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按屏幕大小解码本地图片, 不是可读的本地文件时返回null
	 */
	public static Bitmap decodeFile(Context context, String path) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return decodeFile(context, path, dm.widthPixels, dm.heightPixels);
	}

	private static int sampleSize(int outWidth, int outHeight, int width, int height) {
		int sample = 1;
		// Doubles the sample while the halved size still covers both targets. For example, a
		// 4000x3000 image with a 1280x1280 target: 2000x1500 still fits, so the sample becomes 2;
		// 1000 is below 1280, so it stops at 2 and decodes 2000x1500.
		while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * 照片目录下的新文件, name为空时以当前时间命名
	 */
	public static File newPhotoFile(String name) {
		File dir = FileUtil.createAppPath("photo");
		// An empty or null name gives a name made of the current millisecond count plus ".jpg".
		return new File(dir, StringTools.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
	}

	/**
	 * 打开相机拍照, 照片写入返回的文件
	 */
	public static File takePhotoIntent(Activity activity, int requestCode) {
		File file = newPhotoFile(null);
		// 相机写入file://地址(Android 7以上默认禁止传出)
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size photo to this file, so the result Intent may carry no
		// data; read the returned file instead.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
		return file;
	}

	/**
	 * 相册选图的Intent
	 */
	public static Intent openAlbumIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 打开相册选图, 返回的文件用来存放处理后的图片
	 */
	public static File choosePhotoIntent(Activity activity, int requestCode) {
		activity.startActivityForResult(openAlbumIntent(), requestCode);
		// The file is only named here. Nothing is written to it until fixPhoto copies the picked
		// image into it.
		return newPhotoFile(null);
	}

	/**
	 * 裁剪成正方形大图, 结果写入返回的文件
	 */
	public static File cropPhotoIntent4HD(Activity activity, Uri uri, int requestCode) {
		File file = newPhotoFile(null);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		// return-data false keeps the cropped bitmap out of the result Intent; the 640x640 JPEG
		// goes into the returned file instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
		return file;
	}

	public static void deleteTempFile(File file) {
		FileUtil.deleteFile(file);
	}

	/**
	 * 拍好的照片按EXIF方向转正, 缩小并重新保存到原文件
	 */
	public static void fixPhoto(Context context, String path, PhotoFixCallbackListener listener) {
		// Decodes downsampled toward 1280x1280 as sampleSize decides. A missing or undecodable
		// file skips the rewrite but still calls the listener.
		Bitmap bitmap = decodeFile(context, path, MAX_SIDE, MAX_SIDE);
		if (bitmap != null) {
			// EXIF is read from the file before save overwrites it. The rewritten JPEG carries no
			// orientation tag, so running fixPhoto again does not rotate twice.
			save(rotate(bitmap, path), path);
		}
		listener.onFixed();
	}

	/**
	 * 相册选中的图片复制到destPath(缩小, 转正), 然后回调
	 */
	public static void fixPhoto(Context context, Uri uri, String destPath, PhotoFixCallbackListener listener) {
		try {
			// openInputStream can throw FileNotFoundException, which is an IOException and is
			// caught below; copy closes the input stream.
			copy(context.getContentResolver().openInputStream(uri), new File(destPath));
		} catch (IOException e) {
			Log.e(e);
			// On a failed copy it returns without calling the listener, so a caller waiting on
			// onFixed gets no callback.
			return;
		}
		fixPhoto(context, destPath, listener);
	}

	private static Bitmap rotate(Bitmap bitmap, String path) {
		int degree = 0;
		try {
			// Only the 90, 180 and 270 tags are handled; flipped or transposed orientations leave
			// the image unrotated.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			Log.e(e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// filter true smooths the rotated pixels. Rotations of 90 and 270 swap width and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static boolean save(Bitmap bitmap, String path) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality is 85. The result reports whether compress wrote the image.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (IOException e) {
			Log.e(e);
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	private static void copy(InputStream in, File dest) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			// Both streams are closed here, so callers hand ownership of the input stream to copy.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.e(e);
			}
		}
	}

	/**
	 * content://地址对应的本地文件路径, file://地址直接取路径
	 */
	public static String getFilePath4Uri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Asks the provider for its DATA column. A null cursor or an empty result leaves the path
		// null.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 保存图片到 Teachercare/save/. url可以是本地文件, 也可以是已经显示过(有磁盘缓存)的网络图片
	 */
	public static void saveFile(Context context, String url) {
		File source = new File(url);
		// Tries the url as a local path first, then looks it up in the image loader's disk cache
		// as a network URL.
		if (!source.isFile()) {
			source = ImageLoader.getInstance().getDiskCache().get(url);
		}
		if (source == null || !source.isFile()) {
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The copy is saved under a millisecond-count ".jpg" name. Bytes are copied unchanged, so
		// a source that is not JPEG keeps its real format despite the extension.
		File target = new File(FileUtil.createAppPath("save"), System.currentTimeMillis() + ".jpg");
		try {
			copy(new FileInputStream(source), target);
			Toast.makeText(context, "图片已保存至" + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e(e);
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
