/*
 * Callback pair through which UtilPersenters reports a non-empty list or a failure message.
 */
package com.torteren.show.persenters;

import com.torteren.show.entity.RecommendListBean;

import java.util.List;

public interface UtiltView {
    void getDataSucess(List<RecommendListBean> list);
    void onFailure(String msg);
}
