/*
 * Holds one task-form field (type string, title, value, options and validation flags) and reports
 * a numeric item type to a multi-item list adapter through MultiItemEntity. setType maps the type
 * string through getTypeId and the TypeModel table to a FORM_TYPE_* id, and getItemType maps it
 * again on every read. Several flags are derived when read, not stored: isIs_required and
 * isRequired look at the first rule in desc_options, isIs_two_columns looks at its radio value,
 * and isIs_data_range compares the type string. DescOptions, RuleBean, OptionBean and FlowExtBean
 * are nested holders for the field's options, rules, choices and flow-list entries.
 */
package com.bribeto.logistics.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 表单项基础类
 */
public class TaskFormBasisBean<T> implements MultiItemEntity, Serializable {

    /**
     * Serialized instances stay readable only while this value is unchanged, so changing it makes
     * earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -5573133663267417947L;

    /**
     * Cached FORM_TYPE_* id, overwritten by setType and by every getItemType call.
     */
    private int itemType;

    //表单类型id
    public static final int FORM_TYPE_CONCAT = 1;
    public static final int FORM_TYPE_SINGLE_INPUT = 2;
    public static final int FORM_TYPE_MULTI_INPUT = 3;
    public static final int FORM_TYPE_NUMBER_INPUT = 4;

    public static final int FORM_TYPE_RADIO = 5;
    public static final int FORM_TYPE_CHECK = 6;// type=checkbox 多选
    public static final int FORM_TYPE_MEDIA = 7;
    public static final int FORM_TYPE_FILE = 8;
    public static final int FORM_TYPE_ADDRESS = 9;
    public static final int FORM_TYPE_CODE = 10;
    public static final int FORM_TYPE_TIME = 11;

    /**
     * Group and divider ids are also produced through TypeModel, the same way as the input kinds
     * above.
     */
    public static final int FORM_TYPE_GROUP = 12;
    public static final int FORM_TYPE_DIVER = 13;

    /**
     * getTypeId returns this for any non-null type string that matches no TypeModel entry, so an
     * unknown field kind gets id 0 and not the cached id.
     */
    public static final int FORM_TYPE_DEFAULT = 0;//默认类型


    //表单类型字符串
    private String type;
    /**
     * Besides being data, title is used as the log tag in isRequired.
     */
    private String title;
    private String remark;

    private String name;

    //表单信息
    private String field_value;

    //请求参数数组
    private ArrayList<Object> field_ext;

    //列表返回数据
    private ArrayList<FlowExtBean> flow_ext;

    /**
     * Fallback for isRequired, read only when desc_options has no non-empty rule list. Once a rule
     * exists, this field is ignored on read.
     */
    private boolean required;

    //选项
    private DescOptions desc_options;



    /**
     * Cached answer of isIs_required: overwritten from the first rule when rules exist, otherwise
     * it returns whatever setIs_required last stored, false by default.
     */
    private boolean is_required;//是否必填
    /**
     * Cached answer of isIs_two_columns: recomputed from desc_options' radio whenever desc_options
     * is non-null, so a stored value survives only while desc_options is null.
     */
    private boolean is_two_columns;//是否双列
    /**
     * Always recomputed by isIs_data_range from the type string, so a value given to
     * setIs_data_range is replaced on the next read.
     */
    private boolean is_data_range;//是否时间范围

    /**
     * Plain stored flag with no derivation. It is set and read only through its accessor pair,
     * together with valida_error_msg.
     */
    private boolean is_valida_error;//是否验证错误
    private String valida_error_msg;//验证错误字段

    /**
     * Kept as an int, not a boolean; no range is enforced here, so any int round-trips through the
     * accessors.
     */
    private int flow_is_readonly;

    /**
     * The id given here stays until a type string is set.
     */
    public TaskFormBasisBean(int type) {
        // Only the item id is set; reference fields start null and all flags false until setters
        // run.
        this.itemType = type;
    }

