/*
 * Drives the group screens under Robolectric against the test server: each test signs in, seeds
 * users, contacts and groups on the server, starts an activity with the extras the app would pass,
 * then waits on list counts, toasts and dialog messages. Screens that start another for a result
 * are chained by hand. The test reads the started intent, starts that activity itself, works it,
 * and then feeds its result intent back with receiveResult. Assertions on the parent screen only
 * hold after that result has been delivered.
 */
package com.bribeto.logistics.module.concat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;

import org.junit.Test;

import java.util.ArrayList;

/** Groups: members, adding and removing them, leaving, picking from a group, creating and joining. */
public class GroupTest extends ConcatJobTest {

    /**
     * The signed-in user is in the group with the first and third seeded users, so the member list
     * starts at 3 rows. Only the first of those two is also a contact, which shapes the picker
     * further down.
     */
    @Test
    public void managerInvitesRemovesAddsMembersAndLeaves() throws Exception {
        signIn("13800000001", "张三");
        server.addUser("13900000001", "李四");
        server.addUser("13900000002", "王五");
        server.addUser("13900000003", "赵六");
        addContact("李四", "", mobile("13900000001"));
        addContact("王五", "", mobile("13900000002"));
        int group = server.addGroup("车队", "8888", "13800000001", "13900000001", "13900000003");
        Activity members = start(ConcatGroupUserListActivity.class, new Intent().putExtra("group_id", group).putExtra("group_name", "车队"));
        RecyclerView rows = members.findViewById(R.id.rv_user_list);
        waitFor(() -> count(rows) == 3);

        click(members.findViewById(R.id.ll_invite_user));
        // Inviting only copies a share text that carries the group code to the clipboard; the
        // toast and the clip contents are checked in turn.
        assertEquals("复制成功，快去分享给好友吧！", toast());
        ClipboardManager clipboard = (ClipboardManager) members.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("群组码：8888"));

        // Row 2 is the third member, who is not a contact; the delete asks first, and only the
        // confirm removes the member and brings the list down to 2.
        click(row(rows, 2, R.id.delete));
        assertEquals("是否确定删除该用户？", message());
        confirm();
        waitFor(() -> count(rows) == 2);
        assertEquals("移除成功", toast());

