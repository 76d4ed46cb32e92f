/*
 * Coupon picker opened from a RechargeListWindow. initDlgView builds a second, themed CouponWindow
 * to hold the layout, while this instance keeps the list, the adapter and the click handling.
 * loadData fetches the coupons and installs a new CouponAdapter when they arrive. Submitting
 * passes the adapter's selected TicketInfo back to the recharge window through refresh.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.CouponAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketListInfo;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;

import java.util.HashMap;

public class CouponWindow extends Dialog implements View.OnClickListener{
    private Context mContext;
    private RecyclerView rvData;
    public CouponAdapter mCouponAdapter;
    /**
     * The window actually shown, set in initDlgView; onClick dismisses it, so initDlgView must run
     * before any click.
     */
    private CouponWindow mWindow;
    /**
     * Set only by the first constructor; the themed constructor leaves it null, which is why
     * clicks stay on this instance.
     */
    private RechargeListWindow mRechargeWindow;

    public CouponWindow(Context context, RechargeListWindow rechargeWindow) {   //充值列表，传过来的
        super(context);
        mContext=context;
        mRechargeWindow = rechargeWindow;
    }

    public CouponWindow(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    /**
     * Returns a separate themed CouponWindow that shows the layout. Clicks come back to this
     * instance, which closes the returned window through mWindow.
     */
    public CouponWindow initDlgView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 这里自定义的style样式
        mWindow = new CouponWindow(mContext, R.style.MyDialog);
        View layout = inflater.inflate(R.layout.dialog_coupon, null);
        rvData = (RecyclerView) layout.findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        // Called before the content view is set; the adapter is attached only once the response
        // arrives.
        loadData();
        layout.findViewById(R.id.btnClose).setOnClickListener(this);
        layout.findViewById(R.id.btn_submit).setOnClickListener(this);
        mWindow.setContentView(layout);
        return mWindow;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        HttpResultCallback<TicketListInfo> callback = new HttpResultCallback<TicketListInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the list stays empty and mCouponAdapter stays null.
                Log.e("","");
            }

            @Override
            public void onNext(TicketListInfo ticketInfoList) {
                mCouponAdapter = new CouponAdapter(mContext, ticketInfoList.getTicket());
                rvData.setAdapter(mCouponAdapter);
            }
        };
        // The request has no parameters, and this subscriber is built without a context.
        MySubcriber<TicketListInfo> s = new MySubcriber<>(callback, new HashMap<String, String>());
        ApiInterface.getCouponList(s.req, s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnClose:
                mWindow.dismiss();
                break;
            // 提交
            case R.id.btn_submit:
                // 列表未加载成功时没有可选的券
                TicketInfo ticketInfo = mCouponAdapter != null ? mCouponAdapter.getTicketInfo() : null;
                if(ticketInfo != null){
                    mRechargeWindow.refresh(ticketInfo);
                }
                // Closes whether or not a coupon was chosen.
                mWindow.dismiss();
                break;
        }
    }
}
