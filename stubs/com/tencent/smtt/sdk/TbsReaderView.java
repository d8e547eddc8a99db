// Stand-in for Tencent X5's TbsReaderView (served as com.tencent.tbs:tbssdk): the served 44286
// throws IllegalAccessError("Current SDK not support TbsReaderView.") from its constructor, and its
// document renderer comes with the X5 core from Tencent's servers. This one renders nothing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A document view that draws nothing: it accepts the office and PDF types and keeps the file it opens. */
public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    private String openedFile;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public boolean preOpen(String fileExtension, boolean unused) {
        return fileExtension != null && TYPES.contains(fileExtension.toLowerCase(Locale.ROOT));
    }

    /** Takes the file under "filePath". */
    public void openFile(Bundle args) {
        openedFile = args.getString("filePath");
    }

    public String getOpenedFile() {
        return openedFile;
    }

    public void onStop() {
        openedFile = null;
    }
}
