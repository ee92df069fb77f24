/*
 * An EditText limited to digits and to PIN_LENGTH characters that passes the full code to the
 * callback each time the text reaches that length. The watcher added in the constructor does the
 * check, and the callback can be set or replaced at any time.
 */
package com.lantazo.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field for a sign-up code: digits only, PIN_LENGTH of them; when the last one is typed the
 * callback gets the code.
 */
public class PinEntryView extends EditText {
    public static final int PIN_LENGTH = 4;

    /** Told the whole code once it has been entered. */
    public interface OnCodeEnteredListener {
        void onCodeEntered(String code);
    }

    private OnCodeEnteredListener codeEnteredCallback;

    public PinEntryView(Context context) {
        // Chaining to the two-argument constructor applies the input type, filter and watcher in
        // both cases.
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML attributes, so the length cap is always
        // PIN_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly PIN_LENGTH characters, so deleting and
                // retyping the last digit fires again; with no callback set, the code is not
                // reported.
                if (s.length() == PIN_LENGTH && codeEnteredCallback != null) {
                    codeEnteredCallback.onCodeEntered(s.toString());
                }
            }
        });
    }

    public void setCodeEnteredCallback(OnCodeEnteredListener callback) {
        this.codeEnteredCallback = callback;
    }
}
