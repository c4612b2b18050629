/*
 * Tests the manual-input screen against the stub server. In the first test the concert comes from
 * the page selected on the list screen; in the second it is set directly in GlobalData. The
 * outcomes checked are the result screen, the no-ticket dialog, the retry dialog, the
 * no-connection dialog with its reload, and a manual button that starts nothing while no concert
 * list has loaded.
 */
package kr.co.evvavel.fanlive.inputtype;

import static kr.co.evvavel.fanlive.AppHost.latestDialogMessage;
import static kr.co.evvavel.fanlive.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kr.co.evvavel.fanlive.AppHost;
import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.concert.ConcertItemListActivity;
import kr.co.evvavel.fanlive.concert.ConcertResultActivity;
import kr.co.evvavel.fanlive.global.GlobalData;
import kr.co.evvavel.fanlive.network.AppNetworkSeatDataModel;

@RunWith(RobolectricTestRunner.class)
public class InputManualActivityTest {

    @Before
    public void pointAtServer() throws Exception {
        // Repoints before each test, since typedTicketOutcomes leaves the app aimed at a closed
        // port.
        AppHost.pointAt(AppHost.server("stubs/data"));
    }

    @Test
    public void typedTicketOfSelectedConcertOpensResult() throws Exception {
        ConcertItemListActivity list = AppHost.launch();
        ((ViewPager2) list.findViewById(R.id.locationViewPager)).setCurrentItem(1, false);
        // Idling lets the page change store page 1's concert id in GlobalData before the manual
        // button is clicked.
        ShadowLooper.idleMainLooper();
        list.findViewById(R.id.bt_concertitemlist_manual).performClick();
        Intent manual = shadowOf(list).getNextStartedActivity();
        assertEquals(InputManualActivity.class.getName(), manual.getComponent().getClassName());

        // Built from the intent the list screen started, as the real navigation would build it.
        InputManualActivity activity = Robolectric.buildActivity(InputManualActivity.class, manual).setup().get();
        check(activity, "T1020001");
        // The click only starts the request; the result screen opens when the reply arrives on the
        // main looper.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ConcertResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("T1020001", GlobalData.getInstance().getTicketId());
        // The seat record that the stub data holds for T1020001 under the concert of page 1.
        assertEquals("F-3-21", GlobalData.getInstance().getSeatDataModel().getId());
    }

    @Test
    public void typedTicketOutcomes() throws Exception {
        // Sets the concert id directly, without the list screen; T1010001 has no seat under
        // concert 102, so the no-ticket dialog appears.
        GlobalData.getInstance().setConcertId("102");
        InputManualActivity activity = Robolectric.buildActivity(InputManualActivity.class).setup().get();
        check(activity, "T1010001");
        assertEquals(activity.getString(R.string.sci_toast_no_ticket), latestDialogMessage());

        // Feeds an error-code-3 record straight into the callback, since only a direct call
        // exercises the retry message here.
        activity.callBackData(new ArrayList<>(List.of(new AppNetworkSeatDataModel(new JSONObject("{\"error_code\":3}")))));
        assertEquals(activity.getString(R.string.alertdialog_server_error_retry_message), latestDialogMessage());

        ShadowAlertDialog.reset();
        // Port 1 refuses connections, so the check fails with the task's -1 record.
        AppHost.pointAt("http://127.0.0.1:1");
        check(activity, "T1020001");
        assertEquals(activity.getString(R.string.alertdialog_server_error_noconnect_message), latestDialogMessage());
        // The button finishes the screen and starts an intent equal to its own, rebuilding it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));

        // With the server unreachable, the concert task hands back an empty list, so no concert is
        // selected and the manual button starts nothing.
        ConcertItemListActivity listNotLoaded = AppHost.launch();
        listNotLoaded.findViewById(R.id.bt_concertitemlist_manual).performClick();
        assertNull(shadowOf(listNotLoaded).getNextStartedActivity());
    }

    /**
     * Types the ticket and clicks check, then returns before the reply; callers wait through
     * waitFor or latestDialogMessage.
     */
    private static void check(InputManualActivity activity, String ticketId) {
        ((EditText) activity.findViewById(R.id.et_inputmanual_ticket)).setText(ticketId);
        activity.findViewById(R.id.bt_inputmanual_check).performClick();
    }
}
