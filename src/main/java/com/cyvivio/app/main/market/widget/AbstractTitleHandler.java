/*
 * Links a row of UnderlineTextView tabs to an optional ViewPager. A tab tap goes through
 * UnderlineHelper to clickTab, which moves the underline and, once a pager is set, the pager as
 * well. The constructor selects the starting tab at once and also posts a clickTab for it, so a
 * pager set right after construction is moved too.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.main.market.util.UnderlineHelper;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.List;

public abstract class AbstractTitleHandler {
    Context mContext;
    protected UnderlineHelper mUnderlineHelper;
    protected LinearLayout mMenuLayout;
    protected int mSize;
    private ViewPager mViewPager;

    /**
     * initTitles is called from this constructor before any subclass field initializers run, so it
     * must not rely on subclass fields. An out-of-range currentIndex falls back to 0; for example,
     * three titles with currentIndex 3 start on tab 0.
     */
    public AbstractTitleHandler(View rootView, int currentIndex){
        mContext = rootView.getContext();
        List<UnderlineTextView> underlineTextViews = initTitles(rootView);
        int size = underlineTextViews == null ? 0 : underlineTextViews.size();
        if (currentIndex < 0 || currentIndex >= size){
            currentIndex = 0;
        }
        mUnderlineHelper = new UnderlineHelper(underlineTextViews);
        mUnderlineHelper.setOnItemSelectedListener((view, text, tag) -> clickTab(tag));
        initUnderlineHelper(mUnderlineHelper);
        mUnderlineHelper.setCurrentItem(currentIndex);
        int tab = currentIndex;
        rootView.post(() -> clickTab(tab));
        mMenuLayout = rootView.findViewById(R.id.menu_layout_id);
        mSize = mUnderlineHelper.size();
    }

    protected abstract List<UnderlineTextView> initTitles(View view);

    /**
     * 初始化UnderlineHelper
     * @param underlineHelper UnderlineTextViews集合
     */
    protected void initUnderlineHelper(UnderlineHelper underlineHelper) {}

    /**
     * Negative tags are ignored. Exceptions from the helper or the pager are printed, not
     * rethrown.
     */
    private void clickTab(int tag){
        if (tag >= 0){
            try {
                setCurrentItem(tag);
                if(mViewPager != null){
                    mViewPager.setCurrentItem(tag,true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void setCurrentItem(int index){
        mUnderlineHelper.setCurrentItem(index);
    }

    public final void setViewPager(ViewPager viewPager){
        mViewPager = viewPager;
    }
}
