package kr.co.evvavel.fanlive.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that GlobalApp keeps a reference to for the BLE connection. Nothing here binds it yet.
 */
public class BluetoothLeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
