/*
 * Renders hot-search entries as numbered lines of the form "N.     name", tinting the rank prefix
 * of the first three rows yellow.
 */
package com.torteren.show.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torteren.show.R;
import com.torteren.show.entity.SearchHotListBean;

import java.util.List;

public class SearchIndexAdapter extends BaseQuickAdapter<SearchHotListBean, SearchIndexAdapter.SearchIndexHolder> {
    public SearchIndexAdapter(@Nullable List<SearchHotListBean> data) {
        super(R.layout.item_search_index, data);
    }

    @Override
    protected void convert(SearchIndexHolder helper, SearchHotListBean item) {
        // Layout positions start at 0, so adding 1 gives the rank; position 0 with name "abc"
        // shows "1.     abc".
        helper.textView.setText((helper.getLayoutPosition() + 1) + ".     " + item.getName());
        // The top three entries color their first two characters, the digit and the dot, e.g.
        // "1.".
        if (helper.getLayoutPosition() <= 2) {
            // The span is built on the text just set, and that text is then replaced with the
            // spanned copy. A recycled row at position 3 or later gets plain text again from the
            // setText above, so no color carries over.
            SpannableString ss = new SpannableString(helper.textView.getText());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffd832"));
            // The span covers characters 0 and 1; EXCLUSIVE_EXCLUSIVE keeps it from spreading over
            // text inserted at either end.
            ss.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.textView.setText(ss);
        }
    }

    class SearchIndexHolder extends BaseViewHolder {
        TextView textView;

        public SearchIndexHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
        }
    }
}
