/*
 * Tests the launcher list screen against the stub server that AppHost starts once from stubs/data.
 * Each test gets a freshly launched screen whose list has already loaded. The tests cover the
 * pages, poster rebinding, the labels of the selected page, D-day labels and the outcomes of a
 * barcode check. Server URLs and GlobalData are shared by the whole process, so a test that points
 * the app at a dead port counts on the next @Before to point it back.
 */
package kr.co.evvavel.fanlive.concert;

import static kr.co.evvavel.fanlive.AppHost.latestDialogMessage;
import static kr.co.evvavel.fanlive.AppHost.text;
import static kr.co.evvavel.fanlive.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.evvavel.fanlive.AppHost;
import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.global.GlobalData;
import kr.co.evvavel.fanlive.inputtype.BarcodeScannerActivity;
import kr.co.evvavel.fanlive.network.AppNetworkConcertItemDataModel;
import kr.co.evvavel.fanlive.network.AppNetworkSeatDataModel;

@RunWith(RobolectricTestRunner.class)
public class ConcertItemListActivityTest {

    private ConcertItemListActivity activity;

    @Before
    public void launch() throws Exception {
        // Repointed before every test, because ticketCheckOutcomes leaves the URLs aimed at a
        // closed port.
        AppHost.pointAt(AppHost.server("stubs/data"));
        activity = AppHost.launch();
    }

    @Test
    public void startShowsOnePagePerConcertOfTheServer() {
        RecyclerView pages = (RecyclerView) activity.locationsViewPager.getChildAt(0);
        // One page per concert in the stub list, which holds three.
        assertEquals(3, pages.getAdapter().getItemCount());
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Spring Wave Tour", text(page, R.id.tv_concert_info_city));
        assertEquals("Busan, BEXCO Auditorium", text(page, R.id.tv_concert_info_location));
        assertEquals("2027-03-14", text(page, R.id.tv_concert_info_time));
        // The toolbar menu stays hidden on this screen, and the back button finishes it.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_toolbar_menu).getVisibility());
        activity.findViewById(R.id.iv_backbutton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void posterFromTheImageCacheIsNotCoveredOnRebind() throws Exception {
        // Writes a real 40x60 PNG to a temp file, and its path serves as the poster URL of the
        // first entry.
        File poster = File.createTempFile("poster", ".png");
        try (FileOutputStream out = new FileOutputStream(poster)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.appNetworkConcertItemDataModelList.set(0, new AppNetworkConcertItemDataModel(
                new JSONObject().put("concert_date", "2027-01-23").put("app_image_poster1_url", poster.getPath())));
        RecyclerView pages = (RecyclerView) activity.locationsViewPager.getChildAt(0);
        ImageView image = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img_concertlist);
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.drawable.img_poster_big)).getBitmap();
        // A partial rebind with the "poster" payload.
        pages.getAdapter().notifyItemChanged(0, "poster");
        // Waits until the image shows a bitmap other than the placeholder, which means the poster
        // was decoded.
        waitFor(() -> image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != placeholder);
        // A second rebind, after which the poster must still show rather than being covered by the
        // placeholder again.
        pages.getAdapter().notifyItemChanged(0, "poster");
        ShadowLooper.idleMainLooper();
        assertNotSame(placeholder, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void selectedPageFillsLabelsAndConcertId() {
        // Jumps with no animation, and idling the looper lets the page-change callback fill the
        // labels.
        activity.locationsViewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals("Summer Night Encore", text(activity, R.id.tv_concertitem_location1));
        assertEquals("Incheon, Inspire Arena", text(activity, R.id.tv_concertitem_location2));
        assertEquals("07-02", text(activity, R.id.tv_concertitem_day));
        assertEquals("19:00", text(activity, R.id.tv_concertitem_time));
        // The D-day depends on today's date, so only the label's form is checked.
        assertTrue(text(activity, R.id.tv_concert_dday).matches("D[+-]\\d+|TODAY"));
        // Selecting a page also stores that concert's id for the ticket check.
        assertEquals("103", GlobalData.getInstance().getConcertId());
    }

    @Test
    public void ddayLabelCountsDaysFromTheConcert() throws Exception {
        // Matches Dday.caldate, which counts today minus the concert day: yesterday gives 1, so
        // "D+1"; today gives 0, so "TODAY"; 40 days ahead gives -40, so "D-40".
        int[] daysFromToday = {-1, 0, 40};
        String[] labels = {"D+1", "TODAY", "D-40"};
        activity.appNetworkConcertItemDataModelList = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, daysFromToday[i]);
            activity.appNetworkConcertItemDataModelList.add(new AppNetworkConcertItemDataModel(
                    new JSONObject().put("concert_date", String.format("%tF", date))));
            // ddaysetup reads entry i of the list that was just replaced, so each pass labels the
            // date it just added.
            activity.ddaysetup(i);
            assertEquals(labels[i], text(activity, R.id.tv_concert_dday));
        }
    }

    @Test
    public void scannedTicketOfSelectedConcertOpensResult() throws Exception {
        // A ticket the stub data holds for the concert selected at launch.
        scan(Activity.RESULT_OK, "T1010002");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcertResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen reads from GlobalData, so building it from the started intent shows
        // what the user would see.
        ConcertResultActivity screen = Robolectric.buildActivity(ConcertResultActivity.class, result).setup().get();
        assertEquals("T1010002", text(screen, R.id.tv_result_ticket_id));
        assertEquals("A-12-8", text(screen, R.id.tv_result_seat_id));
    }

    @Test
    public void ticketCheckOutcomes() throws Exception {
        // T1020001 belongs to another concert (the manual-input test finds it on page 1), so here
        // the server answers with no seat.
        scan(Activity.RESULT_OK, "T1020001");
        assertEquals(activity.getString(R.string.sci_toast_no_ticket), latestDialogMessage());

        ShadowAlertDialog.reset();
        // A cancelled scan leaves the earlier ticket id in place and raises no dialog.
        scan(Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("T1020001", GlobalData.getInstance().getTicketId());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Calls the callback directly with an error-code-3 record; optString gives its missing id
        // as "".
        activity.callBackData(new ArrayList<>(List.of(new AppNetworkSeatDataModel(new JSONObject("{\"error_code\":3}")))));
        assertEquals(activity.getString(R.string.alertdialog_server_error_retry_message), latestDialogMessage());

        ShadowAlertDialog.reset();
        // Port 1 refuses the connection, so the task returns its error -1 record and the
        // no-connection message appears.
        AppHost.pointAt("http://127.0.0.1:1");
        scan(Activity.RESULT_OK, "T1010001");
        assertEquals(activity.getString(R.string.alertdialog_server_error_noconnect_message), latestDialogMessage());
        // The dialog's button finishes the screen and restarts it with an equal intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
    }

    /** Presses the barcode button and answers the scan as the capture screen does. */
    private void scan(int resultCode, String ticketId) {
        // Clicks the barcode button, checks that it opens the scanner, then delivers the result
        // with the ticket under Intents.Scan.RESULT.
        activity.findViewById(R.id.bt_concertitemlist_barcode).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, resultCode, new Intent().putExtra(Intents.Scan.RESULT, ticketId));
    }
}
