/*
 * Builds the request string for an app authorisation. buildAuthInfoMap supplies the fixed
 * parameters, buildOrderParam turns them into an encoded query string, and getSign signs the same
 * pairs with an RSA private key. Both string builders sort the keys through a TreeMap copy, so the
 * output order never depends on the map the caller passes.
 */
package com.torteren.show.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed auth-info string of Alipay's app authorisation (AuthTask.authV2).
 */
public class OrderInfoUtil2_0 {

    /**
     * The auth-info parameters, sorted by name; rsa2 picks sign type RSA2 over RSA.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        // A TreeMap keeps the keys in ascending order, which is the order both builders emit.
        Map<String, String> map = new TreeMap<>();
        map.put("apiname", "com.alipay.account.auth");
        map.put("method", "alipay.open.auth.sdk.code.get");
        map.put("app_id", appId);
        map.put("app_name", "mc");
        map.put("biz_type", "openservice");
        map.put("pid", pid);
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("auth_type", "AUTHACCOUNT");
        // The rsa2 flag must match the one given to getSign, or the declared sign type differs
        // from the algorithm actually used.
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return map;
    }

    /**
     * key=URL-encoded value pairs joined by "&".
     */
    public static String buildOrderParam(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Example: {"b":"x y","a":"1"} becomes "a=1&b=x+y", because URLEncoder encodes a space as
        // "+".
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * "sign=" + the URL-encoded signature (SHA256withRSA for rsa2, else SHA1withRSA) of the
     * sorted, unencoded key=value pairs, made with the Base64 PKCS#8 private key.
     */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2)
            throws GeneralSecurityException, UnsupportedEncodingException {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            // The signed text uses the raw values, so "x y" is signed as "x y", not as "x+y".
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
        signature.initSign(key);
        signature.update(content.toString().getBytes("UTF-8"));
        // NO_WRAP keeps the signature on one line.
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        // The URL encoding is needed because Base64 output can contain "+", "/" and "=".
        return "sign=" + URLEncoder.encode(sign, "UTF-8");
    }
}
