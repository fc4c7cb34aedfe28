/*
 * Activity with no behavior of its own: onCreate only hands off to WebAppActivity.
 */
package com.synetor.yxa.wxapi;

import android.os.Bundle;

import io.dcloud.WebAppActivity;

public class ActivityBase extends WebAppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
