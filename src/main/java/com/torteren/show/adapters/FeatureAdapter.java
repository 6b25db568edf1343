/*
 * Feeds a mixed list into a RecyclerView. RecommendListBean entries become feature rows with a
 * thumbnail, a video length, a grade badge and a tap callback, and NativeExpressADView entries are
 * attached to an ad container and rendered. When SwitchUtil.isListOpen() is true, beans flagged
 * isListAdType become ad slots instead. An ad slot loads a native ad into its frame through
 * ADUtils or TAUtil, chosen by the "native" ad config. getItemViewType decides both the layout in
 * onCreateViewHolder and the branch taken in onBindViewHolder. addADViewToPosition inserts ad
 * views into the shared list, and removeADView takes them out.
 */
package com.torteren.show.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.R;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.utils.ADUtils;
import com.torteren.show.utils.SwitchUtil;
import com.torteren.show.utils.TAUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Holds RecommendListBean and NativeExpressADView objects side by side. getmList returns this
     * same list object, so changes made through it show up here.
     */
    private List<Object> mList;
    private ItemOnClick itemOnClick;
    private int TYPE_NORMAL = 0;
    private int TYPE_NULL = 1;
    private int TYPE_THREE = 2;
    private List<String> markList;
    /**
     * Records the position each ad view was last bound at. Entries are added on bind and dropped
     * in removeADView.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    public FeatureAdapter(Context mContext, List mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setMarkList(List<String> markList) {
        this.markList = markList;
    }


    @Override
    public int getItemViewType(int position) {
        // Ad views are checked first, so only the other entries are cast to RecommendListBean.
        // When the switch is open, an element of any other type throws ClassCastException.
        if (mList.get(position) instanceof NativeExpressADView) {
            return TYPE_THREE;
        } else {
            if (SwitchUtil.isListOpen()) {
                if (((RecommendListBean) mList.get(position)).isListAdType()) {//获取状态
                    return TYPE_NULL;
                } else {
                    return TYPE_NORMAL;
                }
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    public List getmList() {
        return mList;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    /**
     * One holder class serves all three layouts. findViewById returns null for ids the inflated
     * layout lacks, so which fields are set depends on the view type.
     */
    public class FeatureViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView ivVideo;
        TextView tvTime;
        RelativeLayout llyRoot;
        FrameLayout fragment;
        ImageView ivGrade;
        FrameLayout container;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            ivVideo = itemView.findViewById(R.id.iv_video);
            tvTime = itemView.findViewById(R.id.tv_time);
            llyRoot = itemView.findViewById(R.id.lly_root);
            fragment = itemView.findViewById(R.id.fragment);
            ivGrade = itemView.findViewById(R.id.iv_grade);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_feature is for plain beans, item_express_ad for ad-slot beans, and
        // item_express_ad22 for entries that are already ad views.
        if (viewType == TYPE_NORMAL) {
            return new FeatureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feature, parent, false));
        } else if (viewType == TYPE_NULL) {
            return new FeatureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_express_ad, parent, false));
        }
        return new FeatureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_express_ad22, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeatureViewHolder) {
            FeatureViewHolder mHolder = (FeatureViewHolder) holder;
            // The type is recomputed from the entry now at this position, not read from the
            // holder.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_NORMAL) {
                RecommendListBean listBean = (RecommendListBean) mList.get(position);
                if (listBean != null && mList.size() > 0) {
                    // Any URL containing ".gif", for example one ending in .gif, is loaded as an
                    // animated GIF; all other URLs load as static images.
                    if (listBean.getSmallUrl().contains(".gif")) {
                        Glide.with(mContext).load(listBean.getSmallUrl()).asGif().into(mHolder.image);
                    } else {
                        Glide.with(mContext).load(listBean.getSmallUrl()).into(mHolder.image);
                    }
                    if (TextUtils.isEmpty(listBean.getVideoTime())) {
                        mHolder.tvTime.setText("");
                    } else {
                        mHolder.tvTime.setText(listBean.getVideoTime());
                    }
                }
                // Grades 1, 2 and 3 show three different badge icons and 0 hides the badge; any
                // other value changes nothing on ivGrade.
                if (listBean.getGrade() == 0) {
                    mHolder.ivGrade.setVisibility(View.GONE);
                } else if (listBean.getGrade() == 1) {
                    mHolder.ivGrade.setVisibility(View.VISIBLE);
                    mHolder.ivGrade.setImageResource(R.mipmap.icon_jin);
                } else if (listBean.getGrade() == 2) {
                    mHolder.ivGrade.setVisibility(View.VISIBLE);
                    mHolder.ivGrade.setImageResource(R.mipmap.icon_yin);
                } else if (listBean.getGrade() == 3) {
                    mHolder.ivGrade.setVisibility(View.VISIBLE);
                    mHolder.ivGrade.setImageResource(R.mipmap.icon_tong);
                }
                // The listener keeps the position from bind time; removeADView re-binds every row
                // so these positions are refreshed.
                mHolder.llyRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemOnClick != null) {
                            itemOnClick.onClickListener(position);
                        }
                    }
                });

            } else if (viewType == TYPE_NULL) {
                // A load runs only when the "native" slot is enabled in the ad config. Ad type 0
                // goes through ADUtils with the NativeExpressPosID value, and any other type goes
                // through TAUtil. A new load starts on every bind of the slot.
                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("native", false)) {
                    if (ConfigFactory.AdConfigs.getInstance().getAdConfigModel("native").getAdType() == 0) {
                        ADUtils mADUtils = ADUtils.getInstance(mContext, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("NativeExpressPosID", ""));
                        mADUtils.setInfo(mContext, mHolder.fragment);
                        mADUtils.initNativeExpressAD();
                    } else {
                        new TAUtil(mContext, mHolder.fragment).initTuiA();
                    }
                }

            } else if (viewType == TYPE_THREE) {
                NativeExpressADView adView = (NativeExpressADView) mList.get(position);
                mAdViewPositionMap.put(adView, position); // 把每个广告在列表中位置记录下来
                // The container already shows this ad view, so the bind returns without rendering
                // again, for example when notifyItemRangeChanged re-binds the row.
                if (mHolder.container.getChildCount() > 0 && mHolder.container.getChildAt(0) == adView) {
                    return;
                }
                if (mHolder.container.getChildCount() > 0) {
                    mHolder.container.removeAllViews();
                }
                // An Android view can have only one parent, so the ad is detached from any earlier
                // container first; otherwise addView throws IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                mHolder.container.addView(adView);
                // 广点通SDK渲染广告
                adView.render();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Inserts adView before the entry at position, unless that entry is already an ad view. For
     * example, with 10 entries and position 3, the ad lands at index 3 and the old index 3 moves
     * to 4. A position outside 0 to size-1 or a null view does nothing, and this method calls no
     * notify method.
     */
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        if (position >= 0 && position < mList.size() && adView != null) {
            if (!(mList.get(position) instanceof NativeExpressADView)) {
                mList.add(position, adView);
            }
            Log.i("position", "三小图position====" + position);
        }
    }

    /**
     * Removes by index, so index must be where adView currently sits in the list; the map entry is
     * removed by its key.
     */
    public void removeADView(int index, NativeExpressADView adView) {
        mList.remove(index);
        mAdViewPositionMap.remove(adView);
        notifyItemRemoved(index);
        // Re-binds every remaining position so click listeners capture current positions. For
        // example, with 5 entries left, positions 0 to 4 are re-bound.
        notifyItemRangeChanged(0, mList.size());
    }
}