    /**
     * Maps the type string to a FORM_TYPE_* id. Some ids have more than one string: "person" and
     * "new_person" both give FORM_TYPE_CONCAT, "maddress" and "maddress_detailed" both give
     * FORM_TYPE_ADDRESS, and "datepicker" and "datepicker_section" both give FORM_TYPE_TIME. A null
     * type keeps the current id.
     */
    private int getTypeId(String type) {
        if (type == null) {
            return itemType;
        }
        // Checks run top to bottom and stop at the first match. Each uses String.equals, so
        // matching is exact and case-sensitive: "Input" or " input" falls through to 0.
        if (type.equals(TypeModel.NewConcat.getType_str())|| type.equals(TypeModel.Concat.getType_str())) {
            return TypeModel.Concat.getType();
        } else if (type.equals(TypeModel.Input.getType_str())) {
            return TypeModel.Input.getType();
        } else if (type.equals(TypeModel.TextArea.getType_str())) {
            return TypeModel.TextArea.getType();
        } else if (type.equals(TypeModel.InputNumber.getType_str())) {
            return TypeModel.InputNumber.getType();
        } else if (type.equals(TypeModel.Radio.getType_str())) {
            return TypeModel.Radio.getType();
        } else if (type.equals(TypeModel.CheckBox.getType_str())) {
            return TypeModel.CheckBox.getType();
        } else if (type.equals(TypeModel.MediaFile.getType_str())) {
            return TypeModel.MediaFile.getType();
        } else if (type.equals(TypeModel.UploadFile.getType_str())) {
            return TypeModel.UploadFile.getType();
        } else if (type.equals(TypeModel.Address.getType_str())|| type.equals(TypeModel.AddressDetail.getType_str()) ) {
            return TypeModel.Address.getType();
        } else if (type.equals(TypeModel.Code.getType_str())) {
            return TypeModel.Code.getType();
        } else if (type.equals(TypeModel.DatePicker.getType_str())|| type.equals(TypeModel.DatePickerRange.getType_str()) ) {
            return TypeModel.DatePicker.getType();
        } else if (type.equals(TypeModel.Group.getType_str())) {
            return TypeModel.Group.getType();
        }else if (type.equals(TypeModel.Gap.getType_str())) {
            return TypeModel.Gap.getType();
        } else {
            // An empty string also lands here, giving FORM_TYPE_DEFAULT.
            return 0;
        }
    }


    @Override
    public int getItemType() {
        // The item type is worked out again from the type string on every call. A value passed to
        // the constructor or to setItemType therefore lasts only while the type string is null.
        this.itemType=getTypeId(type);
        return itemType;
    }

