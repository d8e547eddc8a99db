/*
 * Tests ConcatListActivity in choosing mode, opened with the extras taskForm sets. options parses
 * a person field's settings into TaskFormBasisBean and takes its desc_options, which
 * ChooseConcatHelper holds before the activity starts. With those settings, a contact with no
 * company is sent to AddConcatActivity with its id. A contact with two phones gets a dialog to
 * choose one, and the done button returns the picked list as the result. Without the settings, the
 * picker shows a toast and finishes at once.
 */
package com.bribeto.logistics.module.concat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.ConcatListUserBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.module.concat.helper.ChooseConcatHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The contact picker of the task forms: required fields, one phone of several, 完成. */
public class ContactPickerTest extends ConcatJobTest {

    /** A person field's options: phone and company required, one phone picked; name and phone in the summary. */
    static TaskFormBasisBean.DescOptions options() {
        // Lenient JSON: the keys have to match the bean's field names for the flags to be set.
        return new Gson().fromJson("{desc_options:{checked_send_dianhua:true,radio_send_dianhua:1,checked_send_gongsi:true,"
                + "radio_send_gongsi:1,checked_liucheng_data_xingming:true,checked_liucheng_data_dianhua:true}}",
                TaskFormBasisBean.class).getDesc_options();
    }

    /** The extras CreateNewTaskActivity sends for a person field that takes several people. */
    static Intent taskForm() {
        // Choosing mode with several people and groups allowed, and an empty list of people
        // already chosen.
        return new Intent().putExtra(ConcatListActivity.EXTRA_CHOOSE, 1).putExtra(ConcatListActivity.EXTRA_MULTI_CHOOSE, 1)
                .putExtra(ConcatListActivity.EXTRA_CHOOSE_GROUP, 1)
                .putExtra(ConcatListActivity.EXTRA_CHOOSED_USER_LIST, new ArrayList<ChooseConcatSingleDetailBean>());
    }

    @Test
    public void picksContactsWithTheirRequiredFieldsForATaskForm() throws Exception {
        signIn("13800000001", "张三");
        // All three numbers are registered users.
        for (String phone : new String[]{"13900000001", "13900000002", "13900000003"}) server.addUser(phone, "用户");
        addContact("李四", "顺丰", mobile("13900000001", "13900000011"));
        addContact("王五", "德邦", mobile("13900000002", "13900000022"));
        // The third contact has one mobile and an empty company, which the options mark as
        // required.
        addContact("赵六", "", mobile("13900000003"));
        // The options live on the shared helper, so they must be set before the activity starts;
        // the second test clears them.
        ChooseConcatHelper.getInstance().setDescOptions(options());
        ConcatListActivity picker = start(ConcatListActivity.class, taskForm());
        RecyclerView users = picker.findViewById(R.id.rvUserList);
        waitFor(() -> count(users) == 3);
        assertEquals("选择联系人", text(picker.findViewById(R.id.toolbar_title)));

        // 赵六 has no company: the picker sends the user to fill it in
        click(row(users, 2, R.id.content));
        // The missing company stops the pick; the confirm opens the edit screen instead.
        assertEquals("当前联系人未填写公司请填写后选择", message());
        confirm();
        Intent fill = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddConcatActivity.class.getName(), fill.getComponent().getClassName());
        // The edit screen gets the id of the adapter's third item, the contact without a company.
        assertEquals(((ConcatListUserBean) ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().get(2)).getId(), fill.getIntExtra("id", 0));

        // two phones each: the dialog of each contact offers that contact's phones
        click(row(users, 0, R.id.content));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("李四", text(choose.findViewById(R.id.name)));
        // Picks the first contact's second phone, the one returned as 13900000011.
        click(row(choose.findViewById(R.id.tel), 1));
        click(choose.findViewById(R.id.confirm));
        // The done button shows how many people are picked, in full-width parentheses.
        assertEquals("完成（1）", text(picker.findViewById(R.id.toolbar_right)));
        click(row(users, 1, R.id.content));
        choose = ShadowDialog.getLatestDialog();
        assertEquals("王五", text(choose.findViewById(R.id.name)));
        // Confirming with no phone tapped keeps the first phone, 13900000002.
        click(choose.findViewById(R.id.confirm));
        assertEquals("完成（2）", text(picker.findViewById(R.id.toolbar_right)));
        // The chosen strip holds one entry per picked contact.
        assertEquals(2, count(picker.findViewById(R.id.rvChooseList)));

        click(picker.findViewById(R.id.toolbar_right));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<ChooseConcatSingleDetailBean> picked = picked(picker);
        assertEquals(2, picked.size());
        assertEquals("13900000011", picked.get(0).getTel());
        assertEquals("顺丰", picked.get(0).getCompany());
        // The summary joins name and phone with four spaces, the two fields the options flag for
        // it.
        assertEquals("王五    13900000002", picked.get(1).getSel_info_str());
    }

    @Test
    public void pickingWithoutTheFieldsOptionsIsRefused() {
        signIn("13800000001", "张三");
        // Clears the helper, so the picker has no options when it starts.
        ChooseConcatHelper.getInstance().clear();
        ConcatListActivity picker = start(ConcatListActivity.class, taskForm());
        // The refusal happens as the screen starts: a toast, then it finishes.
        assertEquals("请配置选择联系人配置", toast());
        assertTrue(picker.isFinishing());
    }
}
