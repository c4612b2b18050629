/*
 * Keeps the app's process-wide settings and connection handles in one Application object: the
 * Bluetooth LE service, the chosen GATT characteristic and device with its address and name, an
 * RSSI threshold, the chosen mode, input type and device version, server endpoints, notice texts
 * and livestream values. Nearly every member is a plain getter and setter pair with no checks.
 * Most fields are also public, so writing a field directly and calling its setter have the same
 * effect. Only getInstance is synchronized, and reads and writes of the fields take no lock. The
 * values live only in memory, so they are lost when the process ends.
 */
package kr.co.evvavel.fanlive.global;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import kr.co.evvavel.fanlive.ble.BluetoothLeService;

import org.json.JSONArray;

public class GlobalApp extends Application {

    /**
     * Null until setBluetoothLeService stores a service and set back to null in onCreate, so
     * callers of getBluetoothLeService must handle null.
     */
    private BluetoothLeService mBluetoothLeService = null;
    public BluetoothGattCharacteristic mCharacteristic = null;
    public BluetoothDevice mBluetoothDevice = null;
    public String deviceAddress;
    /**
     * Starts at -60. Android reports RSSI as negative dBm, so a lower number such as -80 means a
     * weaker signal than -60. It changes only through setRssiRange.
     */
    private int rssiRange = -60;
    public String devicename = "";
    public String app_version_control = "0";
    public String currentLanguge = "";

    public String deviceNameStick = "BG LED BAND";

    /**
     * selectedDeviceVersion, selectedInputType and selectedMode start at the int default 0 until
     * their setters run, and none of the mode or input type codes below uses 0.
     */
    public int selectedDeviceVersion;
    public int selectedInputType;
    public int selectedMode;
    /**
     * Mode codes 1, 2 and 3 are non-final instance fields rather than static constants. They must
     * be read through an instance, and a write to one changes it for every later reader of that
     * instance.
     */
    public int CONCERTMODE = 1;
    public int SELFMODE = 2;
    public int TICKETCHECKMODE = 3;

    /**
     * Input type codes 1 and 2, declared in the same non-final way as the mode codes.
     */
    public int MANUALINPUTTYPE = 1;
    public int BARCODEINPUTTYPE = 2;

    public String app_livestream_control = "";
    public String app_livestream_concertid = "";

    public int ble_bound_status;

    public boolean first_color_white;

    public int mash_random_color;
    public int mash_text_color;
    /**
     * Set only inside getInstance; onCreate does not assign it.
     */
    private static GlobalApp instance = null;

    /**
     * Endpoints start with these defaults and can be replaced at run time through their setters.
     * The three seat-data URLs end in '?', so a query string can be appended to them as is.
     */
    public String url_appintrover = "https://app.concertlight.example/appinfo/app_intro_ver.json";
    public String url_appconcertlist = "https://app.concertlight.example/appinfo/concertlist/kr/app_concert_list.json";
    public String url_seatdata_datareturn = "https://app.concertlight.example/appinfo/concertlist/concert_data_return.php?";

    public String getUrl_appconcertlist() {
        return url_appconcertlist;
    }

    public void setUrl_appconcertlist(String url_appconcertlist) {
        this.url_appconcertlist = url_appconcertlist;
    }

    public String getUrl_seatdata_datareturn() {
        return url_seatdata_datareturn;
    }

    public void setUrl_seatdata_datareturn(String url_seatdata_datareturn) {
        this.url_seatdata_datareturn = url_seatdata_datareturn;
    }

    /**
     * The field for this pair is declared further down, which Java allows because members may
     * appear in any order in a class body.
     */
    public void setUrl_seatdata_datareturn_manual(String url_seatdata_datareturn_manual) {
        this.url_seatdata_datareturn_manual = url_seatdata_datareturn_manual;
    }

    public String getUrl_seatdata_datareturn_manual() {
        return url_seatdata_datareturn_manual;
    }

    public String url_seatdata_datareturn_manual = "https://app.concertlight.example/appinfo/concertlist/concert_data_return_manual.php?";

    public String url_seatdata_datareturn_check = "https://app.concertlight.example/appinfo/concertlist/concert_data_return_check.php?";


    public String url_manualform_url = "";
    public String manualform = "";

    public String intputtype_qr = "";

    public String app_notice_concert_text = "";
    public String app_notice_self_text = "";


    /**
     * Stays null until setApp_main_notice runs, unlike the String fields, which start as empty
     * strings or fixed defaults.
     */
    public JSONArray app_main_notice;

