/* Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), written for this app's callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The chosen index of each column (0 for a column that isn't shown); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
