/*
 * Shows collected RecommendListBean entries as item_feature rows, each with a rounded thumbnail
 * and a video length, and reports a tap by position to an ItemOnClick. A second holder type on
 * item_show can display the saved call-show video named by the "show_video" preference. For that,
 * showVideo loads the file into the image with Glide and then replaces the image with a frame
 * taken by MediaMetadataRetriever. If the file is gone, showVideo turns the "call_show" preference
 * off and shows a toast once per adapter.
 */
package com.torteren.show.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torteren.show.R;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.utils.GlideRoundTransform;
import com.torteren.show.utils.ImageLoaderUtils;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RecommendListBean> mList;
    /**
     * onCreateViewHolder compares viewType against TYPE_HEADER: it inflates item_show for that
     * value and item_feature for any other.
     */
    private static int TYPE_HEADER = 0;
    private static int TYPE_POSTION = 1;
    private ItemOnClick itemOnClick;
    /**
     * Stays 0 until the missing-file toast has been shown, then becomes 1, so the toast appears at
     * most once per adapter instance however often showVideo runs.
     */
    private int toastShown = 0;

    public CollectAdapter(Context mContext, List<RecommendListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.lly_root)
        RelativeLayout llyRoot;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show, parent, false));
        }
        return new LableViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feature, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_POSTION, so onCreateViewHolder builds a LableViewHolder on
        // item_feature for each row.
        return TYPE_POSTION;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder mHolder = (HeaderViewHolder) holder;
            showVideo(mHolder.image);
        }
        if (holder instanceof LableViewHolder) {
            LableViewHolder mHolder = (LableViewHolder) holder;
            // The list check guards only the data lookups; the click listener below is set even
            // when the list is null or empty.
            if (mList != null && mList.size() > 0) {
                ImageLoaderUtils.display(mContext, new GlideRoundTransform(mContext, 8), mHolder.image, mList.get(position).getSmallUrl());
                if (TextUtils.isEmpty(mList.get(position).getVideoTime())) {
                    mHolder.tv_time.setText("");
                } else {
                    mHolder.tv_time.setText(mList.get(position).getVideoTime());
                }
            }
            // The listener captures the position the row had when it was bound and reports that
            // index on a tap.
            mHolder.llyRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemOnClick != null) {
                        itemOnClick.onClickListener(position);
                    }
                }
            });
        }
    }

    public class LableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.lly_root)
        RelativeLayout llyRoot;

        public LableViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size when the list has entries. For a null or empty list every branch
        // below ends in 0, whatever the show_video preference holds.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            if (PreferencesUtils.getString("show_video", "").isEmpty()) {
                return 0;
            } else {
                if (mList != null && mList.size() > 0) {
                    return mList.size() + 1;
                }
                return 0;
            }
        }
    }

    /**
     * Reads the file path stored under show_video; an empty value leaves the image view untouched.
     */
    public void showVideo(ImageView videoView) {//设置秀来电文件
        if (!PreferencesUtils.getString("show_video", "").isEmpty()) {
            File outputFile = new File(PreferencesUtils.getString("show_video"));
            if (outputFile.exists()) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // A RuntimeException from Glide or from the retriever's setDataSource is only
                // logged, so binding continues.
                try {
                    Glide.with(mContext).load(outputFile.getAbsolutePath())
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .crossFade()
                            .centerCrop()
                            .into(new GlideDrawableImageViewTarget(videoView));
                    media.setDataSource(outputFile.getAbsolutePath());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                //获取第一帧图像的bitmap对象
                Bitmap bitmap = media.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // The frame read just above is the sync frame closest to 2 microseconds into the
                // video. The retriever is released straight after that read.
                try {
                    media.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If no frame came back, the image Glide loaded stays in the view.
                if (bitmap != null) {
                    videoView.setImageBitmap(bitmap);
                }
            } else {
                // A missing file turns call_show off on every call; only the toast is limited by
                // toastShown.
                PreferencesUtils.putBoolean("call_show", false);
                if (toastShown == 0) {
                    ToastUtil.show("秀来电文件已被删除");
                    toastShown = 1;
                }
            }
        }
    }
}
