/*
 * Builds the JSON bodies for the two ad calls. Each body has a "header" object, made by getHeader
 * from the device's Android ID and OS release, and a "reqData" payload. The list request reads its
 * page number and the saved location name from AppSharedPreference. Any JSONException is only
 * printed, so the body is still sent, holding whatever fields were added before the failure.
 */
package org.norrano.tech.newbildqibla.retrofit;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.Utils;
import org.norrano.tech.newbildqibla.constants.AppConstants;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.models.admodels.AdItem;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class RequestDataGenerator {
    public static RequestBody getAdsRequestData() {
        JSONObject request = new JSONObject();
        JSONObject reqData = new JSONObject();
        try {
            // A page that has never been stored reads as 0, the integer getter's default.
            reqData.put("page", AppSharedPreference.getIntegerSharedPrefrence(AppConstants.API_ADS_PAGINATION));
            reqData.put("pageSize", 10);
            reqData.put("keyword", "enable");
            reqData.put("field", "act1");
            // The value sent is the looked-up position plus one, so position 0 is sent as city 1.
            reqData.put("city", Utils.getCityPositionByName(AppSharedPreference.getStringSharedPrefrence(PrefsConstant.SETTING_LOCATION_NAME)) + 1);
            request.put("header", getHeader());
            request.put("reqData", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialised as application/json; on a JSON failure this can be an empty or partial
        // object.
        return RequestBody.create(request.toString(), MediaType.parse("application/json"));
    }

    /**
     * Adds one object per item, in list order, with that item's id and its view and click counts.
     * An empty list sends an empty array, and a null list throws NullPointerException from size().
     */
    public static RequestBody getAdsAnalyticsRequestData(List<AdItem> adItemList) {
        JSONObject request = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < adItemList.size(); i++) {
                AdItem item = adItemList.get(i);
                JSONObject itemObject = new JSONObject();
                itemObject.put("content_id", item.getId());
                itemObject.put("viewerCountUpdate", item.getViewCount());
                itemObject.put("clickCountUpdate", item.getClickCount());
                array.put(itemObject);
            }
            request.put("header", getHeader());
            request.put("reqData", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("###REQ", "" + request.toString());
        return RequestBody.create(request.toString(), MediaType.parse("application/json"));
    }

    private static JSONObject getHeader() {
        JSONObject header = new JSONObject();
        // Needs App.getInstance() to hold a live context.
        String androidId = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            header.put("device_id", androidId);
            header.put("device_os", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }
}
