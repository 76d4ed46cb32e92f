/*
 * Shows a wrap-sized list dialog of the RoomDropInfo entries passed in at construction. A null
 * list is replaced by an empty one, so the adapter always receives a list. initDlgView binds that
 * list, bolds the title and wires the close button.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RoomDropAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomDropInfo;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class RoomDropWindow extends CommonDialog {
    private RecyclerView rvData;
    List<RoomDropInfo> roomDropInfos;

    public RoomDropWindow(Context context, List<RoomDropInfo> roomDropInfos) {
        super(context, R.layout.window_room_drop, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without this fallback the adapter would be handed null; with it, an empty list just
        // shows no rows.
        if (roomDropInfos == null) {
            this.roomDropInfos = new ArrayList<>();
        } else {
            this.roomDropInfos = roomDropInfos;
        }
    }

    @Override
    public void initDlgView() {
        rvData = (RecyclerView) getView(R.id.rvData);
        rvData.setLayoutManager(new FullyLinearLayoutManager(context));
        rvData.setAdapter(new RoomDropAdapter(context,roomDropInfos));
        TextView title= (TextView) getView(R.id.tv_dialog_title);
        // The title is made bold through its paint's fake-bold flag, and the typeface set in the
        // layout is kept.
        title.getPaint().setFakeBoldText(true);
        getView(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
