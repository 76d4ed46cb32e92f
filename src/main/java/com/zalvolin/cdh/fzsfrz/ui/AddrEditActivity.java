/*
 * Edits a shipping address, or creates one when the launching intent carries no AddrInfo under the
 * key data. init reads that extra and installs a confirm button that validates the form and hands
 * the fields to the presenter. It then fills the form from any existing data, which also seeds the
 * presenter's province, city and area fields. The city row opens the presenter's picker, and
 * updateCityView writes the chosen names into the area text.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.fzsfrz.presenter.AddrEditPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.ViewUtil;

public class AddrEditActivity extends BasePActivity<AddrEditActivity, AddrEditPresenter> {


    @BindView(R.id.edUserName)
    EditText edUserName;
    @BindView(R.id.edUserMobile)
    EditText edUserMobile;
    @BindView(R.id.tvPickCity)
    TextView tvPickCity;
    @BindView(R.id.edAddr)
    EditText edAddr;
    @BindView(R.id.cbDefault)
    CheckBox cbDefault;
    private AddrInfo addrInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_edit);

        ButterKnife.bind(this);
        init();
    }

    @Override
    protected AddrEditPresenter createPresenter() {
        return new AddrEditPresenter(this);
    }

    public void init() {
        // Null when creating; this field later decides between addAddr and updateAddr.
        addrInfo = (AddrInfo) getIntent().getSerializableExtra("data");
        initTopBar("收货地址");
        setRightImageButton(R.mipmap.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (name, mobile, detailed address, then area), and the
                // first one that reports a problem stops the save.
                if (ViewUtil.checkEditEmpty(edUserName, "请输入姓名"))
                    return;

                if (ViewUtil.checkEditEmpty(edUserMobile, "请输入联系电话"))
                    return;

                if (ViewUtil.checkEditEmpty(edAddr, "请输入详细地址"))
                    return;

                // The area has no EditText, so it is checked here directly with a toast.
                if (TextUtils.isEmpty(tvPickCity.getText().toString())) {
                    T.showShort("请选择区域");
                    return;
                }

                // The update path adds the existing record's id; both paths take the default flag
                // straight from the checkbox.
                if (addrInfo == null)
                    presenter.addAddr(edUserName.getText().toString(), edUserMobile.getText().toString(),
                            edAddr.getText().toString(), cbDefault.isChecked());
                else
                    presenter.updateAddr(addrInfo.id, edUserName.getText().toString(), edUserMobile.getText().toString(),
                            edAddr.getText().toString(), cbDefault.isChecked());
            }
        });

        setupView(addrInfo);
    }

    public void setupView(AddrInfo data) {
        if (data != null) {
            edUserName.setText(data.user_name);
            edUserMobile.setText(data.mobile);
            tvPickCity.setText(data.area_name);
            edAddr.setText(data.address);
            // An is_default of 1 checks the box; any other value leaves it unchecked.
            cbDefault.setChecked(1 == data.is_default);

            // Seeds the presenter's area fields with the stored values so they match the text
            // shown in tvPickCity.
            presenter.provinceId = data.province_id;
            presenter.cityId = data.city_id;
            presenter.areaId = data.area_id;
            presenter.areaName = data.area_name;
        }
    }

    public void updateCityView(String province, String city, String area) {
        // The names are joined with no separator, so province A, city B and area C show as ABC.
        tvPickCity.setText(province + city + area);
    }

    @OnClick({R.id.rl_city})
    public void onViewClicked() {
        presenter.showCityPicker();
    }
}
