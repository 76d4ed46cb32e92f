package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the ShareSDK sign-in/share SDK: the WeChat Moments platform's name.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
