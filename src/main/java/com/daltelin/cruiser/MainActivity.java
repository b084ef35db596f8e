package com.daltelin.cruiser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.window.OnBackInvokedCallback;

import com.daltelin.routing.RoutingListener;

import np.dcc.protect.EntryPoint;

/**
 * Every callback here is native, so the JVM links each one to a native implementation. Calling one
 * before that implementation is registered throws UnsatisfiedLinkError.
 */
public class MainActivity extends Activity {

    static {
        // Runs once at class initialization, before any instance exists or any native method here
        // can be invoked.
        EntryPoint.stub(21);
    }

    public AppController baseManager;
    private long initializeDelay = 1000L;
    public AlertDialog dialog;
    private OnBackInvokedCallback onBackInvokedCallback;
    public RoutingListener routingListener;
    private BroadcastReceiver receiver;

    @Override
    public native void attachBaseContext(Context newBase);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    public native void onNewIntent(Intent intent);

    public final native void brouterActivity();

    public native void dialogMenu();

    @Override
    public native void onConfigurationChanged(Configuration configuration);

    public native void dialogMenuMap();

    public native void dialogMenuRouting();

    public native void dialogMenuFavorites();

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults);

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);


    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onDestroy();
}
