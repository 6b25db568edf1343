/*
 * Keeps the same tab-strip behavior as the string version, but each tab shows the name of an
 * InformationCateBean. Selection lives in a map from layout position to flag. convert stores false
 * for a position it sees for the first time and paints the text blue when the flag is true, black
 * otherwise. setSelectPosition sets one flag, clears the rest and rebinds every tab.
 */
package com.torteren.show.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;
import com.torteren.show.entity.InformationCateBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationChannelHeadAdapter2 extends BaseQuickAdapter<InformationCateBean, InformationChannelHeadAdapter2.InformationChannelHeadViewHolder> {
    /**
     * Only positions already bound or selected have entries, and the loop in setSelectPosition
     * clears just those.
     */
    HashMap<Integer, Boolean> map = new HashMap<>();

    public InformationChannelHeadAdapter2(int layoutResId, @Nullable List<InformationCateBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(InformationChannelHeadViewHolder helper, InformationCateBean item) {
        if (map.get(helper.getLayoutPosition())==null)
        {
            map.put(helper.getLayoutPosition(),false);
        }

        // The block above ensures an entry exists, so this unboxing cannot hit null.
        if (map.get(helper.getLayoutPosition()))
        {
            helper.tv_tag.setTextColor(Color.parseColor("#32a6ff"));
        }else {
            helper.tv_tag.setTextColor(Color.BLACK);
        }

        // The tab text comes from the bean's name.
        helper.tv_tag.setText(item.getName());
    }

    class InformationChannelHeadViewHolder extends BaseViewHolder {
        TextView tv_tag;
        public InformationChannelHeadViewHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.iv_tag);
        }
    }

    /**
     * Sets this position true and every other stored position false, then rebinds every tab, so
     * the one selected before turns black again.
     */
    public void setSelectPosition(int position)
    {
        map.put(position,true);
        if (position>=0&&position<=getItemCount())
        {
            for (Map.Entry<Integer, Boolean> model : map.entrySet()){
                if (model.getKey()==position)
                {
                    model.setValue(true);
                }else {
                    model.setValue(false);
                }
            }
           notifyDataSetChanged();
        }
    }
}
