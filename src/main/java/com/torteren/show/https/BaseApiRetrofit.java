package com.torteren.show.https;

import okhttp3.OkHttpClient;

/**
 * Base of the Retrofit wrappers: every request goes through the one shared OkHttpClient.
 */
public class BaseApiRetrofit {

    protected OkHttpClient getClient() {
        return OkHttpUtil.getInstance().getOkHttpClient();
    }
}
