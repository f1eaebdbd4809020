/*
 * Holds one ad as parsed by Moshi and stored through the ad DAOs. @Json maps the server's keys
 * onto the fields, and fields without it keep their Java names. AdsFetchReceiver inserts this same
 * type into the ad table, and AnalyticsUpdateReceiver reads it from the analytics table and
 * uploads it, so the view and click counters travel with the item.
 */
package org.norrano.tech.newbildqibla.models.admodels;

import com.squareup.moshi.Json;

public class AdItem {

    /**
     * The server's "_id" key becomes the identifier here.
     */
    @Json(name = "_id")
    private String id;

    @Json(name = "file_name")
    private String fileName;

    @Json(name = "ctime")
    private String ctime;

    /**
     * The session length is split into hours, minutes and seconds as boxed Integers, so each stays
     * null when its key is missing from the JSON.
     */
    @Json(name = "session_time_hrs")
    private Integer sessionTimeHrs;

    @Json(name = "session_time_min")
    private Integer sessionTimeMin;

    @Json(name = "session_time_sec")
    private Integer sessionTimeSec;

    @Json(name = "url")
    private String url;

    @Json(name = "content_url")
    private String content_url;

    @Json(name = "content_title")
    private String content_title;

    /**
     * Plain ints, so both counters start at 0 on a new item.
     */
    private int viewCount;

    private int clickCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public Integer getSessionTimeHrs() {
        return sessionTimeHrs;
    }

    public void setSessionTimeHrs(Integer sessionTimeHrs) {
        this.sessionTimeHrs = sessionTimeHrs;
    }

    public Integer getSessionTimeMin() {
        return sessionTimeMin;
    }

    public void setSessionTimeMin(Integer sessionTimeMin) {
        this.sessionTimeMin = sessionTimeMin;
    }

    public Integer getSessionTimeSec() {
        return sessionTimeSec;
    }

    public void setSessionTimeSec(Integer sessionTimeSec) {
        this.sessionTimeSec = sessionTimeSec;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Defaults to the moment this object was constructed, in epoch milliseconds, until
     * setCreatetime replaces it.
     */
    private long createtime = System.currentTimeMillis();

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }
}
