/*
 * Shows a user's profile header and a paged grid of their game records, with pull-to-refresh and
 * load-more handled through UserGameLogPresenter. init wires the refresh layout, inflates the
 * profile header into it and asks the presenter for the first page and the user details. The
 * presenter answers through setupRecordList, appendData, setupDetailView and stopRefreshing.
 * appendData depends on setupRecordList having created the adapter first. Separately, onStart
 * refreshes user info so the message-center icon reflects unread messages.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RecentWinLogAdapter;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.network.response.PersonalInfoResponse;
import com.zalvolin.cdh.fzsfrz.presenter.UserGameLogPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.widget.MyGridView;

import java.util.List;

/**
 * 用户战绩
 * 最近战绩和最近中奖
 */

public class UserGameLogActivity extends BasePActivity<UserGameLogActivity, UserGameLogPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Hosts both pull-down refresh and bottom load-more; this activity is its delegate.
     */
    @BindView(R.id.refreshView)
    BGARefreshLayout refreshView;

    /**
     * Its selected state marks unread messages and is updated on every onStart.
     */
    @BindView(R.id.ivMsgCenter)
    ImageView ivMsgCenter;

    @BindView(R.id.rvData)
    MyGridView rvData;

    /**
     * Replaced on every setupRecordList call and null until the first page arrives, so appendData
     * needs it set first.
     */
    private RecentWinLogAdapter adapter;

    /**
     * Inflated once in init and given to the refresh layout as its header; setupDetailView looks
     * up its child views on each call.
     */
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_game_log);
        ButterKnife.bind(this);
        // init uses the bound views, so it must run after ButterKnife.bind.
        init();
    }

    @Override
    protected UserGameLogPresenter createPresenter() {
        return new UserGameLogPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the message center re-checks the unread
        // count.
        UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
            @Override
            public void refreshUser(LoginResponse response) {
                // A positive count selects the icon, e.g. 3 selects it and 0 clears it.
                ivMsgCenter.setSelected(response.unread_count > 0);
            }
        });
    }

    public void init() {
        refreshView.setDelegate(this);
        // The true flag enables the load-more footer of the normal refresh holder.
        BGARefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        refreshView.setRefreshViewHolder(holder);
        // Inflated without a parent because setCustomHeaderView attaches it to the refresh layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_personal_header, null, false);
        refreshView.setCustomHeaderView(headerView, true);
        // Both requests are issued together, and their results may arrive through setupRecordList
        // and setupDetailView in either order.
        presenter.refreshData();
        presenter.loadUserDetails();
    }

    //用户详细信息：游戏等有关信息
    public void setupDetailView(PersonalInfoResponse resp){
        // Fills the header from a details response: the avatar through Glide with a fallback image
        // on load error, the name, the id after a full-width colon, the gender icon, and the three
        // medal names.
        RoundedImageView ivAvatar = (RoundedImageView) headerView.findViewById(R.id.ivUserAvatar);
        TextView tvName = (TextView) headerView.findViewById(R.id.tvUserName);
        TextView tvID = (TextView) headerView.findViewById(R.id.tvUserID);
        TextView tvPlayMedalName = (TextView) headerView.findViewById(R.id.tvPlayMedalName);
        TextView tvRechargeMedalName = (TextView) headerView.findViewById(R.id.tvRechargeMedalName);
        TextView tvCatchMedalName = (TextView) headerView.findViewById(R.id.tvCatchMedalName);
        ImageView ivGender = (ImageView) headerView.findViewById(R.id.ivUserGender);
        UserInfo userInfo = resp.user_info;
        Glide.with(this).load(userInfo.user_photo).error(R.mipmap.fj_67).into(ivAvatar);
        tvName.setText(userInfo.nick_name);
        tvID.setText("ID："+userInfo.id);
        // sex 1 shows the male icon and 2 the female icon; any other value leaves the icon
        // unchanged.
        if (userInfo.sex == 1) {
            ivGender.setImageResource(R.mipmap.gender_male);
        } else if (userInfo.sex == 2) {
            ivGender.setImageResource(R.mipmap.gender_female);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one shows the no-medal text.
        tvPlayMedalName.setText(TextUtils.isEmpty(resp.play_medal.medal_name) ? "暂未获得勋章" : resp.play_medal.medal_name);
        tvRechargeMedalName.setText(TextUtils.isEmpty(resp.recharge_medal.medal_name) ? "暂未获得勋章" : resp.recharge_medal.medal_name);
        tvCatchMedalName.setText(TextUtils.isEmpty(resp.catch_medal.medal_name) ? "暂未获得勋章" : resp.catch_medal.medal_name);

    }

    //战绩列表
    public void setupRecordList(List<GameRecordInfo> data) {
        // A new adapter is built on each call, so a refresh replaces the list rather than
        // extending it; the 1 is passed through to RecentWinLogAdapter unchanged.
        adapter = new RecentWinLogAdapter(this, data, 1);
        rvData.setAdapter(adapter);
    }

    //加载更多
    public void appendData(List<GameRecordInfo> data){
        // Later pages go into the adapter's own list, so rows appear in the order the pages
        // arrive.
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    //终止刷新
    public void stopRefreshing(){
        // Both states are ended because the same callback follows a refresh and a load-more.
        refreshView.endRefreshing();
        refreshView.endLoadingMore();
    }
    @OnClick({R.id.ivBack, R.id.ivMsgCenter})
    public void onViewClicked(View view) {
        // ivBack closes this screen; ivMsgCenter opens MsgCenterActivity.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMsgCenter:
                startActivity(new Intent(this, MsgCenterActivity.class));
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down asks the presenter for the first page again.
        presenter.refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more footer active until stopRefreshing ends it.
        presenter.loadData();
        return true;
    }
}
