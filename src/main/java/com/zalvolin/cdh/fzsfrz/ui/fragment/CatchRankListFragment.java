/*
 * Shows a catch-count ranking with the first three entries in a custom header and the rest in a
 * list below. Pull-to-refresh and load-more both go through CatchRankListPresenter. The presenter
 * calls setupView with a first page, appendData with later pages and setRefreshCompleted when a
 * request ends. setupView splits the first page: up to three leading items go to setupHeaderView
 * and are removed from the list before it becomes the adapter's data.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RankListAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.presenter.CatchRankListPresenter;
import com.zalvolin.cdh.projectbase.activity.BaseFragment;
import com.zalvolin.cdh.projectbase.adapter.divider.DividerItemDecoration;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.util.Util;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抓中排行
 */

public class CatchRankListFragment extends BaseFragment<CatchRankListFragment, CatchRankListPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Shows R.layout.view_empty when the adapter has no rows.
     */
    @BindView(R.id.rvRank)
    EmptyRecyclerView rvRank;

    @BindView(R.id.refreshView)
    BGARefreshLayout refreshView;

    private RankListAdapter adapter;

    /**
     * Inflated in init; it holds three fixed slots, each with an avatar, a name, a value and a
     * description.
     */
    private View headerView;

    /**
     * Stores type in the arguments Bundle under "type", so the value is kept when the fragment is
     * recreated.
     */
    public static CatchRankListFragment getInstance(int type) {
        CatchRankListFragment instance = new CatchRankListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_rank_list;
    }

    @Override
    protected void init(View rootView) {
        rvRank.setLayoutManager(new FullyLinearLayoutManager(activity));
        rvRank.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rvRank.setEmptyView(R.layout.view_empty);
        refreshView.setDelegate(this);
        BGARefreshViewHolder holder = new BGANormalRefreshViewHolder(activity, true);
        refreshView.setRefreshViewHolder(holder);
        // The header's notify view is hidden for this ranking.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_rank_header, null, false);
        RelativeLayout rlNotifyView = (RelativeLayout) headerView.findViewById(R.id.rl_notify_view);
        rlNotifyView.setVisibility(View.GONE);
        refreshView.setCustomHeaderView(headerView, true);
        // The first page is requested during init, once the views are bound and the header is in
        // place.
        presenter.refreshData();
    }

    @Override
    protected CatchRankListPresenter createPresenter() {
        return new CatchRankListPresenter();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        presenter.loadData();
        return true;
    }

    /**
     * Example: a first page of 5 items puts items 0 to 2 in the header and leaves items 3 and 4 in
     * the list; a page of 2 puts both in the header and leaves the list empty. A null page skips
     * the header and goes straight to the adapter.
     */
    public void setupView(List<RankInfo> data) {
        if (data != null) {
            List<RankInfo> list = new ArrayList<>();
            // Bounded by both 3 and data.size(), so a short page fills only as many slots as it
            // has items.
            for (int i = 0; i < 3 && i < data.size(); i++) {
                list.add(data.get(i));
            }
            setupHeaderView(list);
            // removeAll modifies the caller's list in place and drops every element equal to a
            // header item, so the list starts at the fourth entry.
            data.removeAll(list);
        }
        // A new adapter on each call means a refresh replaces the rows rather than adding to them.
        adapter = new RankListAdapter(activity, data, 1);
        rvRank.setAdapter(adapter);
    }

    public void appendData(List<RankInfo> data) {
        // Later pages go only into the list; the header keeps the top three from the first page.
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setRefreshCompleted() {
        // Both states are ended because the same callback follows a refresh and a load-more.
        refreshView.endRefreshing();
        refreshView.endLoadingMore();
    }

    /**
     * Fills slots 0 to data.size()-1, and slots beyond that keep their earlier content. setupView
     * passes at most three items, which matches the three slots in each array.
     */
    public void setupHeaderView(List<RankInfo> data) {
        if (data != null && data.size() > 0) {
            RoundedImageView[] rivAvatar = new RoundedImageView[3];
            TextView[] tvName = new TextView[3];
            TextView[] tvValue = new TextView[3];
            TextView[] tvDesc = new TextView[3];
            rivAvatar[0] = (RoundedImageView) headerView.findViewById(R.id.ivRankAvatar1);
            rivAvatar[1] = (RoundedImageView) headerView.findViewById(R.id.ivRankAvatar2);
            rivAvatar[2] = (RoundedImageView) headerView.findViewById(R.id.ivRankAvatar3);
            tvName[0] = (TextView) headerView.findViewById(R.id.tvRankName1);
            tvName[1] = (TextView) headerView.findViewById(R.id.tvRankName2);
            tvName[2] = (TextView) headerView.findViewById(R.id.tvRankName3);
            tvValue[0] = (TextView) headerView.findViewById(R.id.tvRankValue1);
            tvValue[1] = (TextView) headerView.findViewById(R.id.tvRankValue2);
            tvValue[2] = (TextView) headerView.findViewById(R.id.tvRankValue3);
            tvDesc[0] = (TextView) headerView.findViewById(R.id.tvRankDesc1);
            tvDesc[1] = (TextView) headerView.findViewById(R.id.tvRankDesc2);
            tvDesc[2] = (TextView) headerView.findViewById(R.id.tvRankDesc3);
            for (int i = 0; i < data.size(); i++) {
                RankInfo item = data.get(i);
                // The placeholder image is shown while the avatar loads.
                Glide.with(activity).load(item.user_photo).placeholder(R.mipmap.fj_67).into(rivAvatar[i]);
                tvName[i].setText(item.nick_name);
                // getcount is formatted through Util.doubleTrans before it is displayed.
                tvValue[i].setText(Util.doubleTrans(item.getcount));
                // Every slot gets the same fixed description text.
                tvDesc[i].setText("共抓中/次");
            }
        }
    }
}
