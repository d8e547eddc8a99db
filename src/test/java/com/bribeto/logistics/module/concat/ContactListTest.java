/*
 * Drives the contact list screen, ConcatListActivity. It covers paging with load more, keyword
 * search from the keyboard's search action, delete with a confirm, and a call for a registered
 * number or an SMS invite otherwise. It also opens a contact and a group, and imports from the
 * phone book. settled waits until the pull-to-refresh layout is idle before a search or a load
 * more is started, so no running load overlaps it. For the import, PhoneBook is registered as the
 * contacts provider. ChooseSysContactActivity reads it, groups the rows under letter headers, and
 * hands the ticked contacts back to the list as an activity result.
 */
package com.bribeto.logistics.module.concat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.IndexSideBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The contact list: pages, search, delete, call, invite, open; the phone book import. */
public class ContactListTest extends ConcatJobTest {

    private static RecyclerView users(Activity list) {
        return list.findViewById(R.id.rvUserList);
    }

    /** The list's pull-to-refresh layout, once its last load has finished animating. */
    private static SmartRefreshLayout settled(Activity list) {
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None);
        return refresh;
    }

    private static void search(Activity list, String keyword) {
        EditText search = settled(list).findViewById(R.id.etvSearch);
        search.setText(keyword);
        // Fires the keyboard's search action on the field, as pressing search would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listPagesSearchesAndDeletesContacts() {
        signIn("13800000001", "张三");
        // Eleven contacts numbered 13900000010 to 13900000020; the first page shows 10, and the
        // eleventh appears only after autoLoadMore.
        for (int i = 0; i < 11; i++) addContact("客户" + i, "", mobile("139000000" + (10 + i)));
        ConcatListActivity list = start(ConcatListActivity.class, new Intent());
        waitFor(() -> count(users(list)) == 10);
        settled(list).autoLoadMore();
        waitFor(() -> count(users(list)) == 11);

        search(list, "客户10");
        waitFor(() -> count(users(list)) == 1);
        assertEquals("客户10", text(row(users(list), 0, R.id.name)));

        click(row(users(list), 0, R.id.delete));
        assertEquals("是否确定删除该联系人？", message());
        confirm();
        waitFor(() -> count(users(list)) == 0);
        assertEquals("删除成功", toast());
        // Before the delete this keyword would have matched two rows, the one searched above and
        // this one; now only one is left.
        search(list, "客户1");
        waitFor(() -> count(users(list)) == 1);
        assertEquals("客户1", text(row(users(list), 0, R.id.name)));
    }

    @Test
    public void rowsCallOrInviteAndOpenContactsAndGroups() throws Exception {
        signIn("13800000001", "张三");
        server.addUser("13900000001", "李四");
        // Registers a group whose members are both numbers and keeps its id for the group_id check
        // at the end.
        int group = server.addGroup("车队", "8888", "13800000001", "13900000001");
        addContact("李四", "", mobile("13900000001"));
        addContact("王五", "", mobile("13900000002"));
        ConcatListActivity list = start(ConcatListActivity.class, new Intent());
        waitFor(() -> count(users(list)) == 2);
        RecyclerView groups = list.findViewById(R.id.rvGroupList);
        assertEquals("车队", text(row(groups, 0, R.id.tv_group_name)));

        // 李四 is registered: a call after the confirm; 王五 is not: an SMS invitation
        assertFalse(row(users(list), 0, R.id.invite).isShown());
        click(row(users(list), 0, R.id.call));
        confirm();
        assertEquals("tel:13900000001", shadowOf(list).getNextStartedActivity().getDataString());
        assertTrue(text(row(users(list), 1, R.id.desc)).contains("未注册"));
        click(row(users(list), 1, R.id.invite));
        // The invite intent is read from the application's shadow, not the activity's.
        Intent sms = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13900000002", sms.getDataString());

        click(row(users(list), 1, R.id.content));
        Activity detail = next(list);
        assertTrue(detail instanceof ConcatDetailActivity);
        waitFor(() -> "王五".equals(text(detail.findViewById(R.id.tv_user_name))));
        click(row(groups, 0));
        Activity members = next(list);
        // Opening the group passes its id under "group_id".
        assertEquals(group, members.getIntent().getIntExtra("group_id", 0));
        assertEquals("车队", text(members.findViewById(R.id.toolbar_title)));
    }

    /** The phone book as the contacts provider serves it: name, number, sort key. */
    public static class PhoneBook extends Provider {
        /**
         * Static so the test can fill it before the provider is set up; each row is name, number
         * and sort key.
         */
        static String[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns; any column other than name, number and
            // photo id gets the row's third value, the sort key.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    values[i] = column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? row[0]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.PHOTO_ID) ? 0 : row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    @Test
    public void importsTheContactsTickedInThePhoneBook() throws Exception {
        signIn("13800000001", "张三");
        // Five rows: two mobiles under one name, one in +86 form with dashes, plus a landline and
        // two other mobiles.
        PhoneBook.rows = new String[][]{{"李雷", "+86 139-0000-0001", "L"}, {"李雷", "13900000002", "L"},
                {"王芳", "13900000003", "W"}, {"韩梅梅", "010-12345678", "H"}, {"周杰", "13900000004", "Z"}};
        // Registers PhoneBook under the contacts authority, so the phone book screen's queries
        // reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ConcatListActivity list = start(ConcatListActivity.class, new Intent());
        waitFor(() -> server.received().contains("concat/list"));

        // refused at first: the app says why and asks again
        click(list.findViewById(R.id.llAddConcat));
        click(dialog().findViewById(R.id.llSysConcat));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, which leads to the message that explains the request.
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1});
        assertEquals("我们需要您的通讯录权限快速填写联系人", message());
        // The permission is granted before the confirm, after which the phone book screen opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        confirm();

        ChooseSysContactActivity book = (ChooseSysContactActivity) next(list);
        RecyclerView rows = book.findViewById(R.id.rvList);
        // one header per letter; 李雷's two mobiles are one contact, the landline is left out
        waitFor(() -> count(rows) == 6);
        assertEquals("L", text(row(rows, 0, R.id.tv_header)));
        assertEquals("13900000001\n13900000002", text(row(rows, 1, R.id.tv_phone)));
        IndexSideBar letters = book.findViewById(R.id.miniSideBar);
        // A touch at the side bar's last pixel row selects its last letter, Z, shown in the letter
        // dialog.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, letters.getHeight() - 1, 0));
        assertEquals("Z", text(book.findViewById(R.id.tvDialog)));
        // a search for a name: the tap ticks the row shown, not the row at that place in the whole list
        EditText search = book.findViewById(R.id.etSearch);
        search.setText("周");
        waitFor(() -> count(rows) == 1);
        // The row ticked while filtered is the one kept after the filter clears, so only that
        // contact is returned.
        click(row(rows, 0));
        search.setText("");
        waitFor(() -> count(rows) == 6);
        click(book.findViewById(R.id.btn_confirm));
        Intent picked = shadowOf(book).getResultIntent();
        assertTrue(picked.getStringExtra("data").contains("周杰"));
        assertFalse(picked.getStringExtra("data").contains("李雷"));

        // Hands the picked data back to the list as the result of the screen it started for a
        // result.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitFor(() -> count(users(list)) == 1);
        assertEquals("周杰", text(row(users(list), 0, R.id.name)));
        // Only the one ticked contact is imported, and the toast reports a count of 1.
        assertEquals("成功导入1个联系人", toast());
    }
}
