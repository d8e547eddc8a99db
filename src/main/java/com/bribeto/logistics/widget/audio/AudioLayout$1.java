package com.bribeto.logistics.widget.audio;

import androidx.lifecycle.LifecycleOwner;

/**
 * Pauses the layout when the owner stops and releases its player when the owner is destroyed.
 */
class AudioLayout$1 implements AudioLifecycleObserver{
    AudioLayout audioLayout;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        audioLayout.handler.removeCallbacks(audioLayout::onTick);
        audioLayout.stopPlayback();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        audioLayout.pausePlayback();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }
}
