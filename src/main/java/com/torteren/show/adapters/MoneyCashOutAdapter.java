/*
 * Shows cash-out options as a single-choice list. A map from layout position to a flag holds the
 * selection. convert seeds a position's flag the first time it is bound and applies it as the
 * row's selected state. A tap calls setSelectPosition, which moves the single true flag and
 * refreshes the affected rows. getSelectPostion returns the option whose flag is true, or null.
 */
package com.torteren.show.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;
import com.torteren.show.entity.CashOutActivityBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyCashOutAdapter extends BaseQuickAdapter<CashOutActivityBean.OptionsBean, MoneyCashOutAdapter.MoneyCashOutViewHolder> {
    /**
     * Keys are layout positions, header offset included, and a position appears here only once it
     * has been bound or selected.
     */
    HashMap<Integer, Boolean> map = new HashMap<>();

    public MoneyCashOutAdapter(int layoutResId, @Nullable List<CashOutActivityBean.OptionsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(MoneyCashOutViewHolder helper, CashOutActivityBean.OptionsBean item) {

        // Seeding only when the key is absent means a later tap's choice is not overwritten when
        // the row is rebound; the first data row starts selected.
        if (map.get(helper.getLayoutPosition()) == null) {
            if (helper.getLayoutPosition() - getHeaderLayoutCount() != 0) {
                map.put(helper.getLayoutPosition(), false);
            } else {
                map.put(helper.getLayoutPosition(), true);
            }
        }
        helper.itemView.setSelected(map.get(helper.getLayoutPosition()));
        helper.tv_content.setText(item.getLabel());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound.
                setSelectPosition(helper.getLayoutPosition());
            }
        });


    }


    class MoneyCashOutViewHolder extends BaseViewHolder {
        TextView tv_content, tv_flag;

        public MoneyCashOutViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_flag = itemView.findViewById(R.id.tv_flag);
        }
    }

    public void setSelectPosition(int postion) {
        // Negative positions are ignored; a position equal to getItemCount still passes this
        // check.
        if (postion < 0 || postion > getItemCount()) {
            return;
        }
        map.put(postion, true);
        // Rows that were true are notified before their flag is rewritten; the redraw runs on a
        // later layout pass, so it reads the new false value. Example: {0:true, 1:false, 2:false}
        // with a tap on 2 notifies 0, leaves {0:false, 1:false, 2:true}, then notifies 2.
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue() && entry.getKey() != postion) {
                notifyItemChanged(entry.getKey());
            }

            if (entry.getKey() == postion) {
                entry.setValue(true);
            } else {
                entry.setValue(false);
            }
        }
        notifyItemChanged(postion);
    }

    public CashOutActivityBean.OptionsBean getSelectPostion() {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                // The key is a layout position used as an index into getData, so the two agree
                // only when there are no header rows.
                return getData().get(entry.getKey());
            }
        }
        // Null is returned when no flag is true, for example before any row has been bound.
        return null;
    }
}
