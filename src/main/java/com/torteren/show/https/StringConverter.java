/*
 * Reads a Retrofit response body into a String after logging the body object at error level,
 * closing the body in finally even when reading fails.
 */
package com.torteren.show.https;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringConverter implements Converter<okhttp3.ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            Log.e("String Converter", value.toString());
            return value.string();
        } finally {
            value.close();
        }
    }


}
