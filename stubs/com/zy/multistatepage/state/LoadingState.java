// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage.state;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

/**
 * A spinning progress bar with a message under it (none while the message is empty).
 */
public class LoadingState extends MultiState {
    private String loadingMsg = "加载中...";
    private TextView msgView;

    @Override
    protected View onCreateView(Context context, MultiStateContainer container) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setTextColor(Color.GRAY);
        msgView.setGravity(Gravity.CENTER);
        layout.addView(msgView);
        setLoadingMsg(loadingMsg);
        return layout;
    }

    public void setLoadingMsg(String loadingMsg) {
        this.loadingMsg = loadingMsg;
        if (msgView != null) {
            msgView.setText(loadingMsg);
            msgView.setVisibility(TextUtils.isEmpty(loadingMsg) ? View.GONE : View.VISIBLE);
        }
    }
}
