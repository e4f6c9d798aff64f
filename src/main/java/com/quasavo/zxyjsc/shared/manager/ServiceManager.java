/*
 * Builds the one Retrofit instance that the app's service helpers get their API proxies from. Its
 * OkHttp client sends every request to the host and port of R.string.api_base_url, adds the
 * session token from SessionUtil and stores any token a response returns. As a result,
 * SessionUtil's token always follows the last answer that carried one. getInstance creates the
 * instance lazily on first use; ServiceManager5.NewInstance can make separate ones.
 */
package com.quasavo.zxyjsc.shared.manager;

import android.os.Handler;
import android.os.Looper;

import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services. The base URL is the app's setting R.string.api_base_url. Every
 * request carries the session token in the header "xauthId"; an answer that carries that header
 * (a login) sets the session's token. Callbacks of enqueued calls run on the main thread, as
 * Retrofit does on a device (off a device it would run them on OkHttp's threads).
 */
public class ServiceManager {
    private static ServiceManager sInstance;
    private final Retrofit mRetrofit;

    protected ServiceManager() {
        // HttpUrl.get throws IllegalArgumentException when the setting is not a valid http or
        // https URL, so a bad setting fails on the first getInstance.
        HttpUrl base = HttpUrl.get(MyApplication.getInstance().getString(R.string.api_base_url));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    HttpUrl url = chain.request().url();
                    // A full URL of an outside service (the hosted express lookup) is asked of the server
                    // the base URL names, which stands in for it at the same path.
                    if (!url.host().equals(base.host()) || url.port() != base.port()) {
                        // Only the scheme, host and port are replaced; the path and query of the
                        // request stay as they were.
                        builder.url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
                    }
                    String token = SessionUtil.getInstance().getOAuthToken();
                    if (token != null) {
                        // header replaces any xauthId value the call itself may have set.
                        builder.header("xauthId", token);
                    }
                    Response response = chain.proceed(builder.build());
                    // Checked on every response, error answers included, so any answer that
                    // carries the header changes the stored token.
                    String newToken = response.header("xauthId");
                    if (newToken != null) {
                        SessionUtil.getInstance().setOAuthToken(newToken);
                    }
                    return response;
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized keeps two threads from each building a client on first use.
     */
    public static synchronized ServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceManager();
        }
        return sInstance;
    }

    public <T> T createService(Class<T> service) {
        // Each call makes a new proxy; Retrofit keeps the parsed methods of an interface, so
        // repeated calls stay cheap.
        return mRetrofit.create(service);
    }
}
