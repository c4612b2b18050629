/*
 * Keeps the state the screens pass to each other in one lazily created instance shared by the
 * whole process. The list screen sets the concert id, the input screens set the ticket id and then
 * the server's seat record, and the result screen reads both back. Nothing here clears a value, so
 * each one lasts until the next setter call replaces it.
 */
package kr.co.evvavel.fanlive.global;

import kr.co.evvavel.fanlive.network.AppNetworkConcertItemDataModel;
import kr.co.evvavel.fanlive.network.AppNetworkSeatDataModel;
import kr.co.evvavel.fanlive.network.AppNetworkSplashLogoDataModel;

/**
 * What the screens hand each other: the chosen concert, the ticket being checked and the server's
 * seat record for it.
 */
public class GlobalData {

    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static GlobalData instance = null;

    private AppNetworkConcertItemDataModel concertItemDataModel;
    private String concertId;
    private String ticketId;
    private AppNetworkSeatDataModel seatDataModel;
    /**
     * Final and created with the object, so getSplashLogoDataModel never returns null.
     */
    private final AppNetworkSplashLogoDataModel splashLogoDataModel = new AppNetworkSplashLogoDataModel();

    /**
     * Synchronized so that two threads asking at once can't each create an instance.
     */
    public static synchronized GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    public void setConcertItemDataModel(AppNetworkConcertItemDataModel concertItemDataModel) {
        this.concertItemDataModel = concertItemDataModel;
    }

    public String getConcertId() {
        return concertId;
    }

    public void setConcertId(String concertId) {
        this.concertId = concertId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Null until the first ticket check replies; an error record replaces any earlier seat record
     * here too.
     */
    public AppNetworkSeatDataModel getSeatDataModel() {
        return seatDataModel;
    }

    public void setSeatDataModel(AppNetworkSeatDataModel seatDataModel) {
        this.seatDataModel = seatDataModel;
    }

    public AppNetworkSplashLogoDataModel getSplashLogoDataModel() {
        return splashLogoDataModel;
    }
}
