/*
 * Application class that runs the DCloudApplication startup first, then pre-initializes the Umeng
 * SDK with a channel name obtained from this context.
 */
package com.synetor.yxa.wxapi;

import io.dcloud.application.DCloudApplication;
import io.dcloud.uniplugin.UmengMangager;
import io.dcloud.uniplugin.Utils;

public class ApplicationBase extends DCloudApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //预初始化 ”友盟SDK“，传入当前渠道名
        UmengMangager.getInstance().preInit(this, Utils.getChannelName(this));
    }
}
