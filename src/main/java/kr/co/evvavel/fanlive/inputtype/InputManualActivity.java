/*
 * Checks a typed ticket number for the concert whose id the list screen put in GlobalData. A click
 * stores the ticket id in GlobalData and starts GetNetworkDataTask on the seat-check URL. The task
 * later calls callBackData on the main thread with the parsed records, and callBackData either
 * opens the result screen or shows a dialog. The concert id must be set before the click, because
 * the URL reads it back from GlobalData.
 */
package kr.co.evvavel.fanlive.inputtype;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;

import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.concert.ConcertResultActivity;
import kr.co.evvavel.fanlive.global.GlobalApp;
import kr.co.evvavel.fanlive.global.GlobalData;
import kr.co.evvavel.fanlive.network.AppNetworkSeatDataModel;
import kr.co.evvavel.fanlive.network.GetNetworkDataTask;
import kr.co.evvavel.fanlive.utils.ObjectUtils;

/**
 * Checks a typed ticket number against the concert chosen on the list screen.
 */
public class InputManualActivity extends LocalizationActivity {

    /**
     * Both are process-wide singletons, so these fields hold the same objects that every other
     * screen uses.
     */
    GlobalData globalData = GlobalData.getInstance();
    GlobalApp globalApp = GlobalApp.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_manual);

        EditText et_inputmanual_ticket = findViewById(R.id.et_inputmanual_ticket);
        findViewById(R.id.bt_inputmanual_check).setOnClickListener(view -> {
            // Stored before the URL is built, because the URL reads the ticket id back from
            // GlobalData.
            globalData.setTicketId(et_inputmanual_ticket.getText().toString());
            // The base URL ends in "?", so concert 103 and ticket T1020001 give
            // "...manual.php?ci=103&ti=T1020001".
            new GetNetworkDataTask(this, globalApp.getUrl_seatdata_datareturn_manual() + "ci=" + globalData.getConcertId()
                    + "&ti=" + globalData.getTicketId(), "seatdata").execute();
        });
    }

    /**
     * A found ticket opens the result screen; an id of "null" or empty shows the no-ticket dialog; a
     * non-zero error code shows the server-error dialog, whose button reloads this screen.
     */
    public void callBackData(ArrayList seatDataList) {
        // When no reply can be read, the task hands back one record with error code -1, so that
        // case lands here as an error.
        AppNetworkSeatDataModel seatData = (AppNetworkSeatDataModel) seatDataList.get(0);
        // Stored before branching, so the result screen and any later reader see this reply even
        // when it is an error.
        globalData.setSeatDataModel(seatData);
        // Not cancelable, so only the button closes the dialog.
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this).setCancelable(false);
        // Errors are checked first, so the empty id of an error record never reaches the no-ticket
        // branch. For example, code 3 gives the retry message, and -1 gives the no-connection
        // message with "-1" added to the title.
        if (seatData.getError_code() != 0) {
            alertdialog.setTitle(getString(R.string.alertdialog_server_error_title) + seatData.getError_code())
                    .setMessage(seatData.getError_code() == 3 ? R.string.alertdialog_server_error_retry_message
                            : R.string.alertdialog_server_error_noconnect_message)
                    .setPositiveButton(R.string.alertdialog_server_error_bt_positive, (dialog, which) -> {
                        // Finishing and then starting the same intent rebuilds this screen from
                        // scratch.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }).show();
        } else if (seatData.getId().equals("null") || ObjectUtils.isEmpty(seatData.getId())) {
            alertdialog.setMessage(R.string.sci_toast_no_ticket)
                    .setPositiveButton(R.string.alertdialog_server_error_bt_positive, (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            // The result screen reads the ticket and seat from GlobalData, so the intent carries
            // no extras.
            startActivity(new Intent(getApplicationContext(), ConcertResultActivity.class));
        }
    }
}
