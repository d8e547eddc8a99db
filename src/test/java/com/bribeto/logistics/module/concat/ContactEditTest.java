/*
 * Exercises adding, editing and viewing a contact through ConcatListActivity, AddConcatActivity
 * and ConcatDetailActivity against the test server. The first test stores three chained regions in
 * CommDao's box, fills in a new contact's phones, plates and addresses and submits it. One address
 * region comes from the region picker and the other from a place answered for
 * ChooseMapAddressActivity; the contact is then read back on its detail page. The second test
 * creates a contact by request, then dials from its detail page. It edits the contact with a
 * map-picked place, opens ShowMapAddressActivity from the address and goes back.
 */
package com.bribeto.logistics.module.concat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeto.logistics.R;
import com.bribeto.logistics.dao.CommDao;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.entity.CommRegionItemAreaBean;
import com.bribeto.logistics.module.comm.ChooseMapAddressActivity;
import com.bribeto.logistics.module.comm.ShowMapAddressActivity;
import com.bribeto.logistics.utils.PickerUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding, editing and viewing a contact. */
public class ContactEditTest extends ConcatJobTest {

    /**
     * Sets the text of a field inside a list row; the cast fails if the id is not an EditText.
     */
    private static void type(RecyclerView list, int position, int id, String text) {
        ((EditText) row(list, position, id)).setText(text);
    }

    @Test
    public void addsAContactWithPhonesPlatesAndAddresses() throws Exception {
        signIn("13800000001", "张三");
        // The three regions chain by parentId: 33 is the top level, 3301 sits under 33, and 330106
        // under 3301, so each picker column has exactly one entry.
        for (String region : new String[]{"{areaId:33,parentId:0,name:'浙江省'}", "{areaId:3301,parentId:33,name:'杭州市'}",
                "{areaId:330106,parentId:3301,name:'西湖区'}"}) {
            // Gson's fromJson(String) reads leniently, so these single-quoted, unquoted-name
            // strings parse.
            CommDao.boxFor(CommRegionItemAreaBean.class).put(new Gson().fromJson(region, CommRegionItemAreaBean.class));
        }
        // The static picker instance is cleared before the list opens, so it is built anew after
        // the regions above are stored.
        PickerUtil.instance = null;
        ConcatListActivity list = start(ConcatListActivity.class, new Intent());
        // Waits for the list's first request before tapping add.
        waitFor(() -> server.received().contains("concat/list"));
        click(list.findViewById(R.id.llAddConcat));
        click(dialog().findViewById(R.id.llAddSingleConcat));
        AddConcatActivity add = (AddConcatActivity) next(list);

        // the server wants a name
        click(add.findViewById(R.id.btn_submit));
        // The name check comes back from the server, so the toast is awaited, not asserted at
        // once.
        waitFor(() -> "请填写姓名".equals(toast()));
        ((EditText) add.findViewById(R.id.etv_username)).setText("李雷");
        ((EditText) add.findViewById(R.id.etv_company)).setText("顺丰");
        ((EditText) add.findViewById(R.id.etv_department)).setText("运输部");
        ((EditText) add.findViewById(R.id.etv_post)).setText("司机");

        RecyclerView phones = add.findViewById(R.id.rv_phone_list);
        // Three empty phone rows: row 0 keeps its default type, row 1 gets the second type from
        // the picker, and row 2 is deleted, leaving 2.
        for (int i = 0; i < 3; i++) click(add.findViewById(R.id.ll_add_phone));
        type(phones, 0, R.id.et_item_content, "13900000001");
        click(row(phones, 1, R.id.ll_select_tel_type));
        pick(1);
        assertEquals("固话*", text(row(phones, 1, R.id.tv_item_name)));
        type(phones, 1, R.id.et_item_content, "0571-8888888");
        click(row(phones, 2, R.id.iv_delete));
        waitFor(() -> count(phones) == 2);

        // Two plate rows are added and the second deleted, so one plate is saved.
        RecyclerView plates = add.findViewById(R.id.rv_plate_list);
        click(add.findViewById(R.id.ll_add_plate));
        click(add.findViewById(R.id.ll_add_plate));
        type(plates, 0, R.id.et_item_plate, "浙A12345");
        click(row(plates, 1, R.id.iv_delete_plate));
        waitFor(() -> count(plates) == 1);

        RecyclerView addresses = add.findViewById(R.id.rv_address_list);
        click(add.findViewById(R.id.ll_add_address));
        click(add.findViewById(R.id.ll_add_address));
        type(addresses, 0, R.id.et_address_name, "仓库");
        click(row(addresses, 0, R.id.tv_region));
        // the region store is read on a worker thread before the picker shows
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // Picks the first entry of each of the three columns; the row shows province, city and
        // district joined with no separator.
        pick(0, 0, 0);
        assertEquals("浙江省杭州市西湖区", text(row(addresses, 0, R.id.tv_region)));
        type(addresses, 0, R.id.et_address_content, "文三路1号");
        // the second address is a place picked on the map
        type(addresses, 1, R.id.et_address_name, "门店");
        // Location permissions are granted before the map chooser is tapped.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(row(addresses, 1, R.id.tv_choose_region));
        // The screen opened for a result is answered with this bean; the region shown next is its
        // province, city and area joined.
        answerScreen(add, ChooseMapAddressActivity.class, new Gson().fromJson(
                "{province:'浙江省',city:'杭州市',area:'余杭区',address:'良渚路2号',latitude:30.3,longitude:120.0}", ChooseMapAddressBean.class));
        assertEquals("浙江省杭州市余杭区", text(row(addresses, 1, R.id.tv_region)));
        ((EditText) add.findViewById(R.id.etv_remark)).setText("夜班");

        click(add.findViewById(R.id.btn_submit));
        // Submitting ends when the add screen finishes; the toast is read only after that.
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        // the list reloads on its own; the new contact's page shows what was entered
        RecyclerView users = list.findViewById(R.id.rvUserList);
        // The list reloads without a refresh call from the test, so the new row is awaited.
        waitFor(() -> count(users) == 1);
        click(row(users, 0, R.id.content));
        Activity detail = next(list);
        waitFor(() -> "李雷".equals(text(detail.findViewById(R.id.tv_user_name))));
        // The job line joins company, department and post with a middle dot.
        assertEquals("顺丰·运输部·司机", text(detail.findViewById(R.id.tv_user_job)));
        assertEquals("夜班", text(detail.findViewById(R.id.tv_remark)));
        RecyclerView shown = detail.findViewById(R.id.rv_phone_list);
        // Phone row 1 is the landline typed after the type change.
        assertEquals("0571-8888888", text(row(shown, 1, R.id.tv_phone)));
        assertEquals("浙A12345", text(row(detail.findViewById(R.id.rv_plate_list), 0, R.id.tv_plate)));
        // Address row 1 is the map-picked place, so its content is the bean's address.
        assertEquals("良渚路2号", text(row(detail.findViewById(R.id.rv_address_list), 1, R.id.tv_address_content)));
    }

