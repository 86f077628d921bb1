/*
 * Sends JSON POST requests through the xUtils HTTP client, using one shared instance created on
 * first use. Callers pass a URL and a JSON body. The request is built, optionally given a
 * certificate-based SSL socket factory for https URLs, then sent asynchronously, and its outcome
 * is only written to the log.
 */
package com.zennovel.ckqxz.util;

import android.text.TextUtils;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtilHttpClientUtil {

    private static final String TAG = XUtilHttpClientUtil.class.getSimpleName();

    private static XUtilHttpClientUtil xUtilHttpClientUtil;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static XUtilHttpClientUtil getInstance() {
        if (xUtilHttpClientUtil == null) {
            xUtilHttpClientUtil = new XUtilHttpClientUtil();
        }
        return xUtilHttpClientUtil;
    }

    /**
     * Passes isCEH as false, so no custom SSL socket factory is set even for https URLs.
     */
    public void post(String url, String json) {
        post(url,json,false);
    }

    public void post(String url, String json,boolean isCEH) {

        RequestParams requestParams = new RequestParams();
        requestParams.setUri(url);
        requestParams.setBodyContent(json);
        requestParams.setMethod(HttpMethod.POST);
        requestParams.setHeader("Content-Type", "application/json;charset=utf-8");
        // Use the app's certificate-based SSL factory for https requests when asked to
        if (!TextUtils.isEmpty(url)&&url.startsWith("https") && isCEH) {
            requestParams.setSslSocketFactory(HttpCertificateUtil.getSSLSocketFactory());
        }
        // Returns without waiting for the response, which reaches only the log calls below, so
        // callers never see the reply.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "onSuccess:" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i(TAG, "onSuccess:" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i(TAG, "onSuccess:" + cex);
            }

            @Override
            public void onFinished() {

            }
        });

    }
}
