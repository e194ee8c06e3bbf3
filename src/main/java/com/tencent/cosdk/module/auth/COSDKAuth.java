/*
 * Runs a game's account login and logout by pairing a channel adapter with a platform token
 * service, and keeps the result in LoginRecordStore, keyed by the game's account channel ID. A
 * login goes first to the adapter. Its callback reports a stat and hands the result to a runnable
 * on the background handler. loginFinishedAction then either clears the stored record or keeps it,
 * and queues a token check or a token fetch on RequestManager. A logout result is posted to the UI
 * handler; logoutFinishedAction shows a guide dialog, reports failure, or sends a platform logout
 * and clears the store. init must run first, because it creates both handlers and the adapter.
 */
package com.tencent.cosdk.module.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.adapter.AuthAdapter;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.request.RequestManager;
import com.tencent.cosdk.framework.request.ResponseHandler;
import com.tencent.cosdk.framework.request.logout.LogoutRequest;
import com.tencent.cosdk.framework.request.logout.LogoutRequestTask;
import com.tencent.cosdk.framework.request.logout.LogoutResponse;
import com.tencent.cosdk.framework.request.token.TokenRequest;
import com.tencent.cosdk.framework.request.token.TokenRequestTask;
import com.tencent.cosdk.framework.request.token.TokenResponse;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.T;
import com.tencent.cosdk.module.stat.StatReporter;

/**
 * A process-wide singleton. Lifecycle callbacks are forwarded to the adapter, and stop/resume
 * timing drives a token re-check when the app returns.
 */
public class COSDKAuth {
    /**
     * mStopTime of 0 means no stop is waiting to be measured; setPausedTime only reads the two
     * timestamps when it is non-zero.
     */
    private long mResumeTime;
    private long mStopTime = 0;
    private boolean isStoped = false;
    /**
     * Stays null until init runs, so login, logout and every lifecycle forward need init to have
     * been called first.
     */
    AuthAdapter mAdapterLogin = null;
    /**
     * Both handlers are created in init, from looper 0 and looper 1; they are only used with post,
     * never with messages.
     */
    private Handler mUiHandler;
    private Handler mBgHandler;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile COSDKAuth instance;

    /**
     * Registered with the adapter in init.
     */
    private AuthInterface.ChannelAuthListener mChannelAuthListener = new AuthListenerImpl(this);

    /**
     * Carries the caller's request tag through the asynchronous channel login, so the final
     * notification can be matched to the original call.
     */
    class ChannelLoginCallback implements AuthInterface.LoginCallback {
        Object requestTag = null;

        public ChannelLoginCallback(Object rt) {
            requestTag = rt;
        }

        @Override
        public void onLoginFinished(InnerLoginRet ret) {
            // Reported on whatever thread the adapter calls back on, before the hop to the
            // background handler.
            StatReporter.getInstance().report("3", ret);
            mBgHandler.post(new LoginFinishedRunnable(this, ret));
        }
    }

    /**
     * Like ChannelLoginCallback, but the result goes to the UI handler, since logoutFinishedAction
     * may build and show an AlertDialog.
     */
    class ChannelLogoutCallback implements AuthInterface.LogoutCallback {
        Object requestTag = null;

        public ChannelLogoutCallback(Object rt) {
            requestTag = rt;
        }

        @Override
        public void onLogoutFinished(InnerLoginRet ret) {
            mUiHandler.post(new LogoutFinishedRunnable(this, ret));
        }
    }

    /**
     * Only clears the stored record; it sends no platform logout and does not notify the game.
     */
    class InnerLogoutCallback implements AuthInterface.LogoutCallback {
        @Override
        public void onLogoutFinished(InnerLoginRet ret) {
            Logger.d("inner logout finished");
            LoginRecordStore.clear();
        }
    }

    /**
     * Three token handlers share TokenResponse but serve separate flows: a fresh fetch with no
     * platform token, a check of a stored token at login, and a check on resume.
     */
    private ResponseHandler<TokenResponse> mResponseHandlerGetToken = new GetTokenResponseHandler(
            this);

    private ResponseHandler<TokenResponse> mResponseHandlerCheckToken = new CheckTokenResponseHandler(
            this);

    private ResponseHandler<TokenResponse> mResponseHandlerResume = new ResumeTokenResponseHandler(
            this);

    private ResponseHandler<LogoutResponse> mLogoutResponseHandler = new LogoutResponseHandler(this);

