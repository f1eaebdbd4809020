/*
 * Retrofit endpoints that each POST a caller-built JSON RequestBody and parse the response as
 * AdResponse.
 */
package org.norrano.tech.newbildqibla.retrofit;

import okhttp3.RequestBody;

import org.norrano.tech.newbildqibla.models.admodels.AdResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {
    @POST("api/content/list")
    Call<AdResponse> getAds(@Body RequestBody adRequest);

    @POST("api/content/edit-content")
    Call<AdResponse> editContent(@Body RequestBody adRequest);
}
