/*
 * Full-screen dialog for entering or editing a text sticker and choosing its color. setPendingText
 * is called before the dialog is shown; onStart then copies that text and color into the editor
 * and clears it, so the next showing starts blank. Done passes non-empty text and the current
 * color to the Callback and always dismisses.
 */
package com.brivenex.l2_mediapicker.imageEdit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.brivenex.l2_mediapicker.R;
import com.brivenex.l2_mediapicker.imageEdit.core.IMGText;
import com.brivenex.l2_mediapicker.imageEdit.view.IMGColorGroup;

/**
 * 文字编辑框
 */

public class IMGTextEditDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private IMGColorGroup colorGroup;
    private EditText editText;
    private IMGText pendingText;
    private Callback callback;

    public void setPendingText(IMGText text) {
        pendingText = text;
    }

    public IMGTextEditDialog(Context context, Callback cb) {
        super(context, R.style.ImageTextDialog);
        setContentView(R.layout.image_text_dialog);
        callback = cb;

        Window window = getWindow();
        if (null != window) {
            // The window is stretched to MATCH_PARENT in both directions so the editor fills the
            // screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorGroup = (IMGColorGroup) findViewById(R.id.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);
        editText = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != pendingText) {
            editText.setText(pendingText.getText());
            editText.setTextColor(pendingText.getColor());
            if (!pendingText.isEmpty()) {
                editText.setSelection(editText.length());
            }
            // Cleared after use, so a later show without a new setPendingText starts with an empty
            // editor.
            pendingText = null;
        } else {
            editText.setText("");
        }
        // The checked color is synced with the editor's color, which is the pending text's color
        // or the color left from the last use.
        colorGroup.setCheckColor(editText.getCurrentTextColor());
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        editText.setTextColor(colorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_done) {
            submitText();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void submitText() {
        String text = editText.getText().toString();
        // Empty text is discarded without a callback, but the dialog still closes.
        if (!TextUtils.isEmpty(text) && null != callback) {
            callback.onTextResult(new IMGText(text, editText.getCurrentTextColor()));
        }
        dismiss();
    }

    /**
     * 提交文字
     */
    public interface Callback {
        void onTextResult(IMGText text);
    }
}
