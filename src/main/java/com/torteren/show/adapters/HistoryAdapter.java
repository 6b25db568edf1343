/*
 * Lists strings in an AdapterView, one item_history row each. Rows are recycled through
 * convertView, with a ViewHolder kept in the view's tag, so the TextView is looked up only when a
 * row is first inflated.
 */
package com.torteren.show.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torteren.show.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public HistoryAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list returns null instead of indexing into it.
        if (mList != null && mList.size() > 0) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the index, not the string at it, when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout params on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history, null);
            holder.text = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null && mList.size() > 0) {
            holder.text.setText(mList.get(position));

        }
        return convertView;
    }


    class ViewHolder {

        TextView text;

    }
}
