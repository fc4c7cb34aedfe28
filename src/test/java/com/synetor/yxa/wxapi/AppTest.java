/*
 * Checks under Robolectric that the manifest joins the app together: the application is an
 * ApplicationBase whose startup pre-initialises Umeng with channel "0", the launcher intent
 * resolves to ActivityBase, and the exported WeChat callback component resolves to
 * WXEntryActivity. setup() takes both screens through create, start and resume, and each must then
 * be shown and not finishing.
 */
package com.synetor.yxa.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as its manifest joins it: application, launcher screen and WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void startPreInitialisesUmengWithTheApkChannel() {
        assertTrue(application instanceof ApplicationBase);
        // The APK that aapt builds carries no channel.
        assertEquals("0", UMConfigure.sChannel);
    }

    @Test
    public void launcherIntentStartsActivityBase() {
        Intent main = application.getPackageManager().getLaunchIntentForPackage("com.synetor.yxa");
        assertEquals(ActivityBase.class.getName(), main.getComponent().getClassName());
        assertStarts(Robolectric.buildActivity(ActivityBase.class, main).setup().get());
    }

    @Test
    public void weChatCallbackStartsWXEntryActivity() {
        Intent callback = new Intent().setClassName("com.synetor.yxa", "com.synetor.yxa.wxapi.WXEntryActivity");
        // An explicit intent sent from another package reaches only an exported activity, so the
        // test checks the manifest flag before starting the screen.
        assertTrue(application.getPackageManager().resolveActivity(callback, 0).activityInfo.exported);
        assertStarts(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get());
    }

    /**
     * isShown is true only once the decor view is attached and visible, which setup() reaches
     * after resume. isFinishing catches a screen that calls finish during its own startup.
     */
    private static void assertStarts(Activity activity) {
        assertTrue(activity.getWindow().getDecorView().isShown());
        assertFalse(activity.isFinishing());
    }
}
