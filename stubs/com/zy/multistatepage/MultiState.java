// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * One state a {@link MultiStateContainer} can show in place of its wrapped view.
 */
public abstract class MultiState {
    /**
     * Builds the view shown for this state; null shows the container's wrapped view itself.
     */
    @Nullable
    protected abstract View onCreateView(Context context, MultiStateContainer container);

    /**
     * Whether a click on this state's view asks the container's listener to retry.
     */
    public boolean enableReload() {
        return false;
    }
}
