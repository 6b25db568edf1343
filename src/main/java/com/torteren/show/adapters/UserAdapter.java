/*
 * Shows a user's profile page as one RecyclerView list. Position 0 is a header with the author's
 * avatar, used both as a background and as a circular image, plus the name from userVoBean. Every
 * later position is a video thumbnail with its duration from mList. Body positions are shifted by
 * one: row n shows mList.get(n - 1), and a tap reports n - 1 to ItemClick. Neither setter notifies
 * the adapter, so callers must refresh the list themselves after changing data.
 */
package com.torteren.show.adapters;

import android.content.Context;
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

import com.torteren.show.R;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.entity.UserVoBean;
import com.torteren.show.interfaces.ItemClick;
import com.torteren.show.utils.GlideCircleTransform;
import com.torteren.show.utils.GlideRoundTransform;
import com.torteren.show.utils.ImageLoaderUtils;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter {
    /**
     * These are public, static and not final. onCreateViewHolder and onBindViewHolder compare
     * against their current values.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_BODY = 1;
    private List<RecommendListBean> mList;
    private Context mContext;
    private ItemClick itemOnClick;
    private UserVoBean userVoBean;

    public void setUserVoBean(UserVoBean userVoBean) {
        this.userVoBean = userVoBean;
    }

    public UserAdapter(Context context, List<RecommendListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setItemOnClick(ItemClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the position, so exactly one header exists, and only at
        // position 0.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new UserAdapter.HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_header, parent, false));
        } else {
            return new UserAdapter.UserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feature, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_BODY) {
            if (holder instanceof UserAdapter.UserViewHolder) {
                UserAdapter.UserViewHolder userViewHolder = (UserAdapter.UserViewHolder) holder;
                //加载图片
                if (mList != null && mList.size() > 0) {
                    // Thumbnails load with a rounded-corner transform.
                    ImageLoaderUtils.display(mContext, new GlideRoundTransform(mContext), userViewHolder.image, mList.get(position - 1).getSmallUrl());
                    if (TextUtils.isEmpty(mList.get(position - 1).getVideoTime()))
                        userViewHolder.tv_time.setText("");
                    else
                        userViewHolder.tv_time.setText(mList.get(position - 1).getVideoTime());
                }

                // The listener captures the position passed at bind time and reports position - 1;
                // row 1 reports index 0.
                userViewHolder.llyRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClick != null) {
                            itemOnClick.onItemClick(position - 1);
                        }
                    }

                });
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // With no user set, the header keeps whatever its views already held.
            if (userVoBean != null) {
                // The background uses the same avatar URL with no transform, while the small
                // header image is cropped to a circle.
                ImageLoaderUtils.display(mContext, null, headerHolder.ivBackground, userVoBean.getAuthorAvatar());
                ImageLoaderUtils.display(mContext, new GlideCircleTransform(mContext), headerHolder.ivHeader, userVoBean.getAuthorAvatar());
                if (TextUtils.isEmpty(userVoBean.getAuthorName())) {
                    headerHolder.tvName.setText("");
                } else {
                    headerHolder.tvName.setText(userVoBean.getAuthorName());
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A list of 4 gives 5 rows. An empty or null list gives 1 header row if a user is set, and
        // 0 rows otherwise.
        return (mList != null && mList.size() > 0) ? (mList.size() + 1) : (userVoBean != null ? 1 : 0);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through
     * UserAdapter$UserViewHolder_ViewBinding. They are package-private so that class can assign
     * them.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.lly_root)
        RelativeLayout llyRoot;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The header's views are bound the same way, through UserAdapter$HeaderViewHolder_ViewBinding,
     * when the holder is constructed.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
