/*
 * Shows a row of string tabs and colors the selected one. A map from layout position to selected
 * flag is the shared state. convert adds a false entry the first time it sees a position and
 * colors the text blue when the flag is true, black otherwise. setSelectPosition rewrites the
 * flags and triggers a full rebind.
 */
package com.torteren.show.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationChannelHeadAdapter extends BaseQuickAdapter<String, InformationChannelHeadAdapter.InformationChannelHeadViewHolder> {
    /**
     * Keys are layout positions, so entries exist only for positions bound or selected so far.
     */
    HashMap<Integer, Boolean> map = new HashMap<>();

    public InformationChannelHeadAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(InformationChannelHeadViewHolder helper, String item) {
        // Unboxing a missing entry below would throw, so a default false entry is stored first.
        if (map.get(helper.getLayoutPosition())==null)
        {
            map.put(helper.getLayoutPosition(),false);
        }

        if (map.get(helper.getLayoutPosition()))
        {
            helper.tv_tag.setTextColor(Color.parseColor("#32a6ff"));
        }else {
            helper.tv_tag.setTextColor(Color.BLACK);
        }

        helper.tv_tag.setText(item);
    }

    class InformationChannelHeadViewHolder extends BaseViewHolder {
        TextView tv_tag;
        public InformationChannelHeadViewHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.iv_tag);
        }
    }

    /**
     * Marks one position selected and every other known position unselected. Every tab is
     * rebound here, so the one selected before turns black again.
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
