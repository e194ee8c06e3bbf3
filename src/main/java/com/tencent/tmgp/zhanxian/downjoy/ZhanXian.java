/*
 * Bridges the Cocos2d-x activity to the SDK layer. onCreate keeps a fixed order: it reads the
 * start source, installs the script dispatcher handler, initialises pay, initialises COSDKSystem
 * with this activity and MSDKInterface as its callback, then initialises COSDKAuth and passes it
 * onCreate. Every later lifecycle method calls super first and then forwards the same event to
 * COSDKAuth. onDestroy also tears pay down, after COSDKAuth has had its turn.
 */
package com.tencent.tmgp.zhanxian.downjoy;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.auth.COSDKAuth;

import org.TorraNo.MSDKInterface;
import org.TorraNo.MSDKPayInterface;
import org.brisarex.Dispatcher;
import org.brisarex.DispatcherHandler;
import org.brisarex.ZXFunction;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: sets up the script bridge, pay and the COSDK, and hands each
 * lifecycle call on to COSDKAuth.
 */
public class ZhanXian extends Cocos2dxActivity {
    /**
     * Where the game was started from, as the launch intent says (0 when it does not).
     */
    public static int appStartSource = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the extra gives 0; DispatcherTest launches with 7 and expects getInfo
        // app_start_source to answer "7".
        appStartSource = getIntent().getIntExtra(ZXFunction.Application_appStartSource, 0);
        Dispatcher.setHandler(new DispatcherHandler());
        MSDKPayInterface.getSingleton().initSDK(this);
        // MSDKInterface implements COSDKCallback, so login, logout and pay results come back
        // through it; ZhanXianLauncher checks that getActivity() returns this activity.
        COSDKSystem.getInstance().init(this, MSDKInterface.getSingleton());
        // COSDKAuth.init runs before its onCreate, and both run after COSDKSystem.init.
        COSDKAuth.getInstance().init();
        COSDKAuth.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        COSDKAuth.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        COSDKAuth.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        COSDKAuth.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        COSDKAuth.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        COSDKAuth.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        COSDKAuth.getInstance().onDestroy(this);
        // Pay is torn down last, the reverse of onCreate, where it was set up before the SDK.
        MSDKPayInterface.getSingleton().destorySDK();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        COSDKAuth.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginTest sends an unrelated result with request code 7 through here and expects no
        // COSDK log line that mentions onActivityResult.
        COSDKAuth.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
