/*
 * Binds group rows showing a logo, a name and a one-line member summary that ends in "等N名成员". When
 * the full names plus that suffix do not fit the width left beside the row's other views, the
 * names are abbreviated. Each is cut to its first two characters, and they are appended one at a
 * time while the width still free exceeds the suffix's width.
 */
package com.bribeto.logistics.module.concat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.ConcatListGroupBean;
import com.bribeto.logistics.utils.StringUtil;

public class ConcatListGroupAdapter extends BaseQuickAdapter<ConcatListGroupBean, BaseViewHolder> {

    /**
     * Also decides how much width is reserved beside the names: 180dp when the check is shown,
     * 140dp when it is not.
     */
    private boolean showCheck = true;//默认显示选择项

    public ConcatListGroupAdapter() {
        super(R.layout.item_concat_list_group_list);
    }

    public ConcatListGroupAdapter(boolean showCheck, boolean showArrow, boolean extraFlag) {
        super(R.layout.item_concat_list_group_list);
        this.showCheck = showCheck;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConcatListGroupBean bean) {
        holder.setGone(R.id.iv_checked, false);
        holder.setGone(R.id.iv_arrow, true);
        if(showCheck){
            holder.setChecked(R.id.iv_checked, bean.isChecked());
        }

        Glide.with(mContext)
                .load(StringUtil.nullToEmpty(bean.getLogo()))
                .placeholder(R.mipmap.ic_default_group_avatar)
                .error(R.mipmap.ic_default_group_avatar)
                .into(((ImageView)holder.getView(R.id.iv_logo)));
        holder.setText(R.id.tv_group_name, StringUtil.nullToEmpty(bean.getName()));
        // getUsernames separates names with the "、" character; an empty string still yields one
        // empty name.
        String[] userNames = bean.getUsernames().split("、");
        TextView tvUsername=holder.getView(R.id.tv_users);
        //显示剩余量
        String countStr = "等"+bean.getCount()+"名成员";
        //判断一行能显示几个。这里使用TextView的measureText测量，和我们想要的刚好相反，是文字的宽度。
        //所以我们定义一个边界值：也就是显示的userNames+等XX名成员的长度，然后实际像素大小跟这个比较即可。
        float widthDp = tvUsername.getPaint().measureText(bean.getUsernames()+countStr);
        //首先确定将要测量的View的宽高值
        tvUsername.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The available width in pixels. For example, a 1080px screen at density 3 with the check
        // shown leaves 1080 - 540 = 540px.
        final float widthPx = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(showCheck?180.0F:140.0F);
        // Both values are in pixels. The full list is used only when it is strictly narrower than
        // the space.
        if (widthPx > widthDp){//表示可以全显示
            tvUsername.setText(bean.getUsernames().concat(countStr));
        }else {
            //单显示countStr的长度
            float countWidthDp = tvUsername.getPaint().measureText(countStr);
            //先显示一个
            String textStr = userNames[0].substring(0, Math.min(userNames[0].length(), 2));
            float textWidth = tvUsername.getPaint().measureText(textStr);
            int mark = 0;
            // Space is checked before each append. With, say, 540px available and a 100px suffix,
            // names keep being added while the text so far is narrower than 440px. The loop also
            // ends once mark reaches the array length, after every name has been added.
            while (widthPx-textWidth>countWidthDp && mark<userNames.length){
                //超过一个，追加显示
                mark++;
                // Guards the last pass, where mark has just become the array length and no name is
                // left to read.
                if (mark<userNames.length){
                    //小于数组长度，追加前连接一个“、”
                    String textShow = "、"+userNames[mark].substring(0, Math.min(2, userNames[mark].length()));
                    textStr = textStr.concat(textShow);
                    textWidth = tvUsername.getPaint().measureText(textStr);
                }
            }
            tvUsername.setText(textStr.concat(countStr));
        }
    }
}
