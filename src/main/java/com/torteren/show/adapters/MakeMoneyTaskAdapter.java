/*
 * Binds earning tasks into rows of a vertical step list; each row has a step number, the task
 * name, a gold amount, a status label and connecting lines above and below. convert picks the look
 * by layout position. The first data row hides its top line. The last row hides its bottom line
 * and status label, and shows the chest icon and the bare gold amount. Every other row shows
 * "+N金币", and its label text and selected states come from the status code. Chest-icon taps go
 * through the base adapter's child-click mechanism, so a child-click listener set on the adapter
 * receives them.
 */
package com.torteren.show.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;
import com.torteren.show.entity.MakeMoneyCenterTaskInfo;

import java.util.List;

public class MakeMoneyTaskAdapter extends BaseQuickAdapter<MakeMoneyCenterTaskInfo.TaskListBean, MakeMoneyTaskAdapter.MakeMoneyTaskViewHolder> {

    public MakeMoneyTaskAdapter(int layoutResId, @Nullable List<MakeMoneyCenterTaskInfo.TaskListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MakeMoneyTaskViewHolder helper, MakeMoneyCenterTaskInfo.TaskListBean item) {
        // The chest view is registered for child clicks on every row, whichever of the branches
        // below later sets its visibility.
        helper.addOnClickListener(R.id.iv_task_baoxiang);
        // Header rows are subtracted, so this matches the first data row; for example, with one
        // header, layout position 1 gives 0.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.tv_task_line_top.setVisibility(View.INVISIBLE);
        } else {
            helper.tv_task_line_top.setVisibility(View.VISIBLE);
        }
        // getItemCount counts header and footer views as well, so this branch matches the last
        // adapter position, not a data index.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.tv_task_line_bnottom.setVisibility(View.INVISIBLE);
            helper.iv_task_baoxiang.setVisibility(View.VISIBLE);
            helper.tv_task_state.setVisibility(View.INVISIBLE);
            helper.tv_task_content_count.setText(item.getTotalGold());

            // On the last row the step marker is selected for status "1" as well as "2"; every
            // other status leaves it unselected.
            if ("2".equals(item.getStatus()) || "1".equals(item.getStatus())) {
                helper.tv_step.setSelected(true);
            } else {
                helper.tv_step.setSelected(false);

            }

        } else {
            helper.tv_task_line_bnottom.setVisibility(View.VISIBLE);
            helper.iv_task_baoxiang.setVisibility(View.INVISIBLE);
            helper.tv_task_state.setVisibility(View.VISIBLE);
            helper.tv_task_content_count.setText("+" + item.getTotalGold() + "金币");
            //0: 去完成 1：待完成 2：可领取 3:已领取
            if ("0".equals(item.getStatus())) {
                helper.tv_task_state.setSelected(true);
                helper.tv_task_state.setText("去完成");
                helper.tv_step.setSelected(true);
            } else if ("1".equals(item.getStatus())) {
                helper.tv_task_state.setSelected(false);
                helper.tv_task_state.setText("待完成");
                helper.tv_step.setSelected(false);
            } else if ("2".equals(item.getStatus())) {
                helper.tv_task_state.setSelected(true);
                helper.tv_task_state.setText("可领取");
                helper.tv_step.setSelected(true);
            } else if ("3".equals(item.getStatus())) {
                helper.tv_task_state.setSelected(false);
                helper.tv_task_state.setText("已领取");
                helper.tv_step.setSelected(true);
            }
        }
        // The step text is the raw layout position, with no header offset; with one header, the
        // first data row reads "1".
        helper.tv_step.setText("" + helper.getLayoutPosition());
        helper.tv_task_content.setText(item.getName());
    }

    /**
     * Looks up each view once when the holder is created, so convert reads fields directly; note
     * that tv_step holds R.id.iv_tag.
     */
    class MakeMoneyTaskViewHolder extends BaseViewHolder {
        TextView tv_step, tv_task_content, tv_task_state, tv_task_content_count;
        View tv_task_line_top, tv_task_line_bnottom;
        ImageView iv_task_baoxiang;

        public MakeMoneyTaskViewHolder(View itemView) {
            super(itemView);
            tv_step = itemView.findViewById(R.id.iv_tag);
            tv_task_content = itemView.findViewById(R.id.tv_task_content);
            tv_task_line_top = itemView.findViewById(R.id.line_task_top);
            tv_task_line_bnottom = itemView.findViewById(R.id.line_task_bottom);
            tv_task_state = itemView.findViewById(R.id.tv_task_state);
            iv_task_baoxiang = itemView.findViewById(R.id.iv_task_baoxiang);
            tv_task_content_count = itemView.findViewById(R.id.tv_task_content_count);
        }
    }
}
