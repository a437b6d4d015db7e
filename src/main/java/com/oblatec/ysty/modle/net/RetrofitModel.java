/*
 * Builds the app's ServiceAPI client with Retrofit over OkHttp and caches one instance tied to the
 * base URL it was built for. getServiceAPI rebuilds that instance whenever getBaseUrl returns a
 * different address.
 */
package com.oblatec.ysty.modle.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oblatec.core.net.HeadersInterceptor;
import com.oblatec.ysty.App;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.ServiceAPI;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：ServiceAPI 建在 baseUrl 上（默认取资源 R.string.base_url），
 * 请求头由 HeadersInterceptor 添加，Gson 解析，RxJava 1 返回。
 */
public class RetrofitModel {

    /** 接口根地址；为空时读取 R.string.base_url。 */
    public static String baseUrl;

    /**
     * Cached client and the URL it was built with; getServiceAPI, which is synchronized, is the
     * only code that reads or writes them.
     */
    private static ServiceAPI serviceAPI;
    private static String serviceUrl;

    /** 接口根地址：baseUrl，为空时 R.string.base_url；网页与图片也从这里取。 */
    public static String getBaseUrl() {
        return baseUrl != null ? baseUrl : App.getContext().getString(R.string.base_url);
    }

    public static synchronized ServiceAPI getServiceAPI() {
        String url = getBaseUrl();
        // Rebuilds on first use or after baseUrl changes to another address; the same URL returns
        // the cached instance and its OkHttp client.
        if (serviceAPI == null || !url.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeadersInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            // Date fields in responses are parsed with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            serviceAPI = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ServiceAPI.class);
            // Recorded only after the build succeeds, so the comparison above always describes the
            // live instance.
            serviceUrl = url;
        }
        return serviceAPI;
    }
}
