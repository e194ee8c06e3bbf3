/*
 * Launches the app with start source 1 through Game.launch and prints one status line. The line
 * gives the activity class, whether it is resumed, whether COSDKSystem and the pay interface hold
 * this activity, the login plugin class name and the start source the script would read. It
 * asserts nothing, so it fails only if launch throws.
 */
package com.tencent.tmgp.zhanxian.downjoy;

import android.app.Activity;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.plugin.PluginManager;

import org.TorraNo.MSDKPayInterface;
import org.brisarex.Dispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (mvn test skips it): launches ZhanXian from the manifest's launcher
 * intent under Robolectric, with the platform stand-in running, and prints what it set going.
 * Run: mvn -B test -Dtest=ZhanXianLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ZhanXianLauncher {
    @Test
    public void start() throws Exception {
        // Start source 1 should appear as the script's app_start_source at the end of the printed
        // line.
        Activity game = Game.launch(1).get();
        System.out.println("ZhanXian started: " + game.getClass().getName() + " "
                + (game.isResumed() ? "resumed" : "not resumed")
                + "; COSDKSystem activity set: " + (COSDKSystem.getInstance().getActivity() == game)
                + "; login plugin: " + PluginManager.getInstance().getPluginClassName(ePluginType.LOGIN)
                + "; pay context set: " + (MSDKPayInterface.getSingleton().getContext() == game)
                + "; script app_start_source: " + Dispatcher.getInfo("{\"info_name\":\"app_start_source\"}"));
    }
}
