/*
 * Dialog for a doll's chip fragments. initDlgView inflates a five-column grid of the chip list
 * into a new themed ChipIntroWindow and returns it, so the caller must show that returned dialog
 * rather than this instance. Confirming compares the adapter's totalCount with the list size. When
 * enough fragments are counted, an OkCancelWindow asks for confirmation and replaceChip sends the
 * exchange request. A successful exchange posts a MessageEvent on EventBus and offers to open
 * MyDollsActivity.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdarel.sdk.util.ToastUtil;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.ChipIntroAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipInfo;
import com.zalvolin.cdh.fzsfrz.ui.MyDollsActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 芯片说明提示框
 */

public class ChipIntroWindow extends Dialog {

    /**
     * Only the constructor that takes ChipInfo sets mContext and chipInfo, so initDlgView needs an
     * instance built with that constructor.
     */
    private Context mContext;
    private RecyclerView rvData;
    private ChipInfo chipInfo;

    public ChipIntroWindow(Context context) {
        super(context);
    }

    public ChipIntroWindow(Context context, int theme) {
        super(context, theme);
    }

    public ChipIntroWindow(Context context, ChipInfo chipInfo) {
        super(context);
        mContext = context;
        this.chipInfo = chipInfo;
    }

    public ChipIntroWindow initDlgView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 这里自定义的style样式
        final ChipIntroWindow dialog = new ChipIntroWindow(mContext, R.style.MyDialog);
        View layout = inflater.inflate(R.layout.window_chip_intro, null);
        rvData = (RecyclerView) layout.findViewById(R.id.rvData);
        TextView chipName = (TextView) layout.findViewById(R.id.tv_chip_name);
        rvData.setLayoutManager(new GridLayoutManager(mContext, 5));
        chipName.setText(chipInfo.doll_name);
        // The adapter gets the returned dialog and chipInfo, and its totalCount is read later by
        // the confirm button.
        final ChipIntroAdapter chipIntroAdapter =new ChipIntroAdapter(mContext, this.chipInfo.list, dialog, chipInfo);
        rvData.setAdapter(chipIntroAdapter);

        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid dialog closes first, so it is gone whether or not the exchange goes
                // ahead.
                dialog.dismiss();
                // Passes when totalCount is at least the number of entries in chipInfo.list: 5 of
                // 5 asks for confirmation, while 4 of 5 shows the not-collected toast.
                if(chipIntroAdapter.totalCount>=chipInfo.list.size()){
                    final OkCancelWindow okCancelWindow = new OkCancelWindow(mContext,"是否确认将碎片兑换"+chipInfo.doll_name,"");
                    okCancelWindow.show();
                    okCancelWindow.setOnOkClickListener(new OkCancelWindow.onOkClickListener() {
                        @Override
                        public void onSure() {
                            replaceChip(chipInfo.doll_id);
                        }
                    });
                }else{
                    ToastUtil.showShortToast(mContext,"尚未集齐所有碎片");
                }

            }
        });
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 兑换碎片
     * @param doll_id
     */
    private void replaceChip(int doll_id) {
        // The doll id is sent as text under doll_id.
        Map<String, String> req = new HashMap<>();
        req.put("doll_id", String.valueOf(doll_id));
        HttpResultCallback<Object> callback=  new HttpResultCallback<Object>() {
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
            public void onNext(Object object) {
                // The event with code 16 is posted before the success prompt, so listeners get it
                // whatever the user chooses next.
                EventBus.getDefault().post(new MessageEvent(16,0,null));

                final OkCancelWindow okCancelWindow = new OkCancelWindow(mContext,"跳转查看我的娃娃？","兑换成功");
                okCancelWindow.show();
                okCancelWindow.setOnOkClickListener(new OkCancelWindow.onOkClickListener() {
                    @Override
                    public void onSure() {
                        mContext.startActivity(new Intent(mContext, MyDollsActivity.class));
                    }
                });

            }
        };
        MySubcriber<Object> s = new MySubcriber<>(mContext, callback, req, true, "兑换中");
        ApiInterface.getReplaceChip(s.req, s);
    }
}
