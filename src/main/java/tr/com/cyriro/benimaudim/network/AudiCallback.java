/*
 * Turns every Retrofit outcome into one of two calls: onSuccess receives the body only when its
 * ServiceResult reports success. A missing response, body or result, a result that reports
 * failure, and any transport error all become a localized message passed to onFailure(String).
 */
package tr.com.cyriro.benimaudim.network;

import android.content.Context;
import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public abstract class AudiCallback<T extends BaseResponseBean> implements Callback<T> {

    private final Context context;

    public AudiCallback(Context context) {
        // Keeps the application context rather than the caller's, so a pending request holds no
        // reference to a short-lived screen.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T responseBody = response == null ? null : response.body();
        if (responseBody == null) {
            onFailure(context.getString(R.string.error_unknown));
        } else {
            ServiceResult result = responseBody.getResult();
            if (result == null) {
                onFailure(context.getString(R.string.error_unknown));
            } else {
                if (result.isSuccess()) {
                    onSuccess(responseBody);
                } else {
                    // A failed result whose message is null or empty falls back to the generic
                    // unknown-error text.
                    String errorMessage = result.getMessage();
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = context.getString(R.string.error_unknown);
                    }
                    onFailure(errorMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call ends here with no callback, so neither onSuccess nor onFailure(String)
        // runs.
        if (call.isCanceled()) {
            return;
        }
        // Only connection and timeout errors get their own text; every other throwable is reported
        // as the unknown error.
        if (t instanceof ConnectException) {
            onFailure(context.getString(R.string.error_connection));
        } else if (t instanceof SocketTimeoutException) {
            onFailure(context.getString(R.string.error_timeout));
        } else {
            onFailure(context.getString(R.string.error_unknown));
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(String errorMessage);
}
