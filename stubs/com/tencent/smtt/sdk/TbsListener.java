// Stand-in for Tencent X5's TbsListener (served as com.tencent.tbs:tbssdk, which can't run here:
// see TbsReaderView).
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int percent);
}
