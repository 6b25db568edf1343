/*
 * Shows a three-column grid of categories loaded from the server, opening TypeActivity for a
 * tapped category and SearchIndexActivity for the search bar. initViews builds the grid, binds the
 * adapter to typeList and starts the single load through getType; the lazy-fetch and visibility
 * hooks do nothing. typeList is the one piece of shared state. The adapter renders it, the item
 * click reads it by position, getType refills it on the main thread, and onDestroyView empties and
 * drops it, which is why the response handler checks it for null.
 */
package com.torteren.show.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.SearchIndexActivity;
import com.torteren.show.activitys.TypeActivity;
import com.torteren.show.adapters.ClassAdapter2;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.entity.TypeBean;
import com.torteren.show.entity.TypeListBean;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.GridSpacingItemDecoration;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassFragmentNew extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.rly_edit)
    RelativeLayout rly_edit;

    /**
     * Shared with classAdapter and read by index in the item click handler; null only after
     * onDestroyView.
     */
    private List<TypeListBean> typeList=new ArrayList<>();
    ClassAdapter2 classAdapter;
    private Activity activity;
    private String udid;
    private String dip;
    private String version;
    private String channel;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classnew;
    }

    @Override
    protected void initViews() {
        activity=getActivity();
        // Device and app values are read here, before getType, which sends version and channel
        // with the request.
        udid = SystemUtil.getIMEI(getContext());
        dip=SystemUtil.getWindowdip(getContext());
        version= Utils.getVersionCode(getContext());
        channel= Utils.getMetaValue(getContext(),"UMENG_CHANNEL");

        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // The span count given to the decoration has to match the manager's 3 columns, or spacing
        // is worked out for the wrong column.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3,10,true));
        recyclerview.setLayoutManager(manager);

        // The adapter holds this same list instance. getType fills it in place with clear and
        // addAll, so replacing typeList with a new list would leave the adapter showing the old
        // one. onDestroyView drops the list, so a view made again starts from a new one.
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        classAdapter=new ClassAdapter2(R.layout.item_class,typeList);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", typeList.get(position).getName());
                bundle.putString("typeId", typeList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(),"typeitem");
            }
        });
        recyclerview.setAdapter(classAdapter);
        rly_edit.setOnClickListener(this);

        // Runs on every view creation, so coming back to the fragment fetches again rather than
        // reusing old data.
        getType();
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }
    @Override
    protected void initData() {


    }

    @Override
    public void onDestroyView() {
        // Clearing also empties the adapter's data because it holds the same list; afterwards the
        // field stays null until initViews runs again.
        super.onDestroyView();
        if(typeList!=null) {
            typeList.clear();
            typeList = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the search bar is registered with this listener, so other ids fall through.
        switch (view.getId()) {
            case R.id.rly_edit:
                MobclickAgent.onEvent(getContext(),"search_V01");
                startActivity(new Intent(getActivity(), SearchIndexActivity.class));
                break;
        }
    }


    @SuppressLint("CheckResult")
    private void getType( ) {
        // The call runs on the io scheduler and delivers on the main thread. bindUntilEvent
        // disposes it on DESTROY, which comes after onDestroyView, so a response can still arrive
        // once the list has been dropped.
        ApiRetrofit.getInstance().getType(ConstantsAttr.token,version, ConstantsAttr.phoneType,channel,"82fced6e-7f43-42a0-97c2-7963f464ab70")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResultBean<TypeBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ResultBean<TypeBean>>() {
                    @Override
                    public void accept(ResultBean<TypeBean> bean) throws Exception {
                        Log.i("fx","com");
                        // A null body or null data leaves the current list as it is. Without a
                        // list the view has gone meanwhile, and there is nothing to fill.
                        if (bean != null && bean.getData() != null && typeList != null) {
                            List<TypeListBean> newlist=bean.getData().getList();
                            if (newlist.size()>=0) {
                                // Replaces the contents in place, e.g. 5 shown and 8 received
                                // leaves exactly 8, then redraws the whole grid.
                                typeList.clear();
                                typeList.addAll(newlist);
                                recyclerview.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, so the grid keeps its previous items, which
                        // means none on a first load.
                        if(throwable!=null&& !TextUtils.isEmpty(throwable.getMessage())){
                            Log.e("getTypeError",throwable.getMessage());
                        }
                    }
                });
    }

}
