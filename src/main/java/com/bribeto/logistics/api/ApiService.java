/*
 * Declares each server endpoint as a Retrofit method: the annotation gives the relative path,
 * resolved against the Retrofit base URL, and the method returns an rx Observable that sends the
 * POST only when subscribed. Answers come in two shapes: wrapped in HttpModel, with the payload
 * under results, or as a bare entity whose fields sit at the top of the answer. In both shapes
 * MyGSonConverterFactory fails the Observable when the answer has a code other than
 * HttpModel.CODE_OK, so that answer reaches onError and never onNext. DefaultTransform supplies
 * the io and main-thread schedulers for these Observables.
 */
package com.bribeto.logistics.api;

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

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The server's endpoints. Each takes the signed parameter map that ApiModel builds, sent as a
 * form POST; the multipart upload takes the body ApiModel builds.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("user/login_sms")
    Observable<HttpModel<GetLoginCodeBean>> loginGetSms(@FieldMap Map<String, Object> params);

    /**
     * Login answers with the same UserBean type that getMyData reads from user/info.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpModel<UserBean>> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/info")
    Observable<HttpModel<UserBean>> getMyData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/invite")
    Observable<HttpModel<MyInviteBean>> getMyInviteData(@FieldMap Map<String, Object> params);

    /**
     * A bare entity: the region list is read from the top-level data field, not from results, and
     * the code check still applies when code is present.
     */
    @FormUrlEncoded
    @POST("comm/region")
    Observable<CommRegionDataEntity> getCommRegionData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/index_list")
    Observable<HttpModel<HomeIndexEntity>> getIndexTaskList(@FieldMap Map<String, Object> params);

    /**
     * Same HomeIndexEntity type as getIndexTaskList; only the path, task/worked_list, differs.
     */
    @FormUrlEncoded
    @POST("task/worked_list")
    Observable<HttpModel<HomeIndexEntity>> getHomeWordedTaskList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("message/index")
    Observable<HttpModel<MessageIndexBean>> getMessageIndex(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/process")
    Observable<HttpModel<TaskDetailProcessEntity>> getTaskProcessInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/dynamic_list")
    Observable<HttpModel<TaskDynamicListEntity>> getTaskDetailDynamic(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/dynamic_add")
    Observable<HttpModel<NomalEntity>> addTaskDetailDynamic(@FieldMap Map<String, Object> params);

    /**
     * task/info_auth answers with TaskDetailAuthBean, while getTaskDetailInfo below reads
     * task/info as TaskFormInfoBean; the numbered name does not follow the path.
     */
    @FormUrlEncoded
    @POST("task/info_auth")
    Observable<HttpModel<TaskDetailAuthBean>> getTaskDetailInfo2(@FieldMap Map<String, Object> params);

    /**
     * Same TaskFormInfoBean type that getCreateTaskForm reads from task/form.
     */
    @FormUrlEncoded
    @POST("task/info")
    Observable<HttpModel<TaskFormInfoBean>> getTaskDetailInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/my_flow")
    Observable<HttpModel<MyFlowInfoBean>> getTaskTaskMyFlowInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/my_flow_opt")
    Observable<HttpModel<NomalEntity>> optTaskMyFlowInfo(@FieldMap Map<String, Object> params);

    /**
     * Here results is a JSON array, read straight into an ArrayList; an empty array gives an empty
     * list.
     */
    @FormUrlEncoded
    @POST("task/models")
    Observable<HttpModel<ArrayList<TaskModelBean>>> getTaskModelList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/belong_list")
    Observable<HttpModel<ArrayList<TaskGroupBean>>> getTaskBelongList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/form")
    Observable<HttpModel<TaskFormInfoBean>> getCreateTaskForm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/form_save")
    Observable<HttpModel<SubmitTaskFormBean>> submitTaskForm(@FieldMap Map<String, Object> params);

    /**
     * Answers with the permission flags of CheckTaskHandleSubmitFormBean; submitting the step is a
     * separate call, handleTaskSubmitForm.
     */
    @FormUrlEncoded
    @POST("task/handle_check")
    Observable<HttpModel<CheckTaskHandleSubmitFormBean>> checkTaskHandleSubmitForm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/handle")
    Observable<HttpModel<NomalEntity>> handleTaskSubmitForm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/revoke")
    Observable<HttpModel<NomalEntity>> revokeTaskProgress(@FieldMap Map<String, Object> params);

    /**
     * homeTaskOtp posts to task/accept.
     */
    @FormUrlEncoded
    @POST("task/accept")
    Observable<HttpModel<NomalEntity>> homeTaskOtp(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/cancel")
    Observable<HttpModel<NomalEntity>> cancelTask(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("message/system_read")
    Observable<HttpModel<NomalEntity>> readSystemMessage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("message/system_list")
    Observable<HttpModel<SystemMessageBean>> getSystemMessageList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/heartbeat")
    Observable<HttpModel<NomalEntity>> sendHeartBeat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/list")
    Observable<HttpModel<ConcatListBean>> getConcatList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/info")
    Observable<HttpModel<ConcatDetailBean>> getConcatUserInfo(@FieldMap Map<String, Object> params);

    /**
     * The concat edit, group and import calls return a bare NomalEntity rather than
     * HttpModel<NomalEntity>, so the subscriber gets the entity itself; a failing code still
     * arrives through onError.
     */
    @FormUrlEncoded
    @POST("concat/edit")
    Observable<NomalEntity> editConcat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/group_users")
    Observable<HttpModel<ConcatGroupUserListBean>> getConcatGroupDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/group_edit")
    Observable<NomalEntity> createConcatGroup(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/group_join")
    Observable<NomalEntity> joinConcatGroup(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/import")
    Observable<NomalEntity> addSysConcats(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/group_user_add")
    Observable<NomalEntity> addConcatGroupUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("concat/group_user_remove")
    Observable<NomalEntity> removeConcatGroupUser(@FieldMap Map<String, Object> params);

    /**
     * Here results is a JSON array of room members, read into an ArrayList.
     */
    @FormUrlEncoded
    @POST("chat/users")
    Observable<HttpModel<ArrayList<ChatRoomUserBean>>> getChatRoomUserList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/send")
    Observable<HttpModel<NomalEntity>> chatSendMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/avatar")
    Observable<HttpModel<NomalEntity>> updateAvatar(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/notice_time")
    Observable<HttpModel<NomalEntity>> updateTaskNoticeTime(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/logout_sms")
    Observable<HttpModel<NomalEntity>> getLogoutSms(@FieldMap Map<String, Object> params);

    /**
     * Answers with CancellationAccountBean, whose status says whether the cancellation took place
     * and whose error_list gives the reasons when it did not; a status other than 1 still arrives
     * in onNext, while a failing code goes to onError.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<HttpModel<CancellationAccountBean>> confirmLogout(@FieldMap Map<String, Object> params);

    /**
     * A bare entity: the answer is parsed straight into CheckVersionEntity, with no HttpModel
     * wrapper.
     */
    @FormUrlEncoded
    @POST("comm/version")
    Observable<CheckVersionEntity> checkAppVersion(@FieldMap Map<String, Object> params);

    /**
     * data is declared as Object, so Gson returns a String for a JSON string and a map for a JSON
     * object; the caller must check which one it got.
     */
    @FormUrlEncoded
    @POST("pay/comm_pay")
    Observable<AppCommPayParamEntity> appCommPay(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/node")
    Observable<HttpModel<NomalEntity>> taskNodeOpt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("task/flow_user_add")
    Observable<HttpModel<NomalEntity>> addTaskFlowConcatOpt(@FieldMap Map<String, Object> params);

    /**
     * The news calls return bare entities, read from the top level of the answer.
     */
    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsEntity> getNewsData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news/detail")
    Observable<NewsDetailEntity> getNewsDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("news/opt")
    Observable<NomalEntity> newsDetailOpt(@FieldMap Map<String, Object> params);

    /** The file travels base64-encoded in the "data" field. */
    @FormUrlEncoded
    @POST("upload/base64")
    Observable<HttpModel<UploadFileBean>> uploadFile(@FieldMap Map<String, Object> params);

    /**
     * Posts the same form map shape as the other calls but answers with a bare UploadListEntity,
     * unlike the two uploadFile overloads, which wrap UploadFileBean in HttpModel; those overloads
     * are told apart by parameter type, a form map or a MultipartBody.
     */
    @FormUrlEncoded
    @POST("upload/img")
    Observable<UploadListEntity> uploadImg(@FieldMap Map<String, Object> params);

    /** Multipart form: the signed fields as parts, then the file as part "file". */
    @POST("upload/file")
    Observable<HttpModel<UploadFileBean>> uploadFile(@Body MultipartBody body);
}
