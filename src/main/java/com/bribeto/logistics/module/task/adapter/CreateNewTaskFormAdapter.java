/*
 * Binds each row of a dynamic task form in a RecyclerView, choosing the row's layout and behaviour
 * from its item type: contact lists, single-line, multi-line, numeric and scan text fields, single
 * and multiple choice options, images, attachments, addresses, dates and nested form groups. Typed
 * text, taps and removals are not written into the items here; they are reported through
 * OnItemChangeListener as a position triple, and previews and selections go through
 * onClickItemListener. The triple is (this row, -1, -1) for a top-level adapter, or
 * (groupPosition, childPosition, this row) when built with inGroup, so the host can locate the
 * field in nested data. The editable and flowEnabled flags, fixed at construction, decide which
 * inputs are enabled, which add and action icons show and whether clicks go to onFlowClick.
 * Listener fields are read when an event fires, so they may be set after binding, and a null
 * listener drops the event.
 */
package com.bribeto.logistics.module.task.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.reflect.TypeToken;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.entity.TaskFormBean;
import com.bribeto.logistics.entity.TaskFormChooseAddressBean;
import com.bribeto.logistics.entity.UploadFileBean;
import com.bribeto.logistics.utils.GridSpacingItemDecoration;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.widget.EditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseMultiItemQuickAdapter uses each TaskFormBean's item type to pick both the layout registered
 * in initItemTypes and the branch of convert that fills it. Types without a branch, such as 13,
 * get only the shared title, two-column padding and error handling.
 */
public class CreateNewTaskFormAdapter extends BaseMultiItemQuickAdapter<TaskFormBean, BaseViewHolder> {

    /**
     * When false the form is read-only: inputs are disabled unless flowEnabled overrides them, add
     * and action icons are hidden, validation errors are not shown and read-only hints replace
     * placeholders.
     */
    private boolean editable = true;

    /**
     * Switches a field's enabled state to the item's flow_is_readonly value, and, together with
     * editable, routes contact-list taps and the action icon to onFlowClick instead of onAddClick.
     */
    private boolean flowEnabled = false;

    /**
     * Not read by convert except to pass it unchanged to each nested
     * CreateNewTaskFormGroupFormAdapter built for type 12 rows.
     */
    private int depth;

    /**
     * With inGroup true, most callbacks report groupPosition and childPosition first and this
     * row's adapter position third; with false they report this row's position first and -1 for
     * the other two.
     */
    private boolean inGroup = false;

    /**
     * Row of the enclosing group form, used only when inGroup is true; it is also handed to a
     * nested group adapter in place of this row's position.
     */
    private int groupPosition;

    /**
     * Index of the child form inside the group; -1 from the four-argument constructor. Case 1's
     * onAddClick uses this value, not inGroup, to decide whether to send the row position third.
     */
    private int childPosition = -1;

    /**
     * For a top-level form: inGroup stays false and childPosition -1, so callbacks carry this
     * row's adapter position first. Item types are registered right after super(data), before any
     * row can be bound.
     */
    public CreateNewTaskFormAdapter(List<TaskFormBean> data, boolean editable,boolean flowEnabled,int depth) {
        super(data);
        this.editable = editable;
        this.flowEnabled = flowEnabled;
        this.depth = depth;
        initItemTypes();
    }

    /**
     * For a form nested inside a group row: the positions given here are reported ahead of this
     * adapter's own row position, letting the host go from the outer list to the child form to the
     * field.
     */
    public CreateNewTaskFormAdapter(List<TaskFormBean> data, boolean editable,boolean flowEnabled,int depth,boolean inGroup,int groupPosition,int childPosition) {
        super(data);
        this.editable = editable;
        this.flowEnabled = flowEnabled;
        this.depth = depth;
        this.inGroup = inGroup;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        initItemTypes();
    }

    /**
     * Registers a layout per item type. Types 2, 4 and 10 share the single-line edit layout, 5 and
     * 6 the option list, and 7, 8 and 9 the media layout, so the matching branches of convert may
     * only look up view ids those layouts contain. Type 13 gets a layout but no branch in convert.
     */
    private void initItemTypes() {

        addItemType(1, R.layout.item_form_concat_list);
        addItemType(1, R.layout.item_form_basis_layout);
        addItemType(2, R.layout.item_form_edittext);
        addItemType(3, R.layout.item_form_textview);
        addItemType(4, R.layout.item_form_edittext);
        addItemType(5, R.layout.item_form_layout_radio);
        addItemType(6, R.layout.item_form_layout_radio);
        addItemType(7, R.layout.item_form_layout_media);
        addItemType(8, R.layout.item_form_layout_media);
        addItemType(9, R.layout.item_form_layout_media);
        addItemType(10, R.layout.item_form_edittext);
        addItemType(11, R.layout.item_form_layout_select_date);
        addItemType(12, R.layout.item_form_layout_from_group);
        addItemType(13, R.layout.item_form_concat_list);

    }