    private class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        /**
         * Empty on purpose: work arrives only as posted runnables, so any message sent here would
         * be dropped.
         */
        @Override
        public void handleMessage(Message msg) {
        }
    }

    private class BgHandler extends Handler {
        public BgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * The first check skips locking once the instance exists; the second, under the lock, stops
     * two threads from each creating one.
     */
    public static COSDKAuth getInstance() {
        if (instance == null) {
            synchronized (COSDKAuth.class) {
                if (instance == null) {
                    instance = new COSDKAuth();
                }
            }
        }
        return instance;
    }

    /**
     * 获取本地保存的login record（平台部分和渠道部分都需要完整）
     *
     * @param ret 用于填充结果
     * @param rt  request tag，非空时写入ret
     */
    public void getLocalLoginRecord(InnerLoginRet ret, Object rt) {
        // Both the platform and the channel halves are needed. The failures are checked in order:
        // -10100 when there is no record, -10101 when the platform token or openid is empty,
        // -10102 when the channel part is empty. A record empty in both halves therefore reports
        // -10101.
        InnerLoginRet lastLoginRet = getLastInnerLoginRet();
        // A null rt leaves any tag already on ret in place.
        if (rt != null) {
            ret.requestTag = rt;
        }
        if (null == lastLoginRet) {
            ret.ret = eFlag.FAIL;
            ret.error_code = -10100;
            ret.msg = "login info in db is null";
        } else {
            Logger.d(lastLoginRet.toString());
            if (T.ckIsEmpty(lastLoginRet.p_accesstoken)
                    || T.ckIsEmpty(lastLoginRet.p_openid)) {
                ret.ret = eFlag.FAIL;
                ret.error_code = -10101;
                ret.msg = "platform login info maybe empty";
            } else if (T.ckIsEmpty(lastLoginRet.c_accesstoken)
                    || T.ckIsEmpty(lastLoginRet.c_openid)) {
                ret.ret = eFlag.FAIL;
                ret.error_code = -10102;
                ret.msg = "channel login info maybe empty";
            } else {
                ret.ret = eFlag.SUCC;
                ret.msg = "login succ";
                ret.p_appid = lastLoginRet.p_appid;
                ret.p_openid = lastLoginRet.p_openid;
                ret.p_accesstoken = lastLoginRet.p_accesstoken;
                ret.p_nickname = lastLoginRet.p_nickname;
                ret.p_avatar = lastLoginRet.p_avatar;
                ret.g_cid = lastLoginRet.g_cid;

                ret.c_openid = lastLoginRet.c_openid;
                ret.c_accesstoken = lastLoginRet.c_accesstoken;
                ret.c_nickname = lastLoginRet.c_nickname;
                ret.c_avatar = lastLoginRet.c_avatar;
                // When the stored extinfo is null, ret keeps its own c_extinfo and is not
                // overwritten with null.
                if (lastLoginRet.c_extinfo != null) {
                    ret.c_extinfo = lastLoginRet.c_extinfo;
                }
            }
        }
    }

    /**
     * Entry point for a finished channel login. A success always goes on to platformLogin; a
     * failure is reported straight to the game.
     */
    final void loginFinishedAction(InnerLoginRet ret, Object rt) {
        Logger.d(ret.toString());
        ret.requestTag = rt;

        Logger.d("Channle Login Finished:" + ret.toString());
        if (eFlag.SUCC == ret.ret) {
            // A success that carries -10111 wipes the store. platformLogin then finds no platform
            // record and goes to platformGetToken instead of checking the old token.
            if (ret.error_code == -10111) {
                LoginRecordStore.clear();
            } else {
                // When a record is stored but the adapter says it belongs to another user, the
                // store is cleared so the old platform token is not reused. With no stored record
                // there is nothing to compare.
                InnerLoginRet ilr = getLastInnerLoginRet();
                if (ilr != null) {
                    boolean isSameUser = mAdapterLogin.isSameUser(ilr, ret);
                    Logger.d("check channle is same user:" + isSameUser);
                    if (!isSameUser) {
                        LoginRecordStore.clear();
                    }
                }
            }
            platformLogin(ret);
        } else {
            InnerLoginRet loginRet = new InnerLoginRet();
            loginRet.ret = eFlag.FAIL;
            // Only -10108 and -10109 pass through to the game. Any other channel code, for example
            // -5, becomes -10103, and the original result is kept only in msg.
            if (-10108 == ret.error_code) {
                loginRet.error_code = -10108;
            } else if (-10109 == ret.error_code) {
                loginRet.error_code = -10109;
            } else {
                loginRet.error_code = -10103;
            }
            loginRet.msg = "channel login failed:" + ret.toString();
            loginRet.requestTag = rt;
            COSDKSystem.getInstance().getCallback().notifyLogin(new LoginRet(loginRet));
        }
    }

    /**
     * Entry point for a finished channel logout, run on the UI handler.
     */
    final void logoutFinishedAction(InnerLoginRet ret, Object rt) {
        ret.requestTag = rt;
        Logger.d("Channle Logout Finished:" + ret.toString());
        StatReporter.getInstance().report("15", ret);
        // -10106 means the channel cannot switch accounts in game. The dialog is shown and the
        // game is told FAIL at once, without waiting for the button; the stored record is left
        // alone.
        if (-10106 == ret.error_code) {
            AlertDialog.Builder builder = new AlertDialog.Builder(COSDKSystem.getInstance().getActivity());
            builder.setTitle("用户指引");
            if (null != ret.msg && ret.msg.length() > 0) {
                builder.setMessage(ret.msg);
            } else {
                builder.setMessage("此渠道不支持游戏内切换账号");
            }
            builder.setPositiveButton("确定", new LogoutGuideClickListener(this));
            builder.show();
            LogoutRet tmpRet = new LogoutRet(ret);
            tmpRet.ret = eFlag.FAIL;
            tmpRet.error_code = -10106;
            COSDKSystem.getInstance().getCallback().notifyLogout(tmpRet);
        } else if (eFlag.FAIL == ret.ret && 0 != ret.error_code) {
            // A failed channel logout keeps the stored record, sends no platform logout and tells
            // the game it failed. A switch that ended logged out comes as FAIL with no error code
            // and takes the logout path below.
            COSDKSystem.getInstance().getCallback().notifyLogout(new LogoutRet(ret));
        } else {
            // platformLogout copies the openid and token into the request before the store is
            // cleared, so this order must stay. This branch does not call notifyLogout itself.
            InnerLoginRet lastLoginRet = LoginRecordStore.getRecord(COSDKSystem
                    .getInstance().getGame().getAccountChannelID());
            if (null != lastLoginRet) {
                lastLoginRet.requestTag = rt;
                platformLogout(lastLoginRet);

                //NOTE：当出现logout成功时，需要清空db里面所有本地accesstoken信息。
                LoginRecordStore.clear();
            } else {
                // With nothing stored there is no platform session to end, so the logout is
                // reported as a success and a note is added to msg.
                LogoutRet tmpRet = new LogoutRet(ret);
                tmpRet.ret = eFlag.SUCC;
                tmpRet.msg = tmpRet.msg + "；no login info in db";
                COSDKSystem.getInstance().getCallback().notifyLogout(tmpRet);
            }
        }
    }

    /**
     * Sends the stored platform openid and token so the service can confirm them, and keeps the
     * caller's tag on the task.
     */
    private void platformCheckToken(InnerLoginRet ret) {

        TokenRequest tr = new TokenRequest();
        tr.gCid = COSDKSystem.getInstance().getGame().getG_cid();
        tr.accountInfo = COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.ACCOUNT).getAccountInfo();

        COSDKGame tmpGame = COSDKSystem.getInstance().getGame();
        tr.pAppId = tmpGame.p_appid;
        tr.pAppKey = tmpGame.p_appkey;
        tr.cExtInfo = ret.c_extinfo;
        tr.cOpenId = ret.c_openid;
        tr.pAccessToken = ret.p_accesstoken;
        tr.pOpenId = ret.p_openid;
        TokenRequestTask tt = new TokenRequestTask(tr,
                mResponseHandlerCheckToken);
        tt.setRequestTag(ret.requestTag);
        RequestManager.getInstance().addRequest(tt);
    }

    /**
     * Same request as platformCheckToken, plus the paused seconds, and answered by the resume
     * handler instead.
     */
    private void platformCheckTokenByResume(InnerLoginRet ret) {
        TokenRequest tr = new TokenRequest();
        setPausedTime(tr);

        tr.gCid = COSDKSystem.getInstance().getGame().getG_cid();
        tr.accountInfo = COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.ACCOUNT).getAccountInfo();

        COSDKGame tmpGame = COSDKSystem.getInstance().getGame();
        tr.pAppId = tmpGame.p_appid;
        tr.pAppKey = tmpGame.p_appkey;
        tr.cExtInfo = ret.c_extinfo;
        tr.cOpenId = ret.c_openid;
        tr.pAccessToken = ret.p_accesstoken;
        tr.pOpenId = ret.p_openid;
        TokenRequestTask tt = new TokenRequestTask(tr, mResponseHandlerResume);
        tt.setRequestTag(ret.requestTag);
        RequestManager.getInstance().addRequest(tt);
    }

    /**
     * Platform token and openid are sent empty to ask for a new token. Unlike the check paths, the
     * task's tag is the whole InnerLoginRet rather than ret.requestTag.
     */
    final void platformGetToken(InnerLoginRet ret) {

        TokenRequest tr = new TokenRequest();
        tr.gCid = COSDKSystem.getInstance().getGame().getG_cid();
        tr.accountInfo = COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.ACCOUNT).getAccountInfo();

        COSDKGame tmpGame = COSDKSystem.getInstance().getGame();
        tr.pAppId = tmpGame.p_appid;
        tr.pAppKey = tmpGame.p_appkey;
        tr.cExtInfo = ret.c_extinfo;
        tr.cOpenId = ret.c_openid;
        tr.pAccessToken = "";
        tr.pOpenId = "";
        TokenRequestTask tt = new TokenRequestTask(tr, mResponseHandlerGetToken);
        tt.setRequestTag(ret);
        RequestManager.getInstance().addRequest(tt);
    }

    /**
     * Needs only the platform half of the stored record; the channel half comes fresh from the
     * login just finished.
     */
    private void platformLogin(InnerLoginRet loginRet) {
        InnerLoginRet localPlatformLoginRecord = new InnerLoginRet();
        getLocalPlatformLoginRecord(localPlatformLoginRecord);
        Logger.d(localPlatformLoginRecord.toString());
        if (eFlag.SUCC == localPlatformLoginRecord.ret) {
            // The stored platform credentials go onto the channel result, so the check request
            // carries the new channel identity along with the old platform token.
            loginRet.p_openid = localPlatformLoginRecord.p_openid;
            loginRet.p_accesstoken = localPlatformLoginRecord.p_accesstoken;
            Logger.d("login ：platformCheckToken");
            platformCheckToken(loginRet);
        } else {
            Logger.d("login：platformGetToken");
            platformGetToken(loginRet);
        }
    }

    /**
     * Uses the platform openid and token from the record passed in, plus the game's app id, key
     * and g_cid.
     */
    final void platformLogout(InnerLoginRet lastLoginUser) {
        LogoutRequest tr = new LogoutRequest();
        COSDKGame game = COSDKSystem.getInstance().getGame();
        tr.pAppId = game.p_appid;
        tr.pAppKey = game.p_appkey;
        tr.gCid = game.getG_cid();
        tr.pOpenId = lastLoginUser.p_openid;
        tr.pAccessToken = lastLoginUser.p_accesstoken;
        LogoutRequestTask tt = new LogoutRequestTask(tr,
                mLogoutResponseHandler);
        tt.setRequestTag(lastLoginUser.requestTag);
        RequestManager.getInstance().addRequest(tt);
    }

    /**
     * The pause is whole seconds, truncated. For example, a stop at 10,000 ms and a resume at
     * 75,500 ms gives 65. A negative gap becomes 0. mStopTime is reset, so a second call without a
     * new stop leaves pausedTime unset.
     */
    private void setPausedTime(TokenRequest tr) {
        if (mStopTime != 0) {
            long pausedTime = (mResumeTime - mStopTime) / 1000;
            if (pausedTime < 0) {
                pausedTime = 0;
            }
            tr.pausedTime = String.valueOf(pausedTime);
            mStopTime = 0;
        }
    }

    /**
     * Returns null when nothing is stored for the current account channel ID.
     */
    public InnerLoginRet getLastInnerLoginRet() {
        return LoginRecordStore
                .getRecord(COSDKSystem.getInstance().getGame()
                        .getAccountChannelID());
    }

    /**
     * Same checks as getLocalLoginRecord, minus the channel-half check and the request tag, so a
     * record with an empty channel part still succeeds here.
     */
    public void getLocalPlatformLoginRecord(InnerLoginRet ret) {
        InnerLoginRet lastLoginRet = getLastInnerLoginRet();
        if (null == lastLoginRet) {
            ret.ret = eFlag.FAIL;
            ret.error_code = -10100;
            ret.msg = "login info in db is null";
        } else {
            Logger.d(lastLoginRet.toString());
            if (T.ckIsEmpty(lastLoginRet.p_accesstoken)
                    || T.ckIsEmpty(lastLoginRet.p_openid)) {
                ret.ret = eFlag.FAIL;
                ret.error_code = -10101;
                ret.msg = "platform login info maybe empty";
            } else {
                ret.ret = eFlag.SUCC;
                ret.msg = "login succ";
                ret.p_appid = lastLoginRet.p_appid;
                ret.p_openid = lastLoginRet.p_openid;
                ret.p_accesstoken = lastLoginRet.p_accesstoken;
                ret.p_nickname = lastLoginRet.p_nickname;
                ret.p_avatar = lastLoginRet.p_avatar;
                ret.g_cid = lastLoginRet.g_cid;

                ret.c_openid = lastLoginRet.c_openid;
                ret.c_accesstoken = lastLoginRet.c_accesstoken;
                ret.c_nickname = lastLoginRet.c_nickname;
                ret.c_avatar = lastLoginRet.c_avatar;
                if (lastLoginRet.c_extinfo != null) {
                    ret.c_extinfo = lastLoginRet.c_extinfo;
                }
            }
        }
    }

    /**
     * The listener is attached only after the adapter has been initialised with the current
     * activity.
     */
    public void init() {
        Looper mainLooper = COSDKSystem.getInstance().getLooper(0);
        mUiHandler = new UiHandler(mainLooper);
        Looper bgLooper = COSDKSystem.getInstance().getLooper(1);
        mBgHandler = new BgHandler(bgLooper);
        mAdapterLogin = new AuthAdapter();
        mAdapterLogin.init(COSDKSystem.getInstance().getActivity());
        mAdapterLogin.setChannelAuthListener(mChannelAuthListener);
    }

    public void login(Object customParams) {
        channelLogin(customParams);
    }

    private void channelLogin(Object initParams) {
        // The callback wraps the caller's params as its request tag. The stat is reported right
        // after the adapter call is made, not when it completes.
        mAdapterLogin.login(new ChannelLoginCallback(initParams));
        StatReporter.getInstance().report("2", null, true, true);
        Logger.d("channelLogin:" + initParams);
    }

    public void logout(Object params) {
        channelLogout(params);
        Logger.d("logout :" + params);
    }

    private void channelLogout(Object params) {
        mAdapterLogin.logout(new ChannelLogoutCallback(params));
        Logger.d("channelLogout:" + params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAdapterLogin.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Activity activity) {
        mAdapterLogin.onCreate(activity);
    }

    /**
     * Clearing the stop flag and times means the next onResume sends no resume token check.
     */
    public void onDestroy(Activity activity) {
        isStoped = false;
        mStopTime = 0;
        mResumeTime = 0;
        mAdapterLogin.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        mAdapterLogin.onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        mAdapterLogin.onPause(activity);
    }

    public void onRestart(Activity activity) {
        mAdapterLogin.onRestart(activity);
    }

    /**
     * The adapter sees the resume before the account check runs.
     */
    public void onResume(Activity activity) {
        mAdapterLogin.onResume(activity);
        checkAccountInvalid();
    }

    public void onStart(Activity activity) {
        mAdapterLogin.onStart(activity);
    }

    public void onStop(Activity activity) {
        isStoped = true;
        // Recorded for setPausedTime; isStoped is what makes the next onResume run
        // checkAccountInvalid.
        mStopTime = System.currentTimeMillis();
        mAdapterLogin.onStop(activity);
    }

    public void setRoleInfo(RoleInfo rInfo) {
        mAdapterLogin.setRoleInfo(rInfo);
    }

    /**
     * Does something only after onStop. mResumeTime must be set before platformCheckTokenByResume,
     * which reads it through setPausedTime. The flag is then reset, so a resume without a stop
     * skips the check. Stat "6" is reported even when no user is stored.
     */
    private void checkAccountInvalid() {
        if (isStoped) {
            mResumeTime = System.currentTimeMillis();
            InnerLoginRet curUser = getLastInnerLoginRet();
            if (curUser != null) {
                platformCheckTokenByResume(curUser);
            }
            isStoped = false;
            StatReporter.getInstance().report("6", null, true, true);
        }
    }
}
