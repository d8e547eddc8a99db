/* Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings a builder hands to its picker. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText = "";
    public int titleColor = 0xFF000000;
    /** Sizes in sp. */
    public int titleSize = 18;
    public int subCalSize = 17;
    public int contentTextSize = 18;
    public int cancelColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;

    /** Time picker columns shown: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
