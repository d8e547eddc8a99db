package com.bribeto.logistics.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.R;

import org.junit.Test;

import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

/** The group chat room. */
public class ChatGroupRoomTest extends JobTest {

    @Test
    public void groupRoomLoadsItsPageShowsTheMembersAndSendsText() throws Exception {
        int uid = signIn("13800000191", "张三");
        server.addUser("13800000192", "李四");
        int group = server.addGroup("车队", "1901", "13800000191", "13800000192");
        String url = server.url() + "chat/" + group + "?uid=" + uid;
        ChatGroupRoomActivity room = start(ChatGroupRoomActivity.class,
                new Intent().putExtra("url", url).putExtra("id", group).putExtra("name", "车队"));
        assertEquals("车队", text(room.findViewById(R.id.toolbar_title)));
        assertEquals(url, shadowOf((WebView) room.findViewById(R.id.chat_web_view)).getLastLoadedUrl());
        RecyclerView members = room.findViewById(R.id.rv_chat_user_list);
        // Members come from a server request, so the looper runs until the adapter holds both
        // users.
        waitFor(() -> members.getAdapter().getItemCount() == 2);

        EditText input = room.findViewById(R.id.etv_chat_input);
        // blank input is not sent
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", input.getText().toString());
        input.setText("明早八点发车");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> server.received().contains("chat/send"));
        // Exactly one request shows that the blank attempt sent nothing and that the real send
        // went out once.
        assertEquals(1, Collections.frequency(server.received(), "chat/send"));
        // the message is on the room's page, which the web view shows
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("明早八点发车"));
        }
    }
}
