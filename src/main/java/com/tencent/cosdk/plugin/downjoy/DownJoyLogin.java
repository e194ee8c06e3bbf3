/*
 * Adapts the framework's auth interface to the Downjoy SDK. init reads app and merchant config
 * into static fields, then builds two CallHandler instances on framework loopers 0 and 1. login
 * and logout only post a message to the looper 0 handler, which calls loginAsync or logoutAsync to
 * open the SDK dialogs and turn each SDK callback into an InnerLoginRet. The SDK object is a
 * static, lazily built singleton reached through GetDownjoy, which DownJoyPay also uses. It is
 * built from those static fields, so init must run first. Account switches are posted to the
 * looper 1 handler and reach the channel auth listener.
 */
package com.tencent.cosdk.plugin.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.T;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.AuthInterfaceImp;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

public class DownJoyLogin extends AuthInterfaceImp {
    private static final String TAG = "COSDK";
    /**
     * Message codes for CallHandler. Both handlers are CallHandler instances, so either one can
     * run any of the three codes, and the handler a message is sent to decides which looper runs
     * it.
     */
    private final static int DANGLE_LOGIN = 1;
    private final static int DANGLE_LOGOUT = 2;
    private final static int DANGLE_SWITCH_USER = 3;

    /**
     * Config key names; init reads MERCHANT_ID and SERVER_SEQ_NUM.
     */
    private final String MERCHANT_ID = "MERCHANT_ID";
    private final String PAYMENT_KEY = "PAYMENT_KEY";
    private final String SERVER_SEQ_NUM = "SERVER_SEQ_NUM";
    private String now_extinfo;
    /**
     * Static so that the static GetDownjoy, also called from DownJoyPay, can build the SDK from
     * them. Each stays null until an init with complete config sets it, and a later init
     * overwrites them for every instance.
     */
    private static Activity mActivity = null;
    private static String c_appid = null;
    private static String c_appkey = null;

    private static String merchantId = null;
    private static String serverSeqNum = null;
    private Handler mBgHandler;
    private Handler mUiHandler;

    private COSDKGame mGame;
    private COSDKSystem mSystem;
    private eScreenDir mScreenDir = null;
    private AuthInterface.ChannelAuthListener mChannelAuthListener;

