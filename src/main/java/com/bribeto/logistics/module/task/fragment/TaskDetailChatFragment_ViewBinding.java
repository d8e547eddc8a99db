/*
 * Wires the chat fragment's widgets from an inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's field. For eleven clickable views
 * it also keeps a private reference and installs a debouncing listener that forwards to the
 * fragment's single onClick(View). unbind() reverses this: it clears the fragment's view fields,
 * detaches the eleven listeners and drops the private references. The constructor runs once on the
 * UI thread with the fragment's root view, and unbind() may run only once after it, because a
 * second call throws.
 */
package com.bribeto.logistics.module.task.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;

public class TaskDetailChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as the sign that bindings were
   * already cleared.
   */
  private TaskDetailChatFragment target;

  /**
   * Each view* field keeps a clickable view as a plain View, so unbind() can still remove its
   * listener after the fragment's typed field has been nulled.
   */
  private View viewIvVoice;

  private View viewIvEmoji;

  private View viewIvMore;

  private View viewLlAddPic;

  private View viewLlAddTake;

  private View viewLlAddAddress;

  private View viewLlChatContent;

  private View viewIvEmojiDel;

  private View viewBtnEmojiSend;

  private View viewIvVoiceBtn;

  private View viewIvVoiceCancel;

  /**
   * Expects source to contain every id below. findRequiredView throws IllegalStateException naming
   * the field if an id is absent, and castView throws if the found view has a different type, so a
   * layout change that drops or retypes a widget fails here at bind time rather than later as a
   * null.
   */
  @UiThread
  public TaskDetailChatFragment_ViewBinding(final TaskDetailChatFragment target, View source) {
    this.target = target;

    // One reused holder for each clickable view, covering its lookup, cast, storage and listener
    // registration.
    View view;
    // Views without a click binding take the one-step lookup that finds and casts together, and
    // need no private reference.
    target.rvChatUserList = Utils.findRequiredViewAsType(source, R.id.rv_chat_user_list, "field 'rvChatUserList'", RecyclerView.class);
    target.chatWebView = Utils.findRequiredViewAsType(source, R.id.chat_web_view, "field 'chatWebView'", WebView.class);
    // Looked up untyped first, so the same View instance can be both cast into the fragment field
    // and remembered for unbind().
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    // All clickable views share target.onClick(v), so the fragment tells them apart by v's id. The
    // Butter Knife debouncing base class drops a click that arrives before the previous one's
    // re-enable has run on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etvChatInput = Utils.findRequiredViewAsType(source, R.id.etv_chat_input, "field 'etvChatInput'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pic, "field 'llAddPic' and method 'onClick'");
    target.llAddPic = Utils.castView(view, R.id.ll_add_pic, "field 'llAddPic'", LinearLayout.class);
    viewLlAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_take, "field 'llAddTake' and method 'onClick'");
    target.llAddTake = Utils.castView(view, R.id.ll_add_take, "field 'llAddTake'", LinearLayout.class);
    viewLlAddTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onClick'");
    target.llAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    viewLlAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_chat_content, "field 'llChatContent' and method 'onClick'");
    target.llChatContent = Utils.castView(view, R.id.ll_chat_content, "field 'llChatContent'", LinearLayout.class);
    viewLlChatContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvEmojiList = Utils.findRequiredViewAsType(source, R.id.rv_emoji_list, "field 'rvEmojiList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji_del, "field 'ivEmojiDel' and method 'onClick'");
    target.ivEmojiDel = Utils.castView(view, R.id.iv_emoji_del, "field 'ivEmojiDel'", ImageView.class);
    viewIvEmojiDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emoji_send, "field 'btnEmojiSend' and method 'onClick'");
    target.btnEmojiSend = Utils.castView(view, R.id.btn_emoji_send, "field 'btnEmojiSend'", Button.class);
    viewBtnEmojiSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flEmoji = Utils.findRequiredViewAsType(source, R.id.fl_emoji, "field 'flEmoji'", FrameLayout.class);
    target.llChatMore = Utils.findRequiredViewAsType(source, R.id.ll_chat_more, "field 'llChatMore'", LinearLayout.class);
    target.tvVoiceTip = Utils.findRequiredViewAsType(source, R.id.tv_voice_tip, "field 'tvVoiceTip'", TextView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_btn, "field 'ivVoiceBtn' and method 'onClick'");
    target.ivVoiceBtn = Utils.castView(view, R.id.iv_voice_btn, "field 'ivVoiceBtn'", ImageView.class);
    viewIvVoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_cancel, "field 'ivVoiceCancel' and method 'onClick'");
    target.ivVoiceCancel = Utils.castView(view, R.id.iv_voice_cancel, "field 'ivVoiceCancel'", ImageView.class);
    viewIvVoiceCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears in a fixed order: it marks this binding cleared by nulling target, then nulls every
   * view field on the fragment, then detaches the listeners. Each anonymous listener captures
   * target, so removing the listeners stops the views from keeping the fragment reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskDetailChatFragment target = this.target;
    // A second call finds target null and throws, rather than touching views that were already
    // released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // From here on the fragment holds no references to the destroyed views, and any fragment code
    // that reads these fields after unbind() sees null.
    target.rvChatUserList = null;
    target.chatWebView = null;
    target.ivVoice = null;
    target.etvChatInput = null;
    target.ivEmoji = null;
    target.ivMore = null;
    target.llAddPic = null;
    target.llAddTake = null;
    target.llAddAddress = null;
    target.llBottom = null;
    target.llChatContent = null;
    target.rvEmojiList = null;
    target.ivEmojiDel = null;
    target.btnEmojiSend = null;
    target.flEmoji = null;
    target.llChatMore = null;
    target.tvVoiceTip = null;
    target.tvVoiceTime = null;
    target.ivVoiceBtn = null;
    target.rlVoice = null;
    target.ivVoiceCancel = null;

    // Each listener is removed before its reference is dropped. These fields must still be
    // non-null here, so unbind() depends on the constructor having completed.
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewLlAddPic.setOnClickListener(null);
    viewLlAddPic = null;
    viewLlAddTake.setOnClickListener(null);
    viewLlAddTake = null;
    viewLlAddAddress.setOnClickListener(null);
    viewLlAddAddress = null;
    viewLlChatContent.setOnClickListener(null);
    viewLlChatContent = null;
    viewIvEmojiDel.setOnClickListener(null);
    viewIvEmojiDel = null;
    viewBtnEmojiSend.setOnClickListener(null);
    viewBtnEmojiSend = null;
    viewIvVoiceBtn.setOnClickListener(null);
    viewIvVoiceBtn = null;
    viewIvVoiceCancel.setOnClickListener(null);
    viewIvVoiceCancel = null;
  }
}
