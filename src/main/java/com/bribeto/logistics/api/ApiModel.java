/*
 * Builds the app's server requests as RxJava Observables through one shared instance. Most public
 * methods follow the same steps. Each calls ParamModel.init, puts its arguments into the static
 * ParamModel.params map under the server's field names, and signs that map with
 * ParamModel.signParams. It then passes the signed map to the matching ApiService call from
 * RetrofitUtils and applies a DefaultTransform to the result. ParamModel.params is static state
 * shared by every method, so the init, put and sign steps of one request must not interleave with
 * another request's. The three upload methods sign with ParamModel.getSignedParams instead, and
 * the form upload also turns the signed values into multipart fields beside a file.
 */
package com.bribeto.logistics.api;

import android.text.TextUtils;

import com.bribeto.logistics.entity.AppCommPayParamEntity;
import com.bribeto.logistics.entity.CancellationAccountBean;
import com.bribeto.logistics.entity.ChatRoomUserBean;
import com.bribeto.logistics.entity.CheckTaskHandleSubmitFormBean;
import com.bribeto.logistics.entity.CheckVersionEntity;
import com.bribeto.logistics.entity.CommRegionDataEntity;
import com.bribeto.logistics.entity.ConcatDetailBean;
import com.bribeto.logistics.entity.ConcatGroupUserListBean;
import com.bribeto.logistics.entity.ConcatListBean;
import com.bribeto.logistics.entity.GetLoginCodeBean;
import com.bribeto.logistics.entity.HomeIndexEntity;
import com.bribeto.logistics.entity.MessageIndexBean;
import com.bribeto.logistics.entity.MyFlowInfoBean;
import com.bribeto.logistics.entity.MyInviteBean;
import com.bribeto.logistics.entity.NewsDetailEntity;
import com.bribeto.logistics.entity.NewsEntity;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.entity.SubmitTaskFormBean;
import com.bribeto.logistics.entity.SystemMessageBean;
import com.bribeto.logistics.entity.TaskDetailAuthBean;
import com.bribeto.logistics.entity.TaskDetailProcessEntity;
import com.bribeto.logistics.entity.TaskDynamicListEntity;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.TaskGroupBean;
import com.bribeto.logistics.entity.TaskModelBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.entity.UploadListEntity;
import com.bribeto.logistics.entity.UserBean;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.ParamModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Holds no per-request fields of its own. Every request's data passes through ParamModel, so the
 * only state kept here is the singleton reference.
 */
public class ApiModel {
    /**
     * Private, so the class can only be obtained through getInstance.
     */
    private ApiModel() {
    }

    /**
     * Returns content unchanged unless TextUtils.isEmpty reports it null or zero-length, in which
     * case it returns "". The result is never null: null gives "", and "a" gives "a".
     */
    private String textIsEmpty(String content) {
        return !TextUtils.isEmpty(content) ? content : "";
    }

    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static ApiModel instance;

    /**
     * Creates the instance with double-checked creation. The outer null test skips the lock once
     * the instance exists. The inner test, run under the ApiModel class lock, stops two threads
     * that both saw null from each building one. Every later call returns the same object.
     */
    public static ApiModel getInstance() {
        if (instance == null) {
            synchronized (ApiModel.class) {
                if (instance == null) {
                    instance = new ApiModel();
                }
            }
        }
        return instance;
    }

    //获取验证码
    public Observable<HttpModel<GetLoginCodeBean>> loginGetSms(String mobile) {
        // init is called before any entry is put. Every method below keeps this order of init,
        // then puts, then signing, because the signed map is built from whatever ParamModel.params
        // holds when signing runs.
        ParamModel.init();
        ParamModel.params.put("phone", mobile);
        // The service receives the result of signParams, not the raw map. compose wraps the
        // returned Observable in DefaultTransform before the caller gets it.
        return RetrofitUtils.getInstance().get(ApiService.class).loginGetSms(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<GetLoginCodeBean>>());
    }