    @Override
    public void onCreate() {
        // Clears the service handle before the framework's Application setup runs. The field
        // initializer already gives null, so the starting state is the same either way.
        mBluetoothLeService = null;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    //get set bluetoothleservice
    public void setBluetoothLeService(BluetoothLeService set_bluetooth){
        this.mBluetoothLeService = set_bluetooth;
    }
    public BluetoothLeService getBluetoothLeService(){
        return mBluetoothLeService;
    }
    public void setCharacteristic(BluetoothGattCharacteristic mCharacteristic) {
        // Logs each new characteristic under the BLE_TEST tag before storing it; a null argument
        // prints as "null" and is still stored.
        Log.d("BLE_TEST", "GlobalApp_setCharacteristic:" + mCharacteristic);
        this.mCharacteristic = mCharacteristic;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return this.mCharacteristic;
    }

    public BluetoothDevice getmBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setmBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public String getDeviceAddress(){
        return this.deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress){
        this.deviceAddress = deviceAddress;
    }

    public void setRssiRange(int rssiRange){
        this.rssiRange = rssiRange;
    }

    public int getRssiRange(){
        return this.rssiRange;
    }

    public void setDevicename(String devicename){
        this.devicename = devicename;
    }

    public String getDevicename(){
        return this.devicename;
    }


    public String getApp_version_control() {
        return app_version_control;
    }

    public void setApp_version_control(String app_version_control) {
        this.app_version_control = app_version_control;
    }

    public String getCurrentLanguge() {
        return currentLanguge;
    }

    public void setCurrentLanguge(String currentLanguge) {
        this.currentLanguge = currentLanguge;
    }


    /**
     * Builds a GlobalApp on the first call and returns that same object on every later call. The
     * method is synchronized so two threads calling at once cannot both see null and build two.
     * The object comes from a plain constructor call here, not from the framework's application
     * start-up.
     */
    public static synchronized GlobalApp getInstance(){
        if(instance == null){
            instance = new GlobalApp();
        }
        return instance;
    }

    public String getUrl_appintrover() {
        return url_appintrover;
    }

    public void setUrl_appintrover(String url_appintrover) {
        this.url_appintrover = url_appintrover;
    }

    public String getUrl_seatdata_datareturn_check() {
        return url_seatdata_datareturn_check;
    }

    public void setUrl_seatdata_datareturn_check(String url_seatdata_datareturn_check) {
        this.url_seatdata_datareturn_check = url_seatdata_datareturn_check;
    }

    public String getUrl_manualform_url() {
        return url_manualform_url;
    }

    public void setUrl_manualform_url(String url_manualform_url) {
        this.url_manualform_url = url_manualform_url;
    }

    public String getManualform() {
        return manualform;
    }

    public void setManualform(String manualform) {
        this.manualform = manualform;
    }

    public String getIntputtype_qr() {
        return intputtype_qr;
    }

    public void setIntputtype_qr(String intputtype_qr) {
        this.intputtype_qr = intputtype_qr;
    }

    public String getApp_notice_concert_text() {
        return app_notice_concert_text;
    }

    public void setApp_notice_concert_text(String app_notice_concert_text) {
        this.app_notice_concert_text = app_notice_concert_text;
    }

    public String getApp_notice_self_text() {
        return app_notice_self_text;
    }

    public void setApp_notice_self_text(String app_notice_self_text) {
        this.app_notice_self_text = app_notice_self_text;
    }

    public JSONArray getApp_main_notice() {
        return app_main_notice;
    }

    public void setApp_main_notice(JSONArray app_main_notice) {
        this.app_main_notice = app_main_notice;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public int getSelectedDeviceVersion() {
        return selectedDeviceVersion;
    }

    public void setSelectedDeviceVersion(int selectedDeviceVersion) {
        this.selectedDeviceVersion = selectedDeviceVersion;
    }

    public int getSelectedInputType() {
        return selectedInputType;
    }

    public void setSelectedInputType(int selectedInputType) {
        this.selectedInputType = selectedInputType;
    }

    public int getBle_bound_status() {
        return ble_bound_status;
    }

    public void setBle_bound_status(int ble_bound_status) {
        this.ble_bound_status = ble_bound_status;
    }

    public boolean isFirst_color_white() {
        return first_color_white;
    }

    public void setFirst_color_white(boolean first_color_white) {
        this.first_color_white = first_color_white;
    }

    public int getMash_random_color() {
        return mash_random_color;
    }

    public void setMash_random_color(int mash_random_color) {
        this.mash_random_color = mash_random_color;
    }

    public int getMash_text_color() {
        return mash_text_color;
    }

    public void setMash_text_color(int mash_text_color) {
        this.mash_text_color = mash_text_color;
    }

    public String getApp_livestream_control() {
        return app_livestream_control;
    }

    public void setApp_livestream_control(String app_livestream_control) {
        this.app_livestream_control = app_livestream_control;
    }

    public String getApp_livestream_concertid() {
        return app_livestream_concertid;
    }

    public void setApp_livestream_concertid(String app_livestream_concertid) {
        this.app_livestream_concertid = app_livestream_concertid;
    }
}
