package com.seldevex.care.module.trends;

/**
 * 确认删除动态
 */
final class TrendsDetailDeleteConfirmListener implements com.seldevex.care.common.utils.UIHelp.OnConfirmDialogClickListener {
    @Override
    public void onCancelClick() {
    }

    @Override
    public void onOkClick() {
        // OK deletes through access$1100 on the detail activity; cancel does nothing.
        TrendsDetailActivity.access$1100(parent.activity);
    }

    final TrendsDetailDeleteClickListener parent;

    TrendsDetailDeleteConfirmListener(TrendsDetailDeleteClickListener deleteListener) {
        parent = deleteListener;
    }
}
