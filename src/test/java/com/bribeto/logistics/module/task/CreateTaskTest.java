/*
 * Robolectric tests of CreateNewTaskActivity, the form built from a task model's table_fields,
 * used to create a task, edit one, or add a sub-task. Each test adds a model to the server, opens
 * the screen with open (which grants permissions and waits for the rows), fills rows through the
 * row, type, option and pick helpers, then saves and checks toasts, EventBus events and what the
 * server returns. Rows are looked up by adapter position in rv_form_list on every use because they
 * are rebuilt. The h1200dp qualifier gives a tall screen, so more of the form's rows are laid out
 * as child views for row to find.
 */
package com.bribeto.logistics.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.R;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.ChooseMapAddressBean;
import com.bribeto.logistics.entity.EventModel;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.TaskFormBean;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.module.comm.ChooseMapAddressActivity;
import com.bribeto.logistics.module.concat.ConcatListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivenex.l2_mediapicker.mediaPicker.PictureSelectorActivity;
import com.brivenex.libfilesel.ui.FileSelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Create / edit a task and fill a sub-task form: CreateNewTaskActivity. */
@Config(qualifiers = "h1200dp")
public class CreateTaskTest extends JobTest {
    /** Every field type of the form; all but the person required. */
    private static final String MODEL = "{title:'运输任务',is_add_follower:1,is_add_partner:1,is_default_endtime:1,table_fields:["
            + "{type:'person',name:'driver',title:'司机',desc_options:{radio_danren:1,radio_yangshi:1}},"
            + "{type:'input',name:'goods',title:'货物',desc_options:{minlength:2,maxlength:10,rules:[{required:true}]}},"
            + "{type:'textarea',name:'remark',title:'备注',desc_options:{minlength:2,rules:[{required:true}]}},"
            + "{type:'inputnumber',name:'weight',title:'重量',desc_options:{min:1,danwei:'吨',rules:[{required:true}]}},"
            + "{type:'radio',name:'car',title:'车型',desc_options:{option:[{label:'厢式',value:'1'},{label:'平板',value:'2'}],rules:[{required:true}]}},"
            + "{type:'checkbox',name:'svc',title:'服务',desc_options:{min_select:1,max_select:2,option:[{label:'装货',value:'a'},{label:'卸货',value:'b'},{label:'保险',value:'c'}],rules:[{required:true}]}},"
            + "{type:'mupload_picture',name:'photos',title:'照片',desc_options:{p_number:3,rules:[{required:true}]}},"
            + "{type:'mupload_file',name:'docs',title:'单据',desc_options:{file_lei:'application',rules:[{required:true}]}},"
            + "{type:'maddress',name:'addr',title:'装货地址',desc_options:{rules:[{required:true}]}},"
            + "{type:'code',name:'qr',title:'运单码',desc_options:{rules:[{required:true,message:'请填写运单码'}]}},"
            + "{type:'datepicker',name:'day',title:'装货日期',desc_options:{rules:[{required:true,message:'请选择装货日期'}]}},"
            + "{type:'datepicker_section',name:'range',title:'运输时段',desc_options:{rules:[{required:true,message:'请选择运输时段'}]}},"
            + "{type:'divider',title:'货物明细'},"
            + "{type:'group',name:'items',title:'明细',field_options:[[{type:'input',name:'item',title:'品名',desc_options:{minlength:1,rules:[{required:true}]}}]]}]}";
    /**
     * The day in the format the date rows show; a date picker left on its first day yields today,
     * so picked dates are compared with this.
     */
    private static final String TODAY = TimeUtils.date2String(new Date(), "yyyy年MM月dd日");
    private final List<Object> events = new ArrayList<>();

