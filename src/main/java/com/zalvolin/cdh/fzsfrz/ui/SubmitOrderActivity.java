/*
 * Shows the request-to-ship screen. onCreate builds the views, then asks the presenter for the
 * default address and the dolls to ship; the presenter answers through updateAddrView and
 * updateDetailsView. Tapping a row flips that doll's isChecked flag and recomputes the fee.
 * Tapping the address row opens AddrSelectionActivity, and the chosen address comes back in
 * onActivityResult. The presenter holds the order state this activity reads and writes (shipAddr,
 * yunFee, yunFeeCount, realYunFee). Tapping submit sends the picked dolls and the remark text
 * through the presenter.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.PickDollsAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.fzsfrz.presenter.SubmitOrderPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.List;

/**
 * 申请发货: pick stored dolls, choose the address and send the order. The delivery fee is waived
 * once the picked count reaches the count limit of the delivery details.
 */
public class SubmitOrderActivity extends BasePActivity<SubmitOrderActivity, SubmitOrderPresenter> implements
        View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the address picker's reply.
     */
    private static final int REQ_ADDR = 1;

    private TextView tvAddrUser;
    private TextView tvAddrDetail;
    private RecyclerView rvData;
    private EditText edRemarks;
    private TextView tvYunFee;
    private Button btnSubmit;
    private PickDollsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        initTopBar("申请发货");
        tvAddrUser = (TextView) findViewById(R.id.tvAddrUser);
        tvAddrDetail = (TextView) findViewById(R.id.tvAddrDetail);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        edRemarks = (EditText) findViewById(R.id.edRemarks);
        tvYunFee = (TextView) findViewById(R.id.tvYunFee);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // Starts without data; updateDetailsView appends the loaded dolls to the adapter's list
        // later.
        adapter = new PickDollsAdapter(this, null);
        // A tap on a row picks or unpicks that doll.
        adapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener<DollInfo>() {
            @Override
            public void onRecyclerItemClicked(BaseRecyclerAdapter<DollInfo> a, View view, int position) {
                // The item is changed in place in the adapter's list. Only that row is redrawn,
                // and then the fee is recomputed.
                DollInfo item = adapter.getmData().get(position);
                item.isChecked = !item.isChecked;
                adapter.notifyItemChanged(position);
                updateYunFee();
            }
        });
        rvData.setAdapter(adapter);
        findViewById(R.id.llAddr).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        presenter.loadDefaultAddr();
        // Opened from the stored dolls without a record id: 0 asks for all of them.
        presenter.loadDeliverDetails(0);
    }

    @Override
    protected SubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenter();
    }

    /**
     * The submit button is disabled while an order is sent; coming back from choosing an address
     * or from recharging enables it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setEnable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddr:
                startActivityForResult(new Intent(this, AddrSelectionActivity.class), REQ_ADDR);
                break;
            case R.id.btnSubmit:
                // Disabled before sending, so a second tap cannot send the order again; setEnable,
                // called from onResume, turns it back on.
                btnSubmit.setEnabled(false);
                presenter.submit(adapter.getPickDoll(), edRemarks.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the address screen is used; backing out keeps the current
        // address. The address comes back as a Serializable under "addr" and is stored on the
        // presenter.
        if (requestCode == REQ_ADDR && resultCode == RESULT_OK) {
            presenter.shipAddr = (AddrInfo) data.getSerializableExtra("addr");
            updateAddrView(presenter.shipAddr);
        }
    }

    /**
     * A null address (the user has no default one) shows the prompt to choose one.
     */
    public void updateAddrView(AddrInfo addr) {
        if (addr == null) {
            tvAddrUser.setText("请选择收货地址");
            tvAddrDetail.setText("");
        } else {
            // The name and phone fill the first line, and the area and street fill the second.
            tvAddrUser.setText(addr.user_name + "  " + addr.mobile);
            tvAddrDetail.setText(addr.area_name + " " + addr.address);
        }
    }

    /**
     * Appends the loaded dolls to the adapter's list, redraws every row and then recomputes the
     * fee from the presenter's values.
     */
    public void updateDetailsView(double yunFee, List<DollInfo> dollList) {
        adapter.getmData().addAll(dollList);
        adapter.notifyDataSetChanged();
        updateYunFee();
    }

    private void updateYunFee() {
        // Shipping is free once the picked count reaches yunFeeCount. With yunFeeCount 3 and
        // yunFee 10, two picked dolls give 10 and three give 0.
        presenter.realYunFee = adapter.getPickedCount() >= presenter.yunFeeCount ? 0 : presenter.yunFee;
        // The label shows the fee due now and the count needed for free shipping.
        tvYunFee.setText("运费：" + Util.doubleTrans(presenter.realYunFee) + "娃娃币（满" + presenter.yunFeeCount + "个包邮）");
    }

    public void setEnable() {
        btnSubmit.setEnabled(true);
    }
}
