/*
 * Copies the outgoing request, sets five headers from the static fields as they are at the moment
 * of each request, and passes the copy on. header() replaces any existing value of the same name
 * and skips nulls.
 */
package com.oblatec.core.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上当前账号和客户端的请求头。字段由 AccountModel 在登录/退出时改写。
 */
public class HeadersInterceptor implements Interceptor {

    public static String TOKEN = "";
    /**
     * Sent as the text -1 while unchanged, because String.valueOf never yields null.
     */
    public static long UID = -1L;
    public static String PLATFORM = "";
    public static String OS = "";
    public static String VERSION = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        header(builder, "token", TOKEN);
        header(builder, "uid", String.valueOf(UID));
        header(builder, "platform", PLATFORM);
        header(builder, "os", OS);
        header(builder, "version", VERSION);
        return chain.proceed(builder.build());
    }

    /**
     * 账号里的 token 可能为 null（AccountModel 直接把 account.token 赋给 TOKEN），OkHttp 不收 null 值。
     */
    private static void header(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }
}