    @Test
    public void detailDialsOpensTheMapEditsAndGoesBack() throws Exception {
        signIn("13800000001", "张三");
        // The contact is created straight through the API, with one mobile in the JSON mobile()
        // builds.
        addContact("李雷", "顺丰", mobile("13900000001"));
        ConcatListActivity list = start(ConcatListActivity.class, new Intent());
        RecyclerView users = list.findViewById(R.id.rvUserList);
        waitFor(() -> count(users) == 1);
        click(row(users, 0, R.id.content));
        ConcatDetailActivity detail = (ConcatDetailActivity) next(list);
        // The detail page loads from the server, so the company line is awaited.
        waitFor(() -> "顺丰".equals(text(detail.findViewById(R.id.tv_user_job))));

        // Tapping the first phone asks for a confirm; only after it is a dial intent with a tel:
        // URI started.
        click(row(detail.findViewById(R.id.rv_phone_list), 0));
        confirm();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());

        // edit: a place with its coordinates and a new company, saved from the toolbar
        click(detail.findViewById(R.id.toolbar_right));
        AddConcatActivity edit = (AddConcatActivity) next(detail);
        // The same add screen opens in edit mode, with this toolbar title.
        assertEquals("编辑", text(edit.findViewById(R.id.toolbar_title)));
        EditText company = edit.findViewById(R.id.etv_company);
        // The form fills in after opening, so the old company is awaited before it is replaced.
        waitFor(() -> "顺丰".equals(company.getText().toString()));
        company.setText("德邦");
        RecyclerView addresses = edit.findViewById(R.id.rv_address_list);
        click(edit.findViewById(R.id.ll_add_address));
        type(addresses, 0, R.id.et_address_name, "仓库");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(row(addresses, 0, R.id.tv_choose_region));
        // This bean carries only an address and coordinates, no province, city or area.
        answerScreen(edit, ChooseMapAddressActivity.class, new Gson().fromJson(
                "{address:'文三路1号',latitude:30.2,longitude:120.1}", ChooseMapAddressBean.class));
        click(edit.findViewById(R.id.toolbar_right));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());
        // The detail page shows the new company once the edit is saved.
        waitFor(() -> "德邦".equals(text(detail.findViewById(R.id.tv_user_job))));

        // Tapping the address opens ShowMapAddressActivity with the saved latitude, compared with
        // delta 0, and the address name as extras.
        click(row(detail.findViewById(R.id.rv_address_list), 0));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowMapAddressActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(30.2, map.getDoubleExtra("latitude", 0), 0);
        assertEquals("仓库", map.getStringExtra("name"));

        // back closes the page and opens nothing
        shadowOf(detail).clearNextStartedActivities();
        click(detail.findViewById(R.id.back));
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
