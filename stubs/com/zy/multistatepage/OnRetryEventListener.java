// Stand-in for MultiStatePage (com.zy.multistatepage), which no registry here serves.
package com.zy.multistatepage;

/**
 * Called when the user clicks the view of a state that {@link MultiState#enableReload() enables reload}.
 */
public interface OnRetryEventListener {
    void onRetryEvent(MultiStateContainer container);
}
