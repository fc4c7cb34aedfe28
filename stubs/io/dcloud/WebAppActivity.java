package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the hybrid-app runtime's web-app screen, whose engine is not rebuilt here: a plain
 * Activity, so that ActivityBase starts as the launcher.
 */
public class WebAppActivity extends Activity {
}
