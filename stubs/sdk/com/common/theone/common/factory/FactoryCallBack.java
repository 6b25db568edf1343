// Stand-in for the theone config SDK's FactoryCallBack: the answer to a config, recommend or
// feedback request, given on the main thread.
package com.common.theone.common.factory;

public interface FactoryCallBack {

    void onSuccess();

    void onError();
}
