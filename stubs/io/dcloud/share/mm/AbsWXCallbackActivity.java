package io.dcloud.share.mm;

import android.app.Activity;

/**
 * Stand-in for the hybrid-app runtime's WeChat login and share callback screen, whose module is not
 * rebuilt here: a plain Activity, so that WXEntryActivity starts when WeChat opens it.
 */
public class AbsWXCallbackActivity extends Activity {
}
