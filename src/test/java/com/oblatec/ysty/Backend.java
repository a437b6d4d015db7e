package com.oblatec.ysty;

import android.support.v4.content.FileProvider;

import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.net.RetrofitModel;

import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import server.BackendServer;

/**
 * For tests and the start: the stand-in backend (stubs/server) on a free loopback port, with the
 * app's base url setting pointed at it.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** a fresh server with the records of data.json; the app starts logged out */
    public static synchronized BackendServer start() {
        if (server != null) {
            server.stop();
        }
        try {
            server = BackendServer.startDefault(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RetrofitModel.baseUrl = server.baseUrl();
        AccountModel.getInstance().deleteAccount();
        enableButterKnifeClicks();
        forgetFileProviderRoots();
        return server;
    }

    /** FileProvider keeps the roots of the first app it served in a static map; each test has its own data folder */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife takes one click per frame through a static switch that a posted task turns back
     * on; a test that ends before the looper runs that task would leave clicks off for the next.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers arrive on RxJava's io threads and are delivered on the main looper: idle it until
     * done is true, for 10 s at most.
     */
    public static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the backend's answer");
                }
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * waits until the app has no request running and their answers are delivered. Pages that ask
     * twice per load (the request, and again from the pull-down it starts, or a page change), so an earlier
     * load's late answer could otherwise overwrite the list after a test looked at it.
     */
    public static void settle() {
        Dispatcher http = http();
        int[] quiet = {0};
        waitFor(() -> {
            quiet[0] = http.runningCallsCount() == 0 ? quiet[0] + 1 : 0;
            Thread.sleep(20);
            return quiet[0] > 3;
        });
    }

    /** the dispatcher of the app's http client (behind RetrofitModel's service proxy) */
    private static Dispatcher http() {
        try {
            Object handler = Proxy.getInvocationHandler(RetrofitModel.getServiceAPI());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
