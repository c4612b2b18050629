package kr.co.evvavel.fanlive.network;

/**
 * Images that the splash step hands on; the concert list screen asks for its own.
 */
public class AppNetworkSplashLogoDataModel {

    private String app_image_concertlist_url = "";

    public String getApp_image_concertlist_url() {
        return app_image_concertlist_url;
    }
}
