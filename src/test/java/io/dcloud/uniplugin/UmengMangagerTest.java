/*
 * Drives the UmengMangager singleton through initialisation, sign-in, two events and sign-off,
 * then checks the exact sequence of analytics calls. A Robolectric shadow replaces three static
 * MobclickAgent methods, so each call appends one line to a shared static list instead of reaching
 * the SDK. The final assertion compares that list in order.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmengMangagerTest.ShadowMobclickAgent.class)
public class UmengMangagerTest {

    /** Records what reaches Umeng's analytics API. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadowed methods are static. It is never cleared, so the assertion
         * sees every call recorded so far.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onProfileSignIn(String provider, String id) {
            calls.add("signIn provider=" + provider + " id=" + id);
        }

        @Implementation
        protected static void onProfileSignOff() {
            calls.add("signOff");
        }

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
            // The attributes are rendered with Map.toString, so a one-entry map reads like
            // {item=book}, matching the expected strings.
            calls.add("event " + eventId + " " + attributes);
        }
    }

    @Test
    public void reportsAccountAndEventsToUmeng() {
        Context context = RuntimeEnvironment.getApplication();
        UmengMangager umeng = UmengMangager.getInstance();
        umeng.initSdk(context);
        // Confirms that the SDK reports itself initialised before the account and event calls are
        // made.
        assertTrue(UMConfigure.getInitStatus());

        umeng.signIn("user-7", "wechat");
        umeng.onEvent(context, JSONObject.parseObject("{\"eventId\":\"buy\",\"info\":{\"item\":\"book\"}}"));
        // The expected list requires that an empty info object still reaches Umeng, carrying a
        // one-entry default attribute map.
        umeng.onEvent(context, JSONObject.parseObject("{\"eventId\":\"open\",\"info\":{}}"));
        umeng.signOff();

        // signIn is called with (id, provider), but the shadow records the provider first. The
        // expected string therefore shows the manager passing its arguments in the SDK's order.
        assertEquals(List.of("signIn provider=wechat id=user-7", "event buy {item=book}",
                "event open {点击=首次}", "signOff"), ShadowMobclickAgent.calls);
    }
}
