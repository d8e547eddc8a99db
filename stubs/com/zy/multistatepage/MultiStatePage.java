// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class MultiStatePage {
    private MultiStatePage() {
    }

    /**
     * Puts a {@link MultiStateContainer} in the target's place in its parent (same index and layout
     * params) and the target inside it.
     */
    public static MultiStateContainer bindMultiState(View targetView, @Nullable OnRetryEventListener listener) {
        MultiStateContainer container = new MultiStateContainer(targetView.getContext(), targetView, listener);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            parent.removeViewAt(index);
            parent.addView(container, index, params);
        } else if (params != null) {
            container.setLayoutParams(params);
        }
        container.addView(targetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public static MultiStateContainer bindMultiState(View targetView) {
        return bindMultiState(targetView, null);
    }
}
