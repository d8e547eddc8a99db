/* Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), written for this app's callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The chosen date; v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
