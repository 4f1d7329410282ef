/*
 * Drives a row of UnderlineTextView tabs as one tab bar. Colors are read once at setup, either
 * from the first tab's own attributes, from theme attributes, or from fixed defaults when there is
 * no first tab. Each tab gets a click listener that runs setCurrentItem with the stored text sizes
 * and then reports the position to the optional listener. In single-check mode the clicked tab is
 * underlined and colored as selected while the others are reset. In multi-check mode only the
 * clicked tab's selected flag, color and size are toggled. The getters read state back from either
 * underline visibility or the view's selected flag, and from the tabs' tags.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * 带下划线的TabItem统一类
 *
 */

public class UnderlineHelper {
    /**
     * May be null when built from a null or empty list. In that case size() returns 0 and no
     * listeners are attached.
     */
    private UnderlineTextView[] mTabs;

    /* 字体颜色 */
    private int textColorSelected = 0;
    private int textColorNormal = 0;

    /* 下划线颜色 */
    private int underlineColor = 0;


    /* 被选中的大小 */
    private int selectedTextSizeDp = -1;
    /**
     * -1 means the text size is left untouched, since sizes are only applied when they are greater
     * than 0.
     */
    private int normalTextSizeDp = -1;

    //是否支持多选，对应位置取反
    private boolean isSupportedMultiCheck = false;

    /* 选择事件 */
    private OnItemSelectedListener<Integer> onItemSelectedListener;

    /**
     * @param tabList             待设置的目标控件
     * @param isValidateAttrColor 颜色值是否通过控件定义
     * @param supportedMultiCheck 是否支持多选
     */
    public UnderlineHelper(List<UnderlineTextView> tabList, boolean isValidateAttrColor, boolean supportedMultiCheck) {
        this.isSupportedMultiCheck = supportedMultiCheck;
        // An empty list is treated like null and so gets the fixed default colors.
        if (tabList != null && tabList.size() > 0) {
            init(tabList.toArray(new UnderlineTextView[tabList.size()]), isValidateAttrColor);
        } else {
            init(null, isValidateAttrColor);
        }

    }

    public UnderlineHelper(UnderlineTextView[] tabs) {
        this.isSupportedMultiCheck = false;
        init(tabs, false);
    }

    public UnderlineHelper(List<UnderlineTextView> tabList) {
        this(tabList, false, false);
    }

    private void init(UnderlineTextView[] tabs, boolean isValidateAttrColor) {
        mTabs = tabs;
        // Colors are taken from tabs[0] only and applied to every tab. isValidateAttrColor chooses
        // between that view's own colors and theme attributes. Without a first tab, fixed defaults
        // are used, with the underline matching the selected text color.
        if (mTabs != null && mTabs.length > 0 && tabs[0] != null) {
            Context context = tabs[0].getContext();
            if (isValidateAttrColor) {
                textColorNormal = tabs[0].getNormalColor();
                textColorSelected = tabs[0].getCheckedColor();
                underlineColor = tabs[0].getUnderlineColor();
            } else {
                textColorSelected = UIUtils.getColorByAttr(context, R.attr.underline_default_text_checked);
                textColorNormal = UIUtils.getColorByAttr(context, R.attr.underline_default_normal);
                underlineColor = UIUtils.getColorByAttr(context, R.attr.underline_default_checked);
            }
        } else {
            textColorSelected = Color.parseColor("#044FFF");
            textColorNormal = Color.parseColor("#666666");
            underlineColor = textColorSelected;
        }
        // Listeners are attached only here, once per tab in the array.
        setOnClickListener();

    }

    /**
     * 设置当前选中，使用已设置的字体大小
     *
     * @param pos 位置
     */
    public void setCurrentItem(int pos) {
        setCurrentItem(pos, selectedTextSizeDp, normalTextSizeDp);

    }

    /**
     * @param pos               位置
     * @param selectedTextSize  字体大小
     * @param normalTextSizeDpp 非选中字体大小
     */
    public void setCurrentItem(int pos, int selectedTextSize, int normalTextSizeDpp) {
        setCurrentItemImpl(pos, selectedTextSize, normalTextSizeDpp);
    }

