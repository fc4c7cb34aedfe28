package com.synetor.yxa.wxapi;

import android.content.Context;

import io.dcloud.application.DCloudApplication;
import io.dcloud.uniplugin.UmengMangager;
import io.dcloud.uniplugin.Utils;

/**
 * Runs the superclass setup first, then pre-initializes the Umeng SDK with the channel name read
 * from this application context.
 */
public class ApplicationBase extends DCloudApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application itself serves as the context for the Umeng pre-initialization and the
        // channel lookup.
        Context context = this;
        //预初始化 ”友盟SDK“，传入当前渠道名
        UmengMangager.getInstance().preInit(context, Utils.getChannelName(context));
    }
}
