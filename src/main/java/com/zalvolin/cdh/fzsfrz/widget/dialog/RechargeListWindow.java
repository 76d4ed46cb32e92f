/*
 * Shows a recharge dialog where the user picks a coin package from a grid or one of two VIP
 * packages, may add a coupon, and pays through Alipay, WeChat or the Ipaynow plugin. initDlgView
 * builds a second instance, mWindow, and fills this instance's view fields from a new layout. It
 * then starts three network requests and returns mWindow for the caller to show. The requests can
 * finish in any order: loadData creates the grid adapter, loadVipRecharge fills monthInfo and
 * weekInfo, and refreshCoin writes the balance. The pay buttons charge the adapter's current
 * package, so both the grid and the VIP rows write into it, and mTicketInfo scales the shown price
 * by its discount.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.galdarel.sdk.util.ToastUtil;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RechargeAdapter;
import com.zalvolin.cdh.fzsfrz.alipay.AliPayHelper;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.util.GridSpacingItemDecoration;
import com.zalvolin.cdh.fzsfrz.util.PayUtils;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sourceforge.WxPayHelper;

/**
 * paySuccess and payFailure are reached through the AliPayHelper callback that initSDK registers.
 */
public class RechargeListWindow extends Dialog implements View.OnClickListener, AliPayHelper.PayCompleteCallback {
    private Context mContext;
    /**
     * The dialog returned by initDlgView and actually shown; closing and a failed package load
     * dismiss it, not this instance.
     */
    private RechargeListWindow mWindow;
    private RechargeAdapter mRechargeAdapter;
    private RecyclerView rvData;
    /**
     * Payment helpers built by initSDK at construction; each pay request hands one of them to
     * PayUtils.
     */
    private IpaynowPlugin mIpaynowplugin;
    private WxPayHelper wxPay;
    private AliPayHelper aliPay;
    /**
     * The package sent with the last pay request, overwritten each time a pay button is tapped.
     */
    private RechargePkgInfo rechargePkgInfo;
    private double needMoney;
    /**
     * Coupon chosen in CouponWindow and set only by refresh; while null, prices are shown and sent
     * without a discount.
     */
    private TicketInfo mTicketInfo;

    private TextView tvNeedPay;
    private TextView tvBalance;
    private TextView tvCoupon;

    public RechargeListWindow(Context context) {
        super(context);
        this.mContext = context;
        initSDK();
    }

    public RechargeListWindow(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initSDK();
    }

    /**
     * Runs from both constructors, so the instance built inside initDlgView sets up its own
     * helpers as well, and each instance registers itself as its aliPay's completion callback.
     */
    private void initSDK() {
        mIpaynowplugin = IpaynowPlugin.getInstance().init(mContext);
        mIpaynowplugin.unCkeckEnvironment();
        aliPay = new AliPayHelper(mContext);
        aliPay.setPayCallback(this);
        wxPay = new WxPayHelper(mContext);
    }

