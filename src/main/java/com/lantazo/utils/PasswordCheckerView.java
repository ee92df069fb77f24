/*
 * A LinearLayout that builds its own masked EditText and recomputes the public isPasswordStrong
 * flag after every edit. Callers read the flag together with getPassword when they need them. The
 * flag always reflects the text as of the last change, so it stays false until the field's text
 * first changes.
 */
package com.lantazo.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A password field that tells whether the password typed is strong enough: at least six
 * characters with both a letter and a digit.
 */
public class PasswordCheckerView extends LinearLayout {
    /**
     * Written only by the text watcher below, and never reset elsewhere in this class.
     */
    public boolean isPasswordStrong = false;
    private final EditText editText;

    public PasswordCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The password variation masks characters only when combined with TYPE_CLASS_TEXT, which
        // is why both flags are set.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // String.matches must match the whole string, hence the .* on each side. For
                // example, "abc123" is strong, while "abcdef" (no digit), "123456" (no letter) and
                // "a1" (too short) are not.
                isPasswordStrong = password.length() >= 6 && password.matches(".*[A-Za-z].*")
                        && password.matches(".*[0-9].*");
            }
        });
    }

    public String getPassword() {
        return editText.getText().toString();
    }

    public void focusEditText() {
        editText.requestFocus();
    }

    /** The field the password is typed in. */
    public EditText getEditText() {
        return editText;
    }
}
