/*
 * Binds LoginActivity's view fields from a root view and sends clicks on the get-code button, the
 * login button, the agreement text and the agreement row to the activity's single onClick. The
 * constructor looks up each view by id, casting it where a field needs a specific type, and keeps
 * its own reference to every clicked view so that unbind can detach the listeners. unbind must run
 * at most once after construction: it nulls the activity's fields, clears all four listeners and
 * drops the references, and a second call throws IllegalStateException.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here is how unbind detects that the bindings
   * were already cleared.
   */
  private LoginActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View btnGetCodeView;

  private View btnLoginView;

  private View tvAgreeView;

  private View methodClickView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etvPhone = Utils.findRequiredViewAsType(source, R.id.etv_phone, "field 'etvPhone'", EditTextView.class);
    target.etvCode = Utils.findRequiredViewAsType(source, R.id.etv_code, "field 'etvCode'", EditTextView.class);
    // The view is looked up untyped and then cast so the same object can fill the typed field and
    // carry the click listener; the description string names the field and method in the error
    // raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick, so
    // one burst of taps does not run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only fill a field and take no clicks are found and cast in one step.
    target.etvName = Utils.findRequiredViewAsType(source, R.id.etv_name, "field 'etvName'", EditTextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_agree has no field on the activity. This reference is the only handle for removing
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onClick'");
    methodClickView = view;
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
    // A local copy is kept so the activity's fields can still be cleared after this.target is
    // nulled to mark the binding as finished.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvPhone = null;
    target.etvCode = null;
    target.btnGetCode = null;
    target.etvName = null;
    target.llName = null;
    target.rbAgree = null;
    target.btnLogin = null;
    target.tvAgree = null;

    // Removing each listener drops the anonymous listener that captured the activity, so the views
    // no longer hold a path back to it.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    methodClickView.setOnClickListener(null);
    methodClickView = null;
  }
}
