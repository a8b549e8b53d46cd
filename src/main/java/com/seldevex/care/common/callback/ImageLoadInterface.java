/*
 * Groups three single-method callbacks that hand back a loaded Bitmap, a boolean existence flag or
 * a String message.
 */
package com.seldevex.care.common.callback;

import android.graphics.Bitmap;

public interface ImageLoadInterface {
	public interface ImageLoadCallBack {
		void callBack(Bitmap bitmap);
	}

	public interface ImageAvailableCallBack {
		void clallBack(boolean isExist);
	}

	public interface ChooseImageCallBack {
		void clallBack(String message);
	}
}
