// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage.state;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

/**
 * An error message; a click on it asks the container's listener to retry.
 */
public class ErrorState extends MultiState {
    private String errorMsg = "出错了";
    private TextView msgView;

    @Override
    protected View onCreateView(Context context, MultiStateContainer container) {
        msgView = new TextView(context);
        msgView.setTextColor(Color.GRAY);
        msgView.setGravity(Gravity.CENTER);
        msgView.setText(errorMsg);
        return msgView;
    }

    @Override
    public boolean enableReload() {
        return true;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        if (msgView != null) {
            msgView.setText(errorMsg);
        }
    }
}
