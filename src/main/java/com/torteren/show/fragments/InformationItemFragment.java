/*
 * Shows one channel's feed of ContentAD items in a list with pull-to-refresh and paged loading.
 * onCreate reads the argument, initViews splits it into the numeric channel code and optional
 * child-category JSON that becomes a horizontal header row, and initData creates the loader and
 * asks for the current page. Load-more and refresh request further pages through the same loader,
 * and the ContentADListener callbacks append or replace the list and close the loading states.
 * pageNumber and isRefresh are shared between the requesting code and those callbacks.
 */
package com.torteren.show.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.theone.common.factory.ConfigFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.InformationVideoActivity;
import com.torteren.show.adapters.InformationAdapter;
import com.torteren.show.adapters.InformationChannelHeadAdapter2;
import com.torteren.show.entity.InformationCateBean;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link InformationItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InformationItemFragment extends BaseFragment implements ContentAD.ContentADListener {
    /**
     * Bundle key for the channel argument.
     */
    private static final String CHANNEL = "channel";

    private String mChannel;

    public InformationItemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param channel channel code, optionally followed by "_AND_" and the child categories as JSON
     * @return A new instance of fragment InformationItemFragment.
     */
    public static InformationItemFragment newInstance(String channel) {
        InformationItemFragment fragment = new InformationItemFragment();
        Bundle args = new Bundle();
        args.putString(CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Handed to the adapter below as its starting data.
     */
    private List<ContentAdData> contentAdDataList;
    private InformationAdapter informationAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Starts at 1, grows by one per load-more and returns to 1 on refresh; onContentADLoaded reads
     * it to choose between appending and replacing.
     */
    private int pageNumber = 1;
    private boolean isRefresh = false;

    private ContentAD contentAD;
    private String childCateData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_information;
    }

    @Override
    protected void initViews() {
        contentAdDataList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.line_recyclerview);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        informationAdapter = new InformationAdapter(contentAdDataList);
        // Load-more is requested before the user reaches the very end of the list.
        informationAdapter.setPreLoadNumber(4);
        recyclerView.setAdapter(informationAdapter);

        // For 1001_AND_ followed by a JSON array, split[0] is 1001 and split[1] the array; with no
        // separator the whole string stays the code.
        String[] split = mChannel.split("_AND_");
        mChannel = split[0];

        // If initViews runs again on this instance, mChannel has already been cut to the bare code
        // and split has one element, so the saved childCateData is what rebuilds the header.
        if (childCateData != null && !childCateData.isEmpty()) {
            setChildCateData(childCateData);
        } else if (split.length > 1){
            childCateData = split[1];
            setChildCateData(childCateData);
        }

        informationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter advances before the request, so the callback sees a page above 1 and
                // appends; mChannel must parse as an int or this throws.
                pageNumber++;
                int channelNumber = Integer.parseInt(mChannel);
                contentAD.loadAD(pageNumber, channelNumber, true);
            }
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resetting to 1 makes the callback replace the list instead of appending, and
                // isRefresh lets it show the toast.
                pageNumber = 1;
                int channelNumber = Integer.parseInt(mChannel);
                contentAD.loadAD(pageNumber, channelNumber, true);
            }
        });
    }

    private void setChildCateData(String childCateData) {
        // childCateData must be a JSON array; each element is mapped to an InformationCateBean for
        // the header adapter.
        JsonElement parse = new JsonParser().parse(childCateData);
        JsonArray asJsonArray = parse.getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<InformationCateBean> arrayList = new ArrayList<>();

        for (JsonElement jsonElement : asJsonArray) {
            InformationCateBean informationCateBean = gson.fromJson(jsonElement, InformationCateBean.class);
            arrayList.add(informationCateBean);
        }

        // The header holds a horizontal list of the child categories and is added above the feed
        // rows of the list adapter.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_information_video, null, false);
        RecyclerView recyclerView = headView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        InformationChannelHeadAdapter2 channelHeadAdapter = new InformationChannelHeadAdapter2(R.layout.item_information_channel_head, arrayList);
        channelHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first seven child entries (positions 0 to 6) log analytics events.
                if (position<=6){
                    MobclickAgent.onEvent(getContext(), "information_small_cate" + position);
                    MobclickAgent.onEvent(getContext(), "information_seven");
                }
                Intent intent = new Intent(getContext(), InformationVideoActivity.class);
                // The clicked child's code and name are read from the header adapter's data and
                // passed to the video screen as channel and title.
                intent.putExtra("channel", ((InformationCateBean)adapter.getData().get(position)).getCode());
                intent.putExtra("title", ((InformationCateBean)adapter.getData().get(position)).getName());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(channelHeadAdapter);

        informationAdapter.addHeaderView(headView);
    }

    @Override
    protected void initData() {

        // The loader is built once per instance, so later initData calls reuse it; its ids come
        // from configuration with an empty default.
        if (contentAD == null) {
            String app_id = ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("InformationAppId", "");
            String pic_place_id = ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("InformationID", "");
            contentAD = new ContentAD(getActivity(), app_id, pic_place_id, this);
        }

        // On a fresh instance pageNumber is 1, so this first request lands in the replace branch
        // of onContentADLoaded.
        int channelNum = Integer.parseInt(mChannel);
        contentAD.loadAD(pageNumber, channelNum, true);

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument still holds the full string with the separator; initViews cuts it down
        // afterwards.
        if (getArguments() != null) {
            mChannel = getArguments().getString(CHANNEL);
        }


    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onContentADLoaded(List<ContentAdData> list) {
        // The spinner stops whichever request produced this result.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (list != null && list.size() > 0) {
            // Pages above 1 are appended; page 1, from the first load or a refresh, replaces
            // everything.
            if (pageNumber != 1) {
                informationAdapter.addData(list);
                informationAdapter.loadMoreComplete();
            } else {
                // The toast shows only after a pull-to-refresh while the page is visible, and
                // clearing isRefresh keeps a later page-1 result from repeating it.
                if (isVisibleToUser() && isRefresh) {
                    isRefresh = false;
                    Toast.makeText(getContext(), "为您推荐了10条新内容", Toast.LENGTH_SHORT).show();
                }

                informationAdapter.replaceData(list);
                informationAdapter.loadMoreComplete();
            }
        } else {
            // A null or empty page ends paging, so the adapter stops asking for more.
            informationAdapter.loadMoreComplete();
            informationAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoContentAD(int i) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // With no content the spinner stops and paging ends, even during a refresh.
        informationAdapter.loadMoreEnd();
    }

    /**
     * Status changes, item errors and video loads all end paging here the same way as an empty
     * result.
     */
    @Override
    public void onContentADStatusChanged(ContentAdData contentAdData) {
        informationAdapter.loadMoreEnd();
    }

    @Override
    public void onContentADError(ContentAdData contentAdData, int i) {
        informationAdapter.loadMoreEnd();
    }

    @Override
    public void onADVideoLoaded(ContentAdData contentAdData) {
        informationAdapter.loadMoreEnd();
    }
}
