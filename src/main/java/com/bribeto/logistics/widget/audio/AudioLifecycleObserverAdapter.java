/*
 * Turns annotation-based lifecycle events into calls on an AudioLifecycleObserver. Once it is
 * registered with a Lifecycle, each handler logs the event and forwards it with the owner given to
 * the constructor.
 */
package com.bribeto.logistics.widget.audio;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bribeto.logistics.utils.LogUtil;

public class AudioLifecycleObserverAdapter implements LifecycleObserver {
    private AudioLifecycleObserver observer;
    private LifecycleOwner owner;

    public AudioLifecycleObserverAdapter(LifecycleOwner owner, AudioLifecycleObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtil.logInfo("", "onDestroy");
        observer.onDestroy(owner);
    }

    /**
     * ON_PAUSE and ON_STOP both go to observer.onStop, so audio pauses as soon as the screen loses
     * focus, and onStop may be called twice in a row.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtil.logInfo("", "onPause");
        observer.onStop(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LogUtil.logInfo("", "onStart");
        observer.onStart(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtil.logInfo("", "onStop");
        observer.onStop(owner);
    }
}
