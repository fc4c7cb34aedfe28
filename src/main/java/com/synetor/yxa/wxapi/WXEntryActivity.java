/*
 * Declares no members, so all behavior comes from AbsWXCallbackActivity.
 */
package com.synetor.yxa.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