    /**
     * 设置当前索引
     *
     * @param pos 位置
     */
    private void setCurrentItemImpl(int pos, int selectedTextSize, int normalTextSizeDp) {
        // A position outside the tab range is ignored.
        if (mTabs != null && pos >= 0 && pos < mTabs.length) {
            //设置当前组件的状态
            UnderlineTextView tmp;
            boolean isClickedItem;
            for (int i = 0; i < mTabs.length; i++) {
                isClickedItem = pos == i;
                tmp = mTabs[i];
                // In single mode every tab goes through set(), which changes underline, color and
                // size but not the view's selected flag.
                if (!isSupportedMultiCheck) {
                    set(tmp, isClickedItem, selectedTextSize, normalTextSizeDp);
                } else {
                    if (isClickedItem) {
                        boolean isSelected = tmp.isSelected();
                        tmp.setTextColor(isSelected ? textColorNormal : textColorSelected);
                        // For example, in multi mode a tab that is already selected gets the
                        // normal color and normal size and becomes deselected. The loop then
                        // stops, because no other tab is touched.
                        int textSize = isSelected ? normalTextSizeDp : selectedTextSize;
                        if (textSize > 0) {
                            tmp.setTextSize(textSize);
                        }
                        //取反下
                        tmp.setSelected(!isSelected);
                        break;
                    }
                }
            }
        }
    }

    public void setCurrentItemDefault(int pos) {
        //设置当前组件的状态
        UnderlineTextView tmp = get(pos);
        // Resets only the tab at pos to the unselected look. An invalid pos yields null from get()
        // and is ignored.
        if (tmp != null) {
            set(tmp, false, selectedTextSizeDp, normalTextSizeDp);
        }
    }

    /**
     * 设置对应的选择效果
     *
     * @param utv             选中元素
     * @param isClickedItem   是否被选择
     * @param selectedTextSizeDp  选中字号大小
     * @param normalTextSizeDp 非选中字号大小
     */
    private void set(UnderlineTextView utv, boolean isClickedItem, int selectedTextSizeDp, int normalTextSizeDp) {
        utv.setUnderlineVisible(isClickedItem);
        // The underline color is reapplied on every call, so color changes made after init show up
        // on the next selection.
        utv.setUnderlineColor(underlineColor);
        utv.setTextColor(isClickedItem ? textColorSelected : textColorNormal);
        if (isClickedItem) {
            if (selectedTextSizeDp > 0) {
                utv.setTextSize(selectedTextSizeDp);
            }
        } else {
            if (normalTextSizeDp > 0) {
                utv.setTextSize(normalTextSizeDp);
            }
        }
    }

    /* 选择事件的绑定 */
    public void setOnItemSelectedListener(OnItemSelectedListener<Integer> listener) {
        onItemSelectedListener = listener;
    }

    private void setOnClickListener() {
        //mTabs 允许为空
        if (mTabs != null) {
            final int listSize = mTabs.length;
            for (int i = 0; i < listSize; i++) {
                final UnderlineTextView tmpClickTextView = mTabs[i];
                final int pos = i;
                tmpClickTextView.setOnClickListener(view -> {
                    // The click uses the stored sizes. The listener field is read at click time,
                    // so it may be set after construction. The listener receives pos both as the
                    // position and as the data.
                    setCurrentItem(pos);
                    if (onItemSelectedListener != null) {
                        //位置同时作为数据回传
                        onItemSelectedListener.onItemSelected(tmpClickTextView, pos, pos);
                    }
                });
            }
        }
    }

