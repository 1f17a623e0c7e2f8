package com.zm.king.scan.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands Retrofit's answers on: every HTTP answer, whatever its status, to onSuccess, and a call
 * that got no answer to onFailed with its message.
 */
public abstract class NetCallBack<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onFailed(String message);

    /**
     * A 4xx or 5xx answer still goes to onSuccess; check response.isSuccessful there.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The message can be null when the throwable carries none.
        onFailed(t.getMessage());
    }
}
