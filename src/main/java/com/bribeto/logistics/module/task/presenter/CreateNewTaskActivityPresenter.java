/*
 * Drives the create-task screen through three kinds of server requests: loading the form for a
 * flow node, submitting the filled form, and uploading media files for a node. Each request comes
 * from the ApiModel singleton, is wrapped in an HttpFunc subscriber and is registered with
 * addSubscription. Results go back through CreateNewTaskActivityView. The view is also cast to
 * PageView, so it must implement both. Uploads send one request per file, with FileFormDataUtils'
 * static form map prepared again before each one.
 */
package com.bribeto.logistics.module.task.presenter;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.base.PageView;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.SubmitTaskFormBean;
import com.bribeto.logistics.entity.TaskFormBean;
import com.bribeto.logistics.entity.TaskFormInfoBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.utils.FileFormDataUtils;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;


public class CreateNewTaskActivityPresenter extends BasePresenter {

    public CreateNewTaskActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    //加载任务表单
    public void loadCreateTaskForm(int flow_id, int flow_node_id, int node_id, String node_type) {
        // This load shows no loading dialog. On success hideLoading is called, and the results are
        // passed on whenever the holder is non-null, even if the results themselves are null.
        this.addSubscription(ApiModel.getInstance().getCreateTaskForm(flow_id, flow_node_id, node_id, node_type)
                .subscribe(new HttpFunc<HttpModel<TaskFormInfoBean>>() {
                    @Override
                    public void onNext(HttpModel<TaskFormInfoBean> holder) {
                        super.onNext(holder);
                        ((PageView) view).hideLoading();
                        if (holder != null) {
                            ((CreateNewTaskActivityView) view).showTaskForm(holder.getResults());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view only receives the exception message.
                        super.onError(e);
                        ((PageView) view).showMessage(e.getMessage());
                    }
                }));
    }

    //提交任务
    public void submitTask(int my_task_id,
                           int my_node_id,
                           ArrayList<TaskFormBean> formdata,
                           ArrayList<ChooseConcatSingleDetailBean> concat,
                           String remark,
                           ArrayList<ChooseConcatSingleDetailBean> goods,
                           String receiving_type,
                           String delivery_type,
                           String flow_node_next,
                           int group_id,
                           String opt) {
        // A negative group_id stops here with a prompt to pick the task's owning group, and
        // nothing is sent. Zero passes, so -1 is rejected while 0 is sent as "0".
        if (group_id < 0) {
            ToastUtils.showToast("请选择任务归属");
            return;
        }
        // The three lists travel as JSON strings made by GsonUtils. The form JSON is built once so
        // that the logged text is exactly the text sent.
        String formValue = GsonUtils.toJson(formdata);
        LogUtil.logInfo("提交",formValue);
        // Arguments must stay in ApiModel.submitTaskForm's parameter order. The loading dialog
        // appears on subscribe and is dismissed when the request completes or errors.
        this.addSubscription(ApiModel.getInstance().submitTaskForm(my_task_id,
                my_node_id,
                formValue,
                GsonUtils.toJson(concat),
                remark,
                GsonUtils.toJson(goods),
                receiving_type,
                delivery_type,
                flow_node_next,
                String.valueOf(group_id),
                opt)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<SubmitTaskFormBean>>() {
                    @Override
                    public void onNext(HttpModel<SubmitTaskFormBean> holder) {
                        super.onNext(holder);
                        // The group_id handed to the view is the caller's argument, not a value
                        // from the response.
                        ToastUtils.showToast(holder.getMsg());
                        ((CreateNewTaskActivityView) view).showSubmitResult(group_id, holder.getResults());
                    }
                }));
    }

    //上传文件
    public void uploadFiles(int task_id,
                            int task_node_id,
                            int node_id,
                            String node_type,
                            ArrayList<String> medias) {
        // Dispatch is by exact node_type: "image" uploads as jpg, "video" as mp4, and "file" sends
        // the name and extension read from each path. Any other value, including null, uploads
        // nothing. medias must be non-null, and an empty list sends no request.
        if ("image".equals(node_type)) {
            //照片
            for (String file : medias) {
                // The form map is static state in FileFormDataUtils, so each pass prepares it,
                // puts this file's keys and reads it back with getFormData within the same pass.
                FileFormDataUtils.initFormData();
                FileFormDataUtils.formData.put("ext", "jpg");
                uploadFile2(task_id, task_node_id, node_id, node_type, file, FileFormDataUtils.getFormData());
            }
        } else if ("video".equals(node_type)) {
            //视频
            for (String file : medias) {
                FileFormDataUtils.initFormData();
                FileFormDataUtils.formData.put("ext", "mp4");
                uploadFile2(task_id, task_node_id, node_id, node_type, file, FileFormDataUtils.getFormData());
            }
        } else if ("file".equals(node_type)) {
            for (String file : medias) {
                FileFormDataUtils.initFormData();
                // For "/sdcard/docs/report.pdf", FileUtils gives fileName "report.pdf" and ext
                // "pdf".
                FileFormDataUtils.formData.put("fileName", FileUtils.getFileName(file));
                FileFormDataUtils.formData.put("ext", FileUtils.getFileExtension(file));
                uploadFile2(task_id, task_node_id, node_id, node_type, file, FileFormDataUtils.getFormData());
            }
        }
    }

    /**
     * Only the file and the form map reach the server. The ids and node_type are captured by the
     * subscriber and echoed to showUploadedFile, so each file reaches the view tagged with the
     * node it was requested for.
     */
    private void uploadFile2(int task_id,
                             int task_node_id,
                             int node_id,
                             String node_type,
                             String file,
                             Map<String, String> formData) {
        this.addSubscription(ApiModel.getInstance().uploadFile(file, formData)
                .doOnSubscribe(() -> showLoadingDialog("上传中..."))
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<UploadFileBean>>() {
                    @Override
                    public void onNext(HttpModel<UploadFileBean> holder) {
                        super.onNext(holder);
                        if (holder.getResults() != null) {
                            ((CreateNewTaskActivityView) view).showUploadedFile(task_id, task_node_id, node_id, node_type, holder.getResults());
                        }
                    }
                }));
    }

}
