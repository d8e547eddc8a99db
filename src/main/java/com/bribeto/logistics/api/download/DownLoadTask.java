/*
 * Downloads a URL into a file on a background thread and reports start, progress, success, failure
 * or cancellation through a listener. downloadFile picks the target path, starts a fresh thread
 * pool and streams the response body into the file, while abort flags cancellation, cancels the
 * running call and notifies the listener. All state lives in one shared instance, so each new
 * download replaces the call, listener and pool that abort acts on.
 */
package com.bribeto.logistics.api.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadTask {

    private boolean isCancel = false;
    private ExecutorService executorService;
    private DownLoadListener downLoadListener;
    private static DownLoadTask instance;
    private Call downLoadCall;

    public static DownLoadTask getInstance() {
        if (instance == null) {
            instance = new DownLoadTask();
        }
        return instance;
    }

    /**
     * 获取下载文件 length
     */
    private long getContentLength(String downloadUrl) throws IOException {
        // Issues a full GET only to read its declared body length: 0 when the response is not
        // successful, and -1 from OkHttp when the server sends no length.
        OkHttpClient client = new OkHttpClient();
        Request.Builder b = new Request.Builder();
        b.url(downloadUrl);
        Request request = b.build();
        Response response = client.newCall(request).execute();
        if (response != null && response.isSuccessful()) {
            long contentLength = response.body().contentLength();
            return contentLength;
        }
        return 0;
    }

    /**
     * Must follow downloadFile, which creates executorService. Cancelling the call makes the
     * blocked read throw; because isCancel is already set, the worker then skips onFailed, deletes
     * the partial file and leaves onCanceled to this method.
     */
    public void abort() {
        isCancel = true;
        if (!executorService.isShutdown()) {
            executorService.shutdown();
        }
        if (downLoadCall != null && !downLoadCall.isCanceled()) {
            downLoadCall.cancel();
        }
        if (downLoadListener != null) {
            downLoadListener.onCanceled();
        }
    }

    public DownLoadTask downloadFile(String downLoadUrl, String path, DownLoadListener listener) {
        this.isCancel = false;
        this.downLoadListener = listener;
        executorService = Executors.newCachedThreadPool();
        String[] split = downLoadUrl.split("\\.");
        String suffix = split[split.length - 1];
        if (suffix.contains("?"))
            suffix = suffix.split("\\?")[0];

        // An empty path means a generated timestamped name in a tempFile folder of the external
        // app cache, keeping the URL's suffix.
        String filePath = TextUtils.isEmpty(path) ? PathUtils.getExternalAppCachePath() + "/tempFile/" + DownLoadUtil.getTempFileName()+"."+suffix : path;
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Runnable networkTask = () -> {
            if (listener != null) {
                listener.onStart();
            }
            InputStream inputStream = null;
            RandomAccessFile accessFile = null;
            boolean failed = false;
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder b = new Request.Builder();
                b.url(downLoadUrl);
                Request request = b.build();
                downLoadCall = client.newCall(request);
                Response response = downLoadCall.execute();
                if (response != null) {
                    // A failed status is treated like an empty body; OkHttp's -1 for an unknown
                    // length passes this check, so such a download still runs but reports no
                    // progress.
                    long downloadLength = response.isSuccessful() ? response.body().contentLength() : 0;
                    if (downloadLength == 0) {
                        response.close();
                        failed = true;
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;

                    }
                    inputStream = response.body().byteStream();
                    int total = 0;
                    int length;
                    byte[] bytes = new byte[1024];
                    accessFile = new RandomAccessFile(file, "rw");
                    // Truncates any file already at this path so a shorter download leaves no old
                    // bytes behind.
                    accessFile.setLength(0);
                    while ((length = inputStream.read(bytes)) != -1) {
                        total += length;
                        accessFile.write(bytes, 0, length);
                        // Percent of the declared length, e.g. 512 of 2048 bytes gives 25; the
                        // multiply is done in long before dividing.
                        int progress = (int) ((total * 100L) / downloadLength);
                        if (downloadLength > 0 && listener != null) {
                            listener.onProgress(progress);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
                // A cancelled call also lands here, so onFailed is held back once abort has set
                // isCancel.
                if (!isCancel && listener != null) {
                    listener.onFailed();
                }
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (accessFile != null) {
                        accessFile.close();
                    }
                    // On cancel, the partial file is deleted.
                    if (isCancel && file != null) {
                        file.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success is reported only when neither a failure nor a cancellation happened,
                // which includes the early return for an empty body.
                if (!isCancel) {
                    if (!failed && listener != null) {
                        listener.onSuccess(file.getAbsolutePath(), file.getName());
                    }
                } else {
                    // onCanceled is sent here only to a listener that abort would not already
                    // notify, i.e. one replaced by a later downloadFile call.
                    if (listener != null && listener != downLoadListener) {
                        listener.onCanceled();
                    }
                }
            }
        };
        executorService.execute(networkTask);
        return this;
    }

    public interface DownLoadListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess(String filePath,String fileName);

        void onFailed();

        void onCanceled();
    }

}