    //登录
    public Observable<HttpModel<UserBean>> login(String mobile, String nickname, String code,
                                                 int oauth_type) {
        ParamModel.init();
        ParamModel.params.put("mobile", mobile);
        ParamModel.params.put("nickname", nickname);
        ParamModel.params.put("code", code);
        // The oauth_type argument is sent under the key type, not oauth_type.
        ParamModel.params.put("type", oauth_type);
        // agree_alias is a fixed comma-separated value sent on every login, whatever the arguments
        // are.
        ParamModel.params.put("agree_alias", "zgj_yszc,zgj_fwxy,zgj_xfzbzxy");
        return RetrofitUtils.getInstance().get(ApiService.class).login(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<UserBean>>());

    }

    //获取我的数据
    public Observable<HttpModel<UserBean>> getMyData() {
        // Puts no arguments of its own, so the request carries only what ParamModel holds after
        // init, passed through signParams.
        ParamModel.init();
        return RetrofitUtils.getInstance().get(ApiService.class).getMyData(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<UserBean>>());
    }

    //获取我的邀请数据
    public Observable<HttpModel<MyInviteBean>> getMyInviteData() {
        ParamModel.init();
        return RetrofitUtils.getInstance().get(ApiService.class).getMyInviteData(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<MyInviteBean>>());
    }

    //获取公共地区数据
    public Observable<CommRegionDataEntity> getCommRegionData() {
        ParamModel.init();
        // The fixed pair a=1 is the only parameter this method adds, and checkAppVersion sends the
        // same pair. The response is a bare CommRegionDataEntity, not one wrapped in HttpModel.
        ParamModel.params.put("a", 1);
        return RetrofitUtils.getInstance().get(ApiService.class).getCommRegionData(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<CommRegionDataEntity>());
    }

