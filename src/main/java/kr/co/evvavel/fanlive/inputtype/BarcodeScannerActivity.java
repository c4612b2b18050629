/*
 * Shows a camera barcode scanner screen built on the zxing-android-embedded DecoratedBarcodeView
 * and CaptureManager. onCreate sets the recents entry's title, icon and colour, hides the toolbar
 * menu button and wires a button that switches to manual input. It then has CaptureManager read
 * its settings from the launching intent and start decoding. Each later lifecycle callback and key
 * press goes on to CaptureManager or the scanner view, so capture must be built in onCreate before
 * any of them run.
 */
package kr.co.evvavel.fanlive.inputtype;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kr.co.evvavel.fanlive.R;
import kr.co.evvavel.fanlive.utils.ObjectUtils;

public class BarcodeScannerActivity extends LocalizationActivity implements DecoratedBarcodeView.TorchListener {

    private CaptureManager capture;
    private Button switchFlashlightButton;
    private DecoratedBarcodeView barcodeScannerView;
    private DrawerLayout mDrawerLayout;

    private Button bt_inputmanual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        // The TaskDescription constructor that takes a bitmap exists from API 21, hence the
        // version check. The bitmap is recycled after setTaskDescription unless
        // ObjectUtils.isEmpty reports it empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String task_title = getString(R.string.app_name);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_too);
            int primaryDark = ResourcesCompat.getColor(getResources(),R.color.black, null);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(task_title, bmp, primaryDark);
            setTaskDescription(taskDesc);
            if (!ObjectUtils.isEmpty(bmp)) bmp.recycle();
        }

        navisetup();

        bt_inputmanual = findViewById(R.id.bt_inputmanual);

        bt_inputmanual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes any activities above an existing InputManualActivity in the
                // task. finish() drops this scanner, so Back does not return to it.
                Intent intent = new Intent(BarcodeScannerActivity.this.getApplicationContext(), InputManualActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);

        if(!hasFlash() && switchFlashlightButton != null) {
            switchFlashlightButton.setVisibility(View.GONE);
        }

        capture = new CaptureManager(this, barcodeScannerView);
        // Reads scan options from the launching intent and restores saved state. decode() then
        // starts a one-shot scan, and CaptureManager returns the scan result to the caller of this
        // activity and finishes it.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }
    void navisetup(){
        ImageButton brand_image_btn = findViewById(R.id.btn_toolbar_menu);

        // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
        brand_image_btn.setVisibility(View.INVISIBLE);


    }
    @Override
    public void onResume() {
        super.onResume();
        // Forwarding lifecycle calls lets CaptureManager open the camera while the screen is shown
        // and release it in onPause and onDestroy.
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager store its state, which initializeFromIntent reads back when the
        // activity is recreated.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first. In DecoratedBarcodeView, volume up and volume down
        // turn the torch on and off, and the camera and focus keys are consumed. Any other key
        // falls through to the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Check if the device's camera has a Flashlight.
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void switchFlashlight(View view) {

    }

    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {
    }
}
