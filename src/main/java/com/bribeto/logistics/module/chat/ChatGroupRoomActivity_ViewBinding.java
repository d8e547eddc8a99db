/*
 * Butter Knife binding that fills ChatGroupRoomActivity.flContent from the inflated view and
 * clears it again on unbind, which may run only once.
 */
package com.bribeto.logistics.module.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class ChatGroupRoomActivity_ViewBinding implements Unbinder {
  private ChatGroupRoomActivity target;

  @UiThread
  public ChatGroupRoomActivity_ViewBinding(ChatGroupRoomActivity target, View source) {
    this.target = target;

    // Throws if no view with fl_content exists or it is not a FrameLayout; the quoted text names
    // the field in that error.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupRoomActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
