/*
 * Binds recommended videos into cards showing a cover image, the author's avatar and name, a play
 * count and a caption. Both images load through Glide with the adapter's context.
 */
package com.torteren.show.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.view.CircleImageView;

import java.util.List;

public class SmallVideoAdapter extends BaseQuickAdapter<RecommendListBean, SmallVideoAdapter.SmallVideoHolder> {

    /**
     * The list parameter is a raw List, so its element type is not checked when it is passed in.
     */
    public SmallVideoAdapter(@Nullable List data) {
        super(R.layout.item_smallvideo, data);
    }

    @Override
    protected void convert(SmallVideoHolder helper, RecommendListBean item) {
        // Concatenating with "" turns the count into a String, so setText never treats it as a
        // resource id.
        helper.tvPlayCount.setText("" + item.getVisitCount());
        helper.tvUsername.setText(item.getAuthorName());
        Glide.with(mContext).load(item.getSmallUrl()).into(helper.imageView);
        // If starting the avatar load throws, the avatar is hidden. Nothing on the success path
        // makes it visible again, so a recycled holder stays hidden.
        try {
            Glide.with(mContext).load(item.getAuthorAvatar()).into(helper.civHead);
        } catch (Exception e) {
            helper.civHead.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // The title is preferred; when it is null or empty, the remark is shown instead.
        if (item.getTitle() != null && !item.getTitle().isEmpty())
            helper.tvContent.setText(item.getTitle());
        else
            helper.tvContent.setText(item.getRemark());
    }

    class SmallVideoHolder extends BaseViewHolder {
        public ImageView imageView;
        public TextView tvContent, tvUsername, tvPlayCount;
        public CircleImageView civHead;

        public SmallVideoHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            tvContent = view.findViewById(R.id.tv_content);
            civHead = view.findViewById(R.id.civ_head);
            tvUsername = view.findViewById(R.id.tv_username);
            tvPlayCount = view.findViewById(R.id.tv_playCount);
        }
    }
}
