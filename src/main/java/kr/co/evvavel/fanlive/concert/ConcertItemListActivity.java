/*
 * Shows a swipeable pager of concerts loaded from the network, with a header that shows the name,
 * location, date, time and D-day count of the page in view. onCreate starts the load, callBackData
 * receives the list, init builds the pager, and onPageSelected keeps the header and the global
 * concert id in step with the current page. The manual button hands the current concert to the
 * manual input screen through GlobalData. The barcode button starts a scan whose contents become
 * the ticket id for a seat lookup, which opens ConcertResultActivity, a no-ticket dialog or an
 * error dialog. The barcodeStatus flag decides how callBackData reads whatever list arrives.
 */
package kr.co.evvavel.fanlive.concert;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.global.GlobalApp;
import kr.co.evvavel.fanlive.global.GlobalData;
import kr.co.evvavel.fanlive.inputtype.BarcodeScannerActivity;
import kr.co.evvavel.fanlive.inputtype.InputManualActivity;
import kr.co.evvavel.fanlive.network.AppNetworkConcertItemDataModel;
import kr.co.evvavel.fanlive.network.AppNetworkSeatDataModel;
import kr.co.evvavel.fanlive.network.GetNetworkDataTask;
import kr.co.evvavel.fanlive.utils.Dday;
import kr.co.evvavel.fanlive.utils.ObjectUtils;

public class ConcertItemListActivity extends LocalizationActivity implements ConcertItemListAdapter.OnItemClickListener{

