/*
 * Wraps the ad list, the pagination and the "ok" status of a response. Without a "list" key the
 * list stays null, which AdsFetchReceiver handles by clearing its ad table, and ok stays 0.
 */
package org.norrano.tech.newbildqibla.models.admodels;

import com.squareup.moshi.Json;

import java.util.List;

public class ResponseData {

    @Json(name = "list")
    private List<AdItem> adItemsList = null;

    @Json(name = "pagination")
    private Pagination pagination;

    @Json(name = "ok")
    int ok = 0;

    public List<AdItem> getAdItemsList() {
        return adItemsList;
    }

    public void setAdItemsList(List<AdItem> adItemsList) {
        this.adItemsList = adItemsList;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }
}
