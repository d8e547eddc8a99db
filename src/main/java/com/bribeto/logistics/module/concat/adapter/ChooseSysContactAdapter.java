/*
 * Shows system contacts as a sectioned list with two row types. Type 1 is a letter header, and
 * type 2 is a contact with a check box, a name and all of its phone numbers. Headers are made to
 * span the full width through FullSpanUtil when the adapter and each row attach.
 * findHeaderPosition maps an index letter to the first row whose header matches it.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ChooseSysConcatInfo;
import com.bribeto.logistics.entity.ConcatDetailTelJsonBean;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseSysContactAdapter extends BaseMultiItemQuickAdapter<ChooseSysConcatInfo, BaseViewHolder> {
    /**
     * This is the list findHeaderPosition searches. It starts as the same list handed to the
     * constructor as the adapter's data.
     */
    private List<ChooseSysConcatInfo> contacts;
    public ChooseSysContactAdapter(List<ChooseSysConcatInfo> contacts) {
        super(contacts);
        this.contacts = contacts;
        addItemType(1, R.layout.item_choose_sys_contact_header_list);
        addItemType(2, R.layout.item_choose_sys_contact_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseSysConcatInfo item) {
        switch (holder.getItemViewType()) {
            case 1: {
                holder.setText(R.id.tv_header, item.getHeader());
                break;
            }
            case 2: {
                holder.setChecked(R.id.cb_check,item.isCheck());
                List<String> phoneList = new ArrayList<>();
                // Each tel_json value goes on its own line: two entries give their two values
                // joined by a newline, and no entries give empty text.
                for(ConcatDetailTelJsonBean bean:item.getTel_json()){
                    phoneList.add(bean.getValue());
                }
                holder.setText(R.id.tv_phone, phoneList.size()>0? TextUtils.join("\n",phoneList):"");
                holder.setText(R.id.tv_name, item.getName());
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Type 1 is passed so that header rows fill the whole row in a grid layout.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Applies the same full-width rule to each view as it attaches.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    /**
     * 返回字母在列表中第一次出现的索引(没有找到showLetter则返回-1)
     */
    public int findHeaderPosition(String showLetter) {
        // A linear scan from the top that ignores case, so "a" matches a header "A". It returns -1
        // when the list is null or empty or when no header matches.
        if (contacts!=null&&contacts.size()!=0) {
            for (int i = 0; i < contacts.size(); i++) {
                String headerName = contacts.get(i).getHeader();
                if (showLetter.equalsIgnoreCase(headerName)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * This changes only the list searched by findHeaderPosition; the rows shown still come from
     * the adapter's own data.
     */
    public void setContacts(List<ChooseSysConcatInfo> contacts) {
        this.contacts = contacts;
    }
}
