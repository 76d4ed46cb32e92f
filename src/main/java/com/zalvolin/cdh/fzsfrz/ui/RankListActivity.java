/*
 * Shows one of two ranking fragments in a single container, switched by a checkbox in the title
 * bar. onCreate starts with the catch ranking. Checking the box swaps in the money ranking, and
 * unchecking swaps back. Each switch replaces the container's fragment with a newly built
 * instance, so neither ranking keeps its state across switches.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.ui.fragment.RankCatchFragment;
import com.zalvolin.cdh.fzsfrz.ui.fragment.RankMoneyFragment;

public class RankListActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.cbRankTitle)
    CheckBox cbRankTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);

        switchTab(new RankCatchFragment());

        cbRankTitle.setOnCheckedChangeListener(this);
    }

    public void switchTab(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost that such a swap may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.flRankContainer, fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked selects the money ranking and unchecked the catch ranking, matching the catch
        // ranking that onCreate places first.
        if (isChecked)
            switchTab(new RankMoneyFragment());
        else
            switchTab(new RankCatchFragment());
    }
}
