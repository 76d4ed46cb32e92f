/*
 * Shows the user's dolls as three swipeable pages under a sliding tab strip. onCreate inflates the
 * layout and binds the views before init runs. init installs the pager adapter, then gives the
 * pager and the same title array to the tab strip. As a result, both the tab count and the page
 * count come from mTitles, and the adapter builds each page's fragment by position when the pager
 * asks for it.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollExchangedFragment;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollSaveFragment;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollSentFragment;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;

public class MyDollsActivity extends BaseTopActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private DollsAdapter mDollsAdapter;
    /**
     * Order matters: in getItem, index 0, 1 and 2 map to the save, exchanged and sent fragments.
     * The array length also sets the page count.
     */
    private String[] mTitles = {"寄存中", "已兑换", "已发放"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dolls);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTopBar("我的娃娃");

        mDollsAdapter = new DollsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mDollsAdapter);

        // With only three pages, a limit of 3 keeps every page's fragment view alive while the
        // user swipes between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager, mTitles);
    }

    private class DollsAdapter extends FragmentPagerAdapter {
        public DollsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Any position other than 0 or 1 gets DollSentFragment. getCount caps positions at 2,
            // so position 2 is the only one that reaches this branch.
            if (position == 0)
                fragment = new DollSaveFragment();
            else if (position == 1)
                fragment = new DollExchangedFragment();
            else
                fragment = new DollSentFragment();
            return fragment;
        }
    }
}
