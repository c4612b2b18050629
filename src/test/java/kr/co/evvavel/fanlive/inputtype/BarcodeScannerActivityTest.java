/*
 * Checks the barcode scanner screen's camera lifecycle and its handoff to manual input. After
 * setup the scanner holds a camera instance, and the screen consumes the camera key. The
 * manual-input button starts InputManualActivity and finishes the scanner, and pausing releases
 * the camera.
 */
package kr.co.evvavel.fanlive.inputtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import kr.co.evvavel.fanlive.R;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {

    @Test
    public void scannerRunsCameraAndHandsOverToManualInput() {
        // The permission and camera info are set before the activity is built, because setup runs
        // the lifecycle during which the asserted camera instance is obtained.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<BarcodeScannerActivity> controller = Robolectric.buildActivity(BarcodeScannerActivity.class).setup();
        BarcodeScannerActivity activity = controller.get();
        DecoratedBarcodeView scanner = activity.findViewById(R.id.zxing_barcode_scanner);
        assertNotNull(scanner.getBarcodeView().getCameraInstance());
        // onKeyDown returning true means the screen consumed the camera key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));

        activity.findViewById(R.id.bt_inputmanual).performClick();
        assertEquals(InputManualActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After pause the barcode view must no longer hold the camera.
        controller.pause();
        assertNull(scanner.getBarcodeView().getCameraInstance());
        controller.stop().destroy();
    }
}
