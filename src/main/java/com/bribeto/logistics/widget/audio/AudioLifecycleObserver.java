/*
 * Lifecycle callbacks that AudioLifecycleObserverAdapter forwards, each with the owner it was
 * built with.
 */
package com.bribeto.logistics.widget.audio;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface AudioLifecycleObserver  extends LifecycleObserver {
    void onDestroy(LifecycleOwner owner);
    void onStart(LifecycleOwner owner);
    void onStop(LifecycleOwner owner);
}
