package com.tencent.tmgp.zhanxian.downjoy;

import android.app.Activity;

import com.tencent.cosdk.framework.COSDKSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test (mvn test skips it): launches ZhanXian from the manifest's launcher
 * intent under Robolectric, with the platform stand-in running.
 * Run: mvn test -Dtest=ZhanXianLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ZhanXianLauncher {
    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> game = Game.launch(1);
        System.out.println("ZhanXian started: " + game.get().getClass().getName() + " resumed, appStartSource="
                + ZhanXian.appStartSource + ", COSDK game channel " + COSDKSystem.getInstance().getGame().getG_cid());
    }
}