    private Context mContext;
    private ConcertItemListAdapter concertItemListAdapter;
    ImageView iv_backbutton;
    TextView tv_concertitem_location1;
    TextView tv_concertitem_location2;
    TextView tv_concertitem_day;
    TextView tv_concertitem_time;
    Button bt_concertitemlist_manual;
    Button bt_concertitemlist_barcode;
    TextView tv_concert_dday;
    ViewPager2 locationsViewPager;
    TextView tv_indicator;
    /**
     * This list is replaced whole by callBackData; the pager adapter, the page callback and the
     * manual button all index into it.
     */
    ArrayList<AppNetworkConcertItemDataModel> appNetworkConcertItemDataModelList = new ArrayList<AppNetworkConcertItemDataModel>();
    /**
     * Holds the seat lookup result, of which only the first entry is read.
     */
    ArrayList<AppNetworkSeatDataModel> appNetworkSeatDataModelArrayList = new ArrayList<AppNetworkSeatDataModel>();
    GlobalData globalData = GlobalData.getInstance();
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * The URL is copied from GlobalApp when the field initialiser runs, so a later change there
     * does not reach this activity.
     */
    String concert_url = globalApp.url_appconcertlist;
    String nodename_concert = "concert";
    /**
     * Selects how callBackData reads its input: false means a concert list and true means seat
     * data. onActivityResult sets it and nothing here sets it back, so once a scan has been sent
     * every later callback is read as seat data.
     */
    boolean barcodeStatus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_concert_item_list_recyclerview);

        mContext = getApplicationContext();
        locationsViewPager = findViewById(R.id.locationViewPager);
        tv_concertitem_location1 = findViewById(R.id.tv_concertitem_location1);
        tv_concertitem_location2 = findViewById(R.id.tv_concertitem_location2);
        tv_concertitem_day = findViewById(R.id.tv_concertitem_day);
        tv_concertitem_time = findViewById(R.id.tv_concertitem_time);
        tv_concert_dday = findViewById(R.id.tv_concert_dday);
        //태스크바 이름명 설정
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1.태스크바 이름명 설정
            String title = getString(R.string.app_name);
            // This block runs only on API 21 and above, where setTaskDescription exists; it sets
            // the label, icon and colour shown for this task in the recents screen.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_too);
            int colorPrimaryDark = ResourcesCompat.getColor(getResources(), R.color.black, null);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(title, icon, colorPrimaryDark);
            this.setTaskDescription(taskDesc);
            // 2.아이콘 리사이클
            if (!ObjectUtils.isEmpty(icon)) {
                icon.recycle();
            }
        }

        bt_concertitemlist_manual = findViewById(R.id.bt_concertitemlist_manual);
        bt_concertitemlist_barcode = findViewById(R.id.bt_concertitemlist_barcode);
        bt_concertitemlist_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("VP_ITEM","position:" + locationsViewPager.getCurrentItem());
                // Until callBackData has filled the concert list, or when loading it failed, there is
                // no concert to hand on and the tap does nothing.
                if(appNetworkConcertItemDataModelList.isEmpty()){
                    return;
                }
                // The pager's current index picks the concert, so it must index the same list the
                // adapter was built from.
                globalData.setConcertItemDataModel(appNetworkConcertItemDataModelList.get(locationsViewPager.getCurrentItem()));
                globalApp.setSelectedInputType(globalApp.MANUALINPUTTYPE);
                Intent i = new Intent(getApplicationContext(), InputManualActivity.class);
                // REORDER_TO_FRONT brings an existing InputManualActivity forward instead of
                // stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });
        bt_concertitemlist_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input type is recorded before the scan starts, and the scanner's result
                // comes back through onActivityResult.
                globalApp.setSelectedInputType(globalApp.BARCODEINPUTTYPE);
                IntentIntegrator integrator = new IntentIntegrator(ConcertItemListActivity.this);
                integrator.setCaptureActivity(BarcodeScannerActivity.class);
                // Orientation is left unlocked so the scan screen can rotate with the device.
                integrator.setOrientationLocked(false);
                integrator.initiateScan();
            }
        });

        navisetup();

        // init runs only from callBackData, after this line, so the adapter is built with the
        // activity as its context rather than the application context set earlier.
        mContext = ConcertItemListActivity.this;
        globalData.getSplashLogoDataModel().getApp_image_concertlist_url();
        // The concert list loads asynchronously, and the pager is built only once the data arrives
        // in callBackData, so until then the list stays empty.
        new GetNetworkDataTask(ConcertItemListActivity.this, concert_url, nodename_concert).execute();
    }


    void navisetup(){
        ImageButton btn_toolbar_menu = findViewById(R.id.btn_toolbar_menu);
        // INVISIBLE hides the menu button but keeps its space in the toolbar, unlike GONE.
        btn_toolbar_menu.setVisibility(View.INVISIBLE);

        iv_backbutton = findViewById(R.id.iv_backbutton);
        iv_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Reads the date by fixed character positions: characters 0 to 3 as the year, 5 to 6 as the
     * month and 8 to 9 as the day, so a yyyy-MM-dd string fits, and shorter or non-digit text
     * throws. The sign of the count picks the label: 3 gives D+3, -5 gives D-5 because the minus
     * comes from the number itself, and 0 gives TODAY.
     */
    void ddaysetup(int position){
        int year = Integer.parseInt(appNetworkConcertItemDataModelList.get(position).getConcert_date().substring(0,4));
        int month = Integer.parseInt(appNetworkConcertItemDataModelList.get(position).getConcert_date().substring(5,7));
        int day = Integer.parseInt(appNetworkConcertItemDataModelList.get(position).getConcert_date().substring(8,10));
        // D-DAY
        int ddayCount = Dday.getInstance().caldate(year,month,day);
        if(ddayCount > 0) {
            tv_concert_dday.setText("D+"+ddayCount);
        }else if(ddayCount < 0){
            tv_concert_dday.setText("D"+ddayCount);
        }else {
            tv_concert_dday.setText("TODAY");
        }
    }
    /**
     * Called from callBackData each time the list is replaced, so every load gets a new adapter
     * that holds the new list.
     */
    private void init() {
        locationsViewPager = findViewById(R.id.locationViewPager);
        concertItemListAdapter = new ConcertItemListAdapter(mContext,appNetworkConcertItemDataModelList);
        concertItemListAdapter.setOnItemClickListener(this);
        locationsViewPager.setAdapter(concertItemListAdapter);
        // With clipping off, neighbouring pages can draw outside the pager's padding and show
        // beside the current one; the offscreen limit of 3 keeps up to three pages bound on each
        // side.
        locationsViewPager.setClipChildren(false);
        locationsViewPager.setClipToPadding(false);
        locationsViewPager.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView, which is the view that actually
        // scrolls, so the overscroll effect is turned off there.
        locationsViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);



        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Puts a 40-pixel gap between adjacent pages.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // position is 0 for the centred page and plus or minus 1 for its neighbours, so
                // the scale is 1.0 at the centre, 0.925 half a page off and 0.85 for an adjacent
                // page.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.85F + r * 0.15F);
            }
        });
        locationsViewPager.setPageTransformer(compositePageTransformer);
        locationsViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The concert id stored below is the one the seat query in onActivityResult sends,
                // so a scan looks up the ticket for the page in view.
                ddaysetup(position);
                // Characters 5 to 9 give the month and day part, MM-DD from a yyyy-MM-dd string.
                String dday = appNetworkConcertItemDataModelList.get(position).getConcert_date().substring(5,10);
                tv_concertitem_location1.setText(appNetworkConcertItemDataModelList.get(position).getConcert_name());
                tv_concertitem_location2.setText(appNetworkConcertItemDataModelList.get(position).getConcert_location());
                tv_concertitem_day.setText(dday);
                tv_concertitem_time.setText(appNetworkConcertItemDataModelList.get(position).getConcert_time());
                globalData.setConcertId(appNetworkConcertItemDataModelList.get(position).getConcert_id());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Receives a raw list whose element type depends on barcodeStatus. The assignments are
     * unchecked, so a list of the wrong type fails only when an element is read.
     */
    public void callBackData(ArrayList dataModelList) {
        Log.d("ConcertListItemNetwork",""+dataModelList.toString());
        if(!barcodeStatus){
            this.appNetworkConcertItemDataModelList = dataModelList;
            init();
        }else{
            appNetworkSeatDataModelArrayList = dataModelList;
            // The seat branch expects at least one entry, since get(0) throws on an empty list.
            // The first entry goes into GlobalData before its error code is checked, whatever the
            // outcome.
            globalData.setSeatDataModel(appNetworkSeatDataModelArrayList.get(0));
            if(appNetworkSeatDataModelArrayList.get(0).getError_code() == 0){
                // Error code 0 with an id that is the text null or empty means no ticket matched,
                // which brings up a dialog that only closes; any other id opens
                // ConcertResultActivity, and a non-zero code goes to show.
                if(appNetworkSeatDataModelArrayList.get(0).getId().equals("null")||appNetworkSeatDataModelArrayList.get(0).getId().equals("")){
                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
                    alertdialog.setCancelable(false);
                    alertdialog.setMessage(getResources().getString(R.string.sci_toast_no_ticket));
                    alertdialog.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss(); //닫기
                        }
                    });
                    alertdialog.show();
                }else{
                    Intent i = new Intent(getApplicationContext(), ConcertResultActivity.class); //ConcertResultActivity
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                }
            }else{
                show(appNetworkSeatDataModelArrayList.get(0).getError_code());
            }
        }
    }

    @Override
    public void onItemClick(View view, AppNetworkConcertItemDataModel appNetworkConcertItemDataModel, int position) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //바코드 인식
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult.getContents() != null) {
                // The flag is set before the request starts so that the reply is read as seat
                // data.
                barcodeStatus = true;
                globalData.setTicketId(scanResult.getContents());
                String seatdata_datareturn = globalApp.getUrl_seatdata_datareturn();
                // The query is the base URL followed directly by ci=concert id&ti=ticket id; the
                // concert id is the one onPageSelected set last.
                new GetNetworkDataTask(ConcertItemListActivity.this, "Barcode", seatdata_datareturn + "ci=" + globalData.getConcertId() + "&ti=" + globalData.getTicketId(), "seatdata").execute();
        }
    }
    /**
     * Both branches build a dialog that cannot be cancelled and whose button restarts this
     * activity by finishing it and starting its own intent. Code 3 gets the retry message and any
     * other code gets the no-connection message. The title is the error-title string with the code
     * appended, for example that string followed by 3.
     */
    void show(int error_code){
        if(error_code != 3) {
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
            alertdialog.setCancelable(false);
            alertdialog.setTitle(getResources().getString(R.string.alertdialog_server_error_title) + error_code);
            alertdialog.setMessage(getResources().getString(R.string.alertdialog_server_error_noconnect_message));
            alertdialog.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
            alertdialog.show();
        }else{
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
            alertdialog.setCancelable(false);
            alertdialog.setTitle(getResources().getString(R.string.alertdialog_server_error_title) + error_code);
            alertdialog.setMessage(getResources().getString(R.string.alertdialog_server_error_retry_message));
            alertdialog.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
            alertdialog.show();
        }
    }
}
