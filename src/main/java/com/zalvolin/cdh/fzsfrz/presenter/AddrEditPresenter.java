/*
 * Backs the address add and edit screen: it loads the province, city and area tree, lets the user
 * pick one entry in a three-column picker, and posts the chosen ids with the typed details to
 * create or update an address. showCityPicker loads the tree on first use, and loadAllCity hands
 * the result to initCityPicker. That method flattens the names on a pool thread, then builds the
 * picker through a Handler. The picker's selection fills the public province, city and area fields
 * that addAddr and updateAddr read, so a pick should come before either call.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.AreaInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.CityInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ProvinceInfo;
import com.zalvolin.cdh.fzsfrz.ui.AddrEditActivity;
import com.zalvolin.cdh.projectbase.manager.ThreadPoolManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrEditPresenter extends BasePresenter<AddrEditActivity> {
    public AddrEditActivity addrEditActivity;
    /**
     * The picker's select callback sets these. Until then the ints hold 0 and the strings null,
     * and addAddr and updateAddr send whatever they hold.
     */
    public int cityId;
    public String areaName;
    public int provinceId;
    public String provinceName;
    public String cityName;
    /**
     * Built once, from the first load that returns data. While it is null, showCityPicker fetches
     * the tree again instead of showing it.
     */
    private OptionsPickerView cityPicker;
    /**
     * Kept so the picker's indexes can be mapped back to the ids of the same objects the names
     * were taken from.
     */
    private List<ProvinceInfo> citiesData;
    /**
     * Created on the thread that runs initCityPicker. Message 1, sent from the pool thread, builds
     * the picker back on that thread.
     */
    private Handler mH;
    public int areaId;

    public AddrEditPresenter(AddrEditActivity addrEditActivity) {
        this.addrEditActivity = addrEditActivity;
    }

    public void showCityPicker() {
        if (cityPicker == null) {
            loadAllCity();
        } else {
            cityPicker.show();
        }
    }

    public void loadAllCity() {
        HttpResultCallback callback = new HttpResultCallback<List<ProvinceInfo>>() {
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
            public void onNext(List<ProvinceInfo> list) {
                initCityPicker(list);
            }
        };
        Map<String, String> req = new HashMap<>();
        MySubcriber s = new MySubcriber<List<ProvinceInfo>>(getContext(), callback, req, true, "加载中");
        ApiInterface.getAllAddr(s.req, s);
    }

    private void initCityPicker(final List<ProvinceInfo> data) {
        // A null list leaves cityPicker null, so the next showCityPicker call fetches again.
        if (data == null) {
            T.showShort("暂无城市数据");
        } else {
            citiesData = data;

            // The three lists share one indexing: provinceNames[p], cityNames[p][c] and
            // areaNames[p][c][a] match citiesData[p].city_list[c].area_list[a]. onOptionsSelect
            // relies on this to map picker indexes back to objects.
            final List<String> provinceNames = new ArrayList<>();
            final List<List<String>> cityNames = new ArrayList<>();
            final List<List<List<String>>> areaNames = new ArrayList<>();

            // The no-argument Handler binds to the current thread's Looper. It handles only what
            // == 1.
            mH = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            initCityPicker(provinceNames, cityNames, areaNames);
                            break;
                    }
                }
            };

            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    // Example: one province with two cities, the first with areas A and B and the
                    // second with no area list, gives cityNames [[c1, c2]] and areaNames [[[A, B],
                    // [""]]]. The lists are read only after message 1 is sent at the end.
                    for (ProvinceInfo province : data) {
                        provinceNames.add(province.province_name);
                        List<String> cities = new ArrayList<>();
                        List<List<String>> cityAreaNames = new ArrayList<>();
                        // A province with no city list gets one blank city, so its columns have a
                        // row and a selection finds a city.
                        if (province.city_list == null) {
                            CityInfo none = new CityInfo();
                            none.city_name = "";
                            province.city_list = Collections.singletonList(none);
                        }
                        for (CityInfo city : province.city_list) {
                            cities.add(city.city_name);
                            List<String> areas = new ArrayList<>();
                            // A city without areas gets one blank area, so its third column is
                            // never empty.
                            if (city.area_list == null) {
                                areas.add("");
                            } else {
                                for (AreaInfo area : city.area_list) {
                                    areas.add(area.area_name);
                                }
                            }
                            cityAreaNames.add(areas);
                        }
                        cityNames.add(cities);
                        areaNames.add(cityAreaNames);
                    }
                    mH.sendEmptyMessage(1);
                }
            });
        }
    }

    private void initCityPicker(List<String> provinceNames, List<List<String>> cityNames, List<List<List<String>>> areaNames) {
        // A screen closed while the cities loaded gets no picker.
        if (!isAttached()) {
            return;
        }
        addrEditActivity = getContext();
        cityPicker = new OptionsPickerView.Builder(addrEditActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Because the name lists were built in citiesData order, options1, options2 and
                // options3 index the same province, city and area objects.
                ProvinceInfo province = citiesData.get(options1);
                provinceId = province.id;
                provinceName = province.province_name;

                CityInfo city = province.city_list.get(options2);
                cityId = city.id;
                cityName = city.city_name;

                // For a city with no area list, the picker offers a blank area at index 0.
                // city.area_list is then null and get throws, so the catch stores areaId -1 and an
                // empty areaName. Any other exception here ends the same way.
                try {
                    AreaInfo area = city.area_list.get(options3);
                    areaId = area.id;
                    areaName = area.area_name;
                } catch (Exception e) {
                    e.printStackTrace();
                    areaId = -1;
                    areaName = "";
                }

                // Only the names go to the screen; the ids stay in this presenter for the
                // requests.
                getContext().updateCityView(provinceName, cityName, areaName);
            }
        })
                .setSubmitColor(getContext().getResources().getColor(R.color.colorAccent))//确定按钮文字颜色
                .setCancelColor(getContext().getResources().getColor(R.color.text_gray_dark1))//取消按钮文字颜色
                .build();

        cityPicker.setPicker(provinceNames, cityNames, areaNames);
        cityPicker.show();
    }

    /**
     * Sends the typed fields with the picked ids. The ints go as decimal strings and isDefault as
     * "1" or "0". onCompleted shows the toast and closes the screen if it is still attached;
     * onNext ignores the body.
     */
    public void addAddr(String userName, String mobile, String addrDetail, boolean isDefault) {
        Map<String, String> req = new HashMap<>();
        req.put("user_name", userName);
        req.put("mobile", mobile);
        req.put("province_id", provinceId + "");
        req.put("city_id", cityId + "");
        req.put("area_id", areaId + "");
        req.put("area_name", areaName);
        req.put("address", addrDetail);
        req.put("is_default", isDefault ? "1" : "0");

        HttpResultCallback callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                T.showShort("添加成功");
                if (isAttached()) {
                    getContext().finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber s = new MySubcriber<Object>(getContext(), callback, req, true, "添加中");
        ApiInterface.createAddr(req, s);
    }

    /**
     * Same request as addAddr plus address_id, posted to updateAddr instead of createAddr.
     */
    public void updateAddr(int id, String userName, String mobile, String addrDetail, boolean isDefault) {
        Map<String, String> req = new HashMap<>();
        req.put("address_id", id + "");
        req.put("user_name", userName);
        req.put("mobile", mobile);
        req.put("province_id", provinceId + "");
        req.put("city_id", cityId + "");
        req.put("area_id", areaId + "");
        req.put("area_name", areaName);
        req.put("address", addrDetail);
        req.put("is_default", isDefault ? "1" : "0");

        HttpResultCallback callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                T.showShort("修改成功");
                if (isAttached()) {
                    getContext().finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber s = new MySubcriber<Object>(getContext(), callback, req, true, "修改中");
        ApiInterface.updateAddr(req, s);
    }
}
