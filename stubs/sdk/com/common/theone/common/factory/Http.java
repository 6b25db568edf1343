// Part of the stand-in for the theone config SDK: one call to the backend on a background thread.
// The reply {"code":"0","msg":..,"data":..} is answered on the main thread: ok when code is "0",
// with data parsed to dataType (null when dataType is null or there is no data). A network or
// parse failure answers not ok.
package com.common.theone.common.factory;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

final class Http {

    interface Result<T> {
        void done(boolean ok, T data);
    }

    static <T> void call(final String method, final String url, final Class<T> dataType, final Result<T> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                T data = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if ("POST".equals(method)) {
                        conn.setDoOutput(true);
                        conn.getOutputStream().close();
                    }
                    JsonObject reply;
                    try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                        reply = new JsonParser().parse(in).getAsJsonObject();
                    }
                    JsonElement body = reply.get("data");
                    if (dataType != null && body != null && !body.isJsonNull()) {
                        data = new Gson().fromJson(body, dataType);
                    }
                    ok = "0".equals(reply.get("code").getAsString());
                } catch (Exception e) {
                    ok = false;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final boolean success = ok;
                final T answer = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(success, answer);
                    }
                });
            }
        }).start();
    }
}
