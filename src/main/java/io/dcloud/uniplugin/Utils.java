/*
 * Finds the package's channel name by trying the Walle reader, then ChannelReaderUtil, and finally
 * falling back to "0".
 */
package io.dcloud.uniplugin;

import android.content.Context;

import com.leon.channel.helper.ChannelReaderUtil;
import com.meituan.android.walle.WalleChannelReader;

public class Utils {
    public static String getChannelName(Context ctx) {
        String channelName = WalleChannelReader.getChannel(ctx);//美团的方法
        // The backup reader runs on every call, even when Walle has already found a channel.
        String backupChannel = ChannelReaderUtil.getChannel(ctx);//其他的备用方案
        if (channelName == null) {
            channelName = backupChannel;
        }
        if (channelName == null) {
            channelName = "0";
        }
        System.out.println("渠道id==============="+channelName);
        return channelName;
    }
}
