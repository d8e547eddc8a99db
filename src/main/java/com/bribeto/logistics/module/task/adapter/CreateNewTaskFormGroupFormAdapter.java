/*
 * Renders a form made of repeated groups. Each item is one group's list of TaskFormBean fields,
 * shown in its own nested RecyclerView through a new CreateNewTaskFormAdapter laid out as a
 * two-column grid. Events from every nested adapter are forwarded, under different method names,
 * to the single OnItemChangeListener set on this adapter. The editable, deletable, readOnly, mode
 * and level flags are fixed at construction and passed to each nested adapter together with the
 * group's position.
 */
package com.bribeto.logistics.module.task.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.entity.TaskFormBean;

import java.util.ArrayList;

/**
 * 创建工单表单内分组表单父级适配器
 */
public class CreateNewTaskFormGroupFormAdapter extends BaseQuickAdapter<ArrayList<TaskFormBean>, BaseViewHolder> {
    /**
     * Read when each event fires rather than when a group is bound, so a listener set after
     * binding still takes effect. While it is null, events are dropped.
     */
    private OnItemChangeListener listener;
    private boolean editable = true;

    private boolean deletable = false;
    private boolean readOnly = false;

    private int level = 0;

    private int mode = 0;


    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    public CreateNewTaskFormGroupFormAdapter(boolean editable, boolean deletable, boolean readOnly,int mode, int level) {
        super(R.layout.task_item_form_group_form);
        this.editable = editable;
        this.deletable = deletable;
        this.readOnly = readOnly;
        this.level = level;
        this.mode = mode;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArrayList<TaskFormBean> groupList) {
        // Every bind builds a fresh nested adapter and layout manager, and the holder is marked
        // non-recyclable so it is not reused for another group while that flag is set.
        holder.setIsRecyclable(false);
        // Position 0 hides the divider and the bottom button. Every later group shows both, and
        // the button's clicks reach the child click listener.
        holder.setGone(R.id.v_line_recivery, holder.getAbsoluteAdapterPosition()>0);

        holder.setGone(R.id.ll_bottom_btn, holder.getAbsoluteAdapterPosition()>0);
        holder.addOnClickListener(R.id.ll_bottom_btn);

        RecyclerView groupRV = (RecyclerView) holder.getView(R.id.rv_group);

        // The argument order differs from this class's constructor: here mode comes before
        // readOnly, and the group's absolute position is passed last.
        CreateNewTaskFormAdapter adapter = new CreateNewTaskFormAdapter(groupList, editable, deletable,mode, readOnly,level,holder.getAbsoluteAdapterPosition());
        adapter.bindToRecyclerView(groupRV);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);

        groupRV.setLayoutManager(layoutManager);

        // Fields flagged is_two_columns take one of the two spans, which is half the width, and
        // all other fields take both. The lookup indexes groupList directly, so grid positions
        // must match the list one to one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return groupList.get(position).isIs_two_columns()?1:2;
            }
        });

        adapter.setNewData(groupList);
        // Each nested callback maps to a differently named listener method: onValueChanged to
        // onTextChanged, onItemChildClick to onValueChanged, onAddClick to onItemRemoved,
        // onOptionSelected to onOptionChanged, onChildAction to onDateChanged, onPickerClick to
        // onFieldChanged, and onFlowClick to onFlowChanged. Positions and payloads pass through
        // unchanged.
        adapter.setOnItemChangeListener(new CreateNewTaskFormAdapter.OnItemChangeListener() {
            @Override
            public void onValueChanged(int parentPosition,int groupPosition, int position, String value) {
                if (null != listener) {
                    listener.onTextChanged(parentPosition,groupPosition, position, value);
                }
            }

            @Override
            public void onItemChildClick(int parentPosition,int groupPosition, int position, int type ) {
                if (null != listener) {
                    listener.onValueChanged(parentPosition,groupPosition, position, type);
                }
            }

            @Override
            public void onAddClick(int parentPosition,int groupPosition, int position) {
                if (null != listener) {
                    listener.onItemRemoved(parentPosition,groupPosition, position);
                }

            }

            @Override
            public void onOptionSelected(int parentPosition,int groupPosition, int position, int action) {
                if (null != listener) {
                    listener.onOptionChanged(parentPosition,groupPosition, position, action);
                }
            }

            @Override
            public void onChildAction(int parentPosition,int groupPosition, int position) {
                if (null != listener) {
                    listener.onDateChanged(parentPosition,groupPosition, position);
                }
            }

            @Override
            public void onPickerClick(int parentPosition,int groupPosition, int position) {
                if (null != listener) {
                    listener.onFieldChanged(parentPosition,groupPosition, position);
                }
            }

            @Override
            public void onFlowClick(int parentPosition,int groupPosition, int position,int type,ArrayList<TaskFormBasisBean.FlowExtBean> flowList,TaskFormBasisBean.DescOptions descOptions) {
                if (null != listener) {
                    listener.onFlowChanged(parentPosition,groupPosition, position, type,flowList,descOptions);
                }
            }

        });


    }

    /**
     * Implementations should go by the forwarding in convert, not by these method names, to know
     * which nested event each call stands for.
     */
    public interface OnItemChangeListener {
        void onTextChanged(int parentPosition,int groupPosition, int position, String value);

        void onValueChanged(int parentPosition,int groupPosition, int position, int type);

        void onItemRemoved(int parentPosition,int groupPosition, int position);

        void onOptionChanged(int parentPosition,int groupPosition, int position, int type);

        void onDateChanged(int parentPosition,int groupPosition, int position);

        void onFieldChanged(int parentPosition,int groupPosition, int position);

        void onFlowChanged(int parentPosition,int groupPosition, int position, int type,ArrayList<TaskFormBasisBean.FlowExtBean> flowList, TaskFormBasisBean.DescOptions options);



    }
}
