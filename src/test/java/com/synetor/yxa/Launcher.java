package com.synetor.yxa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android does, from the manifest: its application, then the
 * activity that the launcher intent resolves to. Left out of the default test run; start it with
 * {@code mvn -B test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Starts the manifest's launcher activity, so a manifest change is exercised here without a
     * device.
     */
    @Test
    public void launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application running: " + application.getClass().getName());
        // This is null when the manifest declares no MAIN/LAUNCHER activity, and the next line
        // then throws.
        Intent main = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // A launcher class that is not an Activity fails here with ClassCastException.
        Class<? extends Activity> screen =
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        System.out.println("Activity running: " + activity.getClass().getName());
    }
}
