/*
 * Shows local videos as a grid of thumbnails with an optional edit mode for selecting one of them.
 * Selection state is split between booleanArray, which drives each row's checkbox, and selected,
 * which maps the chosen position to its VideoInfo; getters expose both to the caller. A thumbnail
 * tap clears all selection first, then either marks that position in edit mode or forwards the
 * position to itemOnClick, and starticClick is notified. setEdit only changes the flag, which
 * onBindViewHolder reads, so checkbox visibility changes only once the rows are rebound.
 */
package com.torteren.show.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torteren.show.R;
import com.torteren.show.entity.VideoInfo;
import com.torteren.show.interfaces.CollectCheckClick;
import com.torteren.show.interfaces.ItemOnClick;
import com.torteren.show.interfaces.StarticClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAdapter extends RecyclerView.Adapter {
    private StarticClick starticClick;
    private CollectCheckClick checkClick;
    private Context context;
    private List<VideoInfo> mList;
    private ItemOnClick itemOnClick;
    //是否处于编辑模式
    private boolean isEdit = false;
    /**
     * Per-position check state; a position never set reads as false through get(position, false).
     */
    private SparseBooleanArray booleanArray = new SparseBooleanArray();
    /**
     * After a tap this holds at most one entry, because the tap handler clears it before adding
     * the tapped item.
     */
    private Map<Integer,VideoInfo> selected = new HashMap<>();

    public void setStarticClick(StarticClick starticClick) {
        this.starticClick = starticClick;
    }

    public Map<Integer, VideoInfo> getSelected() {
        return selected;
    }

    public void setSelected(Map<Integer, VideoInfo> selected) {
        this.selected = selected;
    }

    public CollectCheckClick getCheckClick() {
        return checkClick;
    }

    public void setCheckClick(CollectCheckClick checkClick) {
        this.checkClick = checkClick;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public SparseBooleanArray getBooleanArray() {
        return booleanArray;
    }

    public void setBooleanArray(SparseBooleanArray booleanArray) {
        this.booleanArray = booleanArray;
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public LocalAdapter(Context context, List<VideoInfo> list) {
        this.context = context;
        this.mList = list;
    }

    public void setmList(List<VideoInfo> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feature,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeatureViewHolder) {
            final FeatureViewHolder viewHolder= (FeatureViewHolder) holder;
            if (mList!=null&&mList.size()>0){
                // Loads the file at the item's path as the thumbnail; the RESULT disk cache
                // strategy stores the resized, center-cropped image rather than the source.
                Glide.with(context)
                        .load(mList.get(position).getPath())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade()
                        .centerCrop()
                        .into(new GlideDrawableImageViewTarget(viewHolder.image));
            }
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedNone resets every flag and the map before the toggle, so the toggle
                    // below always turns this position on; single selection comes from this order.
                    selectedNone();
                    if (isEdit)
                    {
                        boolean checked = booleanArray.get(position);
                        booleanArray.put(position,!checked);
                        viewHolder.checkBox.setChecked(booleanArray.get(position,false));
                        selected.clear();
                        selected.put(position,mList.get(position));
                    }else {
                        if (itemOnClick!=null)
                        {
                            itemOnClick.onClickListener(position);
                        }
                    }
                    // selected is empty outside edit mode, so this second notification fires only
                    // after an edit-mode tap; selectedNone above has already notified once.
                    if (selected.size()>0)
                    {
                        if (starticClick!=null)
                        {
                            starticClick.starticClick();
                        }
                    }

                }
            });

            // isEdit is read at bind time, so a change to it shows only after this row is bound
            // again.
            if (isEdit)
            {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }

            //设置checkbox选中
            viewHolder.checkBox.setChecked(booleanArray.get(position,false));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mList!=null&&mList.size()>0){
            return mList.size();
        }else {
            return 0;
        }

    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView iv_video;
        TextView tv_time;
        CheckBox checkBox;
        public FeatureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_time = itemView.findViewById(R.id.tv_time);
            // The video icon and duration label from the shared item_feature layout are hidden for
            // every row of this adapter.
            iv_video.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            checkBox =  itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Clears the check flags for every index of the current list and empties the selection map,
     * then rebinds; starticClick is notified even when the list is null or empty.
     */
    public void selectedNone()
    {
        if (mList!=null&&mList.size()>0)
        {
            for (int i=0;i<mList.size();i++)
            {
                booleanArray.put(i,false);
            }
            selected.clear();
            notifyDataSetChanged();

        }
        if (starticClick!=null)
        {
            starticClick.starticClick();
        }
    }
}
