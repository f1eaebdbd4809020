/*
 * Uploads the ad analytics rows collected locally and removes them once the server answers.
 * onReceive checks that the analytics table has rows, so an empty table sends no request.
 * requestAdsAnalytics then snapshots the rows, posts them through editContent and deletes exactly
 * that snapshot in the callback.
 */
package org.norrano.tech.newbildqibla.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.models.admodels.AdItem;
import org.norrano.tech.newbildqibla.models.admodels.AdResponse;
import org.norrano.tech.newbildqibla.retrofit.APIService;
import org.norrano.tech.newbildqibla.retrofit.RequestDataGenerator;
import org.norrano.tech.newbildqibla.retrofit.RetrofitServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (App.getInstance().getAppAnalyticsDB().daoAdItemAccess().getAllAdItems().size() > 0) {
            requestAdsAnalytics(context);
        }
    }

    private void requestAdsAnalytics(final Context context) {
        APIService apiService = RetrofitServiceGenerator.createService(APIService.class);
        // Read again after the size check. This snapshot, not a later query, decides both what is
        // sent and what is deleted.
        final List<AdItem> uploadedItems = App.getInstance().getAppAnalyticsDB().daoAdItemAccess().getAllAdItems();
        Call<AdResponse> call = apiService.editContent(RequestDataGenerator.getAdsAnalyticsRequestData(uploadedItems));
        call.enqueue(new Callback<AdResponse>() {
            @Override
            public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                try {
                    // The uploaded rows are deleted only when the response carries responseData.
                    // After a failure or an empty body they stay and go out with the next upload;
                    // rows recorded while the request was out stay too.
                    if (response.body() != null && response.body().getResponseData() != null) {
                        for (AdItem adItem : uploadedItems) {
                            // Rows are deleted one by one. If an exception occurs midway, the
                            // catch stops the loop and the remaining uploaded rows stay for the
                            // next run.
                            App.getInstance().getAppAnalyticsDB().daoAdItemAccess().deleteAdItem(adItem);
                        }
                        Log.d("###RESP", "OK:" + response.body().getResponseData().getOk());
                    }
                } catch (Exception e) {
                    Log.d("###EXCEPTION", "" + e);
                }
            }

            @Override
            public void onFailure(Call<AdResponse> call, Throwable t) {
                // Logs only the throwable's message, and the database is not touched on this path.
                Log.d("###APIERROR", "" + t.getMessage());
            }
        });
    }
}