        // members come from the contacts; those already in the group can't be unticked
        click(members.findViewById(R.id.ll_add_user));
        // Robolectric records the picker's start instead of launching it, so the intent is taken
        // from the shadow and started here, and its result is handed back further down.
        Intent ask = shadowOf(members).getNextStartedActivityForResult().intent;
        ConcatListActivity picker = start(ConcatListActivity.class, ask);
        RecyclerView contacts = picker.findViewById(R.id.rvUserList);
        waitFor(() -> count(contacts) == 2);
        // Row 0 is the contact who is already a member, so its tick is disabled; row 1 is the
        // other contact.
        assertFalse(row(contacts, 0, R.id.tag).isEnabled());
        click(row(contacts, 1, R.id.content));
        // The counter includes the two remaining members as well as the new pick: 2 + 1 = 3.
        assertEquals("完成（3）", text(picker.findViewById(R.id.toolbar_right)));
        click(picker.findViewById(R.id.toolbar_right));
        shadowOf(members).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> count(rows) == 3);
        assertEquals("添加成功", toast());

        // Row 0 is the signed-in user, so deleting it means leaving; the dialog names the member
        // who takes over, and confirming closes the screen.
        click(row(rows, 0, R.id.delete));
        assertEquals("确认退出群组并将群主转交给李四？", message());
        confirm();
        waitFor(members::isFinishing);
    }

    /**
     * A single pick (EXTRA_MULTI_CHOOSE 0, shown as 1/1 below) is made through a group whose
     * members are the user, a saved contact and a non-contact.
     */
    @Test
    public void aGroupMemberIsPickedOrFirstAddedAsAContact() throws Exception {
        signIn("13800000001", "张三");
        server.addUser("13900000001", "李四");
        server.addUser("13900000002", "王五");
        addContact("李四", "顺丰", mobile("13900000001"));
        server.addGroup("车队", "8888", "13800000001", "13900000001", "13900000002");
        ChooseConcatHelper.getInstance().setDescOptions(ContactPickerTest.options());
        ConcatListActivity picker = start(ConcatListActivity.class, ContactPickerTest.taskForm()
                .putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 0));
        RecyclerView groups = picker.findViewById(R.id.rvGroupList);
        waitFor(() -> count(groups) == 1);
        // Tapping the group starts its member list for a result, which the test starts itself from
        // the recorded intent.
        click(row(groups, 0));
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        ConcatGroupUserListActivity members = start(ConcatGroupUserListActivity.class, ask);
        RecyclerView rows = members.findViewById(R.id.rv_user_list);
        waitFor(() -> count(rows) == 3);

        // 王五 is in the group but not among the contacts: added first, from what the group knows
        click(row(rows, 2, R.id.content));
        assertEquals("该联系人不是您的联系人，是否快速添加为您的联系人？", message());
        confirm();
        // Confirming opens the add-contact screen with the member's name filled in; a company is
        // added and the form submitted, and the test waits for it to close before picking.
        AddConcatActivity add = (AddConcatActivity) next(members);
        assertEquals("王五", ((EditText) add.findViewById(R.id.etv_username)).getText().toString());
        ((EditText) add.findViewById(R.id.etv_company)).setText("德邦");
        click(add.findViewById(R.id.btn_submit));
        waitFor(add::isFinishing);

        // Row 1 is the member who was already a contact, and picking it fills the counter to its
        // limit.
        click(row(rows, 1, R.id.content));
        assertEquals("完成1/1", text(members.findViewById(R.id.toolbar_right)));
        click(members.findViewById(R.id.toolbar_right));
        // one person: the group's pick goes straight back to the form
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        // Delivering the result finishes the picker at once, without waiting; the picked entry
        // carries the name and company saved in the contacts.
        assertTrue(picker.isFinishing());
        ArrayList<ChooseConcatSingleDetailBean> picked = picked(picker);
        assertEquals("李四", picked.get(0).getName());
        assertEquals("顺丰", picked.get(0).getCompany());
    }

    /**
     * Creating is refused without members; after one pick the group is created and then listed
     * with its members.
     */
    @Test
    public void createsAGroupWithAtLeastOneMember() throws Exception {
        signIn("13800000001", "张三");
        server.addUser("13900000001", "李四");
        server.addUser("13900000002", "王五");
        addContact("李四", "", mobile("13900000001"));
        addContact("王五", "", mobile("13900000002"));
        CreateConcatGroupActivity create = start(CreateConcatGroupActivity.class, new Intent());
        EditText name = create.findViewById(R.id.etvName);
        name.setText("车队");
        // Only a name is set and nobody is chosen, so the submit stops at the at-least-one-contact
        // toast.
        click(create.findViewById(R.id.btnSubmit));
        assertEquals("请至少选择1位联系人", toast());

        RecyclerView chosen = create.findViewById(R.id.rvUserList);
        // Row 0 of the create screen's list starts the contact picker for a result.
        click(row(chosen, 0));
        Intent ask = shadowOf(create).getNextStartedActivityForResult().intent;
        ConcatListActivity picker = start(ConcatListActivity.class, ask);
        RecyclerView contacts = picker.findViewById(R.id.rvUserList);
        waitFor(() -> count(contacts) == 2);
        click(row(contacts, 0, R.id.content));
        click(row(contacts, 1, R.id.content));
        // a tap on a picked avatar takes it out again
        RecyclerView avatars = picker.findViewById(R.id.rvChooseList);
        waitFor(() -> count(avatars) == 2);
        // With both contacts picked, the avatar strip holds 2; tapping the second avatar unpicks
        // it, so the counter drops to 1.
        click(row(avatars, 1));
        assertEquals("完成（1）", text(picker.findViewById(R.id.toolbar_right)));
        click(picker.findViewById(R.id.toolbar_right));
        shadowOf(create).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> count(chosen) == 2);

        click(create.findViewById(R.id.btnSubmit));
        waitFor(create::isFinishing);
        assertEquals("创建成功", toast());
        // A fresh list screen shows the new group, whose member text names the creator and the one
        // picked contact; the pattern allows anything between the names and the total of 2.
        ConcatListActivity list = start(ConcatListActivity.class, new Intent());
        RecyclerView groups = list.findViewById(R.id.rvGroupList);
        waitFor(() -> count(groups) == 1);
        assertTrue(text(row(groups, 0, R.id.tv_users)).matches("张三、李四.*等2名成员"));
    }

    /**
     * Joining is tried with a short code, a wrong code and the group's own code.
     */
    @Test
    public void joinsAGroupByItsCode() {
        signIn("13800000002", "王五");
        server.addUser("13800000001", "张三");
        server.addGroup("车队", "8888", "13800000001");
        JoinConcatGroupActivity join = start(JoinConcatGroupActivity.class, new Intent());
        EditText code = join.findViewById(R.id.etvCode);
        code.setText("888");
        // A three-character code leaves submit disabled, while four-character codes can be sent.
        assertFalse(join.findViewById(R.id.btnSubmit).isEnabled());
        code.setText("8889");
        click(join.findViewById(R.id.btnSubmit));
        // A code with no group only shows the server's error toast; the screen stays open for
        // another try.
        waitFor(() -> "群组码不存在".equals(toast()));
        assertFalse(join.isFinishing());
        code.setText("8888");
        click(join.findViewById(R.id.btnSubmit));
        waitFor(join::isFinishing);
        assertEquals("加入成功", toast());
    }
}
