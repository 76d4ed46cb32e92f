/*
 * Builds the signed order string that is handed to the IpayNow payment plugin. creatPayMessage
 * fills a fixed set of request fields from the server-supplied PayParamsInfo plus a title and a
 * detail. It joins them through createFormString, sorted by key and without URL encoding, then
 * appends an MD5 signature over that joined text and the hashed merchant key, and returns the
 * result.
 */
package com.zalvolin.cdh.fzsfrz.util;

import android.text.TextUtils;

import com.zalvolin.cdh.fzsfrz.network.bean.PayParamsInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NowPayUtils {

    /**
     * 拼装待签名的支付请求参数串
     *
     * @param paramsMap 支付请求参数
     * @param order 是否将map的键值对按照key的值进行排序
     * @param isurl value是否进行URLEncoder.encode()
     * @return 待签名的支付请求参数串
     */
    public static String createFormString(Map<String, String> paramsMap,
                                          boolean order, boolean isurl) {
        // Keys are copied into a list so they can be sorted without touching the map; with order
        // true and a map {b=2, a=1} the result is "a=1&b=2", while with order false it follows the
        // map's own iteration order.
        List<String> keys = new ArrayList<String>(paramsMap.keySet());
        if (order) {
            Collections.sort(keys);
        }
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = paramsMap.get(key);
            if (isurl) {
                try {
                    // If UTF-8 encoding throws, the stack trace is printed and the unencoded value
                    // is appended instead.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The last pair gets no trailing "&", and an empty map yields an empty string.
            if (i == keys.size() - 1) {
                temp.append(key).append("=").append(value);
            } else {
                temp.append(key).append("=").append(value).append("&");
            }
        }
        return temp.toString();
    }

    // 创建订单信息
    public static String creatPayMessage(PayParamsInfo paramsInfo, String payTitle, String payDetail) {

        // Start time from the local clock as fourteen digits, year through second.
        String nowData = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        String reqPayNo = paramsInfo.sfrz_orderid;
        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("funcode", "WP001");// 不做修改
        reqMap.put("version", "1.0.0");// 不做修改
        reqMap.put("appId", paramsInfo.ipay_app_id);
        reqMap.put("mhtOrderNo", reqPayNo);// 订单号
        reqMap.put("mhtOrderName", payTitle);// 订单名称
        reqMap.put("mhtOrderType", "01");// 不做修改
        reqMap.put("mhtCurrencyType", "156");// 不做修改
        reqMap.put("mhtOrderAmt", paramsInfo.real_money + "");// 金额(分)
        reqMap.put("mhtOrderDetail", payDetail);// 订单详情
        reqMap.put("mhtOrderTimeOut", "3600");// 不做修改
        reqMap.put("mhtOrderStartTime", nowData);// 订单开始时间
        reqMap.put("notifyUrl", paramsInfo.ipay_notify_url);// 服务器后台通知url
        reqMap.put("mhtCharset", "UTF-8");// 不做修改
        reqMap.put("deviceType", "01");// 不做修改
        reqMap.put("mhtReserved", "doll");
        reqMap.put("mhtLimitPay", "1");// 不做修改
        reqMap.put("mhtSignType", "MD5");// 不做修改 签名方式
        reqMap.put("payChannelType", "13");// 不做修改

        // The signature is computed over this exact text, so the key order and the raw values must
        // match what the verifier rebuilds.
        String preSignStr = createFormString(reqMap, true, false);

        // The signature is md5(preSignStr + "&" + md5(merchant key)): the key is hashed once
        // before being appended, and the whole string is then hashed again.
        String md5Sign = "mhtSignature="
                + Md5Util.md5(preSignStr + "&"
                + Md5Util.md5(paramsInfo.ipay_md5key));
        String needcheckmsg = preSignStr + "&" + md5Sign;
        String mhtReserved = reqMap.get("mhtReserved");
        // This replacement runs after signing, so the signature covers the raw reserved value
        // while the sent text carries its URL-encoded form; String.replace changes every
        // occurrence anywhere in the message, not only inside the mhtReserved pair.
        if (!TextUtils.isEmpty(mhtReserved)) {
            if (needcheckmsg.contains(mhtReserved)){
                needcheckmsg = needcheckmsg.replace(mhtReserved, URLEncoder.encode(mhtReserved));
            }
        }
        return needcheckmsg;

    }
}
