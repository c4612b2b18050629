package kr.co.evvavel.fanlive.network;

import org.json.JSONObject;

/**
 * The server's answer to a ticket check: the seat record's id ("null" or empty when the concert has
 * no such ticket) and an error code, 0 when the check went through.
 */
public class AppNetworkSeatDataModel {

    private final String id;
    private final int error_code;

    public AppNetworkSeatDataModel(JSONObject json) {
        this(json.optString("id"), json.optInt("error_code"));
    }

    public AppNetworkSeatDataModel(String id, int error_code) {
        this.id = id;
        this.error_code = error_code;
    }

    public String getId() {
        return id;
    }

    public int getError_code() {
        return error_code;
    }
}