    /**
     * @return 获取标题
     */
    private String getCurrentTitleImpl() {
        if (mTabs != null) {
            for (UnderlineTextView underlineTextView : mTabs) {
                // The title comes from the first tab whose underline is visible. It is null when
                // no tab is underlined or there are no tabs.
                if (underlineTextView.isUnderlineVisible()) {
                    return underlineTextView.getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * 获取当前title
     *
     * @return 当前标题
     */
    public final String getCurrentTitle() {
        return getCurrentTitleImpl();
    }

    /**
     * 初始化文本信息
     *
     * @param titles 标题
     */
    public void setTitles(String[] titles) {
        setTitlesImpl(titles);
    }

    private void setTitlesImpl(String[] titles) {
        if (titles != null) {
            if (mTabs != null) {
                final int mTabSize = mTabs.length;
                final int tileSize = titles.length;
                // For example, 5 tabs and 3 titles set and show tabs 0 to 2 and hide tabs 3 and 4.
                // With 3 tabs and 5 titles, the extra titles are ignored. An empty titles array
                // changes nothing.
                final int min = Math.min(tileSize, mTabSize);
                final int max = Math.max(tileSize, mTabSize);
                //mTabs和titles交叉设置
                for (int i = 0; i < min; i++) {
                    mTabs[i].setText(titles[i]);
                    mTabs[i].setVisibility(View.VISIBLE);
                }
                //titles缺少，mTabs超过titles
                if (tileSize > 0) {
                    for (int i = min; i < max; i++) {
                        //已mTabs的数据为准
                        if (i < mTabSize) {
                            mTabs[i].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /* 可外部设置颜色 */
    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
        // invalidate recolors each tab by its underline visibility, so the current selection keeps
        // the selected color.
        invalidate();
    }

    public void setTextColorNormal(int textColorNormal) {
        this.textColorNormal = textColorNormal;
        invalidate();
    }

    public void setTextColor(int textColorSelected, int textColorNormal) {
        this.textColorSelected = textColorSelected;
        this.textColorNormal = textColorNormal;
        invalidate();
    }

    public void setTextColor(int colorSelected, int colorNormal, int underlineColor) {
        this.textColorSelected = colorSelected;
        this.textColorNormal = colorNormal;
        this.underlineColor = underlineColor;
        invalidate();
    }

    /**
     * 设置颜色特效
     */
    public void setShader(int colorStart, int colorEnd) {
        if (mTabs != null) {
            for (UnderlineTextView tabItem : mTabs) {
                // Passed straight through to each tab. Nothing is stored, so tabs added later
                // would not get it.
                tabItem.setShader(colorStart, colorEnd);
            }
        }
    }

    /**
     * 展示并设置数据
     */
    private void invalidate() {
        if (mTabs != null) {
            for (UnderlineTextView tab : mTabs) {
                tab.setUnderlineColor(underlineColor);
                tab.setTextColor(tab.isUnderlineVisible() ? textColorSelected : textColorNormal);
            }
        }
    }

    /**
     * @return 需要加载的tab可以为0
     */
    public int size() {
        return mTabs != null ? mTabs.length : 0;
    }

    public void setTextSizeDp(int normalTextSizeDp, int selectedTextSizeDp) {
        // Affects later setCurrentItem calls only. Tabs already drawn keep their current size.
        this.normalTextSizeDp = normalTextSizeDp;
        this.selectedTextSizeDp = selectedTextSizeDp;
    }

    /**
     * 获取对应位置的控件，可能为null
     *
     * @param pos 位置
     * @return 对应控件
     */
    public UnderlineTextView get(int pos) {
        if (mTabs != null && (pos < mTabs.length) && pos >= 0) {
            return mTabs[pos];
        }
        return null;
    }

    public void setSupportedMultiCheck(boolean supportedMultiCheck) {
        this.isSupportedMultiCheck = supportedMultiCheck;
    }

    public boolean isSupportedMultiCheck() {
        return isSupportedMultiCheck;
    }

    /** The first selected tab, as getSelectedPosition; pairs with setCurrentItem. */
    public int getCurrentItem() {
        return getSelectedPosition();
    }

    /**
     * 获取满足格式的类型总和
     *
     * @param tClass 获取tag的类型
     * @param <T>    泛型
     * @return 拥有tag数据的子集
     */
    public <T> List<T> getSelectedItems(Class<T> tClass) {
        // The capacity is the tab count in multi mode and 1 otherwise.
        int size = isSupportedMultiCheck ? mTabs != null ? mTabs.length : 0 : 1;
        List<T> list = new ArrayList<>(size);
        for (UnderlineTextView tmp : mTabs) {
            Object tag = tmp.getTag();
            if (tmp != null && tmp.isUnderlineVisible() && tag != null) {
                // This needs an exact class match, so tags of a subclass are skipped, unlike in
                // getItems. The check uses underline visibility, and single mode returns after the
                // first match.
                if (tClass == tag.getClass()) {
                    list.add((T) tag);
                    if (!isSupportedMultiCheck) {
                        return list;
                    }
                }
            }
        }
        return list;
    }

    public <T> T getSelectedItem(Class<T> tClass) {
        for (UnderlineTextView tmp : mTabs) {
            Object tag = tmp.getTag();
            // Returns the tag of the first tab whose selected flag is set, cast to T without
            // checking it against tClass. Returns null if no tab is selected.
            if (tmp != null && tmp.isSelected()) {
                return (T) tag;
            }
        }
        return null;
    }


    public int getSelectedPosition() {
        // The position is incremented before the check, so the first tab reports 0. The result is
        // -1 if no tab is selected.
        int position = -1;
        for (UnderlineTextView tmp : mTabs) {
            position++;
            if (tmp.isSelected()) {
                //直接返回
                return position;
            }
        }
        return -1;
    }

    /**
     * 获取对应类型的数据详情
     *
     * @param tClass 数据类型
     * @param <T>    数据类型
     * @return 对应类型的tag列表
     */
    public <T> List<T> getItems(Class<T> tClass) {

        // Collects tags that are instances of tClass, subclasses included, in tab order. Null tabs
        // and null tags are skipped.
        List<T> list = new ArrayList<>(mTabs.length);
        for (UnderlineTextView tmp : mTabs) {
            if (tmp != null) {
                Object tag = tmp.getTag();
                if (tag != null) {
                    if (tClass.isInstance(tag)) {
                        list.add(tClass.cast(tag));
                    }
                }
            }
        }
        return list;
    }
}
