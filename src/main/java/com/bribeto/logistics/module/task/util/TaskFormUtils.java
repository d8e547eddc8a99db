/*
 * Turns one contact's details into a multi-line text block. It keeps only the fields that the
 * options switch on and that have a value. Fields are gathered in a fixed order: name, telephone,
 * first address, licence, company, department, position. Each field is paired with its layout type
 * from the options, and the pairs are then joined into one string.
 */
package com.bribeto.logistics.module.task.util;

import com.bribeto.logistics.entity.ChooseConcatSingleDetailBean;
import com.bribeto.logistics.entity.TaskFormBasisBean;
import com.bribeto.logistics.utils.StringUtil;

import java.util.ArrayList;

public class TaskFormUtils {
    public static String buildFormSummary(ChooseConcatSingleDetailBean concatBean, TaskFormBasisBean.DescOptions options) {
        // If either input is null the result is an empty string, and the same happens when every
        // selected field is empty.
        if (concatBean == null || options == null) {
            return "";
        }
        ArrayList<String> fields = new ArrayList<>();
        // types grows in step with fields, so index i in both lists always refers to the same
        // field.
        ArrayList<Integer> types = new ArrayList<>();
        if (options.isChecked_liucheng_data_xingming() && !StringUtil.isEmpty(concatBean.getName())) {
            fields.add(concatBean.getName());
            types.add(options.getChecked_liucheng_data_xingming_shaunglei());
        }
        if (options.isChecked_liucheng_data_dianhua() && !StringUtil.isEmpty(concatBean.getTel())) {
            fields.add(concatBean.getTel());
            types.add(options.getChecked_liucheng_data_dianhua_shaunglei());
        }
        // Only the first entry of the address list is used; a null or empty list skips the
        // address.
        if (options.isChecked_liucheng_data_dizhi() && concatBean.getAddress_json() != null && concatBean.getAddress_json().size() > 0
                && !StringUtil.isEmpty(concatBean.getAddress_json().get(0).getAddress())) {
            fields.add(concatBean.getAddress_json().get(0).getAddress());
            types.add(options.getChecked_liucheng_data_dizhi_shaunglei());
        }
        if (options.isChecked_liucheng_data_chepaihao() && !StringUtil.isEmpty(concatBean.getLicense_str())) {
            fields.add(concatBean.getLicense_str());
            types.add(options.getChecked_liucheng_data_chepaihao_shaunglei());
        }
        if (options.isChecked_liucheng_data_gongsi() && !StringUtil.isEmpty(concatBean.getCompany())) {
            fields.add(concatBean.getCompany());
            types.add(options.getChecked_liucheng_data_gongsi_shaunglei());
        }
        if (options.isChecked_liucheng_data_bumen() && !StringUtil.isEmpty(concatBean.getDepartment())) {
            fields.add(concatBean.getDepartment());
            types.add(options.getChecked_liucheng_data_bumen_shaunglei());
        }
        if (options.isChecked_liucheng_data_zhiwei() && !StringUtil.isEmpty(concatBean.getPosition())) {
            fields.add(concatBean.getPosition());
            types.add(options.getChecked_liucheng_data_zhiwei_shaunglei());
        }
        // 类型为1的字段单独占一行，其余字段以空格相连，下一个字段为1时换行
        StringBuilder builder = new StringBuilder();
        // Example with types [1,0,0,1] for name, tel, address, company: name gets a newline, and
        // tel gets four spaces because the next type is 0. Address gets a newline because company
        // is type 1, and company, as the last field, gets nothing. The result is name, newline,
        // tel, four spaces, address, newline, company.
        for (int i = 0; i < fields.size(); i++) {
            int type = types.get(i);
            if (type == 1) {
                builder.append(fields.get(i));
                builder.append(i < fields.size() - 1 ? "\n" : "");
            } else {
                boolean isNextBreak = i < types.size() - 1 && types.get(i + 1) == 1;
                builder.append(fields.get(i));
                // The last field gets no separator, so the result never ends in a newline or
                // spaces.
                builder.append(i == types.size() - 1 ? "" : (isNextBreak ? "\n" : "    "));
            }
        }
        return builder.toString();
    }
}
