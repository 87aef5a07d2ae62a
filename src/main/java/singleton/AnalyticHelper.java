/*
 * Holds a lazily built analytics endpoint and a single elapsed-time timer. A screen calls
 * startDuration, later reads getDuration and passes it as the duration argument of
 * sendAnalyticData, then calls resetDuration. Calling startDuration again without a reset just
 * moves the start forward.
 */
package singleton;

import android.os.SystemClock;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import network.AnalyticRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.AnalyticParam;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Reports what the user does (views, likes, comments, redemptions) and how long a screen was
 * watched to the analytics backend. One timer is shared by the app: a screen starts it when it
 * shows, then sends the elapsed time and resets it when it leaves.
 */
public class AnalyticHelper {

    private static AnalyticHelper instance;

    /**
     * Built on the first send, so creating the helper does no network setup.
     */
    private RetrofitEndpoint endpoint;
    /** When the timer started (SystemClock.elapsedRealtime), or -1 while it isn't running. */
    private long startTime = -1;

    public static AnalyticHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticHelper();
        }
        return instance;
    }

    public void startDuration() {
        // elapsedRealtime counts from boot and keeps running during sleep, so changes to the wall
        // clock don't affect the duration.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Seconds since startDuration, e.g. 12.5; 0 while the timer isn't running.
     */
    public double getDuration() {
        if (startTime < 0) {
            return 0;
        }
        // Example: a start at 100000 ms and a current reading of 112500 ms give 12500 / 1000.0 =
        // 12.5. Dividing by 1000.0 keeps the fraction that integer division would drop.
        return (SystemClock.elapsedRealtime() - startTime) / 1000.0;
    }

    public void resetDuration() {
        startTime = -1;
    }

    /**
     * Posts one event in the background, e.g. ("view", "news", "12", 30.0). Failures are dropped:
     * analytics never changes what the user sees.
     */
    public void sendAnalyticData(String action, String target, String id, double duration) {
        AnalyticParam param = new AnalyticParam(action, target, id, duration);
        // The header is read first: it sets up PrefManager, which the analytics client needs.
        Map<String, String> header = param.getHeader();
        // There is no observeOn, so the callbacks run on the io thread; they touch no views.
        getEndpoint().sendAnalyticData(param, header)
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        // The observer disposes itself once the single reply arrives. The reply is
                        // ignored in both callbacks.
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }
                });
    }

    private RetrofitEndpoint getEndpoint() {
        if (endpoint == null) {
            endpoint = AnalyticRetrofitClient.createService(RetrofitEndpoint.class);
        }
        return endpoint;
    }
}
