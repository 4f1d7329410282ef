/*
 * Opens a ranking list page hosting an AllHSBlockFragment. start packs a section object and an int
 * "what" into the extras. initContentView first reads them through readBundle, which sets the
 * title, mHotType and mMarketId. It then hands type and what to the fragment as arguments. The
 * extra object may be either a SectionLayout.Section or a SimpleStock, and each gives the type and
 * title differently.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.fragment.npage.AllHSBlockFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.widget.SectionLayout;

import java.io.Serializable;

/**
 * 更多排行榜界面
 *
 */
public class MoreHotListActivity extends AppBaseActivity{

    /**
     * Type passed to the fragment whenever the extra object is a SimpleStock rather than a
     * section.
     */
    private static final int MARKET_ALL_RANKING = 77777;

    private SimpleStock mSimpleStock;
    /**
     * 排行类型
     */
    private int mHotType;
    /**
     * 添加四个市场的排行榜
     */
    private int mMarketId;

    public static void start(Context context, SectionLayout.Section object, int what){
        Intent intent = new Intent(context, MoreHotListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this page from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);
        bundle.putInt("what",what);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView(View contentView) {
        showSearchButton();
        // Must run before the arguments below are built, because it fills mHotType and mMarketId.
        // With no extras, both stay 0.
        readBundle();
        Bundle bundle = new Bundle();
        BaseFragment fragment = new AllHSBlockFragment();
        bundle.putInt("type", mHotType);
        bundle.putInt("what", mMarketId);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even if the activity's state was already
        // saved.
        fragmentManager.beginTransaction().add(R.id.empty_root_layout_id, fragment).commitAllowingStateLoss();
    }

    private void readBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when "what" is absent, which picks the gainers title in the switch
            // below.
            mMarketId = bundle.getInt("what");
            Serializable serializable = bundle.getSerializable("object");
            if(serializable instanceof SectionLayout.Section) {
                SectionLayout.Section object = (SectionLayout.Section) serializable;
                // An empty section title leaves the page title unchanged.
                if(!TextUtils.isEmpty(object.title)){
                    setTitle(object.title);
                }
                // A section's own type decides which list the fragment shows.
                mHotType = object.getType();
            }else if(serializable instanceof SimpleStock){
                this.mSimpleStock=(SimpleStock)serializable;
                mHotType=MARKET_ALL_RANKING;
                // The prefix is chosen in order: marketId 999 first, then codes "399006" and
                // "000688"; any other stock gets none. For example, code "399006" with what 1
                // gives "创业板-跌幅榜". A what outside 0 to 3 adds no suffix, leaving only the prefix,
                // which may be empty.
                String market_title="";
                if(mSimpleStock.marketId==999){
                    market_title="沪深-";
                }else if(mSimpleStock.code.equals("399006")){
                    market_title="创业板-";
                }else if(mSimpleStock.code.equals("000688")){
                    market_title="科创板-";
                }
                switch (mMarketId){
                    case 0:
                        market_title+="涨幅榜";
                        break;
                    case 1:
                        market_title+="跌幅榜";
                        break;
                    case 2:
                        market_title+="三分钟涨幅";
                        break;
                    case 3:
                        market_title+="三分钟跌幅";
                        break;
                }
                setTitle(market_title);
            }
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initContentData() {

    }
}