    /**
     * Fills one row. Shared steps come first: the title with a red asterisk when required,
     * two-column side padding and the validation error line; then the switch on item type binds
     * the type-specific views and listeners. Listeners read the row's position from the holder
     * when the event fires, not at bind time.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaskFormBean item) {

        // Keeps RecyclerView from putting this holder into its shared pool, so a row's views,
        // nested adapters and item decorations are not handed to another row. A holder can still
        // be bound again, for example when its item changes, which is why the text fields drop
        // their earlier watcher.
        holder.setIsRecyclable(false);

        // Both checks are needed because not every layout has a title view, and getView gives null
        // for an id missing from the row's layout. An empty title leaves the view's text as the
        // layout defines it.
        if (!StringUtil.isEmpty(item.getTitle()) && holder.getView(R.id.tv_form_item_title) != null) {
            if (item.isIs_required()) {
                SpanUtils
                        .with((TextView) holder.getView(R.id.tv_form_item_title))
                        .append("*").setForegroundColor(ContextCompat.getColor(mContext, R.color.red))
                        .append(item.getTitle())
                        .create();
            } else {
                holder.setText(R.id.tv_form_item_title, item.getTitle());
            }
        }

        // Two-column rows narrow their side padding where they touch another two-column row.
        if (item.isIs_two_columns() && holder.getView(R.id.cl_content_layout) != null) {

            View contentLayout = holder.getView(R.id.cl_content_layout);

            // Only rows strictly inside the list are adjusted, since both neighbours are read; the
            // first and last rows keep the layout's padding. Example: rows A (half), B (half), C
            // (full); binding B at position 1 gives left 8dp because A is half and right 16dp
            // because C is full.
            if (holder.getAbsoluteAdapterPosition() > 0 && holder.getAbsoluteAdapterPosition() < getData().size() - 1) {
                boolean isPreHalfLine = getData().get(holder.getAbsoluteAdapterPosition() - 1).isIs_two_columns();
                boolean isAfterHalfLine = getData().get(holder.getAbsoluteAdapterPosition() + 1).isIs_two_columns();
                int paddingLeft = isPreHalfLine ? ConvertUtils.dp2px(8) : ConvertUtils.dp2px(16);
                int paddingRight = isAfterHalfLine ? ConvertUtils.dp2px(8) : ConvertUtils.dp2px(16);
                contentLayout.setPadding(paddingLeft, contentLayout.getPaddingTop(), paddingRight, contentLayout.getPaddingBottom());
            }

        }

        // The error text shows only when the form is editable, the item is flagged and a message
        // exists; otherwise the view is gone, so a read-only form never shows validation results.
        if (holder.getView(R.id.tv_error_view) != null) {
            if (editable && item.isIs_valida_error() && !StringUtil.isEmpty(item.getValida_error_msg())) {
                holder.setGone(R.id.tv_error_view, true);
                holder.setText(R.id.tv_error_view, item.getValida_error_msg());
            } else {
                holder.setGone(R.id.tv_error_view, false);
            }
        }

        // Each case binds one widget family; values come from item, and changes leave through
        // itemChangeListener or onClickItemListener.
        switch (item.getItemType()) {
            case 1: {

                //单人/多人  单列/多列  列表
                ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.cl_content_layout).getLayoutParams();

                // Contact list rows. The layout-params cast just above works only because
                // cl_content_layout sits directly in the RecyclerView. The content is gone when
                // radio_form is 3 and shown otherwise; the height set below decides whether it
                // takes space.
                holder.setGone(R.id.cl_content_layout, item.getDesc_options().getRadio_form() != 3);

                // The content keeps its natural height when radio_form is not 3 and the form is
                // either editable or already has contacts; a read-only row without contacts, or
                // any row with radio_form 3, is collapsed to height 0 in the else branch.
                if (item.getDesc_options().getRadio_form() != 3
                        && (editable || (item.getField_ext() != null && item.getField_ext().size() > 0))) {

                    marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    if (editable) {

                        // One listener serves the title, description and icon taps. With
                        // flowEnabled it calls onFlowClick with the item's flow_ext and
                        // desc_options; otherwise onAddClick, whose third value is this row's
                        // position only when childPosition is 0 or more.
                        View.OnClickListener onClickListener = v -> {
                            if (itemChangeListener != null) {
                                if (flowEnabled) {
                                    itemChangeListener.onFlowClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                            inGroup ? childPosition : -1,
                                            inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                            item.getItemType(),
                                            item.getFlow_ext(),
                                            item.getDesc_options());
                                } else {
                                    itemChangeListener.onAddClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                            inGroup ? childPosition : -1,
                                            childPosition >= 0 ? holder.getAbsoluteAdapterPosition() : -1);
                                }
                            }
                        };

                        holder.getView(R.id.ll_title_layout).setOnClickListener(onClickListener);
                        holder.getView(R.id.ll_desc_layout).setOnClickListener(onClickListener);
                        holder.getView(R.id.iv_item_icon).setOnClickListener(onClickListener);

                        // Touches that reach the contact list's own touch listener are marked
                        // handled by returning true, and lifting the finger is turned into a click
                        // on the title layout, so it runs the same listener as the title.
                        holder.getView(R.id.rv_list).setOnTouchListener((v, event) -> {

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                holder.getView(R.id.ll_title_layout).performClick();
                            }

                            return true;
                        });

                    }

                    // field_ext holds untyped objects; each is serialized with Gson and read back
                    // as ChooseConcatSingleDetailBean, which works whether the entry is a map
                    // parsed from JSON or already a bean. A null field_ext gives an empty list.
                    List<ChooseConcatSingleDetailBean> data = new ArrayList<>();

                    if (item.getField_ext() != null) {
                        for (Object object : item.getField_ext()) {
                            ChooseConcatSingleDetailBean concatSingleDetailBean = GsonUtils.fromJson(GsonUtils.toJson(object), ChooseConcatSingleDetailBean.class);
                            data.add(concatSingleDetailBean);
                        }
                    }

                    // The add icon shows only while editable and no contact is chosen, and the
                    // list shows only when contacts exist, so in editable mode exactly one of the
                    // two fills the row.
                    holder.setGone(R.id.iv_item_icon, editable && data.size() == 0);
                    holder.setText(R.id.tv_desc, "选择联系人");
                    holder.setGone(R.id.rv_list, data.size() > 0);

                    if (data.size() > 0) {

                        // The extra add button appears only for editable rows with radio_danren 2
                        // and radio_yangshi 1.
                        holder.setGone(R.id.tv_add, editable && item.getDesc_options().getRadio_danren() == 2 && item.getDesc_options().getRadio_yangshi() == 1);

                        RecyclerView recyclerView = holder.getView(R.id.rv_list);

                        // A vertical linear layout is the default, replaced just below by a
                        // five-column grid for radio_yangshi 1 with radio_danren 2.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                        // radio_yangshi picks the inner adapter: 1 the simple one, 2 the complex
                        // one with side padding and desc_options; with any other value rv_list is
                        // shown without a new adapter being attached.
                        if (item.getDesc_options().getRadio_yangshi() == 1) {
                            if (item.getDesc_options().getRadio_danren() == 2) {
                                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                                // Decorations are added only to a list that has none, so binding
                                // the same row again does not stack spacing; the first decoration
                                // added stays for later binds.
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, ConvertUtils.dp2px(16), false));
                                }
                            } else {
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, ConvertUtils.dp2px(16), false));
                                }
                            }
                            // A fresh inner adapter is created on every bind and attached with
                            // bindToRecyclerView; its first flag is true when radio_danren is 1.
                            CreateNewTaskFormConcatSimpleAdapter mAdapter = new CreateNewTaskFormConcatSimpleAdapter(item.getDesc_options().getRadio_danren() == 1, editable);
                            mAdapter.bindToRecyclerView(recyclerView);
                            // A tap on a contact's remove icon is reported as onItemChildClick,
                            // with the contact's index inside the inner list as the last value.
                            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                if (view.getId() == R.id.iv_remove_item) {
                                    if (itemChangeListener != null) {
                                        itemChangeListener.onItemChildClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                                inGroup ? childPosition : -1,
                                                inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                                position);
                                    }
                                }
                            });
                            mAdapter.setNewData(data);
                        } else if (item.getDesc_options().getRadio_yangshi() == 2) {
                            recyclerView.setPadding(ConvertUtils.dp2px(16), ConvertUtils.dp2px(4),
                                    ConvertUtils.dp2px(16), ConvertUtils.dp2px(4));
                            CreateNewTaskFormConcatComplexAdapter mAdapter = new CreateNewTaskFormConcatComplexAdapter(item.getDesc_options().getRadio_danren() == 1, editable);
                            mAdapter.bindToRecyclerView(recyclerView);
                            // The complex adapter also receives desc_options, which the simple
                            // adapter does not get.
                            mAdapter.setDescOptions(item.getDesc_options());
                            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                if (view.getId() == R.id.iv_remove_item) {
                                    if (itemChangeListener != null) {
                                        itemChangeListener.onItemChildClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                                inGroup ? childPosition : -1,
                                                inGroup ? holder.getAbsoluteAdapterPosition() : -1, position);
                                    }
                                }
                            });
                            mAdapter.setNewData(data);
                        }

                    }

                } else {

                    // Since cl_content_layout is the row's root, height 0 makes the whole row,
                    // title included, take no vertical space.
                    marginLayoutParams.height = 0;

                }

                // The params are written back in both branches; changing the height field alone
                // would not request a new layout.
                holder.getView(R.id.cl_content_layout).setLayoutParams(marginLayoutParams);

            }
            break;
            // Single-line text. The order matters: the old watcher is removed, the filter, hint
            // and text are set, and only then the new watcher is added, so the text placed by this
            // bind is not reported as a user edit.
            case 2: {

                //单行文字

                EditTextView contentEditText = holder.getView(R.id.et_item_content);
                removeWatcher(contentEditText);

                // This filter uses maxlength as given, 0 meaning no limit (a filter of 0 would empty
                // the stored value set below). In editable mode it is replaced further down.
                contentEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? Integer.MAX_VALUE : item.getDesc_options().getMaxlength())
                });

                // Editable rows pass the placeholder with the input prompt as the second argument;
                // read-only rows pass the fixed read-only text as both arguments.
                contentEditText.setHint(StringUtil.defaultIfEmpty(editable ? item.getDesc_options().getPlaceholder() : "未填写", !editable ? "未填写" : "请输入"));

                contentEditText.setText(StringUtil.nullToEmpty(item.getField_value()));

                // Without flowEnabled the field follows editable; with flowEnabled only
                // flow_is_readonly counts, so a flow row with flow_is_readonly 0 is enabled even
                // in a read-only form.
                contentEditText.setEnabled(!flowEnabled ? editable : item.getFlow_is_readonly() == 0);

                int px_48 = ConvertUtils.dp2px(48);

                // Editable rows are a fixed 48dp single line; read-only rows drop the line limit
                // and wrap their height so a long value is shown in full.
                contentEditText.setSingleLine(editable);

                contentEditText.setMaxLines(editable ? 1 : Integer.MAX_VALUE);

                FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentEditText.getLayoutParams();

                contentLayoutParams.height = editable ? px_48 : ViewGroup.LayoutParams.WRAP_CONTENT;

                contentEditText.setLayoutParams(contentLayoutParams);

                addWatcher(contentEditText, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (itemChangeListener != null) {
                            // Reports the full current text on every change, including deletion
                            // down to an empty string.
                            itemChangeListener.onValueChanged(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                    s.toString());

                        }
                    }
                });

                // The action icon shows only when editable, flowEnabled and flow_ext has at least
                // two entries. Example: one flow_ext entry leaves the icon gone and the content's
                // right margin at 16dp; two entries show it and set the margin to 0 so the icon
                // sits at the edge.
                holder.setGone(R.id.iv_action_icon, editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1);

                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_content_view).getLayoutParams();

                linearLayoutParams.rightMargin = (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) ? 0 : ConvertUtils.dp2px(16);

                holder.getView(R.id.ll_content_view).setLayoutParams(linearLayoutParams);

                // The icon is wired only when it is shown; a click forwards the item type,
                // flow_ext and desc_options together with the row's position triple.
                if (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) {
                    holder.getView(R.id.iv_action_icon).setOnClickListener(v -> {
                        if (itemChangeListener != null) {
                            itemChangeListener.onFlowClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1, item.getItemType(), item.getFlow_ext(), item.getDesc_options());
                        }
                    });
                }

                // In editable mode the filter is rebuilt with the same rule, so a maxlength of 0
                // still means no limit; a negative maxlength keeps the filter set earlier.
                if (editable && item.getDesc_options().getMaxlength() >= 0) {
                    contentEditText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? Integer.MAX_VALUE : item.getDesc_options().getMaxlength())
                    });
                }

                // A red-stroked background marks a validation error, again only in editable mode.
                holder.getView(R.id.ll_content_view).setBackgroundResource((editable && item.isIs_valida_error()) ? R.drawable.selector_form_red_stroke_8 : R.drawable.selector_form_8);

            }
            break;
            // Multi-line text. As in case 2, setText runs before addWatcher, so the bound value is
            // not reported; here the error background goes on the edit field itself rather than on
            // a wrapping layout.
            case 3: {

                //多行文字

                EditTextView contentEditText = holder.getView(R.id.et_area_content);
                removeWatcher(contentEditText);

                contentEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? Integer.MAX_VALUE : item.getDesc_options().getMaxlength())
                });

                contentEditText.setHint(StringUtil.defaultIfEmpty(editable ? item.getDesc_options().getPlaceholder() : "未填写", !editable ? "未填写" : "请输入"));

                contentEditText.setText(StringUtil.nullToEmpty(item.getField_value()));

                contentEditText.setEnabled(!flowEnabled ? editable : item.getFlow_is_readonly() == 0);

                // The action icon rule matches case 2, but the right margin is applied to the edit
                // field's own LinearLayout params.
                holder.setGone(R.id.iv_action_icon, editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1);

                LinearLayout.LayoutParams editMarginLayoutParams = (LinearLayout.LayoutParams) contentEditText.getLayoutParams();

                editMarginLayoutParams.rightMargin = (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) ? 0 : ConvertUtils.dp2px(16);

                contentEditText.setLayoutParams(editMarginLayoutParams);

                if (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) {
                    holder.getView(R.id.iv_action_icon).setOnClickListener(v -> {
                        if (itemChangeListener != null) {
                            itemChangeListener.onFlowClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                    item.getItemType(), item.getFlow_ext(), item.getDesc_options());
                        }
                    });
                }

                // Read-only rows wrap their height to the text with at least one line; editable
                // rows keep the height from the layout.
                if (!editable) {
                    LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentEditText.getLayoutParams();
                    contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentEditText.setLayoutParams(contentLayoutParams);
                    contentEditText.setMinLines(1);
                }

                addWatcher(contentEditText, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onValueChanged(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1, s.toString());
                        }
                    }
                });

                if (editable && item.getDesc_options().getMaxlength() >= 0) {
                    contentEditText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? Integer.MAX_VALUE : item.getDesc_options().getMaxlength())
                    });
                }

                holder.getView(R.id.et_area_content).setBackgroundResource((editable && item.isIs_valida_error()) ? R.drawable.selector_form_red_stroke_8 : R.drawable.selector_form_8);

            }
            break;
            // Numeric amount. The editable branch sets a length filter, a decimal input type and
            // price mode; the read-only branch only sets the text, which is set again after the
            // hint in both modes.
            case 4: {

                //金额=数字

                EditTextView contentEditText = holder.getView(R.id.et_item_content);
                // Removed before any setText below, so neither of the two text assignments in this
                // bind is reported.
                removeWatcher(contentEditText);

                // Same enabled rule as case 2: flow_is_readonly decides when flowEnabled, editable
                // decides otherwise.
                contentEditText.setEnabled(!flowEnabled ? editable : item.getFlow_is_readonly() == 0);

                holder.setGone(R.id.iv_action_icon, editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1);

                LinearLayout.LayoutParams editMarginLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_content_view).getLayoutParams();

                editMarginLayoutParams.rightMargin = (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) ? 0 : ConvertUtils.dp2px(16);

                holder.getView(R.id.ll_content_view).setLayoutParams(editMarginLayoutParams);

                if (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) {
                    holder.getView(R.id.iv_action_icon).setOnClickListener(v -> {
                        if (itemChangeListener != null) {
                            itemChangeListener.onFlowClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1, item.getItemType(), item.getFlow_ext(), item.getDesc_options());
                        }
                    });
                }

                // Here a maxlength of 0 means a 10-character limit, not the unlimited length used
                // by the text cases. Example: with maxlength 0, 1234567.89 fits but one more digit
                // is rejected.
                if (editable) {
                    contentEditText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? 10 : item.getDesc_options().getMaxlength())
                    });
                    // Number input with the decimal flag and no sign flag, so digits and a decimal
                    // point can be typed but not a minus sign; setPrice(true) is then applied to
                    // the EditTextView.
                    contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    contentEditText.setPrice(true);
                } else {
                    contentEditText.setText(StringUtil.nullToEmpty(item.getField_value()));
                }

                contentEditText.setHint(StringUtil.defaultIfEmpty(editable ? item.getDesc_options().getPlaceholder() : "未填写", !editable ? "未填写" : "请输入"));

                // Set before addWatcher so binding does not report a value.
                contentEditText.setText(StringUtil.nullToEmpty(item.getField_value()));

                addWatcher(contentEditText, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // The reported value is parsed and then clamped to [min, max]; a max of 0
                        // sets no upper bound. With min 0 and max 100, "150" reports "100.0" and
                        // "-5" reports "0.0". Empty or unparsable text reports min. The text in the
                        // field itself is left as typed.
                        float value;

                        // Float.parseFloat also accepts forms such as 1e3, which then reports
                        // 1000.0.
                        try {
                            value = Float.parseFloat(s.toString());
                        } catch (Exception e) {
                            value = item.getDesc_options().getMin();
                        }

                        if (item.getDesc_options().getMax() > 0 && value > item.getDesc_options().getMax()) {
                            value = Math.min(value, (item.getDesc_options().getMax()));
                        }

                        if (value < item.getDesc_options().getMin()) {
                            value = Math.max(value, (item.getDesc_options().getMin()));
                        }

                        // The clamped float is sent as text, so typing 12 is reported as 12.0.
                        if (itemChangeListener != null) {
                            itemChangeListener.onValueChanged(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                    String.valueOf(value));
                        }

                    }
                });

                // The danwei label shows only when it is non-empty.
                holder.setGone(R.id.tv_danwei, !StringUtil.isEmpty(item.getDesc_options().getDanwei()));

                if (!StringUtil.isEmpty(item.getDesc_options().getDanwei())) {

                    holder.setText(R.id.tv_danwei, item.getDesc_options().getDanwei());

                    // UNSPECIFIED specs of size 0 measure the label at its natural width
                    // immediately, because getMeasuredWidth is 0 before the first layout pass.
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);

                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);

                    holder.getView(R.id.tv_danwei).measure(w, h);

                    // The local named tv_danwei holds the edit field, not the label; its right
                    // padding becomes 24dp plus the label width so typed digits stop before the
                    // label. Example: at density 2, a 40px label gives 48 + 40 = 88px of right
                    // padding.
                    View tv_danwei = holder.getView(R.id.et_item_content);

                    tv_danwei.setPadding(tv_danwei.getPaddingLeft(), tv_danwei.getPaddingTop(),
                            ConvertUtils.dp2px(24) + holder.getView(R.id.tv_danwei).getMeasuredWidth(),
                            tv_danwei.getPaddingBottom());

                }

                // Error background on the wrapping layout, shown only in editable mode.
                holder.getView(R.id.ll_content_view).setBackgroundResource((editable && item.isIs_valida_error()) ? R.drawable.selector_form_red_stroke_8 : R.drawable.selector_form_8);

            }
            break;
            // Single choice. The option adapter is rebuilt on each bind with false as its first
            // flag; case 6 differs only by passing true.
            case 5: {

                //单选

                CreateNewTaskRadioAdapter createNewTaskFormSelectAdapter = new CreateNewTaskRadioAdapter(false, editable);
                RecyclerView recyclerView = holder.getView(R.id.rv_list_option);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                createNewTaskFormSelectAdapter.bindToRecyclerView(recyclerView);
                // Taps are reported only when editable, with the tapped option's index in the list
                // the adapter shows, which is the form's option list in editable mode.
                createNewTaskFormSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (itemChangeListener != null && editable) {
                        itemChangeListener.onOptionSelected(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1, position);
                    }
                });

                // field_ext is turned into a typed option list by a Gson round trip; a null
                // field_ext serializes to JSON null and gives a null list.
                ArrayList<TaskFormBasisBean.OptionBean> choseOptions = GsonUtils.fromJson(GsonUtils.toJson(item.getField_ext()), new TypeToken<ArrayList<TaskFormBasisBean.OptionBean>>() {
                }.getType());

                // Editable rows show every option from desc_options with checked flags taken from
                // field_ext; read-only rows show only the chosen entries.
                if (editable) {

                    ArrayList<TaskFormBasisBean.OptionBean> formOptions = item.getDesc_options().getOption();

                    // An option is checked when some chosen entry has both the same label and the
                    // same value; with no chosen entries the checked flags are left as they are.
                    // Example: options {A,1} and {B,2} with chosen {B,2} set A to 0 and B to 1.
                    if (choseOptions != null && !choseOptions.isEmpty()) {

                        for (TaskFormBasisBean.OptionBean optionBean : formOptions) {

                            int chosePosition = -1;

                            for (int i = 0; i < choseOptions.size(); i++) {
                                if (optionBean.getLabel().equals(choseOptions.get(i).getLabel())
                                        && optionBean.getValue().equals(choseOptions.get(i).getValue())) {
                                    chosePosition = i;
                                }
                            }

                            optionBean.setChecked(chosePosition >= 0 ? 1 : 0);

                        }

                    }

                    createNewTaskFormSelectAdapter.setNewData(formOptions);
                } else {
                    createNewTaskFormSelectAdapter.setNewData(choseOptions);
                }

            }
            break;
            // Multiple choice, bound like case 5 but with true as the option adapter's first flag;
            // the host gets the same onOptionSelected call with the tapped option's index.
            case 6: {

                //多选

                CreateNewTaskRadioAdapter createNewTaskFormSelectAdapter = new CreateNewTaskRadioAdapter(true, editable);
                RecyclerView recyclerView = holder.getView(R.id.rv_list_option);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                createNewTaskFormSelectAdapter.bindToRecyclerView(recyclerView);
                createNewTaskFormSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (itemChangeListener != null && editable) {
                        itemChangeListener.onOptionSelected(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1, position);
                    }
                });

                ArrayList<TaskFormBasisBean.OptionBean> choseOptions = GsonUtils.fromJson(GsonUtils.toJson(item.getField_ext()), new TypeToken<ArrayList<TaskFormBasisBean.OptionBean>>() {
                }.getType());

                if (editable) {

                    ArrayList<TaskFormBasisBean.OptionBean> formOptions = item.getDesc_options().getOption();

                    if (choseOptions != null && !choseOptions.isEmpty()) {

                        for (TaskFormBasisBean.OptionBean optionBean : formOptions) {

                            int chosePosition = -1;

                            for (int i = 0; i < choseOptions.size(); i++) {
                                if (optionBean.getLabel().equals(choseOptions.get(i).getLabel())
                                        && optionBean.getValue().equals(choseOptions.get(i).getValue())) {
                                    chosePosition = i;
                                }
                            }

                            optionBean.setChecked(chosePosition >= 0 ? 1 : 0);

                        }

                    }

                    createNewTaskFormSelectAdapter.setNewData(formOptions);
                } else {
                    createNewTaskFormSelectAdapter.setNewData(choseOptions);
                }
            }
            break;
            // Images. field_ext is read as a list of UploadFileBean through Gson; the add button,
            // the grid and the child clicks all use that same list.
            case 7: {

                //图片

                ArrayList<UploadFileBean> uploadFileBeans = GsonUtils.fromJson(GsonUtils.toJson(item.getField_ext()), new TypeToken<ArrayList<UploadFileBean>>() {
                }.getType());

                // The add button shows while editable and the image count is below p_number, or
                // when there is no list at all. Example: p_number 3 with 2 images shows it and
                // with 3 hides it; p_number 0 with an empty list hides it.
                holder.setGone(R.id.tv_add_image, (!editable || (uploadFileBeans != null && uploadFileBeans.size() >= item.getDesc_options().getP_number())) ? false : true);

                // The listener is set even when the button is gone; the third value is the row's
                // position only inside a group.
                holder.getView(R.id.tv_add_image).setOnClickListener(v -> {

                    if (itemChangeListener != null) {
                        itemChangeListener.onAddClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1);
                    }

                });

                // The button text is a plus sign followed by desc_options' name, or the default
                // upload label when the name is empty.
                holder.setText(R.id.tv_add_image, "+ " + StringUtil.defaultIfEmpty(item.getDesc_options().getName(), "上传图片"));

                CreateNewTaskMediaAdapter createNewTaskMediaAdapter = new CreateNewTaskMediaAdapter(editable);
                RecyclerView recyclerView = holder.getView(R.id.rv_list_media);
                // Four columns with 7dp spacing; the spacing decoration is added only once per
                // RecyclerView.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ConvertUtils.dp2px(7), false));
                }
                createNewTaskMediaAdapter.bindToRecyclerView(recyclerView);
                // Tapping an image asks for a preview with the whole list and the tapped index;
                // tapping its delete icon reports onItemChildClick with that index.
                createNewTaskMediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    switch (view.getId()) {
                        case R.id.iv_item_media:
                            if (onClickItemListener != null) {
                                onClickItemListener.onImagePreview(uploadFileBeans, position);
                            }
                            break;
                        case R.id.iv_delete:
                            if (itemChangeListener != null) {
                                itemChangeListener.onItemChildClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                        inGroup ? childPosition : -1,
                                        inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                        position);
                            }
                            break;
                    }
                });
                createNewTaskMediaAdapter.setNewData(uploadFileBeans);
            }
            break;
            // Attachments. Unlike images there is no count limit: the add button shows whenever
            // the form is editable.
            case 8: {

                ArrayList<UploadFileBean> uploadFileBeans = GsonUtils.fromJson(GsonUtils.toJson(item.getField_ext()), new TypeToken<ArrayList<UploadFileBean>>() {
                }.getType());

                holder.setGone(R.id.tv_add_image, editable);

                holder.getView(R.id.tv_add_image).setOnClickListener(v -> {

                    if (itemChangeListener != null) {
                        itemChangeListener.onAddClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1);
                    }

                });

                holder.setText(R.id.tv_add_image, "+ " + StringUtil.defaultIfEmpty(item.getDesc_options().getName(), "上传附件"));

                //附件
                CreateNewTaskFileAdapter createNewTaskFileAdapter = new CreateNewTaskFileAdapter(editable);
                RecyclerView recyclerView = holder.getView(R.id.rv_list_media);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // One column with 10dp spacing, added only to a list that has no decoration yet.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, ConvertUtils.dp2px(10), false));
                }
                createNewTaskFileAdapter.bindToRecyclerView(recyclerView);
                // The delete icon reports onItemChildClick with the file's index; tapping the file
                // row hands that UploadFileBean to onFileSelected.
                createNewTaskFileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    switch (view.getId()) {
                        case R.id.iv_file_delete:
                            if (itemChangeListener != null) {
                                itemChangeListener.onItemChildClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                        inGroup ? childPosition : -1,
                                        inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                        position);
                            }
                            break;
                        case R.id.cl_item_media:
                            if (onClickItemListener != null) {
                                onClickItemListener.onFileSelected(uploadFileBeans.get(position));
                            }
                            break;
                    }
                });
                createNewTaskFileAdapter.setNewData(uploadFileBeans);
            }
            break;
            // Addresses, read from field_ext as TaskFormChooseAddressBean entries through the same
            // Gson round trip.
            case 9: {

                //定位选址
                ArrayList<TaskFormChooseAddressBean> uploadFileBeans = GsonUtils.fromJson(GsonUtils.toJson(item.getField_ext()), new TypeToken<ArrayList<TaskFormChooseAddressBean>>() {
                }.getType());

                // The add button shows only while editable and no address is stored, so adding is
                // offered just until the first address exists.
                holder.setGone(R.id.tv_add_image, editable && (uploadFileBeans == null || uploadFileBeans.isEmpty()));

                holder.getView(R.id.tv_add_image).setOnClickListener(v -> {

                    if (itemChangeListener != null) {
                        itemChangeListener.onAddClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1);
                    }

                });

                holder.setText(R.id.tv_add_image, "+ " + StringUtil.defaultIfEmpty(item.getDesc_options().getName(), "添加地址"));

                CreateNewTaskAddressAdapter createNewTaskAddressAdapter = new CreateNewTaskAddressAdapter(editable);
                RecyclerView recyclerView = holder.getView(R.id.rv_list_media);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, ConvertUtils.dp2px(10), false));
                }
                createNewTaskAddressAdapter.bindToRecyclerView(recyclerView);
                createNewTaskAddressAdapter.setNewData(uploadFileBeans);
                // ll_add_address is reported as onItemChildClick with the address index, and
                // tv_edit passes that address to onAddressSelected; setting data before the
                // listener is fine since the listener only matters on taps.
                createNewTaskAddressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    switch (view.getId()) {
                        case R.id.ll_add_address:
                            if (itemChangeListener != null) {
                                itemChangeListener.onItemChildClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                        inGroup ? childPosition : -1,
                                        inGroup ? holder.getAbsoluteAdapterPosition() : -1,
                                        position);
                            }
                            break;
                        case R.id.tv_edit:
                            if (onClickItemListener != null) {
                                onClickItemListener.onAddressSelected(uploadFileBeans.get(position));
                            }
                            break;
                    }
                });
            }
            break;
            // Scanned code text. The iv_scan icon is shown only in read-only mode, and only then
            // gets a listener that submits the field's text.
            case 10: {

                //二维码

                holder.setGone(R.id.iv_scan, !editable);

                // Action icon and right margin follow the same flow_ext rule as case 2.
                holder.setGone(R.id.iv_action_icon, editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1);

                LinearLayout.LayoutParams editMarginLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_content_view).getLayoutParams();

                editMarginLayoutParams.rightMargin = (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) ? 0 : ConvertUtils.dp2px(16);

                holder.getView(R.id.ll_content_view).setLayoutParams(editMarginLayoutParams);

                if (editable && flowEnabled && item.getFlow_ext() != null && !item.getFlow_ext().isEmpty() && item.getFlow_ext().size() > 1) {
                    holder.getView(R.id.iv_action_icon).setOnClickListener(v -> {
                        if (itemChangeListener != null) {
                            itemChangeListener.onFlowClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1, item.getItemType(), item.getFlow_ext(), item.getDesc_options());
                        }
                    });
                }

                EditTextView contentEditText = holder.getView(R.id.et_item_content);
                // Watcher handling follows case 2: remove, set filter, hint and text, then add, so
                // the bound value is not reported.
                removeWatcher(contentEditText);
                contentEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? Integer.MAX_VALUE : item.getDesc_options().getMaxlength())
                });
                contentEditText.setHint(StringUtil.defaultIfEmpty(editable ? item.getDesc_options().getPlaceholder() : "未填写", !editable ? "未填写" : "请输入"));
                contentEditText.setText(StringUtil.defaultIfEmpty(item.getField_value(), ""));
                contentEditText.setEnabled(!flowEnabled ? editable : item.getFlow_is_readonly() == 0);
                addWatcher(contentEditText, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (itemChangeListener != null) {
                            itemChangeListener.onValueChanged(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    inGroup ? childPosition : -1,
                                    inGroup ? holder.getAbsoluteAdapterPosition() : -1, s.toString());
                        }
                    }
                });

                // As in case 2, the editable filter treats maxlength 0 as unlimited and leaves a
                // negative maxlength to the filter set above.
                if (editable && item.getDesc_options().getMaxlength() >= 0) {
                    contentEditText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(item.getDesc_options().getMaxlength() == 0 ? Integer.MAX_VALUE : item.getDesc_options().getMaxlength())
                    });
                }

                holder.getView(R.id.ll_content_view).setBackgroundResource((editable && item.isIs_valida_error()) ? R.drawable.selector_form_red_stroke_8 : R.drawable.selector_form_8);

                if (!editable) {

                    // The text is read when the icon is tapped, so the current field content is
                    // submitted, not the value at bind time.
                    holder.getView(R.id.iv_scan).setOnClickListener(v -> {

                        if (onClickItemListener != null) {
                            onClickItemListener.onTextSubmitted(contentEditText.getText().toString());
                        }

                    });

                }


            }
            break;
            // Date. The value is shown as text and picking is left to the host through
            // onPickerClick.
            case 11: {

                //日期

                holder.setGone(R.id.iv_arrow, editable);
                TextView tv_date = holder.getView(R.id.tv_date);
                // Editable rows pass field_value as the first argument with the placeholder, or
                // the default select prompt, as the second; read-only rows pass the fixed
                // read-only text as both.
                tv_date.setHint(StringUtil.defaultIfEmpty(editable ? item.getField_value() : "未选择", editable ? StringUtil.defaultIfEmpty(item.getDesc_options().getPlaceholder(), "请选择") : "未选择"));
                holder.setText(R.id.tv_date, StringUtil.defaultIfEmpty(item.getField_value(), ""));

                // The picker listener is attached in read-only mode too; the arrow is shown only
                // when editable.
                holder.getView(R.id.rl_layout).setOnClickListener(v -> {
                    if (itemChangeListener != null) {
                        itemChangeListener.onPickerClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1);
                    }
                });

                // In editable mode a validation error replaces the shown date with the error
                // message, or the select prompt, in red; otherwise the main text colour is set
                // again, because the same TextView may have been red from an earlier bind.
                if (editable && item.isIs_valida_error()) {
                    tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    tv_date.setText(StringUtil.defaultIfEmpty(item.getValida_error_msg(), "请选择"));
                } else {
                    tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_text));
                }

            }
            break;
            // Nested form group. A new CreateNewTaskFormGroupFormAdapter shows the group's child
            // forms from field_options and relays their events through the listener below.
            case 12: {

                //表单组件

                holder.setGone(R.id.iv_group_add, editable);

                // The group add icon reports onAddClick for the group row itself.
                holder.getView(R.id.iv_group_add).setOnClickListener(v -> {
                    if (itemChangeListener != null) {
                        itemChangeListener.onAddClick(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                inGroup ? childPosition : -1,
                                inGroup ? holder.getAbsoluteAdapterPosition() : -1);
                    }
                });

                RecyclerView recyclerView = holder.getView(R.id.rv_list_group);

                // Arguments are editable, flowEnabled, true, depth and the outer row index, which
                // is groupPosition when this adapter itself sits inside a group.
                CreateNewTaskFormGroupFormAdapter createNewTaskGroupAdapter = new CreateNewTaskFormGroupFormAdapter(editable, flowEnabled, true, depth, inGroup ? groupPosition : holder.getAbsoluteAdapterPosition());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                createNewTaskGroupAdapter.bindToRecyclerView(recyclerView);
                createNewTaskGroupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // ll_bottom_btn in a child form reports onChildAction with the outer row, the
                    // child form's index and -1 as the third value.
                    if (view.getId() == R.id.ll_bottom_btn) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onChildAction(inGroup ? groupPosition : holder.getAbsoluteAdapterPosition(),
                                    position,
                                    -1);
                        }
                    }
                });
                // Each nested callback is forwarded with its positions unchanged but under another
                // name: onTextChanged to onValueChanged, onValueChanged to onItemChildClick with
                // itemType in the last slot, onItemRemoved to onAddClick, onOptionChanged to
                // onOptionSelected, onDateChanged to onChildAction, onFieldChanged to
                // onPickerClick and onFlowChanged to onFlowClick.
                createNewTaskGroupAdapter.setOnItemChangeListener(new CreateNewTaskFormGroupFormAdapter.OnItemChangeListener() {
                    @Override
                    public void onTextChanged(int groupPosition, int childPosition, int positionInChild, String value) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onValueChanged(groupPosition, childPosition, positionInChild, value);
                        }
                    }

                    @Override
                    public void onValueChanged(int groupPosition, int childPosition, int positionInChild, int itemType) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onItemChildClick(groupPosition, childPosition, positionInChild, itemType);
                        }
                    }

                    @Override
                    public void onItemRemoved(int groupPosition, int childPosition, int positionInChild) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onAddClick(groupPosition, childPosition, positionInChild);
                        }
                    }

                    @Override
                    public void onOptionChanged(int groupPosition, int childPosition, int positionInChild, int positionInOption) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onOptionSelected(groupPosition, childPosition, positionInChild, positionInOption);
                        }
                    }

                    @Override
                    public void onDateChanged(int groupPosition, int childPosition, int positionInChild) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onChildAction(groupPosition, childPosition, positionInChild);
                        }
                    }

                    @Override
                    public void onFieldChanged(int groupPosition, int childPosition, int positionInChild) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onPickerClick(groupPosition, childPosition, positionInChild);
                        }
                    }

                    @Override
                    public void onFlowChanged(int groupPosition, int childPosition, int positionInChild, int itemType, ArrayList<TaskFormBasisBean.FlowExtBean> flow_ext, TaskFormBasisBean.DescOptions desc_options) {
                        if (itemChangeListener != null) {
                            itemChangeListener.onFlowClick(groupPosition, childPosition, positionInChild, itemType, flow_ext, desc_options);
                        }
                    }
                });
                // Child forms are added only after both listeners are set on the nested adapter.
                createNewTaskGroupAdapter.addData(item.getField_options());

            }
            break;

        }

    }

    /**
     * Null until set; each use checks it when the event fires, so events before a listener is set
     * are dropped.
     */
    private OnItemChangeListener itemChangeListener;

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.itemChangeListener = onItemChangeListener;
    }

    /**
     * Host callbacks. Positions come as a triple: for a top-level row (row, -1, -1); for a row
     * inside a group (groupPosition, childPosition, row in the child form). This adapter does not
     * store typed values in the item; it only reports them here.
     */
    public interface OnItemChangeListener {

        /**
         * Date row taps, and nested onFieldChanged.
         */
        void onPickerClick(int groupPosition, int childPosition, int positionInOption);

        /**
         * Text, number and scan values; number rows send the clamped float as text.
         */
        void onValueChanged(int groupPosition, int childPosition, int positionInOption, String value);

        /**
         * The last slot carries the tapped option's index from cases 5 and 6.
         */
        void onOptionSelected(int groupPosition, int childPosition, int positionInOption, int itemType);

        /**
         * Add buttons of contact, image, attachment, address and group rows, and nested
         * onItemRemoved.
         */
        void onAddClick(int groupPosition, int childPosition, int positionInOption);

        /**
         * The bottom button of a child form in a group, and nested onDateChanged.
         */
        void onChildAction(int groupPosition, int childPosition, int positionInOption);

        /**
         * Flow selection from contact rows and action icons, carrying the item's type, flow_ext
         * and desc_options.
         */
        void onFlowClick(int groupPosition, int childPosition, int itemPosition, int itemType, ArrayList<TaskFormBasisBean.FlowExtBean> flow_ext, TaskFormBasisBean.DescOptions desc_options);

        /**
         * Remove and delete taps in contact, image and attachment lists and address taps, with the
         * inner list index last; nested onValueChanged puts its itemType in that slot.
         */
        void onItemChildClick(int groupPosition, int childPosition, int positionInOption, int position);

    }

    /**
     * Preview and selection callbacks that carry beans or text rather than positions.
     */
    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(CreateNewTaskFormAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface onClickItemListener {

        void onFileSelected(UploadFileBean file);

        /**
         * Receives the full image list and the tapped index.
         */
        void onImagePreview(ArrayList<UploadFileBean> files, int position);

        void onAddressSelected(TaskFormChooseAddressBean item);

        /**
         * Called from the read-only scan icon with the field's current text.
         */
        void onTextSubmitted(String text);
    }

    /**
     * A recycled row still holds the watcher of its earlier bind. It is taken off before the new
     * value is set, so an edit is reported once, for the item bound now.
     */
    private static void removeWatcher(EditTextView field) {
        // The tag key is the field's own view id, the same key addWatcher writes, so the watcher
        // stored there is the one removed; a field without a stored watcher is left alone.
        Object earlier = field.getTag(field.getId());
        if (earlier instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) earlier);
        }
    }

    /**
     * Tracks one watcher per field; calling this twice without removeWatcher in between would
     * leave the first watcher attached but no longer tracked.
     */
    private static void addWatcher(EditTextView field, TextWatcher watcher) {
        field.setTag(field.getId(), watcher);
        field.addTextChangedListener(watcher);
    }
}
