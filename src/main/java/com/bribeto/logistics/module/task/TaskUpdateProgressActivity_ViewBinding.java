/*
 * Binds the activity's text field, voice-clip row, media list, address row, submit button and
 * recording panel into the fields of a TaskUpdateProgressActivity, looking each one up by id
 * inside source. Eight of these views get debouncing click listeners that all forward to the
 * activity's single onClick(View). Those eight views are also kept here, so unbind() can detach
 * their listeners after it nulls the activity's view fields. Construct this only after the layout
 * is in source, and call unbind() at most once, because a second call throws.
 */
package com.bribeto.logistics.module.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.waveView.WaveView;

public class TaskUpdateProgressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also uses it to detect a repeated unbind.
   */
  private TaskUpdateProgressActivity target;

  /**
   * This and the following View fields hold each clickable view so unbind() can remove its
   * listener. They are separate from the activity's own fields, which unbind() nulls first.
   */
  private View llVoiceView;

  private View ivDelVoiceView;

  private View tvAddressRefreshView;

  private View btnSubmitView;

  private View ivRecRemoveView;

  private View flRecBtnView;

  private View ivRecConfirmView;

  private View recDialogTouchView;

  /**
   * Every lookup is required. If an id is missing from source, or the view is not the expected
   * class, the Utils call throws and names the field or method from its description string, so the
   * layout and these ids must stay in step.
   */
  @UiThread
  public TaskUpdateProgressActivity_ViewBinding(final TaskUpdateProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.etvContent = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etvContent'", EditText.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast
    // for the field, so the listener and the field share one instance.
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onClick'");
    target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    llVoiceView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap reaches onClick once. Every clickable view here calls the
    // same onClick, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_voice, "field 'ivDelVoice' and method 'onClick'");
    target.ivDelVoice = Utils.castView(view, R.id.iv_del_voice, "field 'ivDelVoice'", ImageView.class);
    ivDelVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvMediaList = Utils.findRequiredViewAsType(source, R.id.rv_media_list, "field 'rvMediaList'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_refresh, "field 'tvAddressRefresh' and method 'onClick'");
    target.tvAddressRefresh = Utils.castView(view, R.id.tv_address_refresh, "field 'tvAddressRefresh'", TextView.class);
    tvAddressRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRecTip = Utils.findRequiredViewAsType(source, R.id.tv_rec_tip, "field 'tvRecTip'", TextView.class);
    target.tvRecTime = Utils.findRequiredViewAsType(source, R.id.tv_rec_time, "field 'tvRecTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rec_remove, "field 'ivRecRemove' and method 'onClick'");
    target.ivRecRemove = Utils.castView(view, R.id.iv_rec_remove, "field 'ivRecRemove'", ImageView.class);
    ivRecRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRecBtn = Utils.findRequiredViewAsType(source, R.id.iv_rec_btn, "field 'ivRecBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_rec_btn, "field 'flRecBtn' and method 'onClick'");
    target.flRecBtn = Utils.castView(view, R.id.fl_rec_btn, "field 'flRecBtn'", FrameLayout.class);
    flRecBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recWaveView = Utils.findRequiredViewAsType(source, R.id.rec_wave_view, "field 'recWaveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.iv_rec_confirm, "field 'ivRecConfirm' and method 'onClick'");
    target.ivRecConfirm = Utils.castView(view, R.id.iv_rec_confirm, "field 'ivRecConfirm'", ImageView.class);
    ivRecConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRecDialog = Utils.findRequiredViewAsType(source, R.id.ll_rec_dialog, "field 'llRecDialog'", LinearLayout.class);
    // This touch area has no field in the activity. It is kept only in recDialogTouchView so its
    // listener can be detached.
    view = Utils.findRequiredView(source, R.id.v_rec_dialog_touch, "method 'onClick'");
    recDialogTouchView = view;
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
    // target is copied to a local and the field is nulled before anything is cleared, so a second
    // call finds null and throws IllegalStateException.
    TaskUpdateProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views, and activity code that touches them
    // afterwards will meet null.
    target.etvContent = null;
    target.tvVoiceTime = null;
    target.llVoice = null;
    target.ivDelVoice = null;
    target.rvMediaList = null;
    target.tvAddress = null;
    target.tvAddressRefresh = null;
    target.btnSubmit = null;
    target.tvRecTip = null;
    target.tvRecTime = null;
    target.ivRecRemove = null;
    target.ivRecBtn = null;
    target.flRecBtn = null;
    target.recWaveView = null;
    target.ivRecConfirm = null;
    target.llRecDialog = null;

    // Each anonymous listener captures target, so the listeners are removed to keep the activity
    // from staying reachable through its views.
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    ivDelVoiceView.setOnClickListener(null);
    ivDelVoiceView = null;
    tvAddressRefreshView.setOnClickListener(null);
    tvAddressRefreshView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivRecRemoveView.setOnClickListener(null);
    ivRecRemoveView = null;
    flRecBtnView.setOnClickListener(null);
    flRecBtnView = null;
    ivRecConfirmView.setOnClickListener(null);
    ivRecConfirmView = null;
    recDialogTouchView.setOnClickListener(null);
    recDialogTouchView = null;
  }
}
