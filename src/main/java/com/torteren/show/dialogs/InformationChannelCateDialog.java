/*
 * Bottom sheet that lists channel names in a four-column grid and reports the one the user picks
 * to an OnChannelStateChangeListener. The names come from the list passed to newInstance, kept in
 * the arguments and read back in onCreate; when that list is null or empty the grid gets no
 * adapter and only the close button works. Tapping a cell reports its position at once, remembers
 * it and dismisses, and onDismiss then reports that position a second time and clears it. The
 * listener is also told when the dialog is shown, and setCurrentChannelPosition passes a highlight
 * position to the grid's adapter once it exists.
 */
package com.torteren.show.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.show.R;
import com.torteren.show.adapters.InformationChannelHeadAdapter;

import java.util.ArrayList;
import java.util.List;

public class InformationChannelCateDialog extends BottomDialog implements View.OnClickListener {
    /**
     * Also the arguments key under which newInstance stores the channel list.
     */
    private static final String TAG = "所有引导";
    private List<String> channels;

    public void setOnChannelClickListener(InformationChannelCateDialog.OnChannelStateChangeListener onChannelStateChangeListener) {
        this.onChannelStateChangeListener = onChannelStateChangeListener;
    }

    private OnChannelStateChangeListener onChannelStateChangeListener;

    /**
     * 切换渠道的Listener
     */
    public interface OnChannelStateChangeListener {
        /**
         * postion is an index into the channel list given to newInstance.
         */
        void onChannelClick(int postion);

        void onChannelDialogShow();
    }

    /**
     * -1 means no channel has been picked since the last dismissal.
     */
    private int currentPostion = -1;

    public static InformationChannelCateDialog newInstance(ArrayList<String> items) {
        InformationChannelCateDialog dialog = new InformationChannelCateDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(TAG, items);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channels = getArguments().getStringArrayList(TAG);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_information_channel_cate, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    RecyclerView rv_cate;
    ImageView iv_close;

    private void initView(final View view) {
        rv_cate = view.findViewById(R.id.rv_cate);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // The adapter and the show listener are attached only here, so with no channels
        // onChannelDialogShow is never called.
        if (channels!=null && !channels.isEmpty()){
            // Four columns filled row by row; 10 channels, for example, take three rows of 4, 4
            // and 2.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
            rv_cate.setLayoutManager(layoutManager);
            headAdapter = new InformationChannelHeadAdapter(R.layout.item_information_channel_cate, channels);
            headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (onChannelStateChangeListener != null) {
                        onChannelStateChangeListener.onChannelClick(position);
                    }
                    // Stored before dismiss() so that onDismiss finds it and reports it again.
                    currentPostion = position;
                    dismiss();
                }
            });
            // Set while the view is built, before the dialog is shown in onStart, so the first
            // show is reported.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (onChannelStateChangeListener!=null){
                        onChannelStateChangeListener.onChannelDialogShow();
                    }
                }
            });
            rv_cate.setAdapter(headAdapter);
        }
    }

    /**
     * Null until initView builds the grid, and stays null when there are no channels.
     */
    private InformationChannelHeadAdapter headAdapter;

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, and closing that way reports no
        // channel.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing without a pick reports nothing. currentPostion is reset, so a later dismissal
        // does not report the last pick again.
        if (onChannelStateChangeListener != null && currentPostion != -1) {
            onChannelStateChangeListener.onChannelClick(currentPostion);
            currentPostion = -1;
        }
    }

    /**
     * Has no effect before the view exists or when the list was empty, since there is no adapter
     * then.
     */
    public void setCurrentChannelPosition(int position) {
        if (headAdapter!=null){
            headAdapter.setSelectPosition(position);
        }
    }
}
