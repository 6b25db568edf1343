/*
 * Lists the settings menu titles, each drawn with a left-side icon chosen by matching the exact
 * title string. Both repair-tool entries map to the same icon. A title outside the switch gets its
 * text but no icon is set.
 */
package com.torteren.show.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<String, SettingAdapter.SettingHolder> {
    public SettingAdapter(@Nullable List<String> data) {
        super(R.layout.item_setting, data);
    }

    @Override
    protected void convert(SettingHolder helper, String item) {
        helper.tvTitle.setText(item);

        Drawable drawable = null;
        // A switch on a String compares with equals, so a null item throws NullPointerException
        // here.
        switch (item) {
            case "我的收藏":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_mycollect);
                break;
            case "修复工具(来电秀)":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_xiufu);
                break;
            case "设置铃声":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_lingsheng);
                break;
            case "修复工具(动态壁纸)":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_xiufu);
                break;
            case "意见反馈":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_facebbook);
                break;
            case "隐私政策":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_yinsi);
                break;
            case "版权声明":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_banquan);
                break;
            case "关于我们":
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_about_us);
                break;
        }
        // With no match nothing is cleared, so the row keeps whatever left icon its recycled view
        // already had.
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.tvTitle.setCompoundDrawables(drawable, null, null, null);
        }
    }

    class SettingHolder extends BaseViewHolder {
        TextView tvTitle;

        public SettingHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
