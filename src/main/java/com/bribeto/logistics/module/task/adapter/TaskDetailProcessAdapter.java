/*
 * Draws the task process flow as a multi-type list: type 1 rows list senders, type 2 rows list
 * sub-tasks plus buttons to add new ones, and type 3 rows list executors. Every bind builds a
 * fresh nested adapter for the row's people or sub-tasks. Clicks inside those adapters go to the
 * host's OnClickListener, except sub-task taps, which open TaskDetailActivity directly.
 * updateState stores the footer settings shown under the last row and redraws everything, so the
 * host calls it whenever those settings change.
 */
package com.bribeto.logistics.module.task.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskDetailProcessBean;
import com.bribeto.logistics.module.task.TaskDetailActivity;
import com.bribeto.logistics.utils.StringUtil;

import java.util.ArrayList;

public class TaskDetailProcessAdapter extends BaseMultiItemQuickAdapter<TaskDetailProcessBean, BaseViewHolder> {

    /**
     * The footer is shown by default, with a null image and null status text until updateState
     * supplies them.
     */
    private boolean showBottom = true;
    private String imageUrl;
    private String statusText;
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row because the footer is drawn inside whichever row is
     * currently last.
     */
    public void updateState(boolean showBottom, String imageUrl, String statusText) {
        this.showBottom = showBottom;
        this.imageUrl = imageUrl;
        this.statusText = statusText;

        notifyDataSetChanged();
    }

