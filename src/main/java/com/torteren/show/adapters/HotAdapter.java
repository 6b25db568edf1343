/*
 * Shows RecommendListBean entries in item_hot_adapter rows. A normal entry loads its thumbnail,
 * animated when the URL contains ".gif", and reports a tap by position to an ItemOnClick. When
 * SwitchUtil.isListOpen() is true, an entry flagged isListAdType starts a native ad load into the
 * row's frame instead. Both kinds share one layout and one holder class; getItemViewType only
 * picks the bind branch.
 */
package com.torteren.show.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.R;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.utils.ADUtils;
import com.torteren.show.utils.SwitchUtil;
import com.torteren.show.utils.TAUtil;

import java.util.List;

public class HotAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Declared as List<Object>, but entries are cast to RecommendListBean in getItemViewType when
     * the switch is open and in every normal bind.
     */
    private List<Object> mList;
    private ItemOnClick itemOnClick;
    private int TYPE_NORMAL = 0;
    private int TYPE_NULL = 1;

    public HotAdapter(Context mContext, List mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public int getItemViewType(int position) {
        // With the list switch off, every position is a normal row and isListAdType is never read.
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

    public List getmList() {
        return mList;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout llyRoot;
        FrameLayout fragment;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            llyRoot = itemView.findViewById(R.id.lly_root);
            fragment = itemView.findViewById(R.id.fragment);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here: ad slots and normal rows inflate the same layout and differ
        // only in which views the bind step fills.
        return new HotAdapter.FeatureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeatureViewHolder) {
            FeatureViewHolder mHolder = (FeatureViewHolder) holder;
            // Recomputed from the current list on each bind, so a recycled holder follows the
            // entry now at this position.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_NORMAL) {
                RecommendListBean listBean = (RecommendListBean) mList.get(position);
                if (listBean != null && mList.size() > 0) {
                    if (listBean.getSmallUrl().contains(".gif")) {
                        Glide.with(mContext).load(listBean.getSmallUrl()).asGif().into(mHolder.image);
                    } else {
                        Glide.with(mContext).load(listBean.getSmallUrl()).into(mHolder.image);
                    }
                }
                // The listener captures the position at bind time, so a list change that is not
                // followed by a re-bind leaves it reporting the old index.
                mHolder.llyRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemOnClick != null) {
                            itemOnClick.onClickListener(position);
                        }
                    }
                });
            } else if (viewType == TYPE_NULL) {
                // Gated by the "native" ad config. Ad type 0 uses ADUtils with the
                // NativeExpressPosID value and any other type uses TAUtil; both draw into the
                // fragment frame, and a fresh load starts on each bind.
                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("native", false)) {
                    if (ConfigFactory.AdConfigs.getInstance().getAdConfigModel("native").getAdType() == 0) {
                        ADUtils mADUtils = ADUtils.getInstance(mContext, ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("NativeExpressPosID", ""));
                        mADUtils.setInfo(mContext, mHolder.fragment);
                        mADUtils.initNativeExpressAD();
                    } else {
                        new TAUtil(mContext, mHolder.fragment).initTuiA();
                    }
                }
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
}
