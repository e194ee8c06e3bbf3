/*
 * The shared harness for the ZhanXian tests. launch clears the recorded script messages and pay
 * results, resolves the launcher activity through the package manager and drives it through setup.
 * The other helpers pump the main looper and COSDKSystem's looper 1 until a condition holds, then
 * read the next script message or answer the login dialog. login chains COSDKAuth.login, the
 * dialog answer and the wait for the login message, so launch must come first.
 */
package com.tencent.tmgp.zhanxian.downjoy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import org.cocos2dx.lib.ShadowDispatcher;
import org.cocos2dx.lib.ShadowMSDKPayInterface;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Test harness: starts the platform stand-in and ZhanXian from the manifest's launcher intent, runs
 * the loopers, and plays the user at the Downjoy login dialog.
 */
final class Game {
    private Game() {
    }

    static ActivityController<? extends Activity> launch(int appStartSource) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // PlatformServer.start runs before the activity is built, so the server is already up when
        // onCreate initialises the SDK.
        PlatformServer.start(context);
        ShadowDispatcher.messages.clear();
        ShadowMSDKPayInterface.payResults.clear();
        ShadowMSDKPayInterface.needLogin.clear();
        // Taking the class from the manifest's launcher entry makes the tests follow whatever
        // activity the app really starts.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // DispatcherTest passes 7 here and expects it reported back as "7".
        launcher.putExtra("appStartSource", appStartSource);
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so onCreate's SDK setup has
        // finished on return.
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /**
     * Runs the main and the background looper until done holds; fails after about ten seconds.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds: the first 10 do not sleep and the other 490 sleep 20 ms each, about
        // 9.8 s before the timeout assert.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both loopers are idled each round, so work passed between the main and background
            // loopers keeps moving.
            shadowOf(COSDKSystem.getInstance().getLooper(1)).idle();
            Thread.sleep(i < 10 ? 0 : 20);
        }
        // The condition is checked again after the loop, so one met in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The next message sent to the script with this function_type.
     */
    static JSONObject nextScriptMessage(String functionType) throws Exception {
        // The count before waiting is the index the new message will have; older messages are
        // ignored.
        int seen = ShadowDispatcher.messages.size();
        runUntil(() -> ShadowDispatcher.messages.size() > seen);
        JSONObject message = new JSONObject(ShadowDispatcher.messages.get(seen));
        // Only the first new message is read, so one of a different function_type fails rather
        // than being skipped.
        assertTrue(message.toString(), functionType.equals(message.getString("function_type")));
        return message;
    }

    /**
     * Types the account into the open login dialog and taps a button; null cancels.
     */
    static void answerLoginDialog(String account) throws Exception {
        // Waits for a showing dialog because login may open it only after looper work has run.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
        dialog.getButton(account == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // Reset so the next wait does not find this dialog that has already been answered.
        ShadowDialog.reset();
    }

    static JSONObject login(Object tag, String account) throws Exception {
        COSDKAuth.getInstance().login(tag);
        answerLoginDialog(account);
        return nextScriptMessage("login");
    }

    static InnerLoginRet record() {
        // Null after logout or a failed login, as LoginTest asserts.
        return COSDKAuth.getInstance().getLastInnerLoginRet();
    }
}
