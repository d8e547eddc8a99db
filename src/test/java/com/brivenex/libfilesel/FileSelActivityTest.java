package com.brivenex.libfilesel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivenex.libfilesel.bean.FileInfo;
import com.brivenex.libfilesel.bean.FileSelParams;
import com.brivenex.libfilesel.bean.FileType;
import com.brivenex.libfilesel.ui.FileSelActivity;
import com.north.light.libfilesel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileSelActivityTest {

    @Test
    public void picksTwoDocumentsFromStorageAndRefusesAThird() throws Exception {
        // Documents on external storage: one level down (no second-level folders) and at the root.
        File root = Environment.getExternalStorageDirectory();
        Map<String, FileType> docs = new HashMap<>();
        docs.put("Documents/plan.docx", FileType.WORD);
        docs.put("Documents/cost.xlsx", FileType.EXCEL);
        docs.put("report.pdf", FileType.PDF);
        for (String name : docs.keySet()) write(new File(root, name));
        write(new File(root, "Documents/notes.txt"));

        FileSelParams params = new FileSelParams();
        params.setMaxCount(2);
        params.setTypes(new ArrayList<>(Arrays.asList(FileType.WORD, FileType.EXCEL, FileType.PPT, FileType.PDF)));
        List<FileInfo> picked = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FileManager.getInstance().setSelParams(params);
        FileManager.getInstance().setListener(new FileManager.onSelFileListener() {
            @Override
            public void onSelected(List<FileInfo> files) {
                picked.addAll(files);
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
        FileManager.getInstance().start(caller);

        FileSelActivity page = Robolectric.buildActivity(FileSelActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.fragment_file_sel_recy);
        TextView confirm = page.findViewById(R.id.activity_file_sel_confirm);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) idle();
        assertEquals(3, list.getAdapter().getItemCount());

        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 2);
        assertEquals("只能选择2个文件", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(2)", confirm.getText().toString());
        tapRow(list, 0); // a deselect at the limit is allowed, without the message
        assertEquals(1, ShadowToast.shownToastCount());
        tapRow(list, 2);
        confirm.performClick();

        assertEquals(2, picked.size());
        for (FileInfo info : picked) {
            String name = info.getFilePath().substring(root.getAbsolutePath().length() + 1);
            assertEquals(docs.get(name), info.getFileType());
            assertEquals(new File(info.getFilePath()).getName(), info.getFileName());
        }
        assertTrue(page.isFinishing());
    }

    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
    }
}
