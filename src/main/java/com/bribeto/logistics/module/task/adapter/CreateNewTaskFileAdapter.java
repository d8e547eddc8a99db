/*
 * Shows uploaded files as rows with a delete icon that appears only when deletable, and reports
 * clicks on that icon and on the whole item. Long file names are fitted to the screen by cutting
 * the middle while keeping the last character before the extension and the extension itself.
 */
package com.bribeto.logistics.module.task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.UploadFileBean;

/**
 *
 * 创建工单-上传文件适配器
 */
public class CreateNewTaskFileAdapter extends BaseQuickAdapter<UploadFileBean, BaseViewHolder> {
    private boolean deletable = true; //是否可删除
    public CreateNewTaskFileAdapter(boolean deletable) {
        super(R.layout.task_item_create_work_file);

        this.deletable = deletable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UploadFileBean data) {
        holder.addOnClickListener(R.id.iv_file_delete, R.id.cl_item_media);
        holder.setGone(R.id.iv_file_delete, deletable);
        // 文件名过长时截断中间部分，保留后缀
        String fileName = data.getAlt();
        TextView tvFileName = holder.getView(R.id.tv_file_name);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        float fileNameWidth = tvFileName.getPaint().measureText(fileName);
        tvFileName.measure(w, h);
        // The name may use the app screen width minus 88dp. If its measured width is smaller, it
        // is shown unchanged.
        float expectedMaxFileNameWidth = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(88);
        if(expectedMaxFileNameWidth > fileNameWidth) { // 能显示完整的文件名称
            tvFileName.setText(fileName);
        } else {
            int index = fileName.lastIndexOf(".");
            // lastIndexOf returns -1 when there is no dot, so names without an extension also land
            // here.
            if (index < 4) { // 无后缀或名称过短，无法截断
                tvFileName.setText(fileName);
                return;
            }
            // For "abcdefgh.pdf" the dot is at 8, so name is "abcd" and suffix is "...h.pdf". The
            // three characters e, f and g are replaced by the ellipsis.
            String name = fileName.substring(0, index - 4);
            String suffix = "..." + fileName.substring(index - 1);
            float nameWidth = tvFileName.getPaint().measureText(name);
            float suffixWidth = tvFileName.getPaint().measureText(suffix);
            // When even the suffix is too wide, the whole name is shown unshortened.
            if (suffixWidth > expectedMaxFileNameWidth) { // 连名称后缀都显示不完整
                tvFileName.setText(fileName);
            } else {
                // Drops one trailing character at a time until name plus suffix fits. Because
                // suffixWidth is already known to fit, the loop ends at the latest when name is
                // empty.
                while (expectedMaxFileNameWidth - nameWidth < suffixWidth) {
                    name = name.substring(0, name.length() - 1);
                    nameWidth = tvFileName.getPaint().measureText(name);
                }
                tvFileName.setText(name.concat(suffix));
            }
        }
    }
}
