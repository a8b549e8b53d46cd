package com.seldevex.care.module.trends;

/**
 * 发送语音/文字评论
 */
final class TrendsDetailSendListener implements com.seldevex.care.common.views.MySendLayoutSimple.OnSendListener {
    final TrendsDetailActivity activity;

    TrendsDetailSendListener(TrendsDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void sendText(String s) {
        // Text over 500 characters only shows a dialog and is not sent. Voice paths go to
        // uploadVoice without any check.
        if (s.length() > 500) {
            activity.showDialog("\u8BC4\u8BBA\u5B57\u6570\u4E0D\u80FD\u8D85\u8FC7500\u5B57");
        } else {
            activity.sendTextComment(activity.contentItem.contentId, s);
        }
    }

    @Override
    public void sendVoice(String s) {
        activity.uploadVoice(s);
    }
}
