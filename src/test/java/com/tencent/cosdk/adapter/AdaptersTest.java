package com.tencent.cosdk.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Splash and page adapters with no channel plugin configured (D1, D2).
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    @Test
    public void splashWithoutChannelCompletesAtOnce() {
        int[] completed = { 0 };
        new SplashAdapter().splash(Robolectric.buildActivity(Activity.class).get(), () -> completed[0]++);
        assertEquals(1, completed[0]);
    }

    @Test
    public void pagesWithoutChannelReturnOne() {
        PageAdapter page = new PageAdapter();
        assertEquals(1, page.showExitPage());
        assertEquals(1, page.showPuasePage());
    }
}
