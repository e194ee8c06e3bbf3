/*
 * Keeps the SDK's shared state in one lazily made instance: init stores the activity, the callback
 * and freshly read game settings and starts the background thread, and the getters hand these to
 * the rest of the SDK.
 */
package com.tencent.cosdk.framework;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.cosdk.api.COSDKCallback;

/**
 * Holds what the SDK shares: the game's activity, its settings, the game's callback and the two
 * loopers (0: the main looper, 1: one background thread's looper).
 */
public class COSDKSystem {
    private static volatile COSDKSystem instance;
    private Activity mActivity;
    private COSDKGame mGame;
    private COSDKCallback mCallback;
    private HandlerThread mBgThread;

    public static COSDKSystem getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock ensures only one is made.
        if (instance == null) {
            synchronized (COSDKSystem.class) {
                if (instance == null) {
                    instance = new COSDKSystem();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before COSDKAuth.init and any pay call. The background thread is started once and
     * kept while it lives.
     */
    public synchronized void init(Activity activity, COSDKCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mGame = new COSDKGame(activity);
        // A second init keeps a thread that is still alive, so its looper and queued work survive;
        // a dead thread is replaced.
        if (mBgThread == null || !mBgThread.isAlive()) {
            mBgThread = new HandlerThread("COSDK");
            mBgThread.start();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public COSDKGame getGame() {
        return mGame;
    }

    public COSDKCallback getCallback() {
        return mCallback;
    }

    public Looper getLooper(int index) {
        // Any index other than 0 gives the background looper, and that needs init first, since
        // mBgThread is null until init starts it.
        return index == 0 ? Looper.getMainLooper() : mBgThread.getLooper();
    }
}
