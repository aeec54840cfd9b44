/*
 * Cuts an EditText's content down to a weighted length limit after each edit, and shows a tip
 * toast the first time it cuts text.
 */
package com.telvonix.sdk.util.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class TextLengthWatcher implements TextWatcher {
    private final int maxLength;
    private final Context context;
    private boolean toastShown;
    private String tips;

    public TextLengthWatcher(Context context, String tips, int maxLength) {
        this.maxLength = maxLength;
        this.tips = tips;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 汉字作为两个字节
     * @param editable
     */
    private void enforceMaxLength(Editable editable) {
        // count is the running weight and select is the index of the current char. For example,
        // with maxLength 5, "ab" followed by two non-ASCII chars weighs 1, 2, 4, 6. At the fourth
        // char select is 3, so everything from index 3 on is removed.
        int count = 0;
        int select = 0;
        for (int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            if (c < 128) {
                count++;
            } else {
                count += 2;
            }
            if (count > maxLength) {
                showTipOnce();
                // Deleting here triggers afterTextChanged again, and that second pass finds the
                // text within the limit.
                editable.delete(select, editable.length());
                break;
            }
            select++;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        enforceMaxLength(editable);
    }

    private void showTipOnce() {
        if (!toastShown) {
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            toastShown = true;
        }
    }
}
