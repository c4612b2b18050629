package kr.co.evvavel.fanlive.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kr.co.evvavel.fanlive.concert.ConcertItemListActivity;
import kr.co.evvavel.fanlive.inputtype.InputManualActivity;

/**
 * GETs a url, reads the JSON array under the node ("concert": concert items, "seatdata": seat
 * records) and hands the list to the activity's callBackData on the main thread.
 */
public class GetNetworkDataTask extends AsyncTask<Void, Void, ArrayList> {

    /**
     * The error code of the seat record handed back when no reply could be read; the screens show it
     * with the no-connection message.
     */
    public static final int ERROR_NO_REPLY = -1;

    private final Activity activity;
    private final String url;
    private final String node;

    public GetNetworkDataTask(Activity activity, String url, String node) {
        this.activity = activity;
        this.url = url;
        this.node = node;
    }

    /**
     * type names the input path that asks ("Barcode"); the request is the same for every type.
     */
    public GetNetworkDataTask(Activity activity, String type, String url, String node) {
        this(activity, url, node);
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        ArrayList list = new ArrayList();
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONArray(node);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(node.equals("seatdata") ? new AppNetworkSeatDataModel(item) : new AppNetworkConcertItemDataModel(item));
            }
        } catch (Exception e) {
            Log.e("GetNetworkDataTask", url, e);
            list.clear();
            if (node.equals("seatdata")) {
                list.add(new AppNetworkSeatDataModel("", ERROR_NO_REPLY));
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        if (activity instanceof ConcertItemListActivity) {
            ((ConcertItemListActivity) activity).callBackData(list);
        } else if (activity instanceof InputManualActivity) {
            ((InputManualActivity) activity).callBackData(list);
        }
    }
}
