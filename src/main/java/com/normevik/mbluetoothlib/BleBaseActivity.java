package com.normevik.mbluetoothlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.bluetoothlib.server.ELinkBleServer;

/**
 * Base of the screens that talk to devices: binds the SDK's ELinkBleServer and hands it on in
 * mBluetoothService, then calls onServiceSuccess (or onServiceErr when it can't be had).
 */
public abstract class BleBaseActivity extends AppCompatActivity {

    protected ELinkBleServer mBluetoothService;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof ELinkBleServer.BluetoothBinder) {
                mBluetoothService = ((ELinkBleServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            } else {
                onServiceErr();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothService = null;
            onServiceErr();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBound = bindService(new Intent(this, ELinkBleServer.class), mConnection, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            onServiceErr();
        }
    }

    /**
     * Scans for AILink devices for timeOut ms (0: until stopScanBle).
     */
    protected void startScanBle(long timeOut) {
        if (mBluetoothService != null) {
            BleScanUtil.scanLeDevice(mBluetoothService, timeOut);
        }
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindServices();
        if (mBound) {
            mBound = false;
            unbindService(mConnection);
        }
    }

    /**
     * The service is bound: set the callbacks, scan or connect.
     */
    public abstract void onServiceSuccess();

    /**
     * The service could not be bound.
     */
    public abstract void onServiceErr();

    /**
     * The screen is closing: drop what it set on the service.
     */
    public abstract void unbindServices();
}
