/*
 * Caps the text in an input field at maxLength and writes a live count such as "7 / 20" into the
 * activity's counter view; a maxLength of -1 turns the cap off.
 */
package com.seldevex.care.module.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class TextLengthWatcher implements TextWatcher {
    final InputActivity activity;
    private final int maxLength;

    TextLengthWatcher(InputActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int slen = s.length();
        // Deleting inside afterTextChanged fires this watcher again, but the second pass is within
        // the limit and stops: with a limit of 10, pasting 12 characters runs delete(10, 12) and
        // shows "10 / 10".
        if (maxLength != -1 && slen > maxLength) {
            s.delete(maxLength, slen);
            slen = maxLength;
        }
        // A limit of 0 or below shows only the length; with 0 the cap above deletes all text, so
        // "0" is shown.
        if (maxLength > 0) {
            activity.textCountView.setText(slen + " / " + maxLength);
        } else {
            activity.textCountView.setText(slen + "");
        }

    }
}
