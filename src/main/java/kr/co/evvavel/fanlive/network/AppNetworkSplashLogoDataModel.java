package kr.co.evvavel.fanlive.network;

/**
 * The splash step's images. The concert list screen asks for its image, which stays empty: no splash
 * step runs before it here.
 */
public class AppNetworkSplashLogoDataModel {

    private String app_image_concertlist_url = "";

    public String getApp_image_concertlist_url() {
        return app_image_concertlist_url;
    }
}
