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
        // OK deletes through deleteNews on the detail activity; cancel does nothing.
        parent.activity.deleteNews();
    }

    final TrendsDetailDeleteClickListener parent;

    TrendsDetailDeleteConfirmListener(TrendsDetailDeleteClickListener deleteListener) {
        parent = deleteListener;
    }
}
