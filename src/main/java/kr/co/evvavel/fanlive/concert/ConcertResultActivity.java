package kr.co.evvavel.fanlive.concert;

import android.os.Bundle;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.global.GlobalData;

/**
 * Shows the checked ticket: its id and the seat record that the server sent for it.
 */
public class ConcertResultActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_result);

        GlobalData globalData = GlobalData.getInstance();
        ((TextView) findViewById(R.id.tv_result_ticket_id)).setText(globalData.getTicketId());
        ((TextView) findViewById(R.id.tv_result_seat_id)).setText(globalData.getSeatDataModel().getId());
    }
}