    public DescOptions getDesc_options() {
        return desc_options;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * bean's state.
     */
    public ArrayList<Object> getField_ext() {
        return field_ext;
    }

    public String getField_value() {
        return field_value;
    }

    /**
     * Same as getField_ext: the list is shared with the caller, not copied here.
     */
    public ArrayList<FlowExtBean> getFlow_ext() {
        return flow_ext;
    }

    public int getFlow_is_readonly() {
        return flow_is_readonly;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw string, which may be one that TypeModel does not list; getItemType then
     * reports 0 for it.
     */
    public String getType() {
        return type;
    }

    public String getValida_error_msg() {
        return valida_error_msg;
    }

    public boolean isIs_data_range() {
        // True only for exactly "datepicker_section". Calling equals on the constant means a null
        // type gives false instead of throwing. "datepicker" also maps to FORM_TYPE_TIME but gives
        // false here, so the two date kinds share one item type and differ only by this flag.
        this.is_data_range=TypeModel.DatePickerRange.getType_str().equals(type);
        return is_data_range;
    }

    public boolean isIs_required() {
        // Only the first rule decides; later rules are never read. Example: rules [required=false,
        // required=true] gives false. With null or empty rules, the value last stored by
        // setIs_required (or a previous read) is returned unchanged.
        if ( null!=desc_options&& null!= desc_options.getRules()
                && !desc_options.getRules().isEmpty())
        {
            this.is_required =desc_options.getRules().get(0).isRequired();
        }
        return is_required;
    }

    public boolean isIs_two_columns() {
        if (null!=desc_options) {
            // Two columns when radio is non-empty and is neither the literal "单行排列" nor "1". For
            // example, radio "2" gives true and radio "1" gives false.
            this.is_two_columns = !StringUtil.isEmpty(desc_options.getRadio())
                    && !"单行排列".equals(desc_options.getRadio()) && !"1".equals(desc_options.getRadio());
        }
        return is_two_columns;
    }

    public boolean isIs_valida_error() {
        return is_valida_error;
    }

    public boolean isRequired() {
        // Same first-rule lookup as isIs_required, but the rule's answer is returned without
        // caching, and the separate required field is read only when there is no rule. The two
        // methods can therefore disagree only when rules are missing and setRequired and
        // setIs_required stored different values.
        if ( null!=desc_options&& null!= desc_options.getRules()
                && !desc_options.getRules().isEmpty())
        {
            // Each time this branch runs, the rule's boolean is logged, turned into a string by
            // concatenation with an empty string, under the title as tag.
            LogUtil.logInfo(title,desc_options.getRules().get(0).isRequired()+"");
            return desc_options.getRules().get(0).isRequired();
        }
        return required;
    }

    public void setDesc_options(DescOptions desc_options) {
        this.desc_options = desc_options;
    }

    public void setField_ext(ArrayList<Object> field_ext) {
        this.field_ext = field_ext;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }

    public void setFlow_ext(ArrayList<FlowExtBean> flow_ext) {
        this.flow_ext = flow_ext;
    }

    public void setFlow_is_readonly(int flow_is_readonly) {
        this.flow_is_readonly = flow_is_readonly;
    }

    /**
     * The stored value lasts only until the next isIs_data_range call recomputes it from type.
     */
    public void setIs_data_range(boolean is_data_range) {
        this.is_data_range = is_data_range;
    }

    /**
     * Has an effect on reads only while desc_options is null or has no rules.
     */
    public void setIs_required(boolean is_required) {
        this.is_required = is_required;
    }

    /**
     * Kept only while desc_options is null; otherwise isIs_two_columns recomputes the flag from
     * radio.
     */
    public void setIs_two_columns(boolean is_two_columns) {
        this.is_two_columns = is_two_columns;
    }

    public void setIs_valida_error(boolean is_valida_error) {
        this.is_valida_error = is_valida_error;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Read by isRequired only when desc_options has no non-empty rule list.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        // The string is stored without checking, so an unknown value is kept as is while the item
        // id becomes FORM_TYPE_DEFAULT.
        this.type = type;
        // Keeps itemType in step with the new type string, as getItemType does.
        this.itemType=getTypeId(type);
    }

    public void setValida_error_msg(String valida_error_msg) {
        this.valida_error_msg = valida_error_msg;
    }

    /**
     * 表单类型
     */
    public static   enum  TypeModel{
        /**
         * Each entry pairs a type string with its FORM_TYPE_* id, and some ids are shared:
         * NewConcat with Concat, AddressDetail with Address, DatePickerRange with DatePicker.
         * getTypeId names entries in its own branches, so a new entry here is not recognised until
         * a branch for it is added there.
         */
        Concat("person",  FORM_TYPE_CONCAT),
        NewConcat("new_person",  FORM_TYPE_CONCAT),
        Input("input",  FORM_TYPE_SINGLE_INPUT),
        TextArea("textarea",  FORM_TYPE_MULTI_INPUT),
        InputNumber("inputnumber",  FORM_TYPE_NUMBER_INPUT),
        Radio("radio",  FORM_TYPE_RADIO),
        CheckBox("checkbox",  FORM_TYPE_CHECK),
        MediaFile("mupload_picture",  FORM_TYPE_MEDIA),
        UploadFile("mupload_file",  FORM_TYPE_FILE),
        Address("maddress",  FORM_TYPE_ADDRESS),
        AddressDetail("maddress_detailed",  FORM_TYPE_ADDRESS),
        Code("code",  FORM_TYPE_CODE),
        DatePicker("datepicker",  FORM_TYPE_TIME),
        DatePickerRange("datepicker_section",  FORM_TYPE_TIME),
        Group("group",  FORM_TYPE_GROUP),
        Gap("divider",  FORM_TYPE_DIVER);
        /**
         * Assigned only in the constructor and exposed through getters alone, so each entry's pair
         * is fixed for the life of the program.
         */
        private String type_str;
        private  int type;

        TypeModel(String type_str, int type) {
            this.type_str = type_str;
            this.type = type;
        }


        /**
         * Returns the FORM_TYPE_* id; getType_str returns the string that getTypeId compares
         * against.
         */
        public int getType() {
            return type;
        }

        public String getType_str() {
            return type_str;
        }

    }

    /**
     * One validation rule. In this file only required is read, and only from the first element of
     * DescOptions.rules, by isIs_required and isRequired.
     */
    public static class RuleBean implements Serializable{

        /**
         * message : 请填写集散中心
         * required : true
         * trigger : blur
         */

        private String message;
        private boolean required;
        private String trigger;
        private static final long serialVersionUID = 1402268713231909707L;
        public String getMessage() {
            return message;
        }

        public String getTrigger() {
            return trigger;
        }

        public boolean isRequired() {
            return required;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }
    }


    /**
     * Option block for one field. Declared as an inner, non-static class, so each instance belongs
     * to an enclosing TaskFormBasisBean and can only be created through one; Java serialization of
     * it also writes that enclosing instance.
     */
    public  class  DescOptions implements Serializable{

        private static final long serialVersionUID = 4733496115182020654L;

        /**
         * Read by the enclosing bean's isIs_two_columns to choose between one and two columns.
         */
        private String radio;
        /**
         * Normally derived by setChecked_liucheng_data_bumen_shaunglei. The same pairing links
         * each *_shaunglei int to its *_two_col flag for chepaihao, dianhua, dizhi, gongsi,
         * xingming and zhiwei.
         */
        private boolean bumen_two_col;
        private int checked_liucheng_data_chepaihao_shaunglei;
        private String name;
        private int p_number;
        private String endplaceholder;
        private String type;
        private boolean checked_liucheng_data_bumen;
        private boolean zhiwei_two_col;
        private int minlength;
        private int checked_liucheng_data_bumen_shaunglei;
        private int checked_liucheng_data_xingming_shaunglei;
        private boolean showwordlimit;
        private boolean checked_liucheng_data_chepaihao;
        private String file_lei;
        private boolean checked_send;
        private int maxlength;
        private boolean dizhi_two_col;
        private int checked_liucheng_data_zhiwei_shaunglei;
        private boolean checked_liucheng_data_zhiwei;
        private boolean checked_liucheng_data_gongsi;
        private int radio_send_chepaihao;
        private boolean checked_liucheng_data_xingming;
        private int max_select;
        private boolean disabled;
        private int step;
        private boolean checked_send_bumen;
        private String id;
        private int radio_send_bumen;
        private int radio_send_dizhi;
        private String placeholder;
        private boolean gongsi_two_col;
        private int checked_liucheng_data_dianhua_shaunglei;
        /**
         * Only the first element is read by the enclosing bean, to decide whether the field is
         * required.
         */
        private ArrayList<RuleBean> rules;
        private int radio_send_xingming;
        private boolean chepaihao_two_col;
        private int min_select;
        private boolean xingming_two_col;
        private String rangeseparator;
        private String startplaceholder;
        private int radio_send_dianhua;
        private boolean checked_liucheng_data_dianhua;
        private boolean dianhua_two_col;
        /**
         * No relation between min and max, nor between the length or select bounds, is checked in
         * this class.
         */
        private int min;
        private int max;
        private int radio_send_gongsi;
        private int radio_send_zhiwei;

        private boolean checked_liucheng_data_dizhi;
        private int checked_liucheng_data_dizhi_shaunglei;
        private boolean checked_send_chepaihao;
        private boolean checked_send_dianhua;
        private boolean checked_send_gongsi;
        private boolean checked_send_zhiwei;
        private int checked_liucheng_data_gongsi_shaunglei;
        private String danwei;
        private boolean checked_send_dizhi;
        /**
         * Zero here is read back as 1 by getRadio_danren.
         */
        private int radio_danren;
        /**
         * Zero here is read back as 1 by getRadio_yangshi.
         */
        private int radio_yangshi;
        private int radio_form;
        private boolean checked_send_xingming;

        /**
         * Choice list for the field; each entry is an OptionBean with label, value and checked.
         */
        private ArrayList<OptionBean> option;
        private String key;

       private boolean high_auto;

        public int getChecked_liucheng_data_bumen_shaunglei() {
            return checked_liucheng_data_bumen_shaunglei;
        }

        public int getChecked_liucheng_data_chepaihao_shaunglei() {
            return checked_liucheng_data_chepaihao_shaunglei;
        }

        public int getChecked_liucheng_data_dianhua_shaunglei() {
            return checked_liucheng_data_dianhua_shaunglei;
        }

        public int getChecked_liucheng_data_dizhi_shaunglei() {
            return checked_liucheng_data_dizhi_shaunglei;
        }

        public int getChecked_liucheng_data_gongsi_shaunglei() {
            return checked_liucheng_data_gongsi_shaunglei;
        }

        public int getChecked_liucheng_data_xingming_shaunglei() {
            return checked_liucheng_data_xingming_shaunglei;
        }

        public int getChecked_liucheng_data_zhiwei_shaunglei() {
            return checked_liucheng_data_zhiwei_shaunglei;
        }

        public String getDanwei() {
            return danwei;
        }

        public String getEndplaceholder() {
            return endplaceholder;
        }

        public String getFile_lei() {
            return file_lei;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public int getMax() {
            return max;
        }

        public int getMax_select() {
            return max_select;
        }

        public int getMaxlength() {
            return maxlength;
        }

        public int getMin() {
            return min;
        }

        public int getMin_select() {
            return min_select;
        }

        public int getMinlength() {
            return minlength;
        }

        public String getName() {
            return name;
        }

        public ArrayList<OptionBean> getOption() {
            return option;
        }

        public int getP_number() {
            return p_number;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getRadio() {
            return radio;
        }

        public int getRadio_danren() {
            // Maps the unset value 0 to 1, so callers never receive 0; every other value,
            // negatives included, passes through. Example: stored 0 returns 1, stored 3 returns 3.
            return radio_danren==0?1:radio_danren;
        }

        public int getRadio_form() {
            return radio_form;
        }

        public int getRadio_send_bumen() {
            return radio_send_bumen;
        }

        public int getRadio_send_chepaihao() {
            return radio_send_chepaihao;
        }

        public int getRadio_send_dianhua() {
            return radio_send_dianhua;
        }

        public int getRadio_send_dizhi() {
            return radio_send_dizhi;
        }

        public int getRadio_send_gongsi() {
            return radio_send_gongsi;
        }

        public int getRadio_send_xingming() {
            return radio_send_xingming;
        }

        public int getRadio_send_zhiwei() {
            return radio_send_zhiwei;
        }

        public int getRadio_yangshi() {
            // Same rule as getRadio_danren: a stored 0 is reported as 1, and any other value is
            // returned unchanged.
            return radio_yangshi==0?1:radio_yangshi;
        }

        public String getRangeseparator() {
            return rangeseparator;
        }

        /**
         * Returns the list itself; the enclosing bean reads only index 0 and checks for null and
         * empty first.
         */
        public ArrayList<RuleBean> getRules() {
            return rules;
        }

        public String getStartplaceholder() {
            return startplaceholder;
        }

        public int getStep() {
            return step;
        }

        public String getType() {
            return type;
        }

        public boolean isBumen_two_col() {
            return bumen_two_col;
        }

        public boolean isChecked_liucheng_data_bumen() {
            return checked_liucheng_data_bumen;
        }

        public boolean isChecked_liucheng_data_chepaihao() {
            return checked_liucheng_data_chepaihao;
        }

        public boolean isChecked_liucheng_data_dianhua() {
            return checked_liucheng_data_dianhua;
        }

        public boolean isChecked_liucheng_data_dizhi() {
            return checked_liucheng_data_dizhi;
        }

        public boolean isChecked_liucheng_data_gongsi() {
            return checked_liucheng_data_gongsi;
        }

        public boolean isChecked_liucheng_data_xingming() {
            return checked_liucheng_data_xingming;
        }

        public boolean isChecked_liucheng_data_zhiwei() {
            return checked_liucheng_data_zhiwei;
        }

        public boolean isChecked_send() {
            return checked_send;
        }

        public boolean isChecked_send_bumen() {
            return checked_send_bumen;
        }

        public boolean isChecked_send_chepaihao() {
            return checked_send_chepaihao;
        }

        public boolean isChecked_send_dianhua() {
            return checked_send_dianhua;
        }

        public boolean isChecked_send_dizhi() {
            return checked_send_dizhi;
        }

        public boolean isChecked_send_gongsi() {
            return checked_send_gongsi;
        }

        public boolean isChecked_send_xingming() {
            return checked_send_xingming;
        }

        public boolean isChecked_send_zhiwei() {
            return checked_send_zhiwei;
        }

        public boolean isChepaihao_two_col() {
            return chepaihao_two_col;
        }

        public boolean isDianhua_two_col() {
            return dianhua_two_col;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public boolean isDizhi_two_col() {
            return dizhi_two_col;
        }

        public boolean isGongsi_two_col() {
            return gongsi_two_col;
        }

        public boolean isHigh_auto() {
            return high_auto;
        }

        public boolean isShowwordlimit() {
            return showwordlimit;
        }

        public boolean isXingming_two_col() {
            return xingming_two_col;
        }

        public boolean isZhiwei_two_col() {
            return zhiwei_two_col;
        }

        /**
         * Sets the flag directly. A later setChecked_liucheng_data_bumen_shaunglei call replaces
         * it, and whichever setter runs last wins.
         */
        public void setBumen_two_col(boolean bumen_two_col) {
            this.bumen_two_col = bumen_two_col;
        }

        public void setChecked_liucheng_data_bumen(boolean checked_liucheng_data_bumen) {
            this.checked_liucheng_data_bumen = checked_liucheng_data_bumen;
        }

        public void setChecked_liucheng_data_bumen_shaunglei(int checked_liucheng_data_bumen_shaunglei) {
            this.checked_liucheng_data_bumen_shaunglei = checked_liucheng_data_bumen_shaunglei;
            // Besides storing the int, sets bumen_two_col to true only for 2. For example 1, 0 or
            // 3 give false.
            this.bumen_two_col=2==checked_liucheng_data_bumen_shaunglei;
        }

        public void setChecked_liucheng_data_chepaihao(boolean checked_liucheng_data_chepaihao) {
            this.checked_liucheng_data_chepaihao = checked_liucheng_data_chepaihao;
        }

        public void setChecked_liucheng_data_chepaihao_shaunglei(int checked_liucheng_data_chepaihao_shaunglei) {
            this.checked_liucheng_data_chepaihao_shaunglei = checked_liucheng_data_chepaihao_shaunglei;
            // As with bumen, chepaihao_two_col becomes true only when the value is 2.
            this.chepaihao_two_col=2==checked_liucheng_data_chepaihao_shaunglei;
        }

        public void setChecked_liucheng_data_dianhua(boolean checked_liucheng_data_dianhua) {
            this.checked_liucheng_data_dianhua = checked_liucheng_data_dianhua;
        }

        public void setChecked_liucheng_data_dianhua_shaunglei(int checked_liucheng_data_dianhua_shaunglei) {
            this.checked_liucheng_data_dianhua_shaunglei = checked_liucheng_data_dianhua_shaunglei;
            // dianhua_two_col becomes true only for 2, replacing any value set earlier through
            // setDianhua_two_col.
            this.dianhua_two_col=2==checked_liucheng_data_dianhua_shaunglei;
        }

        public void setChecked_liucheng_data_dizhi(boolean checked_liucheng_data_dizhi) {
            this.checked_liucheng_data_dizhi = checked_liucheng_data_dizhi;
        }

        public void setChecked_liucheng_data_dizhi_shaunglei(int checked_liucheng_data_dizhi_shaunglei) {
            this.checked_liucheng_data_dizhi_shaunglei = checked_liucheng_data_dizhi_shaunglei;
            // dizhi_two_col follows the same rule: true only for 2.
            this.dizhi_two_col=2==checked_liucheng_data_dizhi_shaunglei;
        }

        public void setChecked_liucheng_data_gongsi(boolean checked_liucheng_data_gongsi) {
            this.checked_liucheng_data_gongsi = checked_liucheng_data_gongsi;
        }

        public void setChecked_liucheng_data_gongsi_shaunglei(int checked_liucheng_data_gongsi_shaunglei) {
            this.checked_liucheng_data_gongsi_shaunglei = checked_liucheng_data_gongsi_shaunglei;
            // gongsi_two_col becomes true only when the value equals 2.
            this.gongsi_two_col=2==checked_liucheng_data_gongsi_shaunglei;
        }

        public void setChecked_liucheng_data_xingming(boolean checked_liucheng_data_xingming) {
            this.checked_liucheng_data_xingming = checked_liucheng_data_xingming;
        }

        public void setChecked_liucheng_data_xingming_shaunglei(int checked_liucheng_data_xingming_shaunglei) {
            this.checked_liucheng_data_xingming_shaunglei = checked_liucheng_data_xingming_shaunglei;
            // xingming_two_col is set true only for 2, false for every other value.
            this.xingming_two_col=2==checked_liucheng_data_xingming_shaunglei;
        }

        public void setChecked_liucheng_data_zhiwei(boolean checked_liucheng_data_zhiwei) {
            this.checked_liucheng_data_zhiwei = checked_liucheng_data_zhiwei;
        }

        public void setChecked_liucheng_data_zhiwei_shaunglei(int checked_liucheng_data_zhiwei_shaunglei) {
            this.checked_liucheng_data_zhiwei_shaunglei = checked_liucheng_data_zhiwei_shaunglei;
            // zhiwei_two_col becomes true only for 2; a later setZhiwei_two_col call can still
            // override it.
            this.zhiwei_two_col=2==checked_liucheng_data_zhiwei_shaunglei;
        }

        public void setChecked_send(boolean checked_send) {
            this.checked_send = checked_send;
        }

        public void setChecked_send_bumen(boolean checked_send_bumen) {
            this.checked_send_bumen = checked_send_bumen;
        }

        public void setChecked_send_chepaihao(boolean checked_send_chepaihao) {
            this.checked_send_chepaihao = checked_send_chepaihao;
        }

        public void setChecked_send_dianhua(boolean checked_send_dianhua) {
            this.checked_send_dianhua = checked_send_dianhua;
        }

        public void setChecked_send_dizhi(boolean checked_send_dizhi) {
            this.checked_send_dizhi = checked_send_dizhi;
        }

        public void setChecked_send_gongsi(boolean checked_send_gongsi) {
            this.checked_send_gongsi = checked_send_gongsi;
        }

        public void setChecked_send_xingming(boolean checked_send_xingming) {
            this.checked_send_xingming = checked_send_xingming;
        }

        public void setChecked_send_zhiwei(boolean checked_send_zhiwei) {
            this.checked_send_zhiwei = checked_send_zhiwei;
        }

        public void setChepaihao_two_col(boolean chepaihao_two_col) {
            this.chepaihao_two_col = chepaihao_two_col;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public void setDianhua_two_col(boolean dianhua_two_col) {
            this.dianhua_two_col = dianhua_two_col;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setDizhi_two_col(boolean dizhi_two_col) {
            this.dizhi_two_col = dizhi_two_col;
        }

        public void setEndplaceholder(String endplaceholder) {
            this.endplaceholder = endplaceholder;
        }

        public void setFile_lei(String file_lei) {
            this.file_lei = file_lei;
        }

        public void setGongsi_two_col(boolean gongsi_two_col) {
            this.gongsi_two_col = gongsi_two_col;
        }

        public void setHigh_auto(boolean high_auto) {
            this.high_auto = high_auto;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMax_select(int max_select) {
            this.max_select = max_select;
        }

        public void setMaxlength(int maxlength) {
            this.maxlength = maxlength;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setMin_select(int min_select) {
            this.min_select = min_select;
        }

        public void setMinlength(int minlength) {
            this.minlength = minlength;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOption(ArrayList<OptionBean> option) {
            this.option = option;
        }

        public void setP_number(int p_number) {
            this.p_number = p_number;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        public void setRadio_danren(int radio_danren) {
            this.radio_danren = radio_danren;
        }

        public void setRadio_form(int radio_form) {
            this.radio_form = radio_form;
        }

        public void setRadio_send_bumen(int radio_send_bumen) {
            this.radio_send_bumen = radio_send_bumen;
        }

        public void setRadio_send_chepaihao(int radio_send_chepaihao) {
            this.radio_send_chepaihao = radio_send_chepaihao;
        }

        public void setRadio_send_dianhua(int radio_send_dianhua) {
            this.radio_send_dianhua = radio_send_dianhua;
        }

        public void setRadio_send_dizhi(int radio_send_dizhi) {
            this.radio_send_dizhi = radio_send_dizhi;
        }

        public void setRadio_send_gongsi(int radio_send_gongsi) {
            this.radio_send_gongsi = radio_send_gongsi;
        }

        public void setRadio_send_xingming(int radio_send_xingming) {
            this.radio_send_xingming = radio_send_xingming;
        }

        public void setRadio_send_zhiwei(int radio_send_zhiwei) {
            this.radio_send_zhiwei = radio_send_zhiwei;
        }

        public void setRadio_yangshi(int radio_yangshi) {
            this.radio_yangshi = radio_yangshi;
        }

        public void setRangeseparator(String rangeseparator) {
            this.rangeseparator = rangeseparator;
        }

        public void setRules(ArrayList<RuleBean> rules) {
            this.rules = rules;
        }

        public void setShowwordlimit(boolean showwordlimit) {
            this.showwordlimit = showwordlimit;
        }

        public void setStartplaceholder(String startplaceholder) {
            this.startplaceholder = startplaceholder;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setXingming_two_col(boolean xingming_two_col) {
            this.xingming_two_col = xingming_two_col;
        }

        public void setZhiwei_two_col(boolean zhiwei_two_col) {
            this.zhiwei_two_col = zhiwei_two_col;
        }
    }

    /**
     * One entry of DescOptions.option, holding a display label, a value string and a checked
     * marker.
     */
    public static class OptionBean implements Serializable{

        /**
         * label : 八亿次
         * value : enen
         */

        private static final long serialVersionUID = -3715573983767949349L;

        /**
         * An int rather than a boolean; no range is enforced, so any int is stored as given.
         */
        private int checked;
        private String label;
        private String value;

        public int getChecked() {
            return checked;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * Element type of the enclosing bean's flow_ext list.
     */
    public static class FlowExtBean implements Serializable {
        private int check;
        private String zd;
        /**
         * Typed as Object, unlike the bean's own ArrayList field_ext, so callers must check the
         * runtime type before casting.
         */
        private Object field_ext;
        private int id;

        public int getCheck() {
            return check;
        }

        public Object getField_ext() {
            return field_ext;
        }

        public int getId() {
            return id;
        }

        public String getZd() {
            return zd;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public void setField_ext(Object field_ext) {
            this.field_ext = field_ext;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setZd(String zd) {
            this.zd = zd;
        }
    }
}
