/*
 * Binds a list of TypeListBean entries for BaseQuickAdapter. Each row shows the bean's name and
 * loads its image into a ClassHolder, whose views are looked up by id once, when the holder is
 * built.
 */
package com.torteren.show.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;
import com.torteren.show.entity.TypeListBean;
import com.torteren.show.utils.ImageLoaderUtils;

import java.util.List;

public class ClassAdapter2 extends BaseQuickAdapter<TypeListBean, ClassAdapter2.ClassHolder> {

    public ClassAdapter2(int layoutResId, @Nullable List<TypeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ClassHolder holder, TypeListBean item) {
        // A null or empty name is set as an empty string, so a recycled row never keeps the text
        // of the row it showed before.
        if (TextUtils.isEmpty(item.getName())) {
            holder.tvClassName.setText("");
        } else {
            holder.tvClassName.setText(item.getName());
        }
        // Passes null where CollectAdapter passes a rounded-corner GlideRoundTransform.
        ImageLoaderUtils.display(mContext, null, holder.image, item.getImage());
    }

    class ClassHolder extends BaseViewHolder {

        ImageView image;
        TextView tvClassName;
        RelativeLayout rlyRoot;

        public ClassHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            rlyRoot = itemView.findViewById(R.id.rly_root);
        }
    }
}
