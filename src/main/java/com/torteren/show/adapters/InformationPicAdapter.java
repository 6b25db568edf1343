/*
 * Feeds image URLs into a small RecyclerView, one ImageView per cell, and serves as the grid in
 * the multi-picture information row. getItemCount caps the cells at three, so URLs past the third
 * are never bound. onBindViewHolder skips a null list or a null URL and leaves that cell's image
 * unchanged.
 */
package com.torteren.show.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torteren.show.R;

import java.util.List;

public class InformationPicAdapter extends RecyclerView.Adapter<InformationPicAdapter.InformationPicHolder> {
    private List<String> picUrls;

    public InformationPicAdapter(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    @NonNull
    @Override
    public InformationPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InformationPicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_iteml_pic,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull InformationPicHolder holder, int position) {
        // With a null or empty list getItemCount is 0, so this guard only protects the get below.
        if (picUrls==null||picUrls.size()<=0)
        {
            return;
        }
        String url = picUrls.get(position);
        if (url!=null)
        {
            Glide.with(holder.itemView.getContext()).load(url).into(holder.iv_pic);
        }
    }

    @Override
    public int getItemCount() {
        if (picUrls==null)
        {
            return 0;
        }
        // Capped at three, e.g. five URLs give three cells and two URLs give two.
        return picUrls.size()<3? picUrls.size():3;
    }

    class InformationPicHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        public InformationPicHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
