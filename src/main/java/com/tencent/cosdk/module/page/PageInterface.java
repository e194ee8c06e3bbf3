/*
 * Declares the contract of a channel page plugin: setup, the game's Activity lifecycle calls
 * forwarded one by one, a listener hookup, and two calls that show the exit and pause pages and
 * return an int.
 */
package com.tencent.cosdk.module.page;

import android.app.Activity;
import android.content.Intent;

/**
 * What a channel's page plugin (exit and pause pages) offers; PageAdapter forwards to the
 * configured channel.
 */
public interface PageInterface {
    /**
     * Handed to the channel, which tells the game through it about its pages.
     */
    interface ChannelPageListener {
    }

    void init(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    /**
     * The listener interface declares no methods of its own.
     */
    void setChannelPageListener(ChannelPageListener listener);

    int showExitPage();

    int showPuasePage();
}
