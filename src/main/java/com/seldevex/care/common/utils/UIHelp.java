/*
 * Static dialog helpers. The loading dialog lives in one static slot: showLoading closes any
 * previous dialog before showing a new one, and closeLoading dismisses it and clears the slot, so
 * all screens share that one slot. Confirm and menu dialogs are built fresh on each call and route
 * button presses to the given listener.
 */
package com.seldevex.care.common.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seldevex.care.common.widget.VerticalMenuDialog;

/**
 * 常用对话框: 加载中, 提示, 确认, 竖排菜单
 */
public final class UIHelp {

	/**
	 * 确认对话框的按钮回调
	 */
	public interface OnConfirmDialogClickListener {
		void onOkClick();

		void onCancelClick();
	}

	/**
	 * 竖排菜单(两项+取消)的回调
	 */
	public interface OnVerticalMenuClickListener {
		boolean onFirstClick();

		boolean onSecondClick();

		boolean onCancelClick();
	}

	/**
	 * Holds the Context of the screen that opened it until closeLoading clears it.
	 */
	private static ProgressDialog loadingDialog;

	public static void showLoading(Context context) {
		showLoading(context, "正在加载,请稍后...");
	}

	/**
	 * 同一时间只显示一个加载框, 新的替换旧的
	 */
	public static void showLoading(Context context, String message) {
		closeLoading();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(message);
		// The dialog is cancelable, so back dismisses it. The reference then stays set until the
		// next closeLoading or showLoading, and both handle a dialog that is no longer showing.
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	public static void closeLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// 所属的界面已经关闭
					Log.e(e);
				}
			}
			// Cleared even when dismiss failed, so a later call does not retry a dead dialog.
			loadingDialog = null;
		}
	}

	public static void showAlertDialog(Context context, String message) {
		showAlertDialog(context, "提示", message, null);
	}

	public static void showAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener) {
		// A null okListener still shows the button, which then just closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", okListener).show();
	}

	public static void showConfirmDialog(Context context, String message,
			final OnConfirmDialogClickListener listener) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onOkClick();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancelClick();
					}
				}).show();
	}

	public static void showConfirmDialog(Context context, String message,
			DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", okListener).setNegativeButton("取消", null).show();
	}

	/**
	 * 竖排菜单: first, second, 取消. title为空时不显示标题
	 */
	public static void showVerticalMenuDialog(Context context, String title, String first, String second,
			final OnVerticalMenuClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (StringTools.isNotEmpty(title)) {
			builder.setTitle(title);
		}
		// Index 2 is the fixed cancel item, so which values 0 and 1 map to first and second.
		builder.setItems(new String[] { first, second, "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					listener.onFirstClick();
					break;
				case 1:
					listener.onSecondClick();
					break;
				default:
					listener.onCancelClick();
					break;
				}
			}
		});
		// Cancelling with back also reports onCancelClick, so that callback can come from either
		// the item or the cancellation.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancelClick();
			}
		});
		builder.show();
	}

	/**
	 * 竖排菜单, 点击第一项 which 为0, 第二项为1
	 */
	public static void showVerticalMenuDialog(Context context, String title, String first, String second,
			final VerticalMenuDialog.OnVerticalMenuItemClickListener listener) {
		// Adapts the index-based listener to the three-callback form; cancel does nothing here.
		showVerticalMenuDialog(context, title, first, second, new OnVerticalMenuClickListener() {
			@Override
			public boolean onFirstClick() {
				listener.onItemClick(0);
				return false;
			}

			@Override
			public boolean onSecondClick() {
				listener.onItemClick(1);
				return false;
			}

			@Override
			public boolean onCancelClick() {
				return false;
			}
		});
	}

	public static void hideSoftInputFromWindow(View view) {
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window for the keyboard
		// to close.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