    /**
     * Catches every event type while registered; the tests look up the one they expect by index or
     * by type.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void newTaskShowsEachFieldsMessageThenIsSavedWithEveryKindOfValueAndListed() throws Exception {
        signIn("13800000020", "张三");
        int driver = server.addUser("13800000021", "李四");
        int fleet = server.addGroup("一号车队", "1001", "13800000020");
        CreateNewTaskActivity a = open(new Intent().putExtra("model_id", server.addTaskModel(MODEL)).putExtra("title", "运输任务"));
        // Fourteen rows, one per field of MODEL, the divider and the group included.
        assertEquals(14, form(a).getAdapter().getItemCount());

        // Saving the empty form shows each row's error and sends nothing to the server.
        click(a.findViewById(R.id.activity_create_task_save));
        // Indexed by row; row 0 is null and unchecked because the person field has no rule. Rows
        // with a minlength, min or min_select (1, 2, 3, 5) report that bound, and rows 9 to 11
        // show the message given in their rule.
        String[] messages = {null, "不允许少于2字", "不允许少于2字", "不允许低于1", "至少选择一项", "至少选择1项", "必填", "必填", "必填",
                "请填写运单码", "请选择装货日期", "请选择运输时段"};
        for (int i = 1; i < messages.length; i++) assertEquals(messages[i], text(row(a, i, R.id.tv_error_view)));
        // The date row also shows its rule's message in place of a date.
        assertEquals("请选择装货日期", text(row(a, 10, R.id.tv_date)));
        assertFalse(server.received().contains("task/form_save"));

        // The person row opens the contact list, which is answered with the driver.
        pick(a, row(a, 0, R.id.ll_title_layout), ConcatListActivity.class, people(driver, "李四"));
        assertEquals("李四", text(((RecyclerView) row(a, 0, R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_name2)));
        type(row(a, 1, R.id.et_item_content), "钢材");
        type(row(a, 2, R.id.et_area_content), "轻放");
        // 12.5 passes the minimum of 1 and is saved as typed.
        type(row(a, 3, R.id.et_item_content), "12.5");
        // Radio: the second option; checkbox: the first and the third, two of a maximum of two.
        option(a, 4, 1);
        option(a, 5, 0);
        option(a, 5, 2);
        pickImages(a, 6);
        pickDocuments(a, 7);
        pick(a, row(a, 8, R.id.tv_add_image), ChooseMapAddressActivity.class, GsonUtils.fromJson(
                "{name:'杭州仓',address:'杭州市西湖区',latitude:30.2,longitude:120.1}", ChooseMapAddressBean.class));
        assertEquals("杭州市西湖区", text(((RecyclerView) row(a, 8, R.id.rv_list_media)).getChildAt(0).findViewById(R.id.tv_work_address)));
        type(row(a, 9, R.id.et_item_content), "YD20240001");
        // The day row takes one picker choice; the range row takes two, its start and then its
        // end.
        click(row(a, 10, R.id.rl_layout));
        pick();
        click(row(a, 11, R.id.rl_layout));
        pick();
        pick();
        // Adds a second group entry, so groupField 0 and 1 both exist.
        click(row(a, 13, R.id.iv_group_add));
        type(groupField(a, 0), "螺纹钢");
        type(groupField(a, 1), "盘条");

        pick(a, a.findViewById(R.id.activity_create_new_task_add_flow), ConcatListActivity.class, people(driver, "李四"));
        pick(a, a.findViewById(R.id.activity_create_new_task_add_cooperation), ConcatListActivity.class, people(driver, "李四"));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_focus_user_list)).getAdapter().getItemCount());
        click(a.findViewById(R.id.ll_end_time));
        pick();
        click(a.findViewById(R.id.tv_notice_time));
        pick();
        // The end time shows the day only; the notice time shows the day and then a time.
        assertEquals(TODAY, text(a.findViewById(R.id.tv_end_time)));
        assertTrue(text(a.findViewById(R.id.tv_notice_time)).startsWith(TODAY + " "));
        click(a.findViewById(R.id.tv_task_belong));
        Dialog groups = ShadowDialog.getLatestDialog();
        // Child 1 of the dialog's list is the fleet added above.
        click(((RecyclerView) groups.findViewById(R.id.rvTaskList)).getChildAt(1));
        click(groups.findViewById(R.id.btnConfirm));
        assertEquals("一号车队", text(a.findViewById(R.id.tv_task_belong)));

        // Registered only now, so events.get(0) is the event of this save.
        EventBus.getDefault().register(this);
        click(a.findViewById(R.id.activity_create_task_save));
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        // AddTaskSuccess carries the id of the group that was chosen.
        assertEquals(fleet, ((EventModel.AddTaskSuccess) events.get(0)).tab_id);

        // the task is in the list of the group it was put in, and the server holds what was filled
        List<HomeIndexEntity.DataBean> rows = call(ApiModel.getInstance().getIndexTaskList(fleet, 1)).getResults().getData();
        // The fleet's list holds only this task.
        assertEquals(1, rows.size());
        // The list line joins the model title with the value of the first input field.
        assertEquals("运输任务：钢材", rows.get(0).getShow_str());
        // The saved form is fetched back so each field's stored value can be checked by row.
        TaskFormInfoBean saved = call(ApiModel.getInstance().getCreateTaskForm(0, rows.get(0).getData_id(), 0, "")).getResults();
        ArrayList<TaskFormBean> fields = saved.getTable_fields();
        assertEquals("12.5", fields.get(3).getField_value());
        // The radio's field_ext is turned back into JSON and its label cut out by the regex; for
        // {"label":"平板","value":"2"} that gives 平板.
        assertEquals("平板", GsonUtils.toJson(fields.get(4).getField_ext()).replaceAll(".*label\":\"(.*?)\".*", "$1"));
        // The checkbox keeps both options; photos and documents keep one each, since one of the
        // two was removed.
        assertEquals(2, fields.get(5).getField_ext().size());
        assertEquals(1, fields.get(6).getField_ext().size());
        assertEquals(1, fields.get(7).getField_ext().size());
        // The range is stored as start and end joined by 至.
        assertEquals(TODAY + "至" + TODAY, fields.get(11).getField_value());
        // field_options index 1 is the added group entry, and its first field holds the typed
        // value.
        assertEquals("盘条", fields.get(13).getField_options().get(1).get(0).getField_value());
        assertEquals(TODAY, saved.getDue_time());
        assertEquals(driver, saved.getFollower_uids_attr().get(0).getUser_id());
        assertEquals(fleet, saved.getOrg_id());
    }

    @Test
    public void numbersKeepToTheirBoundsAndCheckboxesToTheirLimit() {
        signIn("13800000022", "张三");
        CreateNewTaskActivity a = open(new Intent().putExtra("model_id", server.addTaskModel("{title:'称重',table_fields:["
                + "{type:'inputnumber',name:'n0',title:'毛重',desc_options:{}},{type:'inputnumber',name:'n10',title:'件数',desc_options:{max:10}},"
                + "{type:'checkbox',name:'c2',title:'服务',desc_options:{max_select:2,option:[{label:'装',value:'a'},{label:'卸',value:'b'},{label:'保',value:'c'}],rules:[{required:true}]}},"
                + "{type:'checkbox',name:'c0',title:'证件',desc_options:{option:[{label:'身份证',value:'a'},{label:'驾驶证',value:'b'},{label:'行驶证',value:'c'}]}},"
                + "{type:'input',name:'code',title:'编号',desc_options:{maxlength:5,rules:[{required:true}]}}]}")));
        // limits without a minimum pass the app's check on empty fields; the server's refusal is shown
        click(a.findViewById(R.id.activity_create_task_save));
        // 服务 is the required checkbox with no min_select, so this toast comes from the server
        // rather than from the form.
        waitFor(() -> "服务不能为空".equals(toast()));
        assertFalse(a.isFinishing());
        type(row(a, 0, R.id.et_item_content), "50");
        type(row(a, 1, R.id.et_item_content), "50");
        // Three taps at max_select 2 tick only the first two; the third is refused.
        for (int i = 0; i < 3; i++) option(a, 2, i);
        assertEquals("[true, true, false]", checked(a, 2));
        option(a, 2, 0); // taking one back at the limit is allowed
        // With the first unticked, the third fits under the limit.
        option(a, 2, 2);
        assertEquals("[false, true, true]", checked(a, 2));
        for (int i = 0; i < 3; i++) option(a, 3, i);
        assertEquals("[true, true, true]", checked(a, 3)); // max_select 0: no limit
        // a max of 0 sets no upper bound; 10 does
        assertEquals("50.0", text(row(a, 0, R.id.et_item_content)));
        // 50 is clamped to the maximum of 10; both values show as floats.
        assertEquals("10.0", text(row(a, 1, R.id.et_item_content)));
    }

    @Test
    public void pickedPeopleAnAddressAndAnAddedGroupAreShownAndTakenOutAgain() {
        signIn("13800000023", "张三");
        int driver = server.addUser("13800000024", "李四");
        CreateNewTaskActivity a = open(new Intent().putExtra("model_id", server.addTaskModel("{title:'派车',table_fields:["
                + "{type:'new_person',name:'driver',title:'司机',desc_options:{radio_danren:1,radio_yangshi:1}},"
                + "{type:'maddress_detailed',name:'addr',title:'地址',desc_options:{}},"
                + "{type:'person',name:'car',title:'车辆',desc_options:{radio_yangshi:2,checked_liucheng_data_xingming:true,"
                + "checked_liucheng_data_chepaihao:true,checked_liucheng_data_chepaihao_shaunglei:1,checked_liucheng_data_gongsi:true}},"
                + "{type:'group',name:'items',title:'明细',field_options:[[{type:'input',name:'item',title:'品名',desc_options:{}}]]}]}")));
        // new_person is picked through its icon.
        pick(a, row(a, 0, R.id.iv_item_icon), ConcatListActivity.class, people(driver, "李四"));
        click(((RecyclerView) row(a, 0, R.id.rv_list)).getChildAt(0).findViewById(R.id.iv_remove_item));
        // Removing the only person hides the list.
        assertEquals(View.GONE, row(a, 0, R.id.rv_list).getVisibility());
        pick(a, row(a, 1, R.id.tv_add_image), ChooseMapAddressActivity.class, GsonUtils.fromJson(
                "{name:'仓库',address:'杭州市',latitude:30.2,longitude:120.1}", ChooseMapAddressBean.class));
        // A picked address hides the add button until that address is removed.
        assertEquals(View.GONE, row(a, 1, R.id.tv_add_image).getVisibility());
        click(((RecyclerView) row(a, 1, R.id.rv_list_media)).getChildAt(0).findViewById(R.id.ll_add_address));
        assertEquals(View.VISIBLE, row(a, 1, R.id.tv_add_image).getVisibility());
        // a complex row sums the person up, the plate on a line of its own as its option says
        ArrayList<ChooseConcatSingleDetailBean> car = new ArrayList<>();
        // license_str and company feed the summary line together with the name.
        car.add(GsonUtils.fromJson("{user_id:" + driver + ",name:'李四',license_str:'浙A12345',company:'顺达物流'}", ChooseConcatSingleDetailBean.class));
        pick(a, row(a, 2, R.id.iv_item_icon), ConcatListActivity.class, car);
        assertEquals("李四\n浙A12345\n顺达物流", text(((RecyclerView) row(a, 2, R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_line_info)));
        click(row(a, 3, R.id.iv_group_add));
        RecyclerView groups = (RecyclerView) row(a, 3, R.id.rv_list_group);
        // The one starting entry plus the added one.
        assertEquals(2, groups.getAdapter().getItemCount());
        // ll_bottom_btn on the second entry removes it.
        click(groups.getChildAt(1).findViewById(R.id.ll_bottom_btn));
        assertEquals(1, ((RecyclerView) row(a, 3, R.id.rv_list_group)).getAdapter().getItemCount());
    }

    @Test
    public void aTaskIsEditedAndGetsASubTask() {
        signIn("13800000025", "张三");
        int driver = server.addUser("13800000026", "李四");
        int model = server.addTaskModel("{title:'配送',table_fields:[{type:'input',name:'goods',title:'货物',desc_options:{}},"
                + "{type:'person',name:'driver',title:'司机',desc_options:{radio_yangshi:1,checked_liucheng_data_xingming:true}}]}");
        CreateNewTaskActivity a = open(new Intent().putExtra("model_id", model));
        type(row(a, 0, R.id.et_item_content), "钢材");
        pick(a, row(a, 1, R.id.iv_item_icon), ConcatListActivity.class, people(driver, "李四"));
        click(a.findViewById(R.id.activity_create_task_save));
        waitFor(a::isFinishing);
        // The saved task is the first row of page 1.
        HomeIndexEntity.DataBean task = call(ApiModel.getInstance().getIndexTaskList(0, 1)).getResults().getData().get(0);

        EventBus.getDefault().register(this);
        // A task_id opens the screen as an edit of that task, titled 编辑 and filled with its
        // values.
        CreateNewTaskActivity edit = open(new Intent().putExtra("model_id", model).putExtra("task_id", task.getData_id()));
        assertEquals("编辑", text(edit.findViewById(R.id.toolbar_title)));
        assertEquals("钢材", text(row(edit, 0, R.id.et_item_content)));
        type(row(edit, 0, R.id.et_item_content), "水泥");
        click(edit.findViewById(R.id.activity_create_task_save));
        waitFor(edit::isFinishing);
        // EditTaskSuccess carries the list row's id, not its data_id.
        assertEquals(task.getId(), ((EventModel.EditTaskSuccess) events.get(0)).flow_id);

        // IS_SON_TASK_FORM with the same model and task opens an empty sub-task form under it.
        CreateNewTaskActivity sub = open(new Intent().putExtra("model_id", model).putExtra("task_id", task.getData_id())
                .putExtra("IS_SON_TASK_FORM", true).putExtra("flow_num_str", "1").putExtra("title", "添加子任务"));
        assertEquals("添加子任务", text(sub.findViewById(R.id.toolbar_title)));
        assertEquals("", text(row(sub, 0, R.id.et_item_content)));
        type(row(sub, 0, R.id.et_item_content), "沙子");
        // a person field offers the parent task's people for that field
        click(row(sub, 1, R.id.iv_item_icon));
        RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rvFlowList);
        // The dialog offers the driver picked on the parent task.
        assertEquals("李四", text(offered.getChildAt(0).findViewById(R.id.tvContent)));
        click(offered.getChildAt(0));
        assertEquals("李四", text(((RecyclerView) row(sub, 1, R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_name2)));
        click(sub.findViewById(R.id.activity_create_task_save));
        waitFor(sub::isFinishing);
        assertTrue(events.stream().anyMatch(e -> e instanceof EventModel.AddSonTaskSuccess));
        List<String> shown = new ArrayList<>();
        for (HomeIndexEntity.DataBean row : call(ApiModel.getInstance().getIndexTaskList(0, 1)).getResults().getData()) shown.add(row.getShow_str());
        // Both the sub-task and the edited parent are listed, the sub-task first.
        assertEquals("[配送：沙子, 配送：水泥]", shown.toString());
    }

    /**
     * Reads the ticked state of each laid-out option of a row as a list string, such as [true,
     * false, true].
     */
    private static String checked(Activity a, int position) {
        RecyclerView options = (RecyclerView) row(a, position, R.id.rv_list_option);
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) checked.add(((android.widget.CompoundButton) options.getChildAt(i).findViewById(R.id.rb_radio)).isChecked());
        return checked.toString();
    }

    /** Two images from the media picker are uploaded; one is taken out again. */
    private void pickImages(CreateNewTaskActivity a, int position) throws Exception {
        String[] paths = {"a.jpg", "b.jpg", "c.jpg"};
        // Three files of 100 bytes are written to the cache, the set the picker's grid is expected
        // to show.
        for (int i = 0; i < paths.length; i++) paths[i] = write(new File(a.getCacheDir(), paths[i])).getPath();
        photos(paths);
        click(row(a, position, R.id.tv_add_image));
        Activity picker = next(a);
        assertTrue(picker instanceof PictureSelectorActivity);
        RecyclerView grid = picker.findViewById(com.brivenex.l2_mediapicker.R.id.rvList);
        waitFor(() -> grid.getChildCount() == 3);
        // The first and third are picked and confirmed; the uploads then finish asynchronously.
        click(grid.getChildAt(0));
        click(grid.getChildAt(2));
        click(picker.findViewById(com.brivenex.l2_mediapicker.R.id.picture_right));
        waitFor(() -> uploaded(a, position).size() == 2);
        // The names are sorted, so a and c are found whatever order the uploads took.
        assertEquals("[a.jpg, c.jpg]", uploaded(a, position).toString());
        click(((RecyclerView) row(a, position, R.id.rv_list_media)).getChildAt(0).findViewById(R.id.iv_delete));
        // One file remains after the delete.
        assertEquals(1, ((RecyclerView) row(a, position, R.id.rv_list_media)).getAdapter().getItemCount());
    }

    /**
     * Documents from storage by the file picker: at most 9 (the tenth is refused with the
     * library's message); the two kept are uploaded with their names, and one is taken out again.
     */
    private void pickDocuments(CreateNewTaskActivity a, int position) throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // a dotted name counts by its last extension
        for (int i = 0; i < 10; i++) write(new File(root, "单据" + i + (i == 0 ? ".pdf" : i == 1 ? ".2024.docx" : ".docx")));
        // Granted before the picker opens, so it can list the storage root.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(row(a, position, R.id.tv_add_image));
        Activity picker = next(a);
        assertTrue(picker instanceof FileSelActivity);
        RecyclerView list = picker.findViewById(com.north.light.libfilesel.R.id.fragment_file_sel_recy);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() == 10);
        // Ten taps: nine are ticked and the tenth is refused at the limit of 9.
        for (int i = 0; i < 10; i++) click(list.getChildAt(i));
        assertEquals("只能选择9个文件", ShadowToast.getTextOfLatestToast());
        // Tapping 2 to 8 again unticks them, leaving only the first two picked.
        for (int i = 2; i < 9; i++) click(list.getChildAt(i));
        List<String> picked = new ArrayList<>();
        // Their shown names, in list order, to compare with the uploads.
        for (int i = 0; i < 2; i++) picked.add(text(list.getChildAt(i).findViewById(com.north.light.libfilesel.R.id.recy_fragment_file_sel_item_name)));
        click(picker.findViewById(com.north.light.libfilesel.R.id.activity_file_sel_confirm));
        waitFor(() -> uploaded(a, position).size() == 2);
        // containsAll, because the upload order need not match the list order.
        assertTrue(uploaded(a, position).containsAll(picked));
        click(((RecyclerView) row(a, position, R.id.rv_list_media)).getChildAt(0).findViewById(R.id.iv_file_delete));
        assertEquals(1, ((RecyclerView) row(a, position, R.id.rv_list_media)).getAdapter().getItemCount());
    }

    /** The names of the files a row holds, as the server took them (sorted); each with its type's extension. */
    @SuppressWarnings("unchecked")
    private static List<String> uploaded(Activity a, int position) {
        List<String> names = new ArrayList<>();
        for (UploadFileBean file : ((BaseQuickAdapter<UploadFileBean, ?>) ((RecyclerView) row(a, position, R.id.rv_list_media)).getAdapter()).getData()) {
            // Each upload's name must end in its type's extension; 单据1.2024.docx, for example,
            // carries the ext docx.
            assertTrue(file.getAlt().endsWith("." + file.getExt()));
            names.add(file.getAlt());
        }
        java.util.Collections.sort(names);
        return names;
    }

    private CreateNewTaskActivity open(Intent intent) {
        // Granted before the start, so picking photos, documents and addresses goes ahead without
        // a permission prompt.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CreateNewTaskActivity a = start(CreateNewTaskActivity.class, intent);
        // The form loads from the server, so the activity is returned only once rows exist.
        waitFor(() -> form(a).getAdapter().getItemCount() > 0);
        return a;
    }

    private static RecyclerView form(Activity a) {
        return a.findViewById(R.id.rv_form_list);
    }

    /** A view of the form's row at the position (rows are rebuilt on every change). */
    private static View row(Activity a, int position, int id) {
        return row(form(a), position, id);
    }

    private static View groupField(Activity a, int group) {
        // Row 13 is the group field; for the given entry, the input of its first field is
        // returned.
        RecyclerView groups = (RecyclerView) row(a, 13, R.id.rv_list_group);
        return ((RecyclerView) groups.getChildAt(group).findViewById(R.id.rv_group)).getChildAt(0).findViewById(R.id.et_item_content);
    }

    private static void type(View field, String value) {
        ((EditText) field).setText(value);
    }

    private static void option(Activity a, int position, int option) {
        // Taps the laid-out option at that index.
        click(((RecyclerView) row(a, position, R.id.rv_list_option)).getChildAt(option));
    }

    /** Taps the view and answers the screen it opened for a result with the data. */
    private static void pick(Activity a, View view, Class<?> screen, java.io.Serializable data) {
        click(view);
        // answerScreen returns the data to the screen that the tap opened.
        answerScreen(a, screen, data);
    }

    static ArrayList<ChooseConcatSingleDetailBean> people(int uid, String name) {
        ArrayList<ChooseConcatSingleDetailBean> list = new ArrayList<>();
        // One contact with only an id and a name, passed back the way the contact list returns a
        // pick.
        list.add(GsonUtils.fromJson("{user_id:" + uid + ",name:'" + name + "'}", ChooseConcatSingleDetailBean.class));
        return list;
    }

    private static File write(File file) throws Exception {
        // Creates the parent folders, then writes 100 zero bytes, so each file is non-empty.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        return file;
    }
}
