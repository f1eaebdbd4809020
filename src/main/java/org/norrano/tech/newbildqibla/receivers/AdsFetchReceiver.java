/*
 * Refreshes the stored ads from the server each time its broadcast arrives. The request runs
 * asynchronously through Retrofit. On a response, the returned list replaces the local ad table
 * and INTENT_ADS_DOWNLOADED is broadcast so listeners can reload.
 */
package org.norrano.tech.newbildqibla.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.constants.AppConstants;
import org.norrano.tech.newbildqibla.models.admodels.AdResponse;
import org.norrano.tech.newbildqibla.retrofit.APIService;
import org.norrano.tech.newbildqibla.retrofit.RequestDataGenerator;
import org.norrano.tech.newbildqibla.retrofit.RetrofitServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsFetchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        requestFetchAds(context);
    }

    private void requestFetchAds(final Context context) {
        APIService apiService = RetrofitServiceGenerator.createService(APIService.class);
        // The request body comes from RequestDataGenerator, and enqueue returns at once, so
        // onReceive ends before the reply arrives.
        Call<AdResponse> call = apiService.getAds(RequestDataGenerator.getAdsRequestData());
        call.enqueue(new Callback<AdResponse>() {
            @Override
            public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                try {
                    // Every branch clears the table first. A non-empty list is then inserted,
                    // while an empty or missing list or a missing body leaves the table empty.
                    if (response.body() != null && response.body().getResponseData() != null
                            && response.body().getResponseData().getAdItemsList() != null) {
                        Log.d("###API_ADS", "" + response.body().getResponseData().getAdItemsList().size());
                        if (!response.body().getResponseData().getAdItemsList().isEmpty()) {
                            // Deleting before inserting keeps only the latest list. If the insert
                            // throws, the table is left empty and the catch skips the broadcast
                            // below.
                            App.getInstance().getAppDB().daoAdItemAccess().deleteAllAdItems();
                            App.getInstance().getAppDB().daoAdItemAccess().insertAdItemsList(response.body().getResponseData().getAdItemsList());
                        } else {
                            App.getInstance().getAppDB().daoAdItemAccess().deleteAllAdItems();
                        }
                    } else {
                        App.getInstance().getAppDB().daoAdItemAccess().deleteAllAdItems();
                    }
                    // Sent after any database step that succeeds, including when the table was
                    // only cleared, so listeners also learn that no ads remain.
                    context.sendBroadcast(new Intent(AppConstants.INTENT_ADS_DOWNLOADED));
                } catch (Exception e) {
                    Log.d("###EXCEPTION", "" + e);
                }
            }

            @Override
            public void onFailure(Call<AdResponse> call, Throwable t) {
                // A network failure leaves the stored ads untouched and sends no broadcast.
                Log.d("###APIERROR", "" + t.getMessage());
            }
        });
    }
}
