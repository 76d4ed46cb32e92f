/*
 * Builds and submits a delivery order for won dolls. loadDefaultAddr fills shipAddr and
 * loadDeliverDetails fills the fee fields, and submit reads both. submit therefore asks for an
 * address while shipAddr is still null, and checks a realYunFee of 0 if the details have not
 * arrived yet. submit runs the address and balance checks on the device before sending, and calls
 * the activity's setEnable on each local rejection and on a server error.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.content.Intent;

import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.fzsfrz.network.response.DeliverDetailsResponse;
import com.zalvolin.cdh.fzsfrz.ui.RechargeActivity;
import com.zalvolin.cdh.fzsfrz.ui.SubmitOrderActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderActivity> {

    /**
     * Filled from the delivery details; realYunFee starts equal to yunFee and is what submit
     * checks and sends.
     */
    public int yunFeeType;
    /**
     * count_limit from the delivery details reply.
     */
    public int yunFeeCount;
    public double yunFee;
    public double realYunFee;
    /**
     * Null until the default address arrives; submit refuses to send while it is null.
     */
    public AddrInfo shipAddr;


    /**
     * Uses the two-argument MySubcriber with no activity or progress text. onError is empty, so a
     * failed load leaves shipAddr unchanged without any message.
     */
    public void loadDefaultAddr() {


        HttpResultCallback<AddrInfo> callback = new HttpResultCallback<AddrInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AddrInfo addrInfo) {
                // Stored before the attach check, so the address is kept even if the view can't be
                // updated.
                shipAddr = addrInfo;
                if (isAttached()) {
                    getContext().updateAddrView(addrInfo);
                }
            }
        };

        MySubcriber s = new MySubcriber(callback, new HashMap<String, String>());

        ApiInterface.getDefaultAddr(s.req, s);
    }


    /**
     * dollId is sent as "log_id". Every reply resets realYunFee to the new yun_fee, so a later
     * load overwrites any earlier value.
     */
    public void loadDeliverDetails(int dollId) {
        Map<String, String> req = new HashMap<>();
        req.put("log_id", "" + dollId);

        HttpResultCallback<DeliverDetailsResponse> callback
                = new HttpResultCallback<DeliverDetailsResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(DeliverDetailsResponse resp) {

                yunFee = resp.yun_fee;
                realYunFee = yunFee;
                yunFeeType = resp.yun_fee_type;
                yunFeeCount = resp.count_limit;

                if (isAttached())
                    getContext().updateDetailsView(yunFee, resp.doll_list);
            }

        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, req, true, "加载中");
        ApiInterface.getDeliverDetails(req, s);

    }


    /**
     * ids is sent unchanged as "game_log_id". There are three outcomes: no address, not enough
     * balance (which opens recharge), or the order request itself.
     */
    public void submit(String ids, String remarks){
        if (shipAddr == null){
            T.showShort("请选择地址");
            getContext().setEnable();
        }else if (realYunFee > UserInfoManager.getUserInfo().money){
            T.showShort("娃娃币不足，请充值");
            getContext().setEnable();
            getContext().startActivity(new Intent(getContext(), RechargeActivity.class));
        } else {
            Map<String, String> req = new HashMap<>();
            req.put("game_log_id", ids);
            req.put("address_id", "" + shipAddr.id);
            req.put("remarks", remarks);
            // The double is turned into text by concatenation, so a fee of 10 is sent as "10.0".
            req.put("yun_fee", "" + realYunFee);
            req.put("type", "1");

            HttpResultCallback<Object> callback
                    = new HttpResultCallback<Object>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {
                    // Success is reported in onCompleted because onNext ignores the body. The
                    // activity is finished and re-enabled only while attached.
                    T.showShort("您的娃娃，我们将尽快打包发货，请耐心等待");

                    if (isAttached()) {
                        getContext().finish();
                        getContext().setEnable();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    T.showShort(e.getMessage());
                    // The button is re-enabled here without an attach check.
                    getContext().setEnable();
                }

                @Override
                public void onNext(Object o) {

                }
            };

            MySubcriber s = new MySubcriber<>(getContext(), callback, req, true, "提交中");
            ApiInterface.submitOrder(req, s);
        }
    }
}
