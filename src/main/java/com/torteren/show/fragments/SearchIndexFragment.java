/*
 * Shows a search box above a list of hot search words fetched from the server. Entering a
 * non-blank query (by the keyboard Enter key or the search button) or tapping a hot word opens
 * SearchResultsActivity, passing the trimmed text under the "key" extra, and then clears the box.
 * The fragment and its adapter share one list, so the network callback fills that list in place
 * and notifies the adapter. Visibility changes toggle the red-envelope overlay: it is hidden while
 * this page is shown and shown again when the page is left.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.SearchResultsActivity;
import com.torteren.show.adapters.SearchIndexAdapter;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.SearchHotBean;
import com.torteren.show.entity.SearchHotListBean;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.ToastUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchIndexFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private SearchIndexAdapter adapter;
    /**
     * The adapter was built on this same list instance in initViews. It must be changed in place,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<SearchHotListBean> datas;
    /**
     * Captured in initViews and used as the context for analytics events, toasts and intents
     * inside the listeners.
     */
    private Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_serarch_index;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initViews() {
        activity = getActivity();
        datas = new ArrayList<>();
        adapter = new SearchIndexAdapter(datas);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Only an editor action that arrives with a KeyEvent is handled; otherwise the listener
        // returns false. Only ENTER on ACTION_DOWN starts a search, so the matching key-up does
        // not launch a second one.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null)
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        MobclickAgent.onEvent(activity, "search");
                        // Input that is empty or only whitespace shows a toast and returns false,
                        // leaving the event unconsumed; a real query returns true.
                        if (editSearch.getText().toString().trim() != null && !editSearch.getText().toString().trim().equals("")) {
                            Intent intent = new Intent(activity, SearchResultsActivity.class);
                            intent.putExtra("key", editSearch.getText().toString().trim());
                            startActivity(intent);
                            if (editSearch != null) {
                                // Clearing after the launch means the box is empty when the user
                                // comes back from the results page.
                                editSearch.setText("");
                            }
                        } else {
                            ToastUtil.show(activity, "请输入搜索内容");
                            return false;
                        }
                        return true;
                    }
                return false;
            }
        });

        // Follows the same rules as the Enter key path, but there is no return value to report.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "search");
                if (editSearch.getText().toString().trim() != null && !editSearch.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(activity, SearchResultsActivity.class);
                    intent.putExtra("key", editSearch.getText().toString().trim());
                    startActivity(intent);
                    if (editSearch != null) {
                        editSearch.setText("");
                    }
                } else {
                    ToastUtil.show(activity, "请输入搜索内容");
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes nothing here; it only posts an EventBus message tagged
                // "index_scroll_1" for whichever subscriber handles it.
                EventBus.getDefault().post(new MessageEvent("index_scroll_1"));
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches on an io thread and delivers on the main thread. Binding until DESTROY drops the
        // subscription so the callback cannot touch the list or adapter after the fragment is
        // destroyed.
        ApiRetrofit.getInstance().getHotSearchWords().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<SearchHotBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<SearchHotBean>>() {
                    @Override
                    public void accept(ResultBean<SearchHotBean> bean) throws Exception {
                        // Only a code of "0" replaces the list; any other code leaves the
                        // previously shown words as they were.
                        if (bean.getCode().equals("0")) {
                            datas.clear();
                            datas.addAll(bean.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Without network the page stays without hot words.
                        Log.e("getHotSearchWords", String.valueOf(throwable.getMessage()));
                    }
                }).isDisposed();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForImmediately) {
        if (isVisibleToUser) {
            // Hidden while the search page is visible and restored for the next page.
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
        } else {
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(getActivity(), R.layout.view_redenvelope);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(activity, "search_hot_item");
        Intent intent = new Intent(activity, SearchResultsActivity.class);
        // The query is the tapped item's name, read from the adapter's data at that position and
        // trimmed.
        intent.putExtra("key", ((SearchHotListBean) adapter.getData().get(position)).getName().trim());
        startActivity(intent);
        if (editSearch != null) {
            editSearch.setText("");
        }
    }
}
