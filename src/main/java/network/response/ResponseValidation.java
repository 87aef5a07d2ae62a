/*
 * Adapts a Retrofit callback over a raw ResponseBody into a two-method Callback that deals only in
 * strings and status codes, so callers never handle Retrofit types.
 */
package network.response;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads a raw response body as a string: a 2xx response goes to success with its body, anything
 * else to fail with the error body (or the HTTP message) and the status code. A call that never
 * got a response fails with code 0.
 */
public class ResponseValidation implements retrofit2.Callback<ResponseBody> {

    public interface Callback {
        void fail(String message, int responseCode);

        void success(String resp);
    }

    public final Callback callback;

    public ResponseValidation(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String text;
        try {
            // The body is read only once, here, because string() consumes it.
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            text = body != null ? body.string() : null;
        } catch (IOException e) {
            // A read failure ends in fail even on a 2xx response, and it carries that real status
            // code, for example 200.
            callback.fail(e.getMessage(), response.code());
            return;
        }

        if (response.isSuccessful()) {
            // An empty 2xx body, such as a 204, reaches success as an empty string and never as
            // null.
            callback.success(text != null ? text : "");
        } else {
            // A null or empty error body falls back to the status line's message, so a 404 with no
            // body yields response.message().
            callback.fail(text != null && !text.isEmpty() ? text : response.message(), response.code());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Code 0 marks a failure that has no HTTP status, and t.getMessage() may be null.
        callback.fail(t.getMessage(), 0);
    }
}
