/*
 * Detects the soft keyboard opening and closing by watching layout passes of one view and
 * comparing its root height with the visible window frame. The constructor registers the helper on
 * the view tree at once. Listeners are told only about transitions, and keyboardShown stops
 * repeated layouts from firing again.
 */
package com.bribeto.logistics.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

        public interface SoftKeyboardStateListener{
            void onKeyboardShown(int softKeyboardHeight);
            void onKeyboardHidden();
        }

        private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
        private final View observedView;
        /**
         * Starts from firstState, so pass true if the keyboard is already up at creation.
         */
        private boolean keyboardShown;

        public SoftKeyboardStateHelper(View view){
            this(view,false);
        }

        public void addListener(SoftKeyboardStateListener listener){
            listeners.add(listener);
        }

        public SoftKeyboardStateHelper(View view, boolean firstState){
            observedView = view;
            keyboardShown = firstState;
            observedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            observedView.getWindowVisibleDisplayFrame(r);
            // 根视图高度与可见区域高度之差超过 100 像素即视为软键盘弹出
            int heightDiff = observedView.getRootView().getHeight() - (r.bottom - r.top);
            // Example: a 2000 px root with a 1200 px visible frame gives 800, reported as the
            // keyboard height. That figure also counts any other area outside the visible frame. A
            // difference of exactly 100 matches neither branch and leaves the state unchanged.
            if(!keyboardShown && heightDiff > 100){
                keyboardShown = true;
                notifyKeyboardShown(heightDiff);
            }else if(keyboardShown && heightDiff < 100){
                keyboardShown = false;
                notifyKeyboardHidden();
            }
        }

        private void notifyKeyboardShown(int keyboardSize){
            for(SoftKeyboardStateListener listener : listeners){
                if(listener != null){
                    listener.onKeyboardShown(keyboardSize);
                }
            }
        }
        private void notifyKeyboardHidden(){
            for(SoftKeyboardStateListener listener : listeners){
                if(listener != null){
                    listener.onKeyboardHidden();
                }
            }
        }
    }
