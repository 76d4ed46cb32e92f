/*
 * Starts a WeChat in-app payment by asking the app's server for signed payment parameters and then
 * handing them to the WeChat SDK. The constructor creates and registers the IWXAPI and the one
 * PayReq that later calls fill. payFromUrl builds the request map and sends it through
 * ApiInterface.getPayParams wrapped in MySubcriber. The callback's onNext copies the server fields
 * into req, and onCompleted calls sendPayReq to send it.
 */
package sourceforge;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.PayParamsInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 *
 * @see #payFromUrl(String, String, double, String, int, TicketInfo)
 */
public class WxPayHelper {
    /**
     * One PayReq per helper; each onNext overwrites its fields, so payments started on the same
     * instance share it.
     */
    PayReq req;
    final IWXAPI msgApi;
    private double fee;

    Context context;
    StringBuffer sb;

    public WxPayHelper(Context context) {
        this.context = context;
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        req = new PayReq();
        sb = new StringBuffer();

        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    public void payFromUrl(String pid, String pkg, double money, String user_id, int payType, TicketInfo ticketInfo) {


        final Map<String, String> requset = new HashMap<>();
        // Without a ticket, ticket_id is sent as the string "0"; with a ticket, the ticket's own
        // id is sent.
        if (ticketInfo == null) {
            this.fee = money * 100;
            requset.put("ticket_id", 0 + "");
        } else {
            this.fee = money * 100 * ticketInfo.getDiscount();
            requset.put("ticket_id", ticketInfo.getId());
        }

        requset.put("pay_type", payType + "");
        requset.put("recharge_package_id", pkg + "");
        requset.put("user_id", user_id);
        // sanfang_id is read from stored preferences and is an empty string when nothing is
        // stored.
        requset.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", ""));
        HttpResultCallback<PayParamsInfo> subscriber = new HttpResultCallback<PayParamsInfo>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // The request is sent only from completion, after onNext has copied the server
                // parameters into req.
                sendPayReq();
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PayParamsInfo payParams) {
                req.appId = payParams.appId;
                req.partnerId = payParams.partnerId;
                req.prepayId = payParams.prepayId;
                // packageValue is a fixed value that WeChat app payments expect, not a value taken
                // from the server.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = payParams.nonceStr;
                // PayReq carries the timestamp as text, so the numeric value is turned into a
                // string.
                req.timeStamp = payParams.timeStamp + "";
                req.sign = payParams.sign;
            }
        };
        MySubcriber mySubcriber = new MySubcriber(context, subscriber, requset, true, "");
        ApiInterface.getPayParams(requset, mySubcriber);
    }


    private void sendPayReq() {

        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }
}