    /**
     * Item types 1, 2 and 3 returned by TaskDetailProcessBean.getItemType select the sender,
     * sub-task and executor layouts respectively.
     */
    public TaskDetailProcessAdapter(ArrayList<TaskDetailProcessBean> data) {
        super(data);

        addItemType(1, R.layout.item_task_detail_process_sender);
        addItemType(2, R.layout.item_task_detail_process_son_task);
        addItemType(3, R.layout.item_task_detail_process_executor);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDetailProcessBean item) {
        switch (item.getItemType()) {
            case 1:
                ArrayList<TaskDetailProcessBean.NodeBean> node = item.getList();
                // A touch release on the sender list reports an add request only when adding is
                // allowed and the first node has no accepted user (accept_uid 0). node must
                // contain at least one entry, or get(0) throws. The listener returns false so the
                // list still handles the touch. In the other case the listener is set to null, so
                // a previously set one does not carry over to this item.
                if (item.getIs_add_flow() == 1 && node.get(0).getAccept_uid() == 0) {
                    helper.getView(R.id.rvSender).setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (clickListener != null) {
                                clickListener.onSenderAddClick(node.get(0).getFlow_id(),
                                        helper.getAbsoluteAdapterPosition());
                            }
                        }
                        return false;
                    });
                } else {
                    helper.getView(R.id.rvSender).setOnTouchListener(null);
                }
                RecyclerView recyclerView = helper.getView(R.id.rvSender);
                // The sender adapter receives the same is_add_flow flag, so its rows can show the
                // add prompt.
                TaskDetailProcessSenderUserAdapter senderUserAdapter =
                        new TaskDetailProcessSenderUserAdapter(item.getIs_add_flow());
                senderUserAdapter.bindToRecyclerView(recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                senderUserAdapter.setNewData(node);

                // The footer shows only on the last row, and only while showBottom is true.
                helper.setGone(R.id.layoutEnd, showBottom &&
                        helper.getAbsoluteAdapterPosition() == (getItemCount() - 1));
                // Image, label and click handler are set only for the last row. An empty status
                // text falls back to the built-in label. The split line below shows only on the
                // last row of a list of exactly two rows.
                if (helper.getAbsoluteAdapterPosition() == (getItemCount() - 1)) {
                    Glide.with(mContext).load(imageUrl)
                            .placeholder(R.drawable.ic_default_load)
                            .error(R.drawable.icon_dealing)
                            .into((ImageView) helper.getView(R.id.ivEnd));
                    helper.setText(R.id.tvEnd, StringUtil.defaultIfEmpty(statusText, "运单转运"));
                    helper.getView(R.id.layoutEnd).setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.onBottomClick();
                        }
                    });
                }

                // 分割线
                helper.setGone(R.id.viewSplitLine, helper.getAbsoluteAdapterPosition() ==
                        (getItemCount() - 1) && getItemCount() == 2);
                break;
            case 2:
                RecyclerView rvSonTaskProcess = helper.getView(R.id.rvSonTaskProcess);
                TaskDetailProcessSonTaskAdapter processSonTaskAdapter = new TaskDetailProcessSonTaskAdapter();
                processSonTaskAdapter.bindToRecyclerView(rvSonTaskProcess);
                rvSonTaskProcess.setLayoutManager(new LinearLayoutManager(mContext));
                processSonTaskAdapter.setNewData(item.getNode());
                // Sub-task taps skip the listener and open TaskDetailActivity in sub-form mode,
                // passing the tapped node's data_id as id and its flow_id.
                processSonTaskAdapter.setOnItemClickListener((adapter, view, position) ->
                        mContext.startActivity(new Intent(mContext, TaskDetailActivity.class)
                                .putExtra("isSonFormTask", true)
                                .putExtra("id", item.getNode().get(position).getData_id())
                                .putExtra("flow_id", item.getNode().get(position).getFlow_id())));

                RecyclerView rvAddTask = helper.getView(R.id.rvAddTask);
                // The add-sub-task buttons appear only when zmb.is_show is 1; getZmb must
                // therefore be non-null for every type 2 row.
                rvAddTask.setVisibility(item.getZmb().getIs_show() == 1 ? View.VISIBLE : View.GONE);
                if (item.getZmb().getIs_show() == 1) {
                    TaskDetailProcessAddSonTaskAdapter addSonTaskAdapter = new TaskDetailProcessAddSonTaskAdapter();
                    addSonTaskAdapter.bindToRecyclerView(rvAddTask);
                    rvAddTask.setLayoutManager(new FlexboxLayoutManager(mContext));
                    addSonTaskAdapter.setNewData(item.getZmb().getZmb());
                    // Each button reports its model id and title together with this row's
                    // flow_num.
                    addSonTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
                        TaskDetailProcessBean.SonFormBean.SonFormItemBean bean =
                                addSonTaskAdapter.getData().get(position);
                        if (clickListener != null) {
                            clickListener.onSonFormClick(bean.getModel_id(), bean.getTitle(), item.getFlow_num());
                        }
                    });
                }
                break;
            case 3:
                RecyclerView rvExecutorProcess = helper.getView(R.id.rvExecutorProcess);
                TaskDetailProcessExecutorUserAdapter executorUserAdapter = new TaskDetailProcessExecutorUserAdapter();
                executorUserAdapter.bindToRecyclerView(rvExecutorProcess);
                rvExecutorProcess.setLayoutManager(new LinearLayoutManager(mContext));
                executorUserAdapter.setNewData(item.getList());
                // Only ivChangeTask is wired. The child adapter registers it only for executors
                // that have not accepted and may be removed, and the click reports that executor's
                // flow_id.
                executorUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    switch (view.getId()) {
                        case R.id.ivChangeTask:
                            if (clickListener != null) {
                                clickListener.onExecutorClick(item.getList().get(position).getFlow_id());
                            }
                            break;
                    }
                });
                break;
        }
    }

    /**
     * Every call site checks for null, so events are dropped while no listener is set.
     */
    public interface OnClickListener {
        /**
         * The int is the flow_id of the executor whose change button was tapped.
         */
        void onExecutorClick(int flower);

        /**
         * Receives the first sender node's flow_id and the adapter position of the touched row.
         */
        void onSenderAddClick(int flower, int position);

        /**
         * modelId and typeName come from the tapped add button; number is the row's flow_num.
         */
        void onSonFormClick(int modelId, String typeName, String number);

        void onBottomClick();
    }
}
