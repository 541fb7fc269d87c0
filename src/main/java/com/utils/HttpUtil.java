/*
 * Sends asynchronous HTTP GET or form-POST requests through one shared OkHttp client and reports
 * the result through two caller-supplied callbacks. A caller fills a Builder and calls doReq,
 * which composes the URL, builds the request and enqueues it. Results arrive on OkHttp worker
 * threads, not the caller's thread. ISuccess is reached only for status 200 with a non-empty body,
 * and every other outcome goes to IFail.
 */
package com.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

@SuppressWarnings({"unused"})
public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();

    private final OkHttpClient mClient;


    // The JVM creates INSTANCE on first access to Inner, which first happens in doReq, and class
    // initialization makes that creation run once across threads.
    private static class Inner {
        private final static HttpUtil INSTANCE = new HttpUtil();
    }


    private HttpUtil() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    private static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private SSLSocketFactory createSSLSocketFactory() {
        SSLContext sc = null;
        SSLSocketFactory res = null;
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            res = sc.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "createSSLSocketFactory: ", e);
        }
        return res;
    }


    public enum Method {
        GET, POST
    }

    // Collects one request's settings; the setters only store values, and nothing is checked or
    // sent until doReq.
    public static class Builder {

        private String mServer;

        private int mPort = -1;

        private Method mMethod;

        private String mApi;

        private HashMap<String, String> mHeaders;

        private HashMap<String, Object> mParams;

        private ISuccess mSuccess;

        private IFail mFail;

        private boolean isUseHttp;


        public Builder useHttp() {
            isUseHttp = true;
            return this;
        }

        public Builder server(String value) {
            mServer = value;
            return this;
        }

        public Builder port(int value) {
            mPort = value;
            return this;
        }

        public Builder api(String value) {
            mApi = value;
            return this;
        }

        public Builder headers(HashMap<String, String> value) {
            mHeaders = value;
            return this;
        }

        public Builder params(HashMap<String, Object> value) {
            mParams = value;
            return this;
        }

        public Builder method(Method value) {
            mMethod = value;
            return this;
        }

        public Builder success(ISuccess value) {
            mSuccess = value;
            return this;
        }

        public Builder failed(IFail value) {
            mFail = value;
            return this;
        }


        /**
         * Any exception while composing or building the request, before enqueue, is caught and
         * reported as onFail with a null call and no status, so IFail implementations must accept
         * a null Call.
         */
        public void doReq() {
            try {
                String url = combUrl();

                Request.Builder builder = new Request.Builder();

                // addHeader appends rather than replaces, so a caller header with the same name,
                // such as Accept, is sent alongside these defaults.
                builder.addHeader("Accept", "application/json");
                builder.addHeader("Connection", "close");

                if (mHeaders != null) {
                    for (String key : mHeaders.keySet()) {
                        String value = mHeaders.get(key);
                        builder.addHeader(key, value != null ? value : "");
                    }
                }

                if (mMethod == Method.POST) {
                    RequestBody body;

                    if (mParams != null) {
                        FormBody.Builder b = new FormBody.Builder();
                        for (String key : mParams.keySet()) {
                            // String.valueOf turns a null param value into the text null, so the
                            // field is still sent.
                            b.add(key, String.valueOf(mParams.get(key)));
                        }
                        body = b.build();
                    } else {
                        // With no params the POST still carries a zero-length body, because OkHttp
                        // requires a body for POST.
                        body = Util.EMPTY_REQUEST;
                    }
                    builder.url(url).post(body);
                } else {
                    StringBuilder sb = new StringBuilder(url);
                    if (mParams != null) {
                        sb.append("?");
                        for (String key : mParams.keySet()) {
                            sb.append(key).append("=").append(mParams.get(key)).append("&");
                        }
                        // Drops the trailing character: for params a=1 and b=2 the text ends in
                        // b=2& and becomes a=1&b=2 in map iteration order; for an empty map it
                        // removes the lone ?, leaving the bare URL.
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    builder.url(sb.toString()).get();
                }

                Call call = Inner.INSTANCE.mClient.newCall(builder.build());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        onFail(call);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        int status = response.code();
                        // Only exactly 200 counts as success; a 201 or 404, for example, is closed
                        // to free its connection and reported with that code as the single vararg.
                        if (status != 200) {
                            response.close();
                            onFail(call, status);
                            return;
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            onFail(call);
                            return;
                        }
                        String res;
                        try {
                            // string() reads the whole body into memory and closes it, which also
                            // releases the response.
                            res = body.string();
                            // An empty body counts as failure even under status 200 and is
                            // reported with no status.
                            if (TextUtils.isEmpty(res)) {
                                onFail(call);
                                return;
                            }
                            onSuccess(res, response.headers());
                        } catch (IOException e) {
                            onFail(call);
                        }
                    }
                });
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.close();
                onFail(null);
            }
        }


        private String combUrl() {
            String url = null;
            if (mServer != null && (mServer.contains("https://") || mServer.contains("http://"))) {
                url = mServer;
            } else {
                if (isUseHttp) {
                    url = "http://" + mServer;
                } else {
                    url = "https://" + mServer;
                }
            }

            if (mPort != -1) {
                url += ":" + mPort;
            }
            url += mApi;

            return url;
        }

        /**
         * Both helpers skip the report when no callback was registered, so a Builder without
         * success or failed sends its request with no notification.
         */
        private void onSuccess(String res, Headers headers) {
            if (mSuccess != null) {
                mSuccess.onSuccess(res, headers);
            }
        }

        /**
         * status is empty for network, body or setup failures and holds one code for a non-200
         * reply, so IFail can tell the cases apart by its length.
         */
        private void onFail(Call call, int... status) {
            if (mFail != null) {
                mFail.onFailed(call, status);
            }
        }


    }//Builder


    public interface ISuccess {
        void onSuccess(String response, Headers headers);
    }

    public interface IFail {
        void onFailed(Call call, int... status);
    }


}
