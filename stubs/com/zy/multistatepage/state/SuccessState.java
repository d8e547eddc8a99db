// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.View;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

/**
 * Shows the container's wrapped view.
 */
public class SuccessState extends MultiState {
    @Override
    protected View onCreateView(Context context, MultiStateContainer container) {
        return null;
    }
}