    /**
     * Runs each posted code on this handler's looper. msg.obj must be the type its case casts to,
     * or handleMessage throws ClassCastException; unknown codes are ignored.
     */
    private class CallHandler extends Handler {
        public CallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DANGLE_LOGIN: {
                    LoginCallback callback = (LoginCallback) msg.obj;
                    DownJoyLogin.this.loginAsync(callback);
                    break;
                }
                case DANGLE_LOGOUT: {
                    LogoutCallback callback = (LogoutCallback) msg.obj;
                    DownJoyLogin.this.logoutAsync(callback);
                    break;
                }
                case DANGLE_SWITCH_USER: {
                    InnerLoginRet ret = (InnerLoginRet) msg.obj;
                    DownJoyLogin.this.switchUser(ret);
                    break;
                }
            }
        }

    }

    @Override
    public void init(Activity activity) {
        // With a null activity nothing is read and the handlers stay unset, and login and logout
        // need those handlers.
        if (activity != null) {
            mActivity = activity;
            String appid = ConfigManager.readValueByKey(activity, "ACCOUNT_APP_ID");
            String appkey = ConfigManager.readValueByKey(activity, "ACCOUNT_APP_KEY");
            String screenDirString = ConfigManager.readValueByKey(activity, "GLOBAL_SCREENDIR");
            String g_cid = ConfigManager.readValueByKey(activity, "GLOBAL_CHANNEL_ID");
            // If any of the four values is empty, none of the static fields is assigned, yet the
            // handlers are still built and initSDK still runs with whatever the fields already
            // hold.
            if (T.ckIsEmpty(appid) || T.ckIsEmpty(appkey) || T.ckIsEmpty(screenDirString) || T.ckIsEmpty(g_cid)) {
                // the app key is a secret, so only its absence is logged
                Logger.e("read platform info fail. appid:" + appid + ";appkey:" + (T.ckIsEmpty(appkey) ? appkey : "***") + ";screenDir:" + screenDirString + ";g_cid:" + g_cid);
            } else {
                try {
                    // Parsing comes first, so a non-numeric screen direction such as "x" throws
                    // before any field is assigned. Merchant id and sequence number are stored
                    // without an emptiness check.
                    int screenDir = Integer.parseInt(screenDirString);
                    c_appid = appid;
                    c_appkey = appkey;
                    merchantId = ConfigManager.readValueByKey(activity, MERCHANT_ID);
                    serverSeqNum = ConfigManager.readValueByKey(activity, SERVER_SEQ_NUM);
                    mScreenDir = eScreenDir.getEnum(screenDir);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Logger.e("read game ScreenDir error; screenDir:" + screenDirString);
                }
            }
            // Looper 0 runs the login and logout dialogs; looper 1 receives account-switch
            // notices.
            Looper uiLooper = COSDKSystem.getInstance().getLooper(0);
            mUiHandler = new CallHandler(uiLooper);

            Looper cosdkLooper = COSDKSystem.getInstance().getLooper(1);
            mBgHandler = new CallHandler(cosdkLooper);
            // Builds the SDK now with the values just read. If the singleton already exists it is
            // kept as it is, so new config takes effect only after onDestroy clears it.
            initSDK();
        }
    }

    /**
     * volatile lets the unlocked null check in GetDownjoy see a fully published instance from
     * another thread.
     */
    private static volatile Downjoy downjoy = null;

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is null, and the
     * icon, location and switch-account options are applied once, right after creation.
     */
    public static Downjoy GetDownjoy() {
        if (downjoy == null) {
            synchronized (DownJoyLogin.class) {
                if (downjoy == null) {
                    downjoy = Downjoy.getInstance(mActivity, merchantId, c_appid, serverSeqNum, c_appkey);
                    downjoy.showDownjoyIconAfterLogined(true);
                    downjoy.setInitLocation(1);
                    downjoy.setRestartOnSwitchAccount(false);
                }

            }
        }

        return downjoy;
    }

    private void initSDK() {
        GetDownjoy();
    }

    /**
     * Needs setChannelAuthListener to have been called first, or the listener call throws
     * NullPointerException.
     */
    private void switchUser(InnerLoginRet ret) {
        mChannelAuthListener.OnSwitchUserFinished(ret);
    }

    /**
     * Opens the SDK login dialog and reports each success or error to callback as an
     * InnerLoginRet; a null callback drops the result. Account switches go elsewhere.
     */
    private void loginAsync(final LoginCallback callback) {
        Log.d(TAG, "loginAsync");
        GetDownjoy().openLoginDialog(mActivity, new CallbackListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                String mid = bundle.getString("dj_mid");
                String dj_username = bundle.getString("dj_username");
                String nickname = bundle.getString("dj_nickname");
                String token = bundle.getString("dj_token");
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.SUCC;
                // The Downjoy member id becomes the open id that isSameUser compares, and the
                // Downjoy token becomes the access token.
                ret.c_openid = mid;
                ret.c_accesstoken = token;

                ret.c_nickname = nickname;
                JSONObject extinfo = new JSONObject();
                // With org.json, a null bundle value removes the key instead of failing, so a
                // missing field is just absent from extinfo.
                try {
                    extinfo.put("mid", mid);
                    extinfo.put("username", dj_username);
                    extinfo.put("nickname", nickname);
                    extinfo.put("token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ret.c_extinfo = extinfo.toString();
                // The extra info of the most recent successful login.
                now_extinfo = extinfo.toString();
                // A success still carries code -10000 and a message with channel_error_code:null,
                // in the same format the failure paths use.
                ret.error_code = -10000;
                ret.msg = "Channel:dangle channel_error_code:null channel_error_msg:SUCC";
                if (callback != null) {
                    callback.onLoginFinished(ret);
                }
            }

            @Override
            public void onLoginError(DownjoyError error) {
                int errorCode = error.getMErrorCode();
                String errorMsg = error.getMErrorMessage();
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.FAIL;
                // -10103 is the generic login failure. For example, SDK code 100 becomes -10108,
                // while any other code, say 101, stays -10103; the raw code and message go into
                // msg.
                ret.error_code = -10103;
                // 100: the user cancelled the login
                if (errorCode == 100) {
                    ret.error_code = -10108;
                }
                ret.msg = "Channel:dangle channel_error_code:" + errorCode + " channel_error_msg:" + errorMsg;
                if (callback != null) {
                    callback.onLoginFinished(ret);
                }

            }

            @Override
            public void onError(Error error) {
                // An Error has no SDK code, so msg records the code as null and the generic -10103
                // applies.
                String errorMsg = error.getMessage();
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.FAIL;
                ret.error_code = -10103;

                ret.msg = "Channel:dangle channel_error_code:null channel_error_msg:" + errorMsg;
                if (callback != null) {
                    callback.onLoginFinished(ret);
                }
            }

            @Override
            public void onSwitchAccountAndRestart() {
                Log.d(TAG, "onSwitchAccountAndRestart");
                super.onSwitchAccountAndRestart();
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.FAIL;
                ret.msg = "Channel:dangle channel_error_msg:Logout dangle";
                // The switch is reported to the channel auth listener instead of the login
                // callback, posted to the looper 1 handler so that switchUser runs there. ret has
                // FAIL and no error code set.
                Message msg = new Message();
                msg.what = DANGLE_SWITCH_USER;
                msg.obj = ret;
                mBgHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Same pattern as loginAsync: each SDK logout outcome becomes an InnerLoginRet for callback,
     * and both failure kinds use -10110.
     */
    private void logoutAsync(final LogoutCallback callback) {
        Log.d(TAG, "logout");
        GetDownjoy().logout(mActivity, new CallbackListener() {                     //Downjoy注销
            @Override
            public void onLogoutSuccess() {                                    //注销成功
                Log.d("logout", "onLogoutSuccess");
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.SUCC;
                ret.msg = "Logout Dangle";
                if (callback != null) {
                    callback.onLogoutFinished(ret);
                }
            }

            @Override
            public void onLogoutError(DownjoyError error) {                     //出现异常

                Log.d("logout", "onLogoutError:" + error.getMErrorMessage());
                int errorCode = error.getMErrorCode();
                String errorMsg = error.getMErrorMessage();
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.FAIL;
                ret.error_code = -10110;
                ret.msg = "Channel:dangle channel_error_code:" + errorCode + " channel_error_msg:" + errorMsg;
                if (callback != null) {
                    callback.onLogoutFinished(ret);
                }

            }

            @Override
            public void onError(Error error) {
                Log.d("logout", "onError:" + error.getMessage());      //其它异常
                InnerLoginRet ret = new InnerLoginRet();
                ret.ret = eFlag.FAIL;
                ret.error_code = -10110;
                ret.msg = "Channel:dangle channel_error_code:null channel_error_msg:" + error.getMessage();
                if (callback != null) {
                    callback.onLogoutFinished(ret);
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
    }


    @Override
    public void onResume(Activity activity) {
        // GetDownjoy recreates the SDK if onDestroy cleared it earlier, so a resume after a
        // destroy builds a new instance from the static fields.
        GetDownjoy().resume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        GetDownjoy().pause();
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        GetDownjoy().destroy();
        // Clearing the field lets the next GetDownjoy build a fresh instance instead of returning
        // the destroyed one.
        downjoy = null;
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void login(LoginCallback callback) {
        // Only queues the request on the looper 0 handler and returns; the result arrives later
        // through callback. init must have built the handler first.
        Message msg = new Message();
        msg.what = DANGLE_LOGIN;
        msg.obj = callback;
        mUiHandler.sendMessage(msg);
    }

    @Override
    public void logout(LogoutCallback callback) {
        // Queued the same way as login; the callback later receives the logout result.
        Message msg = new Message();
        msg.what = DANGLE_LOGOUT;
        msg.obj = callback;
        mUiHandler.sendMessage(msg);
    }

    @Override
    public void setChannelAuthListener(ChannelAuthListener channelAuthListener) {
        mChannelAuthListener = channelAuthListener;
    }

    @Override
    public void setRoleInfo(RoleInfo roleinfo) {
    }

    @Override
    public boolean isSameUser(InnerLoginRet lastLoginRet, InnerLoginRet newLoginRet) {
        boolean ans;
        // The member id names the user; the extra info also holds the session token, which a new
        // login of the same user changes.
        if (lastLoginRet != null && lastLoginRet.c_openid.equals(newLoginRet.c_openid))
            ans = true;
        else
            ans = false;
        if (ans)
            System.out.println("downjoy same user login");
        else
            System.out.println("downjoy not same user login");
        return ans;
    }
}
