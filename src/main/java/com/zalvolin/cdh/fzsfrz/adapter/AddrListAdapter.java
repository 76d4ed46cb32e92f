/*
 * Lists the user's saved addresses, shows which one is the default, and lets each row toggle the
 * default, delete the address after a confirm dialog, or open the edit screen. Toggling and
 * deleting each build an address_id request map and send it through ApiInterface with a
 * MySubcriber that wraps an HttpResultCallback. A completed default change asks the hosting
 * AddrSelectionActivity to reload the whole list. A completed delete drops only that row from the
 * adapter.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.fzsfrz.ui.AddrEditActivity;
import com.zalvolin.cdh.fzsfrz.ui.AddrSelectionActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrListAdapter extends BaseRecyclerAdapter<AddrInfo> {

    public AddrListAdapter(Context context, List<AddrInfo> datas) {
        super(context, datas);
        // One view type, key 0, so every address row uses the same layout.
        putItemLayoutId(0, R.layout.item_addr);
    }

    @Override
    public void onBind(final ViewHolder holder, final AddrInfo item, int position) {
        holder.setText(R.id.tvUserName, item.user_name);
        holder.setText(R.id.tvUserMobile, item.mobile);
        // Area name and street address are joined with no separator.
        holder.setText(R.id.tvUserAddr, item.area_name + item.address);
        CheckBox cb = holder.getView(R.id.cbDefault);
        // The checkbox mirrors the server flag, where 1 means default and any other value means
        // not default.
        cb.setChecked(item.is_default == 1);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the current flag, not the new one; setDefault sends the opposite.
                setDefault(item, item.is_default == 1);
            }
        });
        holder.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setTitle("是否确定删除？").setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(item);
                    }
                }).show();
            }
        });
        holder.getView(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, AddrEditActivity.class);
                // The whole AddrInfo goes to the edit screen under the "data" extra.
                it.putExtra("data", item);
                mContext.startActivity(it);
            }
        });
    }

    /**
     * isDefault is the row's current state, and the request asks for the flipped state: an item
     * with is_default 1 gives isDefault true, which sends "0".
     */
    public void setDefault(final AddrInfo item, boolean isDefault) {
        Map<String, String> req = new HashMap<>();
        req.put("address_id", item.id + "");
        req.put("is_default", isDefault ? "0" : "1");
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // The cast needs the adapter's context to be an AddrSelectionActivity, or it
                // throws ClassCastException. loadData refetches the list, so the checkboxes show
                // the server's new default.
                T.showShort("修改成功");
                ((AddrSelectionActivity) mContext).loadData();
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        // The same request map goes both to the subscriber and to the API call.
        MySubcriber s = new MySubcriber<>(mContext, callback, req, true, "修改中");
        ApiInterface.updateAddr(req, s);
    }

    public void delete(final AddrInfo item) {
        Map<String, String> req = new HashMap<>();
        req.put("address_id", item.id + "");
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // The row is removed only in onCompleted, not before the request is sent.
                remove(item);
                T.showShort("删除成功");
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber s = new MySubcriber<>(mContext, callback, req, true, "删除中");
        ApiInterface.deleteAddr(req, s);
    }
}
