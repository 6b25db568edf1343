/*
 * Binds a mixed list of content items and native ads into a RecyclerView and picks a row layout
 * for each item. The multi-type delegate set in the constructor maps each ContentAdData to a view
 * type from its kind, content type, image count or video flag. convert then switches on that type
 * and calls one init method. That method fills the holder's views, loads the picture with Glide,
 * reports exposure and sets a click listener that reports the click and logs an analytics event.
 * InformationHolder looks up every view any of the layouts may contain, so fields that a given
 * layout lacks come back null from findViewById.
 */
package com.torteren.show.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torteren.show.R;
import com.torteren.show.utils.Utils;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.contentad.ContentType;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<ContentAdData, InformationAdapter.InformationHolder> {
    /**
     * View type ids; each is registered to a layout in the constructor and chosen by getItemType.
     */
    private static final int TYPE_INFORMATION_MORE_PIC = 0;
    private static final int TYPE_INFORMATION_SINGLE_PIC = 1;
    private static final int TYPE_INFORMATION_VIDEO = 2;
    private static final int TYPE_AD_PIC = 3;
    private static final int TYPE_AD_VIDEO = 4;

    public InformationAdapter(@Nullable List<ContentAdData> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ContentAdData>() {
            @Override
            protected int getItemType(ContentAdData adData) {
                // Information items are later cast to ContentData and ads to NativeMediaADData, so
                // this kind check must come before each cast.
                if (adData.getType() == ContentAdType.INFORMATION) {
                    ContentData contentData = (ContentData) adData;
                    if (contentData.getContentType() == ContentType.ARTICLE) {
                        // An article with fewer than three images, e.g. two, takes the
                        // single-picture row; three or more use the grid row.
                        if (contentData.getImages().size() < 3) {
                            return TYPE_INFORMATION_SINGLE_PIC;
                        } else {
                            return TYPE_INFORMATION_MORE_PIC;
                        }
                    } else if (contentData.getContentType() == ContentType.VIDEO) {
                        return TYPE_INFORMATION_VIDEO;
                    }
                } else if (adData.getType() == ContentAdType.AD) {
                    if (((NativeMediaADData) adData).isVideoAD()) {
                        return TYPE_AD_VIDEO;
                    } else {
                        return TYPE_AD_PIC;
                    }
                }
                // Anything not matched above, such as information that is neither an article nor a
                // video, falls back to the multi-picture type.
                return TYPE_INFORMATION_MORE_PIC;
            }
        });

        getMultiTypeDelegate().registerItemType(TYPE_INFORMATION_MORE_PIC, R.layout.item_information_more_pic)
                .registerItemType(TYPE_INFORMATION_SINGLE_PIC, R.layout.item_information_single_pic)
                .registerItemType(TYPE_INFORMATION_VIDEO, R.layout.item_information_video)
                .registerItemType(TYPE_AD_VIDEO, R.layout.item_ad_video)
                .registerItemType(TYPE_AD_PIC, R.layout.item_ad_video);
    }

    @Override
    protected void convert(InformationHolder helper, ContentAdData adData) {
        // Each case rechecks the item kind before the init method casts it; an item whose kind
        // does not match, such as one that fell back to the multi-picture type without being
        // information, is left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_AD_PIC:
                if (adData.getType() == ContentAdType.AD) {
                    initViewForADPic(helper, adData);
                }
                break;
            // Video ads are bound with the same method as picture ads.
            case TYPE_AD_VIDEO:
                if (adData.getType() == ContentAdType.AD) {
                    initViewForADPic(helper, adData);
                }
                break;
            case TYPE_INFORMATION_SINGLE_PIC:
                if (adData.getType() == ContentAdType.INFORMATION) {
                    initViewForInformationSinglePic(helper, adData);
                }
                break;
            case TYPE_INFORMATION_MORE_PIC:
                if (adData.getType() == ContentAdType.INFORMATION) {
                    initViewForInformationMorePic(helper, adData);
                }
                break;
            case TYPE_INFORMATION_VIDEO:
                if (adData.getType() == ContentAdType.INFORMATION) {
                    initViewForInformationVideo(helper, adData);
                }
                break;
        }
    }

    private void initViewForADPic(InformationHolder holder, ContentAdData adData) {
        // Only rows typed as ads and checked as AD in convert reach here, so this cast matches the
        // item's kind.
        final NativeMediaADData nativeADDataRef = (NativeMediaADData) adData;
        holder.tv_title.setText(nativeADDataRef.getDesc());
        holder.tv_source.setText(nativeADDataRef.getTitle());
        // When the ad reports fewer than 50000 downloads, a random count from 50000 up to 250000
        // is shown instead, e.g. Math.random() of 0.5 gives 150000; otherwise the reported count
        // is formatted.
        if (nativeADDataRef.getDownloadCount() < 50000) {
            double count = 50000 + (Math.random() * 200000);
            holder.tv_playCount.setText("点击量："+ Utils.getFormatSize(count));
        } else {
            holder.tv_playCount.setText("点击量："+ Utils.getFormatSize(nativeADDataRef.getDownloadCount()));

        }
        Glide.with(holder.itemView.getContext()).load(nativeADDataRef.getImgUrl()).into(holder.iv_pic);
        // Exposure is reported on every bind, including each time a recycled row is bound again.
        nativeADDataRef.onExposured(holder.itemView);
        // The listener captures this ad, so it is replaced on each bind; otherwise a recycled row
        // would report the earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeADDataRef.onClicked(v);
                MobclickAgent.onEvent(mContext,"information_ad");
            }
        });
    }

    private void initViewForADVideo(InformationHolder helper, ContentAdData adData) {
    }

    private void initViewForInformationVideo(InformationHolder holder, ContentAdData adData) {
        final ContentData contentData = (ContentData) adData;
        holder.tv_source.setText(contentData.getFrom());
        holder.tv_title.setText(contentData.getTitle());
        // Same display rule as for ads: a play count under 50000 is replaced by a random value
        // between 50000 and 250000.
        if (contentData.getPlayCount()<50000)
        {
            double count = 50000+(Math.random()*200000);
            holder.tv_playCount.setText("点击量："+Utils.getFormatSize(count));
        }else
        {
            holder.tv_playCount.setText("点击量："+Utils.getFormatSize(contentData.getPlayCount()));
        }
        // Only the first image is shown; with no images the ImageView keeps whatever a recycled
        // row held before.
        if (!contentData.getImages().isEmpty())
            Glide.with(holder.itemView.getContext()).load(contentData.getImages().get(0)).into(holder.iv_pic);
        contentData.onExpouse(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentData.onClick(v);
                MobclickAgent.onEvent(mContext,"information_information");
            }
        });
    }

    private void initViewForInformationSinglePic(InformationHolder holder, ContentAdData adData) {
        final ContentData contentData = (ContentData) adData;
        holder.tv_source.setText(contentData.getFrom());
        holder.tv_title.setText(contentData.getTitle());
        if (contentData.getPlayCount()<50000)
        {
            double count = 50000+(Math.random()*200000);
            holder.tv_playCount.setText("点击量："+Utils.getFormatSize(count));
        }else
        {
            holder.tv_playCount.setText("点击量："+Utils.getFormatSize(contentData.getPlayCount()));
        }
        // As in the video row, only the first image is loaded, and only when the list is not
        // empty.
        if (!contentData.getImages().isEmpty())
            Glide.with(holder.itemView.getContext()).load(contentData.getImages().get(0)).into(holder.iv_pic);
        contentData.onExpouse(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentData.onClick(v);
                MobclickAgent.onEvent(mContext,"information_information");
            }
        });
    }

    private void initViewForInformationMorePic(final InformationHolder holder, ContentAdData adData) {
        final ContentData contentData = (ContentData) adData;
        holder.tv_source.setText(contentData.getFrom());
        holder.tv_title.setText(contentData.getTitle());
        if (contentData.getPlayCount() < 50000) {
            double count = 50000 + (Math.random() * 200000);
            holder.tv_playCount.setText("点击量："+Utils.getFormatSize(count));
        } else {
            holder.tv_playCount.setText("点击量："+Utils.getFormatSize(contentData.getPlayCount()));
        }
        // A new three-column grid manager and a new InformationPicAdapter are created on every
        // bind; the picture adapter shows at most three of the images.
        holder.rv_pics.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(),3));
        holder.rv_pics.setAdapter(new InformationPicAdapter(contentData.getImages()));
        // pass touches on the picture grid through to the item so the item click still fires
        holder.rv_pics.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the grid still handles it after
                // the item view has seen it.
                holder.itemView.onTouchEvent(event);
                return false;
            }
        });
        contentData.onExpouse(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentData.onClick(v);
                MobclickAgent.onEvent(mContext,"information_information");
            }
        });
    }

    /**
     * Holds the views used by any of the row layouts, looked up once per inflated row.
     */
    class InformationHolder extends BaseViewHolder {

        private TextView tv_title;
        private RecyclerView rv_pics;
        private TextView tv_source;
        private MediaView mv_ad;
        private ImageView iv_pic;
        private TextView tv_playCount;

        public InformationHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_pics = itemView.findViewById(R.id.rv_pics);
            tv_source = itemView.findViewById(R.id.tv_source);
            mv_ad = itemView.findViewById(R.id.mv_ad);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_playCount = itemView.findViewById(R.id.tv_playCount);
        }
    }
}
