/*
 * Binds UserAccountActivity's four view fields and routes clicks from four views to its onClick.
 * The avatar and exit-login views are each found once and used both as a field and as a click
 * source. The cancellation and privacy views only get listeners. unbind clears the fields and
 * listeners and throws if called a second time.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;

public class UserAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserAccountActivity target;

  /**
   * Click-source views kept only so that unbind can remove their listeners.
   */
  private View avatarView;

  private View exitLoginView;

  private View cancellationView;

  private View privacyView;

  @UiThread
  public UserAccountActivity_ViewBinding(UserAccountActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, then cast for the field, so the field and the listener share one
    // view; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are fields only and get no click listener.
    target.etvName = Utils.findRequiredViewAsType(source, R.id.etvName, "field 'etvName'", EditTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnExitLogin, "field 'btnExitLogin' and method 'onClick'");
    target.btnExitLogin = Utils.castView(view, R.id.btnExitLogin, "field 'btnExitLogin'", Button.class);
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancellation and privacy have no fields; onClick starts a screen for each based on the view
    // id.
    view = Utils.findRequiredView(source, R.id.cancellation, "method 'onClick'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountActivity target = this.target;
    // Throws on a second unbind instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etvName = null;
    target.tvPhone = null;
    target.btnExitLogin = null;

    // Each listener is detached before its field is nulled, since the field is the only handle on
    // that view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
