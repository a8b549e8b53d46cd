package com.seldevex.care.common.widget;

/**
 * 竖排菜单对话框(两项+取消)
 */
public class VerticalMenuDialog {

	/**
	 * 菜单项的点击回调
	 */
	public interface OnVerticalMenuItemClickListener {
		/**
		 * @param which 0 第一项, 1 第二项
		 */
		void onItemClick(int which);
	}
}
