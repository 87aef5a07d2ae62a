/*
 * Lazily builds one shared Retrofit instance for the analytics base URL and returns service
 * proxies created from it. retrofitBuilder is a static initializer, so PrefManager's analytics URL
 * is read once, when the class first loads. The first createService call builds the OkHttp client
 * with body logging, timeouts and a 204 interceptor. Every later call reuses the same Retrofit and
 * client.
 */
package network;

import com.google.gson.GsonBuilder;

import database.PrefManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AnalyticRetrofitClient {
    public static OkHttpClient.Builder okHttpBuilder;
    public static Retrofit retrofit;
    public static OkHttpClient okHttpClient;

    /**
     * serializeNulls makes request bodies carry null fields as JSON null instead of dropping the
     * key.
     */
    public static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(PrefManager.getInstance().getBaseUrlAnalytic())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    /**
     * Each call returns a new proxy for serviceClass, but every proxy shares the one Retrofit
     * instance and connection pool.
     */
    public static <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            // The client is checked on its own because okHttpClient is public and static. A client
            // assigned from outside before the first call is reused instead of being rebuilt.
            if (okHttpClient == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);

                okHttpBuilder = new OkHttpClient.Builder();
                // Connecting may take up to 20 seconds, and each read may wait up to 60 seconds.
                okHttpBuilder.connectTimeout(20, TimeUnit.SECONDS);
                okHttpBuilder.readTimeout(1, TimeUnit.MINUTES);
                okHttpBuilder.addInterceptor(logging);
                // Turns a "HTTP 204 had non-zero Content-Length" failure into an empty 200 JSON response
                okHttpBuilder.addInterceptor(chain -> {
                    Request original = chain.request();
                    Response response;
                    try {
                        response = chain.proceed(original);
                    } catch (IOException e) {
                        String message = "localized message: " + e.getLocalizedMessage();
                        message = "message: " + e.getMessage();
                        // The message must contain both substrings. The synthetic 200 carries the
                        // body "{}", so the Gson converter yields an empty object instead of a
                        // failure.
                        if (e.getMessage() != null && e.getMessage().contains("HTTP 204") && e.getMessage().contains("non-zero")) {
                            return new Response.Builder()
                                    .code(200)
                                    .request(original)
                                    .protocol(Protocol.HTTP_1_1)
                                    .message("")
                                    .body(ResponseBody.create(MediaType.get("application/json; charset=utf-8"), "{}"))
                                    .build();
                        }

                        // Every other I/O failure reaches the caller as an IOException.
                        throw new IOException();
                    }
                    return response;
                });

                okHttpClient = okHttpBuilder.build();
            }
            // The client is attached once. After this, retrofit is non-null and the whole setup
            // block is skipped.
            retrofit = retrofitBuilder.client(okHttpClient).build();
        }

        return retrofit.create(serviceClass);
    }
}
