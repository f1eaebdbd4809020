package org.norrano.tech.newbildqibla.models.admodels;

import com.squareup.moshi.Json;

/**
 * Outer object of both ad API replies; responseData stays null when the key is absent.
 */
public class AdResponse {

    @Json(name = "responseData")
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }
}
