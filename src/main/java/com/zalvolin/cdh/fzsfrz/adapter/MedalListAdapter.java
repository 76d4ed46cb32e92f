/*
 * Binds one row per medal with its name, a description that depends on the type, a claim button
 * styled by status, and an icon picked by type and list position. Tapping the button does
 * something only for status 1. In that case getReward sends the medal id and type through
 * ApiInterface.getMedal, using a MySubcriber that wraps an HttpResultCallback. When that callback
 * completes, a MessageEvent is posted on the default EventBus. item.type and item.status choose
 * all of the row's text, colours and images.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.MedalInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MedalListAdapter extends BaseRecyclerAdapter<MedalInfo> {
    /**
     * Button background indexed by item.status. Statuses 0 and 2 use the white colour resource and
     * only status 1 gets the yellow selector drawable, so this array and the status branches below
     * must stay in step.
     */
    private int[] btnBg = new int[]{R.color.white, R.drawable.selector_btn_yellow,R.color.white};

    public MedalListAdapter(Context context, List<MedalInfo> data) {
        super(context, data);
        putItemLayoutId(0, R.layout.item_medal);
    }

    @Override
    public void onBind(ViewHolder holder, final MedalInfo item, int position) {
        holder.setText(R.id.tvMedalName, item.medal_name);
        // The type (1, 2 or 3) picks the description resource. It is formatted with min_count and
        // get_fee as its two arguments and then parsed as HTML, so the resource text can carry
        // markup.
        int descRes = 0;
        if (item.type == 1) {
            descRes = R.string.medal_desc_play;
        } else if (item.type == 2) {
            descRes = R.string.medal_desc_recharge;
        } else if (item.type == 3) {
            descRes = R.string.medal_desc_catch;
        }
        TextView tvDesc = (TextView) holder.getView(R.id.tvMedalDesc);
        tvDesc.setText(Html.fromHtml(mContext.getString(descRes, item.min_count, item.get_fee)));

        TextView btn = (TextView) holder.getView(R.id.btnGet);
        btn.setBackgroundResource(btnBg[item.status]);
        // Status 0, status 1 and any other value each set their own label and text colour.
        if (item.status == 0) {
            btn.setText("未达成");
            btn.setTextColor(mContext.getResources().getColor(R.color.text_red));
        } else if (item.status == 1) {
            btn.setText("立即领取");
            btn.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            btn.setText("已达成");
            btn.setTextColor(mContext.getResources().getColor(R.color.text_gray_dark));
        }

        ImageView image = (ImageView) holder.getView(R.id.iv_icon);
        // The icon uses holder.getLayoutPosition() rather than the position argument, so the
        // picture depends on where the row sits in the list as well as on its type.
        setImage(item.type, holder.getLayoutPosition(), image);
        // The listener is replaced on every bind and captures this item, so a recycled row never
        // claims an earlier medal. Taps on status 0 or 2 rows do nothing.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.status == 1) {
                    getReward(item);
                }
            }
        });
    }

    /**
     * Chooses the icon by list position (0 to 9) and medal type. Positions 0 to 7 have an image
     * for every type, position 8 for every type but 1, and position 9 only for type 2. For
     * example, type 2 at position 3 gets zj4. For any other combination nothing is set, so the
     * view keeps whatever drawable it already held.
     */
    public void setImage(int type, int position, ImageView imageView) {
        switch (position) {
            case 0:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz1);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj1);
                } else {
                    imageView.setImageResource(R.mipmap.lc1);
                }
                break;
            case 1:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz2);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj2);
                } else {
                    imageView.setImageResource(R.mipmap.lc2);
                }
                break;
            case 2:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz3);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj3);
                } else {
                    imageView.setImageResource(R.mipmap.lc3);
                }
                break;
            case 3:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz4);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj4);
                } else {
                    imageView.setImageResource(R.mipmap.lc4);
                }
                break;
            case 4:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz5);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj5);
                } else {
                    imageView.setImageResource(R.mipmap.lc5);
                }
                break;
            case 5:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz6);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj6);
                } else {
                    imageView.setImageResource(R.mipmap.lc6);
                }
                break;
            case 6:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz7);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj7);
                } else {
                    imageView.setImageResource(R.mipmap.lc7);
                }
                break;
            case 7:
                if (type == 1) {
                    imageView.setImageResource(R.mipmap.gz8);
                } else if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj8);
                } else {
                    imageView.setImageResource(R.mipmap.lc8);
                }
                break;
            case 8:
                // type 1 has no image at this position
                if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj9);
                } else if (type != 1) {
                    imageView.setImageResource(R.mipmap.lc9);
                }
                break;
            case 9:
                if (type == 2) {
                    imageView.setImageResource(R.mipmap.zj10);
                }
                break;
            default:
                break;
        }
    }

    public void getReward(final MedalInfo item) {
        // The request carries medal_id and type as strings. MySubcriber receives the context, the
        // callback, this same map, a boolean flag and a label string.
        Map<String, String> req = new HashMap<>();
        req.put("medal_id", item.id + "");
        req.put("type", item.type + "");
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                T.showShort("领取成功");
                EventBus.getDefault().post(new MessageEvent(11, 0, null));
            }

            @Override
            public void onError(Throwable e) {
                // The error's own message text is what gets shown.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber s = new MySubcriber<>(mContext, callback, req, true, "领取中");
        ApiInterface.getMedal(req, s);
    }
}