    public RechargeListWindow initDlgView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // mWindow is a separate dialog, so dismiss calls must go through mWindow and not through
        // this instance.
        mWindow = new RechargeListWindow(mContext, R.style.MyDialog);
        View layout = inflater.inflate(R.layout.window_recharge_list, null);
        rvData = (RecyclerView) layout.findViewById(R.id.rvData);
        // The decoration's column count of 3 must match the layout manager's span count so the
        // spacing lines up with the columns.
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvData.addItemDecoration(new GridSpacingItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.grid_item1), true));

        llVipView = (LinearLayout) layout.findViewById(R.id.ll_vip_view);
        tvMonthTitle = (TextView) layout.findViewById(R.id.tv_month_title);
        tvMonthIntro = (TextView) layout.findViewById(R.id.tv_month_intro);
        tvMonthPay = (TextView) layout.findViewById(R.id.tv_month_pay);
        tvMonthFee = (TextView) layout.findViewById(R.id.tv_month_fee);
        tvWeekTitle = (TextView) layout.findViewById(R.id.tv_week_title);
        tvWeekIntro = (TextView) layout.findViewById(R.id.tv_week_intro);
        tvWeekPay = (TextView) layout.findViewById(R.id.tv_week_pay);
        tvWeekFee = (TextView) layout.findViewById(R.id.tv_week_fee);
        tvNeedPay = (TextView) layout.findViewById(R.id.tv_need_pay);
        tvBalance = (TextView) layout.findViewById(R.id.tv_balance);
        ivMonth = (ImageView) layout.findViewById(R.id.iv_month);
        ivWeek = (ImageView) layout.findViewById(R.id.iv_week);
        tvCoupon = (TextView) layout.findViewById(R.id.tv_coupon);

        layout.findViewById(R.id.btnClose).setOnClickListener(this);
        layout.findViewById(R.id.zfb_pay).setOnClickListener(this);
        layout.findViewById(R.id.wx_pay).setOnClickListener(this);

        layout.findViewById(R.id.rl_month_view).setOnClickListener(this);
        layout.findViewById(R.id.month_week_view).setOnClickListener(this);
        layout.findViewById(R.id.rl_coupon).setOnClickListener(this);

        // loadData creates mRechargeAdapter asynchronously. Until it completes, taps on the VIP
        // rows do nothing, the pay buttons ask for a package and a chosen coupon waits for it.
        loadData();//网络请求预存钱的信息
        loadVipRecharge();
        refreshCoin();
        // Every view field was filled from this layout before it is handed to mWindow, so the
        // callbacks update the views that are on screen.
        mWindow.setContentView(layout);
        mWindow.setCancelable(false);
        mWindow.setCanceledOnTouchOutside(false);
        return mWindow;
    }

    /**
     * The balance is read from UserInfoManager's stored user after the update, not from the
     * LoginResponse passed to the callback.
     */
    private void refreshCoin() {
        //更新用户数据
        UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
            @Override
            public void refreshUser(LoginResponse info) {
                tvBalance.setText(Util.doubleTrans(UserInfoManager.getUserInfo().money));
            }
        });
    }

    private LinearLayout llVipView;
    private ImageView ivMonth;
    private ImageView ivWeek;
    private TextView tvMonthTitle;
    private TextView tvMonthIntro;
    private TextView tvMonthPay;
    private TextView tvMonthFee;
    private TextView tvWeekTitle;
    private TextView tvWeekIntro;
    private TextView tvWeekPay;
    private TextView tvWeekFee;
    /**
     * setupVipView assigns both together, so a non-null monthInfo means weekInfo is set too;
     * onClick relies on this when it reads weekInfo.status.
     */
    private RechargePkgInfo monthInfo;
    private RechargePkgInfo weekInfo;

    /**
     * Expects at least two entries: index 0 is the month package and index 1 is the week package.
     * A null list or one with fewer entries hides the VIP section.
     */
    public void setupVipView(List<RechargePkgInfo> list) {
        if (list != null && list.size() > 1) {
            this.monthInfo = list.get(0);
            this.weekInfo = list.get(1);

            // Total coins for the package: instant coins, plus bonus coins, plus the daily return
            // over its days. For example, fee 100, free_fee 20, return_day 30 and return_money 10
            // give 100 + 20 + 300 = 420, shown in brackets.
            double monthFee = monthInfo.fee + monthInfo.free_fee + monthInfo.return_day * monthInfo.return_money;
            double weekFee = weekInfo.fee + weekInfo.free_fee + weekInfo.return_day * weekInfo.return_money;

            tvMonthTitle.setText(monthInfo.package_name);
            tvMonthIntro.setText("即时到帐" + Util.doubleTrans(monthInfo.fee) + "币\n日送" + Util.doubleTrans(monthInfo.return_money) + "币");
            // The price line uses need_money, while the bracketed line shows the coin total worked
            // out above.
            tvMonthPay.setText("¥" + Util.doubleTrans(monthInfo.need_money));
            tvMonthFee.setText("(" + Util.doubleTrans(monthFee) + "币)");

            tvWeekTitle.setText(weekInfo.package_name);
            tvWeekIntro.setText("即时到帐" + Util.doubleTrans(weekInfo.fee) + "币\n日送" + Util.doubleTrans(weekInfo.return_money) + "币");
            tvWeekPay.setText("¥" + Util.doubleTrans(weekInfo.need_money));
            tvWeekFee.setText("(" + Util.doubleTrans(weekFee) + "币)");
            llVipView.setVisibility(View.VISIBLE);
        } else {
            llVipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_month_view:
                // The purchase is allowed while either package has status 0. Otherwise the user is
                // told they are already a member. Until both lists have come the tap does nothing.
                if (monthInfo == null || mRechargeAdapter == null) {
                    break;
                }
                if (monthInfo.status == 0 || weekInfo.status == 0) {
                    // Replacing the adapter's package makes the next pay tap charge this VIP
                    // package instead of any grid package chosen earlier.
                    mRechargeAdapter.setRechargePkgInfo(monthInfo);
                    mRechargeAdapter.setSelectPos(-1);
                    double needMoney;
                    if (this.mTicketInfo != null) {
                        // The discount multiplies the price; need_money 30 with a discount of 0.8
                        // gives 24, which Util.doubleTwo formats for display.
                        needMoney = monthInfo.need_money * mTicketInfo.getDiscount();
                    } else {
                        needMoney = monthInfo.need_money;
                    }
                    tvNeedPay.setText("需支付:" + Util.doubleTwo(needMoney) + "元");
                    mRechargeAdapter.monthSelect();
                } else {
                    ToastUtil.showShortToast(mContext, "当前已是会员");
                }
                break;
            case R.id.month_week_view:
                if (monthInfo == null || mRechargeAdapter == null) {
                    break;
                }
                if (monthInfo.status == 0 || weekInfo.status == 0) {
                    // Same steps as the month row but with weekInfo, so whichever VIP row is
                    // tapped last decides the package that gets paid.
                    mRechargeAdapter.setRechargePkgInfo(weekInfo);
                    mRechargeAdapter.setSelectPos(-1);

                    double needMoney;
                    if (this.mTicketInfo != null) {
                        needMoney = weekInfo.need_money * mTicketInfo.getDiscount();
                    } else {
                        needMoney = weekInfo.need_money;
                    }
                    tvNeedPay.setText("需支付:" + Util.doubleTwo(needMoney) + "元");
                    mRechargeAdapter.weekSelect();
                } else {
                    ToastUtil.showShortToast(mContext, "当前已是会员");
                }
                break;
            case R.id.btnClose:
                // Closes the dialog on screen; this instance itself is never shown.
                mWindow.dismiss();
                break;
            case R.id.zfb_pay: {
                // The package is read at tap time, so the last pick from the grid or a VIP row is
                // the one paid; a null adapter means the package list has not arrived.
                rechargePkgInfo = mRechargeAdapter == null ? null : mRechargeAdapter.getRechargePkgInfo();
                if (rechargePkgInfo == null) {
                    ToastUtil.showLongToast(mContext, "请选择支付的套餐");
                    return;
                }
                // The current coupon, which may be null, is sent together with the package.
                new PayUtils(mContext).requestAliPay(rechargePkgInfo, aliPay, mTicketInfo);
            }
            break;
            case R.id.wx_pay: {
                rechargePkgInfo = mRechargeAdapter == null ? null : mRechargeAdapter.getRechargePkgInfo();
                if (rechargePkgInfo == null) {
                    ToastUtil.showLongToast(mContext, "请选择支付的套餐");
                    return;
                }
                // The route depends on the app's package name: one exact name pays through
                // WxPayHelper, and any other build uses the Ipaynow plugin.
                String packageName = PocketDollApp.applicationContext.getPackageName();
                if ("com.galdarel.pocketdoll1".equals(packageName)) {
                    new PayUtils(mContext).requestWxPay(rechargePkgInfo, wxPay, mTicketInfo);
                } else {
                    new PayUtils(mContext).requestNowPay(rechargePkgInfo, mIpaynowplugin, mTicketInfo);
                }
            }
            break;
            case R.id.rl_coupon: {
                // CouponWindow receives this instance so it can call refresh with the chosen
                // ticket.
                new CouponWindow(mContext, this).initDlgView().show();
            }
            break;
        }
    }

    /**
     * 加载vip配置列表
     */
    public void loadVipRecharge() {
        // The VIP list only fills the two rows, so a failure shows the message but leaves the
        // dialog open, unlike loadData.
        HttpResultCallback<List<RechargePkgInfo>> callback = new HttpResultCallback<List<RechargePkgInfo>>() {
            @Override
            public void onNext(List<RechargePkgInfo> list) {
                setupVipView(list);
            }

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
        };
        // The request is sent with an empty parameter map.
        MySubcriber s = new MySubcriber<>(mContext, callback, new HashMap<String, String>(), false, "加载中");
        ApiInterface.getVipRecharge(s.req, s);
    }


    public void loadData() {
        HttpResultCallback<List<RechargePkgInfo>> callback = new HttpResultCallback<List<RechargePkgInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Without the package list there is nothing to buy, so a failure shows the message
                // and then closes the dialog on screen.
                T.showShort(e.getMessage());
                mWindow.dismiss();
            }

            @Override
            public void onNext(List<RechargePkgInfo> rechargePkgInfos) {
                setupView(rechargePkgInfos);
            }
        };
        // Unlike the VIP request, this subscriber passes true, so it shows the loading
        // indicator.
        MySubcriber s = new MySubcriber<>(mContext, callback, new HashMap<String, String>(), true, "加载中");
        ApiInterface.getRechargePkgList(s.req, s);
    }

    /**
     * Runs on each successful load, so a list that arrives again builds a fresh adapter and drops
     * any package selected before.
     */
    public void setupView(List<RechargePkgInfo> list) {
        mRechargeAdapter = new RechargeAdapter(mContext, list, tvNeedPay, ivWeek, ivMonth);
        mRechargeAdapter.setmTicketInfo(mTicketInfo);
        rvData.setAdapter(mRechargeAdapter);
    }

    @Override
    public void paySuccess() {
        T.showShort("支付成功");
        EventBus.getDefault().post(new MessageEvent(19, 0, null));//刷新用户信息
    }

    @Override
    public void payFailure() {
        T.showShort("未成功支付");
    }

    /**
     * Called from CouponWindow with the chosen ticket; a null ticket changes nothing, and the
     * previous coupon, if any, stays.
     */
    public void refresh(TicketInfo mTicketInfo) {
        if (mTicketInfo != null) {
            this.mTicketInfo = mTicketInfo;
            tvCoupon.setText("已选择" + mTicketInfo.getArch_name());
            // With no package chosen yet there is no price to show; setupView hands the coupon on.
            if (mRechargeAdapter == null || mRechargeAdapter.getRechargePkgInfo() == null) {
                return;
            }
            mRechargeAdapter.setmTicketInfo(mTicketInfo);
            // Starts from the needMoney field, which holds 0 unless something assigns it.
            double needMoney = this.needMoney * mTicketInfo.getDiscount();

            // When the product is zero, as it is with the field at 0, the price is taken from the
            // selected package instead: need_money 50 with a discount of 0.9 gives 45.
            if (needMoney == 0) {
                int needMon = mRechargeAdapter.getRechargePkgInfo().need_money;
                needMoney = needMon * mTicketInfo.getDiscount();
            }

            tvNeedPay.setText("需支付:" + Util.doubleTwo(needMoney) + "元");
        }
    }
}
