/*
 * Holds one concert entry of the server's list, filled once in the constructor and read only
 * through getters. Every field is final, so an entry never changes after it is parsed.
 */
package kr.co.evvavel.fanlive.network;

import org.json.JSONObject;

/**
 * One concert of the server's list, read from the JSON keys of the same names. concert_date is
 * yyyy-MM-dd.
 */
public class AppNetworkConcertItemDataModel {

    private final String concert_id;
    private final String concert_name;
    private final String concert_location;
    private final String concert_date;
    private final String concert_time;
    private final String app_image_poster1_url;

    /**
     * optString gives an empty string for a missing key. A partial object, such as the tests' one
     * carrying only concert_date and a poster path, still builds, and its other fields are left
     * empty.
     */
    public AppNetworkConcertItemDataModel(JSONObject json) {
        concert_id = json.optString("concert_id");
        concert_name = json.optString("concert_name");
        concert_location = json.optString("concert_location");
        concert_date = json.optString("concert_date");
        concert_time = json.optString("concert_time");
        app_image_poster1_url = json.optString("app_image_poster1_url");
    }

    public String getConcert_id() {
        return concert_id;
    }

    public String getConcert_name() {
        return concert_name;
    }

    public String getConcert_location() {
        return concert_location;
    }

    public String getConcert_date() {
        return concert_date;
    }

    public String getConcert_time() {
        return concert_time;
    }

    public String getApp_image_poster1_url() {
        return app_image_poster1_url;
    }
}
