package com.cyvivio.app.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The app's on-screen keyboard view (numbers, small numbers, letters); DzKeyboardUtil gives it its
 * keyboard and turns its keys into text in the edit box.
 */
public class DzKeyboardView extends KeyboardView {

    public DzKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
