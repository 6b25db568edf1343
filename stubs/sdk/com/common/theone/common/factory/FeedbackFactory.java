// Stand-in for the theone config SDK's FeedbackFactory: posts the user's feedback to the backend
// (app/suggestion.do, query parameter content) at ConfigFactory's host.
package com.common.theone.common.factory;

import android.net.Uri;

public class FeedbackFactory {

    private static final FeedbackFactory INSTANCE = new FeedbackFactory();

    public static FeedbackFactory getInstance() {
        return INSTANCE;
    }

    public void requestData(String content, final FactoryCallBack callBack) {
        String url = ConfigFactory.getInstance().url("app/suggestion.do") + "?content=" + Uri.encode(content);
        Http.call("POST", url, null, new Http.Result<Object>() {
            @Override
            public void done(boolean ok, Object data) {
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError();
                }
            }
        });
    }
}