    //获取首页任务列表
    public Observable<HttpModel<HomeIndexEntity>> getIndexTaskList(int tab, int p) {
        ParamModel.init();
        // tab and p are passed through as given. No range check is made here, so page numbering is
        // whatever the caller supplies.
        ParamModel.params.put("tab", tab);
        ParamModel.params.put("p", p);
        return RetrofitUtils.getInstance().get(ApiService.class).getIndexTaskList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<HomeIndexEntity>>());
    }

    //获取首页待办任务列表
    public Observable<HttpModel<HomeIndexEntity>> getHomeWordedTaskList(String taskStatus, int p) {
        ParamModel.init();
        // The taskStatus argument is sent under the key day, not under a status key.
        ParamModel.params.put("day", taskStatus);
        ParamModel.params.put("p", p);
        return RetrofitUtils.getInstance().get(ApiService.class).getHomeWordedTaskList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<HomeIndexEntity>>());
    }

    //获取消息首页数据
    public Observable<HttpModel<MessageIndexBean>> getMessageIndex(int p) {
        ParamModel.init();
        // Only the page number p is added. The message index is paged the same way as the home
        // lists.
        ParamModel.params.put("p", p);
        return RetrofitUtils.getInstance().get(ApiService.class).getMessageIndex(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<MessageIndexBean>>());
    }

    //获取任务流转信息
    public Observable<HttpModel<TaskDetailProcessEntity>> getTaskProcessInfo(int dataId, int p) {
        ParamModel.init();
        // The second argument p is sent under flow_id, not as a page number. The task id goes
        // under id.
        ParamModel.params.put("dopost", "list");
        ParamModel.params.put("id", dataId);
        ParamModel.params.put("flow_id", p);
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskProcessInfo(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<TaskDetailProcessEntity>>());
    }

    //获取任务动态列表
    public Observable<HttpModel<TaskDynamicListEntity>> getTaskDetailDynamic(int dataId, int page) {
        ParamModel.init();
        ParamModel.params.put("dopost", "list");
        // Here the task goes under data_id and the page under p, whereas getTaskProcessInfo sends
        // its task under id.
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("p", page);
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskDetailDynamic(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<TaskDynamicListEntity>>());
    }

    //添加任务动态
    public Observable<HttpModel<NomalEntity>> addTaskDetailDynamic(int dataId, int flowId, String content
            , String voice, String voiceTime, String images, String addressJson) {
        ParamModel.init();
        // dopost log adds an entry to a task step. The step is named by data_id plus flow_id.
        ParamModel.params.put("dopost", "log");
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("flow_id", flowId);
        ParamModel.params.put("content", content);
        ParamModel.params.put("voice", voice);
        ParamModel.params.put("voice_time", voiceTime);
        ParamModel.params.put("images", images);
        // All eight entries are put with the caller's values. This method does not check for empty
        // content, voice or images first.
        ParamModel.params.put("address_json", addressJson);
        return RetrofitUtils.getInstance().get(ApiService.class).addTaskDetailDynamic(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //获取任务详情权限信息
    public Observable<HttpModel<TaskDetailAuthBean>> getTaskDetailInfo2(int dataId, int flowId) {
        ParamModel.init();
        // The task goes under data_id and the flowId argument goes under id. The flow id is not
        // sent as flow_id here, unlike in getTaskTaskMyFlowInfo.
        ParamModel.params.put("dopost", "info_auth");
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("id", flowId);
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskDetailInfo2(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<TaskDetailAuthBean>>());
    }

    //获取任务表单基本信息
    public Observable<HttpModel<TaskFormInfoBean>> getTaskDetailInfo(int dataId) {
        ParamModel.init();
        // With dopost info, the dataId argument is sent under id; no data_id key is used.
        ParamModel.params.put("dopost", "info");
        ParamModel.params.put("id", dataId);
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskDetailInfo(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<TaskFormInfoBean>>());
    }

    //获取我的流程基本信息
    public Observable<HttpModel<MyFlowInfoBean>> getTaskTaskMyFlowInfo(int id) {
        ParamModel.init();
        // Uses the same dopost info as getTaskDetailInfo, but sends the id under flow_id and calls
        // a different service method.
        ParamModel.params.put("dopost", "info");
        ParamModel.params.put("flow_id", id);
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskTaskMyFlowInfo(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<MyFlowInfoBean>>());
    }

    //编辑我的流程信息
    public Observable<HttpModel<NomalEntity>> optTaskMyFlowInfo(int flow_id, int org_id, String follower_uids
            , String follower_datas, String partner_uids, String partner_datas, String field_type) {
        ParamModel.init();
        // dopost rw_opt sends the flow and org ids as ints. The follower and partner id and data
        // strings are passed through exactly as the caller built them.
        ParamModel.params.put("dopost", "rw_opt");
        ParamModel.params.put("flow_id", flow_id);
        ParamModel.params.put("org_id", org_id);
        ParamModel.params.put("follower_uids", follower_uids);
        ParamModel.params.put("follower_datas", follower_datas);
        ParamModel.params.put("partner_uids", partner_uids);
        ParamModel.params.put("partner_datas", partner_datas);
        ParamModel.params.put("field_type", field_type);
        return RetrofitUtils.getInstance().get(ApiService.class).optTaskMyFlowInfo(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //获取任务模型列表
    public Observable<HttpModel<ArrayList<TaskModelBean>>> getTaskModelList() {
        ParamModel.init();
        // dopost models_list is the only entry; the call takes no arguments.
        ParamModel.params.put("dopost", "models_list");
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskModelList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<ArrayList<TaskModelBean>>>());
    }

    //查询接收归属列表
    public Observable<HttpModel<ArrayList<TaskGroupBean>>> getTaskBelongList() {
        ParamModel.init();
        // dopost accept_orglist is the only entry. The list of groups comes back inside HttpModel.
        ParamModel.params.put("dopost", "accept_orglist");
        return RetrofitUtils.getInstance().get(ApiService.class).getTaskBelongList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<ArrayList<TaskGroupBean>>>());
    }

    //获取任务模型流程表单信息
    public Observable<HttpModel<TaskFormInfoBean>> getCreateTaskForm(int model_id, int id, int flow_data_id, String flow_num_str) {
        ParamModel.init();
        // Asks for a form with dopost info. The request carries model_id, id, flow_data_id and
        // flow_num_str, the same keys that submitTaskForm later saves under.
        ParamModel.params.put("dopost", "info");
        ParamModel.params.put("model_id", model_id);
        ParamModel.params.put("id", id);
        ParamModel.params.put("flow_data_id", flow_data_id);
        ParamModel.params.put("flow_num_str", flow_num_str);
        return RetrofitUtils.getInstance().get(ApiService.class).getCreateTaskForm(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<TaskFormInfoBean>>());
    }

    //提交保存任务表单
    public Observable<HttpModel<SubmitTaskFormBean>> submitTaskForm(int model_id, int id, String table_fields
            , String partner_datas, String partner_uids, String follower_datas, String follower_uids, String due_time, String txTime
            , String org_id, String flow_num_str) {

        ParamModel.init();
        // dopost save stores the form. The model and record ids are ints, but org_id arrives here
        // as a String.
        ParamModel.params.put("dopost", "save");
        ParamModel.params.put("model_id", model_id);
        ParamModel.params.put("id", id);
        // The same id fills both id and flow_data_id, so these two fields always carry one value.
        // For example, id 42 sends id=42 and flow_data_id=42.
        ParamModel.params.put("flow_data_id", id);
        ParamModel.params.put("table_fields", table_fields);
        ParamModel.params.put("partner_datas", partner_datas);
        ParamModel.params.put("partner_uids", partner_uids);
        ParamModel.params.put("follower_datas", follower_datas);
        ParamModel.params.put("follower_uids", follower_uids);
        ParamModel.params.put("due_time", due_time);
        // The txTime argument is sent as tx_time, while due_time keeps its own name.
        ParamModel.params.put("tx_time", txTime);
        ParamModel.params.put("org_id", org_id);
        ParamModel.params.put("flow_num_str", flow_num_str);
        return RetrofitUtils.getInstance().get(ApiService.class).submitTaskForm(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<SubmitTaskFormBean>>());
    }

    //检查任务流转表单
    public Observable<HttpModel<CheckTaskHandleSubmitFormBean>> checkTaskHandleSubmitForm(int dataId, int id, String dopost) {
        ParamModel.init();
        // dopost comes from the caller, so this one method serves whichever check action the
        // caller names.
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("id", id);
        return RetrofitUtils.getInstance().get(ApiService.class).checkTaskHandleSubmitForm(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<CheckTaskHandleSubmitFormBean>>());
    }

    //任务流转表单提交、保存
    public Observable<HttpModel<NomalEntity>> handleTaskSubmitForm(String dopost, int dataId, int id, String content
            , String voice, String voiceTime, String images, String addressJson) {
        ParamModel.init();
        // Sends the same fields as addTaskDetailDynamic, except that the action is chosen by the
        // caller and the step id goes under id instead of flow_id.
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("id", id);
        ParamModel.params.put("content", content);
        ParamModel.params.put("voice", voice);
        ParamModel.params.put("voice_time", voiceTime);
        ParamModel.params.put("images", images);
        ParamModel.params.put("address_json", addressJson);
        return RetrofitUtils.getInstance().get(ApiService.class).handleTaskSubmitForm(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //撤回某次流转暂存
    public Observable<HttpModel<NomalEntity>> revokeTaskProgress(int dataId, int id) {
        ParamModel.init();
        // dopost revoke_save names both the task (data_id) and the step (id) that the revoke
        // applies to.
        ParamModel.params.put("dopost", "revoke_save");
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("id", id);
        return RetrofitUtils.getInstance().get(ApiService.class).revokeTaskProgress(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //接收列表同意或拒绝
    public Observable<HttpModel<NomalEntity>> homeTaskOptAgree(String dopost, int id, int org_id) {
        ParamModel.init();
        // Agree and refuse both go through homeTaskOtp, and the caller's dopost names the action.
        // This agree form adds org_id.
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", id);
        ParamModel.params.put("org_id", org_id);
        return RetrofitUtils.getInstance().get(ApiService.class).homeTaskOtp(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //接收列表同意或拒绝
    public Observable<HttpModel<NomalEntity>> homeTaskOptRefused(String dopost, int id, String remark) {
        ParamModel.init();
        // This refuse form sends remark where the agree form sends org_id. Neither method puts
        // both keys.
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("id", id);
        ParamModel.params.put("remark", remark);
        return RetrofitUtils.getInstance().get(ApiService.class).homeTaskOtp(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //取消任务
    public Observable<HttpModel<NomalEntity>> cancelTask(int id) {
        ParamModel.init();
        // dopost cancel sends the task id under data_id, not under id.
        ParamModel.params.put("dopost", "cancel");
        ParamModel.params.put("data_id", id);
        return RetrofitUtils.getInstance().get(ApiService.class).cancelTask(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //读取系统消息
    public Observable<HttpModel<NomalEntity>> readSystemMessage(int id) {
        ParamModel.init();
        // The message id and dopost show are put in the reverse order of most methods. Order does
        // not matter for the entries of a map.
        ParamModel.params.put("id", id);
        ParamModel.params.put("dopost", "show");
        return RetrofitUtils.getInstance().get(ApiService.class).readSystemMessage(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //获取系统消息
    public Observable<HttpModel<SystemMessageBean>> getSystemMessageList(int page) {
        ParamModel.init();
        // The page is sent as p with dopost list.
        ParamModel.params.put("p", page);
        ParamModel.params.put("dopost", "list");
        return RetrofitUtils.getInstance().get(ApiService.class).getSystemMessageList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<SystemMessageBean>>());
    }

    //心跳
    public Observable<HttpModel<NomalEntity>> sendHeartBeat() {
        ParamModel.init();
        // Puts nothing beyond what init leaves in the map before signing.
        return RetrofitUtils.getInstance().get(ApiService.class).sendHeartBeat(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //获取通讯录数据
    public Observable<HttpModel<ConcatListBean>> getConcatList(String dopost, String keyword, int page) {
        ParamModel.init();
        // Paging here uses the key page, where most list calls above use p. The dopost and keyword
        // arguments are sent as given.
        ParamModel.params.put("dopost", dopost);
        ParamModel.params.put("keyword", keyword);
        ParamModel.params.put("page", page);
        return RetrofitUtils.getInstance().get(ApiService.class).getConcatList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<ConcatListBean>>());
    }

    //通讯录详情
    public Observable<HttpModel<ConcatDetailBean>> getConcatUserInfo(int id) {
        ParamModel.init();
        ParamModel.params.put("id", id);
        // dopost init with the contact id fetches one contact's detail.
        ParamModel.params.put("dopost", "init");
        return RetrofitUtils.getInstance().get(ApiService.class).getConcatUserInfo(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<ConcatDetailBean>>());
    }

    //编辑通讯录人员
    public Observable<NomalEntity> editConcat(int id, String name, String company, String position
            , String department, String tags, String tel_json, String license, String address_json
            , String description, String img) {
        ParamModel.init();
        // Edits one contact with dopost edit. All the string fields are put as given, including
        // tel_json and address_json, which the caller must already have serialised.
        ParamModel.params.put("id", id);
        ParamModel.params.put("dopost", "edit");
        ParamModel.params.put("name", name);
        ParamModel.params.put("company", company);
        ParamModel.params.put("position", position);
        ParamModel.params.put("department", department);
        ParamModel.params.put("tags", tags);
        ParamModel.params.put("tel_json", tel_json);
        ParamModel.params.put("license", license);
        ParamModel.params.put("address_json", address_json);
        ParamModel.params.put("description", description);
        ParamModel.params.put("img", img);
        // The response type is a bare NomalEntity, so DefaultTransform is typed on that entity and
        // not on HttpModel.
        return RetrofitUtils.getInstance().get(ApiService.class).editConcat(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //删除通讯录
    public Observable<NomalEntity> delMyConcat(int id) {
        ParamModel.init();
        // Deletion reuses the editConcat service method. Only dopost del and the id tell it apart
        // from an edit.
        ParamModel.params.put("id", id);
        ParamModel.params.put("dopost", "del");
        return RetrofitUtils.getInstance().get(ApiService.class).editConcat(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //获取部门下的人
    public Observable<HttpModel<ConcatGroupUserListBean>> getConcatGroupDetail(int group_id) {
        ParamModel.init();
        // Sends group_id alone, with no dopost.
        ParamModel.params.put("group_id", group_id);
        return RetrofitUtils.getInstance().get(ApiService.class).getConcatGroupDetail(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<ConcatGroupUserListBean>>());
    }

    //创建通讯录部门
    public Observable<NomalEntity> createConcatGroup(String name, String user_ids) {
        ParamModel.init();
        // Creating a group uses dopost edit with no group_id. That absence is what separates this
        // call from eidtConcatGroup on the same service method.
        ParamModel.params.put("dopost", "edit");
        ParamModel.params.put("name", name);
        ParamModel.params.put("user_ids", user_ids);
        return RetrofitUtils.getInstance().get(ApiService.class).createConcatGroup(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //编辑通讯录部门
    public Observable<NomalEntity> eidtConcatGroup(int group_id, String name, String user_ids) {
        ParamModel.init();
        ParamModel.params.put("dopost", "edit");
        ParamModel.params.put("group_id", group_id);
        ParamModel.params.put("name", name);
        ParamModel.params.put("user_ids", user_ids);
        // Uses the same createConcatGroup service call as creation. Putting group_id is the only
        // difference between the two methods.
        return RetrofitUtils.getInstance().get(ApiService.class).createConcatGroup(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //通讯录加入部门
    public Observable<NomalEntity> joinConcatGroup(String groupcode) {
        ParamModel.init();
        // dopost groupcode is sent along with the groupcode value the caller supplies.
        ParamModel.params.put("dopost", "groupcode");
        ParamModel.params.put("groupcode", groupcode);
        return RetrofitUtils.getInstance().get(ApiService.class).joinConcatGroup(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //添加通讯录
    public Observable<NomalEntity> addSysConcats(String json) {
        ParamModel.init();
        // The whole contact batch travels as one string under json, so the caller must serialise
        // it first.
        ParamModel.params.put("json", json);
        return RetrofitUtils.getInstance().get(ApiService.class).addSysConcats(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }


    /**
     * 部门添加人员
     */
    public Observable<NomalEntity> addConcatGroupUser(int group_id, String user_ids) {
        ParamModel.init();
        // dopost add takes user_ids as one string, so several users go in a single request.
        ParamModel.params.put("dopost", "add");
        ParamModel.params.put("group_id", group_id);
        ParamModel.params.put("user_ids", user_ids);
        return RetrofitUtils.getInstance().get(ApiService.class).addConcatGroupUser(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    /**
     * 部门移除人员
     */
    public Observable<NomalEntity> removeConcatGroupUser(int group_id, int user_id) {
        ParamModel.init();
        // dopost remove takes a single int user_id, unlike the add call, which takes a user_ids
        // string.
        ParamModel.params.put("dopost", "remove");
        ParamModel.params.put("group_id", group_id);
        ParamModel.params.put("user_id", user_id);
        return RetrofitUtils.getInstance().get(ApiService.class).removeConcatGroupUser(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //获取聊天室群成员
    public Observable<HttpModel<ArrayList<ChatRoomUserBean>>> getChatRoomUserList(int mId) {
        ParamModel.init();
        // The room id is the only parameter.
        ParamModel.params.put("id", mId);
        return RetrofitUtils.getInstance().get(ApiService.class).getChatRoomUserList(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<ArrayList<ChatRoomUserBean>>>());
    }

    //发送文本信息
    public Observable<HttpModel<NomalEntity>> sendTextMsg(int mId, String msgContent) {
        ParamModel.init();
        // Text, place and media messages all go through chatSendMsg. dopost picks the kind, and it
        // is msg here.
        ParamModel.params.put("dopost", "msg");
        ParamModel.params.put("id", mId);
        ParamModel.params.put("content", msgContent);
        return RetrofitUtils.getInstance().get(ApiService.class).chatSendMsg(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //发送地址信息
    public Observable<HttpModel<NomalEntity>> sendAddressMsg(int id, double latitude, double longitude, String name, String address) {
        ParamModel.init();
        ParamModel.params.put("dopost", "place");
        ParamModel.params.put("id", id);
        // latitude and longitude are put as doubles; how they appear as text depends on
        // signParams.
        ParamModel.params.put("latitude", latitude);
        ParamModel.params.put("longitude", longitude);
        ParamModel.params.put("name", name);
        ParamModel.params.put("address", address);
        return RetrofitUtils.getInstance().get(ApiService.class).chatSendMsg(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //发送媒体信息
    public Observable<HttpModel<NomalEntity>> sendMediaMsg(int id, String type, String soucreID) {
        ParamModel.init();
        // dopost is the caller's type string, so the media kind is chosen by the caller rather
        // than fixed like msg or place.
        ParamModel.params.put("dopost", type);
        ParamModel.params.put("id", id);
        ParamModel.params.put("source_id", soucreID);
        return RetrofitUtils.getInstance().get(ApiService.class).chatSendMsg(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //修改头像
    public Observable<HttpModel<NomalEntity>> updateAvatar(String img) {
        ParamModel.init();
        // Only the img value is sent.
        ParamModel.params.put("img", img);
        return RetrofitUtils.getInstance().get(ApiService.class).updateAvatar(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //修改提醒时间
    public Observable<HttpModel<NomalEntity>> updateTaskNoticeTime(int id, int dataId, String txTime) {
        ParamModel.init();
        // dopost tx_time carries the step id, the task's data_id and the new time string together.
        ParamModel.params.put("dopost", "tx_time");
        ParamModel.params.put("id", id);
        ParamModel.params.put("data_id", dataId);
        ParamModel.params.put("tx_time", txTime);
        return RetrofitUtils.getInstance().get(ApiService.class).updateTaskNoticeTime(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //获取注销账号验证码
    public Observable<HttpModel<NomalEntity>> getLogoutSms() {
        ParamModel.init();
        // Pairs with confirmLogout. This call sends dopost send_sms, and that one sends check_sms
        // with the code.
        ParamModel.params.put("dopost", "send_sms");
        return RetrofitUtils.getInstance().get(ApiService.class).getLogoutSms(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }


    //确认注销账号
    public Observable<HttpModel<CancellationAccountBean>> confirmLogout(String code) {
        ParamModel.init();
        // The code is sent as given, with no length or format check here.
        ParamModel.params.put("dopost", "check_sms");
        ParamModel.params.put("code", code);
        return RetrofitUtils.getInstance().get(ApiService.class).confirmLogout(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<CancellationAccountBean>>());
    }

    //检查更新
    public Observable<CheckVersionEntity> checkAppVersion() {
        ParamModel.init();
        ParamModel.params.put("a", 1);
        // Sends the same lone a=1 pair as getCommRegionData. The response is a bare
        // CheckVersionEntity.
        return RetrofitUtils.getInstance().get(ApiService.class).checkAppVersion(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<CheckVersionEntity>());
    }

    //统一支付
    public Observable<AppCommPayParamEntity> appCommPay(String fee_type, int pay_type, String order_sn) {
        ParamModel.init();
        // uid is put explicitly from CommUtil. The result is an AppCommPayParamEntity that is not
        // wrapped in HttpModel.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("fee_type", fee_type);
        ParamModel.params.put("pay_type", pay_type);
        ParamModel.params.put("order_sn", order_sn);
        return RetrofitUtils.getInstance().get(ApiService.class).appCommPay(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<AppCommPayParamEntity>());
    }

    //添加任务节点
    public Observable<HttpModel<NomalEntity>> addTaskNode(int modeId, int mId, String flowJost) {
        ParamModel.init();
        // add_node sends the model id under model_id and mId under id. The flowJost argument goes
        // out under flow_json.
        ParamModel.params.put("dopost", "add_node");
        ParamModel.params.put("model_id", modeId);
        ParamModel.params.put("id", mId);
        ParamModel.params.put("flow_json", flowJost);
        return RetrofitUtils.getInstance().get(ApiService.class).taskNodeOpt(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //删除任务节点
    public Observable<HttpModel<NomalEntity>> delTaskNode(int model_id, int flow_id) {
        ParamModel.init();
        ParamModel.params.put("dopost", "del_node");
        // del_node puts the model id under id, where addTaskNode puts its own id under id. Both
        // node calls share taskNodeOpt.
        ParamModel.params.put("id", model_id);
        ParamModel.params.put("flow_id", flow_id);
        return RetrofitUtils.getInstance().get(ApiService.class).taskNodeOpt(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //添加流转模型人
    public Observable<HttpModel<NomalEntity>> addTaskFlowConcatOpt(int flow_id, int u_type, String field_ext) {
        ParamModel.init();
        ParamModel.params.put("dopost", "add_flow_opt");
        ParamModel.params.put("flow_id", flow_id);
        // The u_type argument is sent under the key utype, without the underscore.
        ParamModel.params.put("utype", u_type);
        ParamModel.params.put("field_ext", field_ext);
        return RetrofitUtils.getInstance().get(ApiService.class).addTaskFlowConcatOpt(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<HttpModel<NomalEntity>>());
    }

    //获取新闻数据
    public Observable<NewsEntity> getNewsData(String getType, int pageNum) {
        ParamModel.init();
        ParamModel.params.put("cid", getType);
        ParamModel.params.put("p", pageNum);
        // channel_id is fixed at 1 for every call, and the getType argument is sent as cid.
        ParamModel.params.put("channel_id", 1);
        return RetrofitUtils.getInstance().get(ApiService.class).getNewsData(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NewsEntity>());
    }

    //获取新闻详情数据
    public Observable<NewsDetailEntity> getNewsDetail(String detailNewsId) {
        ParamModel.init();
        // The news id is sent as a String under id.
        ParamModel.params.put("id", detailNewsId);
        return RetrofitUtils.getInstance().get(ApiService.class).getNewsDetail(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NewsDetailEntity>());
    }

    //新闻详情操作
    public Observable<NomalEntity> newDetailOpt(String detailNewsId) {
        ParamModel.init();
        ParamModel.params.put("id", detailNewsId);
        // Sends the same single id as getNewsDetail but calls newsDetailOpt. The response is a
        // bare NomalEntity.
        return RetrofitUtils.getInstance().get(ApiService.class).newsDetailOpt(ParamModel.signParams(ParamModel.params))
                .compose(new DefaultTransform<NomalEntity>());
    }

    //上传文件数据
    public Observable<HttpModel<UploadFileBean>> uploadFile(String image, String ext) {
        ParamModel.init();
        // uid comes from CommUtil. The image string goes under data and the extension under ext.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("ext", ext);
        ParamModel.params.put("data", image);
        // Hands ParamModel.getSignedParams() to the service instead of
        // signParams(ParamModel.params). The signed map is therefore taken from ParamModel's own
        // state after the puts above.
        return RetrofitUtils.getInstance().get(ApiService.class).uploadFile(ParamModel.getSignedParams())
                .compose(new DefaultTransform<HttpModel<UploadFileBean>>());
    }

    //上传图片数据
    public Observable<UploadListEntity> uploadImg(String image) {
        ParamModel.init();
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        ParamModel.params.put("data", image);
        // Signs the same way as the uploadFile overload above. The response is a bare
        // UploadListEntity.
        return RetrofitUtils.getInstance().get(ApiService.class).uploadImg(ParamModel.getSignedParams())
                .compose(new DefaultTransform<UploadListEntity>());
    }

    //以表单方式上传文件
    public Observable<HttpModel<UploadFileBean>> uploadFile(final String filePath, Map<String, String> multiParams) {
        ParamModel.init();
        // uid is put before the caller's entries are copied in. A multiParams key named uid
        // therefore replaces the CommUtil value, and a null multiParams throws
        // NullPointerException at the loop.
        ParamModel.params.put("uid", CommUtil.getInstance().getUid());
        for (String key : multiParams.keySet()) {
            ParamModel.params.put(key, multiParams.get(key));
        }
        // The File only wraps the path, so nothing checks here whether it exists. A missing file
        // shows up only when the request body is written.
        File file = new File(filePath);
        //构建要上传的文件
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Sets the body type to multipart/form-data; without this call the builder defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        // Signing happens after every put, so the signed map includes uid and all the caller's
        // entries.
        Map<String, Object> signParams = ParamModel.getSignedParams();
        for (String key : signParams.keySet()) {
            // Each signed value becomes a text form field. String.valueOf turns Integer 5 into
            // "5", and a null value into the text "null".
            builder.addFormDataPart(key, String.valueOf(signParams.get(key)));
        }
        // The file part is added last under the field name file, with application/octet-stream
        // whatever the real type is. The filename is the path's last segment, so /sdcard/a/b.jpg
        // sends b.jpg.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Calls the ApiService uploadFile that takes the built MultipartBody, not the map version
        // used by the first uploadFile.
        return RetrofitUtils.getInstance().get(ApiService.class).uploadFile(builder.build())
                .compose(new DefaultTransform<HttpModel<UploadFileBean>>());
    }
}
