/*
 * Wraps Umeng analytics calls behind a lazily created singleton. preInit passes the fixed app key
 * with a caller-given channel, while initSdk reads the channel from the package through
 * Utils.getChannelName, sets the phone device type and turns on SDK logging. signIn, signOff and
 * onEvent forward user and event data to MobclickAgent. initSdk also keeps the given context in a
 * static field.
 */
package io.dcloud.uniplugin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmengMangager {
    private static final String TAG = "UmengMangager";
    private static final String APPKEY = "YOUR_UMENG_APPKEY"; //填appkey

    private static UmengMangager mInstance;
    private static Context mActivity;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static UmengMangager getInstance() {
        if (mInstance == null) {
            mInstance = new UmengMangager();
        }
        return mInstance;
    }

    public void preInit(Context context, String channel) {
        UMConfigure.preInit(context, APPKEY, channel);
    }

    /**
     *  初始化
     * @param activity 上下文
     */
    public void initSdk(Context activity) {
        mActivity = activity;
        //初始化赋值
        //UMConfigure：第 一 个参数为全局的Context；第 二 个参数是来自于友盟+后台申请的appkey值；第 三 个参数是来自于友盟+后台申请的Channel值。
        //log采集的场景类型：UMConfigure.DEVICE_TYPE_PHONE 手机;UMConfigure.DEVICE_TYPE_BOX 盒子;UMConfigure.DEVICE_TYPE_PHONE 手机;
        // UMConfigure.DEVICE_TYPE_WATCH 手表
        System.out.println("Umeng平台初始化开始"+APPKEY+"========="+Utils.getChannelName(activity));
        UMConfigure.init(activity, APPKEY, Utils.getChannelName(activity),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        //开启日志输入
        UMConfigure.setLogEnabled(true);
    }

    /**
     * 登录
     * @param userID 某个渠道用户的唯一id
     * @param channel 渠道的名字。不能以下划线"_"开头；只能包含数字、大小写字母和下划线；长度为1~32字节（最多42个英文字符）
     */
    public void signIn(String userID,String channel) {
        // The arguments go in reverse of this method's order: the channel comes first and the user
        // id second.
        MobclickAgent.onProfileSignIn(channel, userID);
    }

    /**
     * 退出登录
     */
    public void signOff() {
        //退出登录接口
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 事件上报
     * @param jsonObject 包含 eventId 与 info 的事件数据
     */
    public void onEvent(Context context, JSONObject jsonObject) {
        // A missing "info" object makes this throw.
        Map<String, Object> map = JSONObject.parseObject(jsonObject.getJSONObject("info").toJSONString(), new TypeReference<Map<String, Object>>() {});
        // An empty info object gets one placeholder attribute, so the event never goes out with no
        // attributes. For example, info {} becomes {"点击": "首次"}.
        if (map.size() == 0) {
            map.put("点击", "首次");
        }
        MobclickAgent.onEventObject(context, jsonObject.getString("eventId"), map);
    }

    /**
     * Only prints a marker line and calls nothing in the SDK.
     */
    public void onResume() {
        System.out.println("TDnResume");
    }

    public void onPause() {
        System.out.println("TDonPause");
    }

    public void onExit() {
    }

}
