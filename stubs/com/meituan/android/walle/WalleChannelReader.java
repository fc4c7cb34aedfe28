package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Walle's channel reader (not served by any registry): the channel is the "channel"
 * field of the JSON value under ID 0x71777777 in the APK Signing Block.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        byte[] value = ApkSigningBlock.read(context, CHANNEL_ID);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
