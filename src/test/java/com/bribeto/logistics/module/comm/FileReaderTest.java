package com.bribeto.logistics.module.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.PathUtils;
import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.download.DownLoadTask;
import com.bribeto.logistics.entity.UploadFileBean;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Reading an attachment in the X5 reader. */
public class FileReaderTest extends JobTest {

    @Before
    public void phoneWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signed in, uploads this content from the local file 运单.pdf. */
    private static UploadFileBean upload(byte[] content) throws Exception {
        signIn("13800000018", "孙八");
        Files.write(local().toPath(), content);
        // call runs the looper until the upload answers and fails the test on an error; getResults
        // carries the stored file's alt name and URL.
        return call(ApiModel.getInstance().uploadFile(local().getPath(), new HashMap<>())).getResults();
    }

    private static File local() {
        return new File(MyApplication.instance.getCacheDir(), "运单.pdf");
    }

    @Test
    public void anUploadedAttachmentIsDownloadedAndOpenedUnderItsName() throws Exception {
        byte[] content = "%PDF-1.4 运单".getBytes(StandardCharsets.UTF_8);
        UploadFileBean uploaded = upload(content);

        FileReaderActivity reader = start(FileReaderActivity.class, new Intent()
                .putExtra("fileName", uploaded.getAlt()).putExtra("filePath", uploaded.getUrl()));
        assertEquals("运单.pdf", text(reader.findViewById(R.id.toolbar_title)));
        // The reader view is found by its position, so this depends on the child order of the page
        // layout.
        TbsReaderView view = (TbsReaderView) ((LinearLayout) reader.findViewById(R.id.page)).getChildAt(1);
        waitFor(() -> view.getOpenedFile() != null);
        assertEquals("下载完成", toast());
        File opened = new File(view.getOpenedFile());
        assertEquals(new File(PathUtils.getExternalAppFilesPath() + "/tempFile/运单.pdf"), opened);
        assertArrayEquals(content, Files.readAllBytes(opened.toPath()));
    }

    @Test
    public void aMissingFileFailsAndADownloadReplacesAnOlderFile() throws Exception {
        byte[] content = "%PDF-1.4".getBytes(StandardCharsets.UTF_8);
        UploadFileBean uploaded = upload(content);
        File target = local();
        // The target first gets different bytes, so the later byte comparison proves that the
        // download replaced them.
        Files.write(target.toPath(), "%PDF-1.4 旧的运单".getBytes(StandardCharsets.UTF_8));
        List<String> events = new CopyOnWriteArrayList<>();
        DownLoadTask.DownLoadListener listener = new DownLoadTask.DownLoadListener() {
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            public void onSuccess(String filePath, String fileName) {
                events.add("success");
            }

            public void onFailed() {
                events.add("failed");
            }

            public void onCanceled() {
                events.add("canceled");
            }
        };

        // No upload produced this URL; the listener must get only onFailed, with no success or
        // cancel.
        DownLoadTask.getInstance().downloadFile(server.url() + "upload/f/none.pdf", target.getPath(), listener);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("failed"), events);
        events.clear();
        DownLoadTask.getInstance().downloadFile(uploaded.getUrl(), target.getPath(), listener);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("success"), events);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void anAttachmentWithoutAPathClosesTheReader() {
        // With no filePath extra the reader finishes during setup.
        assertTrue(start(FileReaderActivity.class, new Intent().putExtra("fileName", "运单.pdf")).isFinishing());
    }
}
