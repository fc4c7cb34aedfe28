package com.leon.channel.helper;

import android.content.Context;

import com.meituan.android.walle.ApkSigningBlock;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for VasDolly's channel reader (not served by any registry): the channel is the UTF-8
 * value under ID 0x881155ff in the APK Signing Block.
 */
public final class ChannelReaderUtil {
    private static final int CHANNEL_ID = 0x881155ff;

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        byte[] value = ApkSigningBlock.read(context, CHANNEL_ID);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }
}
