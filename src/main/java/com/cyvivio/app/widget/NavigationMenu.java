/*
 * Builds a horizontal bar of MenuItem children from three parallel arrays (titles, normal icons,
 * checked icons), read from styled XML attributes at construction or passed later to a public
 * createMenuItem. Every change of those arrays ends in the private createMenuItem, which removes
 * all children, builds one item per index and resets the per-position checkable flags, so
 * per-position settings must be applied after a rebuild. A click first goes to the intercept
 * listener, then updates which items show as checked, then reaches the selection listener.
 * Positions marked not checkable only flash their checked look briefly instead of keeping it.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;

import java.util.Arrays;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class NavigationMenu extends LinearLayout {
    /**
     * Up to this many items share the width equally by weight; with more, each item gets a fixed
     * width of one fifth of the available width from getItemWidth.
     */
    private static final int DEFAULT_COLUMES = 5;

    /**
     * Index i of titles, icons and iconsChecked together describes item i; entries past the
     * shortest array are ignored.
     */
    private String[] titles;
    private int[] icons;
    private int[] iconsChecked;
    /**
     * One flag per built item, index-aligned with the children and refilled from isCanChecked on
     * each rebuild; positions outside it count as checkable.
     */
    private boolean[] isCanCheckedArray;
    /**
     * Passed with each icon pair to MenuItem.setImageResource; only the four-argument public
     * createMenuItem changes it.
     */
    private boolean isAttrIcons = false;

    private int textNormalColor;
    private int textSelectedColor;
    private float textSize;
    private int iconWidth = LayoutParams.WRAP_CONTENT;
    private int iconHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Default given to every position when items are rebuilt; setCanChecked(boolean) also
     * overwrites all current flags.
     */
    private boolean isCanChecked = true;

    private OnItemSelectedListener<String> mListener;
    /**
     * Asked first on each click and can take the click over; see the click handler.
     */
    private OnMenuInterceptListener mOnMenuInterceptListener;

    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr);
    }

    public NavigationMenu(Context context) {
        this(context, null, 0);
        initLayout(context, null, 0);
    }

    public NavigationMenu(Context context, AttributeSet attrs){
        this(context, attrs, 0);
        initLayout(context, attrs, 0);
    }

    /**
     * A missing array attribute leaves an empty array, so the bar has no items until
     * createMenuItem is called with data; without any attribute set only the colors, text size and
     * icon sizes get defaults. The method always ends by building the items.
     */
    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOrientation(LinearLayout.HORIZONTAL);

        Resources resources = context.getResources();
        if(null != attrs){
            TypedArray typedArray = null;
            try {
                typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationMenu, defStyleAttr, 0);

                // -1 marks an absent attribute, because getResourceId returns the given default
                // when the attribute is not set.
                int titlesId = typedArray.getResourceId(R.styleable.NavigationMenu_navigationMenuTitles, -1);
                int iconsId = typedArray.getResourceId(R.styleable.NavigationMenu_navigationMenuIcons, -1);
                int iconsCheckedId = typedArray.getResourceId(R.styleable.NavigationMenu_navigationMenuIconsChecked, -1);

                if(titlesId != -1){
                    titles = UIUtils.getStringArray(resources, titlesId);
                }else {
                    titles = new String[0];
                }

                if(iconsId != -1){
                    icons = getResourceIds(resources, iconsId);
                }else {
                    icons = new int[0];
                }

                if(iconsCheckedId != -1){
                    iconsChecked = getResourceIds(resources, iconsCheckedId);
                }else {
                    iconsChecked = new int[0];
                }

                // The 13sp fallback is converted to pixels because textSize is later handed to
                // setTextSizePixel.
                textSize = typedArray.getDimension(R.styleable.NavigationMenu_navigationMenuTextSize,
                        UIUtils.sp2px(context, 13));
                textNormalColor = typedArray.getColor(R.styleable.NavigationMenu_navigationMenuTextColorNormal,
                        getDefaultTextNormalColor());
                textSelectedColor = typedArray.getColor(R.styleable.NavigationMenu_navigationMenuTextColorSelected,
                        getDefaultTextSelectedColor());

                // WRAP_CONTENT is passed as the fallback dimension, so a missing attribute yields
                // the wrap-content value after the int cast.
                iconWidth = (int) typedArray.getDimension(R.styleable.NavigationMenu_navigationMenuIconWidth, LayoutParams.WRAP_CONTENT);
                iconHeight = (int) typedArray.getDimension(R.styleable.NavigationMenu_navigationMenuIconHeight, LayoutParams.WRAP_CONTENT);

            }finally {
                if(null != typedArray){
                    // Recycling in finally returns the TypedArray even if reading an attribute
                    // throws.
                    typedArray.recycle();
                }
            }
        }else {
            textNormalColor = getDefaultTextNormalColor();
            textSelectedColor = getDefaultTextSelectedColor();
            textSize = UIUtils.sp2px(context, 13);
            iconWidth = LayoutParams.WRAP_CONTENT;
            iconHeight = LayoutParams.WRAP_CONTENT;
        }

        createMenuItem();
    }

    protected int getDefaultTextNormalColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.market_hk_nav_menu_text_normal);
    }

    protected int getDefaultTextSelectedColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.market_hk_nav_menu_text_checked);
    }

    private void createMenuItem() {
        removeAllViews();

        // Null arrays are treated as empty, which yields zero items rather than an exception.
        String[] defaultTitles = null != titles ? titles : new String[0];
        int[] defaultIcons = null != icons ? icons : new int[0];
        int[] defaultCheckedIcons = null != iconsChecked ? iconsChecked : new int[0];

        // Only indices present in all three arrays become items; e.g. 4 titles, 5 icons and 4
        // checked icons give 4 items.
        int length = Math.min(defaultTitles.length, Math.min(defaultIcons.length, defaultCheckedIcons.length));

        // Reallocated on every rebuild, which discards flags set earlier with setCanChecked(int,
        // boolean).
        isCanCheckedArray = new boolean[length];
        Arrays.fill(isCanCheckedArray, isCanChecked);

        boolean needWeight = false;
        // E.g. 3 items get weightSum 3 and weight 1 each, a third of the width apiece; 7 items
        // each get getItemWidth(), so the row spans 7/5 of the available width.
        if(length <= DEFAULT_COLUMES){
            needWeight = true;
        }

        if(length > 0){

            if(needWeight){
                setWeightSum(length);
            }

            for(int i=0 ; i<length ; ++i){
                String title = defaultTitles[i];

                final MenuItem item = new MenuItem(getContext());

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                if(needWeight){
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                }else {
                    layoutParams.width = getItemWidth();
                }

                // Final copy of the loop index so the click lambda can capture it.
                final int position = i;
                item.setImageResource(isAttrIcons, defaultIcons[i], defaultCheckedIcons[i]);
                item.setTextColor(textNormalColor, textSelectedColor);
                item.setTextSizePixel(textSize);
                item.setText(title);
                item.setImageSize(iconWidth, iconHeight);

                addView(item, layoutParams);

                item.setOnClickListener(view -> {

                    // Returning true consumes the click: the item shows checked for 100 ms and
                    // then reverts, other items keep their state, and the selection listener is
                    // not called.
                    if (null != mOnMenuInterceptListener && mOnMenuInterceptListener.onMenuIntercepted(item, title, position)) {

                        setDisplayedItemImpl(position);
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setNotDisplayedItemImpl(position);
                            }
                        }, 100);

                        return;
                    }

                    // A checkable item becomes the only checked one among checkable items; a
                    // non-checkable item becomes the only checked one among non-checkable items;
                    // neither group changes the other.
                    if (isCanChecked(position)) {
                        setCheckedDisplayedItemImpl(position);
                    } else {
                        setUncheckedDisplayedItemImpl(position);
                    }


                    if (null != mListener) {
                        mListener.onItemSelected(item, title, position);
                    }

                    // Runs after the selection listener, so the listener still sees the item
                    // checked; the delayed task then clears it.
                    if (!isCanChecked(position)) {
                        // 不需要选中状态，则点击效果需要延迟显示
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setNotDisplayedItemImpl(position);
                            }
                        }, 150);
                    }
                });

            }

            // The first item starts out shown as checked, by the same rules as setDisplayedItem.
            setDisplayedItem(0);
        }
    }

    /**
     * E.g. BUtils.getWidth() of 1080 with 20 px padding on each side gives (1080 - 40) / 5 = 208
     * px per item.
     */
    private int getItemWidth(){
        int width = BUtils.getWidth() - getPaddingStart() - getPaddingEnd();

        return width / DEFAULT_COLUMES;
    }

    /**
     * A non-positive width or height is ignored entirely, so this cannot restore wrap-content; the
     * stored sizes also apply to items built later.
     */
    public void setImageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }

        iconWidth = width;
        iconHeight = height;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            MenuItem menuItem = (MenuItem) getChildAt(i);
            menuItem.setImageSize(width, height);
        }
    }

    /**
     * The arrays are stored by reference, so later changes the caller makes to them show up at the
     * next rebuild; the current isAttrIcons is kept.
     */
    public void createMenuItem(final String[] titles, final int[] icons, final int[] iconsChecked){

        this.titles = titles;
        this.icons = icons;
        this.iconsChecked = iconsChecked;

        createMenuItem();
    }


    public void createMenuItem(final String[] titles, final int[] icons, final int[] iconsChecked,boolean isAttrIcons){
        this.isAttrIcons = isAttrIcons;
        this.titles = titles;
        this.icons = icons;
        this.iconsChecked = iconsChecked;

        createMenuItem();
    }

    private int[] getResourceIds(Resources resources, int arrayResId){
        return UIUtils.getResourceIds(resources, arrayResId);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<String> listener){
        mListener = listener;
    }

    public void setOnMenuInterceptListener(OnMenuInterceptListener listener) {
        mOnMenuInterceptListener = listener;
    }

    /**
     * 显示指定位置的菜单为选中状态，位置小于0时全部取消选中
     */
    public void setDisplayedItem(int position){

        if (position < 0) {
            // 全部取消选中
            setAllUncheckedDisplayedItemImpl();
        } else if (isCanChecked(position)) {
            // Positions past the last item count as checkable, so e.g. position 10 with 5 items
            // unchecks every checkable item and checks none.
            setCheckedDisplayedItemImpl(position);
        } else {
            setUncheckedDisplayedItemImpl(position);
        }
    }

    private void setAllUncheckedDisplayedItemImpl() {
        int childCount = getChildCount();
        for(int i=0 ; i<childCount ; ++i){
            MenuItem item = (MenuItem) getChildAt(i);
            item.setChecked(false);
        }
    }

    /**
     * Changes only the item at position, leaving the others as they are; an out-of-range position
     * does nothing.
     */
    private void setDisplayedItemImpl(int position){
        int childCount = getChildCount();
        for(int i=0 ; i<childCount ; ++i){
            if(position == i){
                MenuItem item = (MenuItem) getChildAt(i);
                item.setChecked(true);
                break;
            }
        }
    }

    /**
     * Indexes isCanCheckedArray by child index, relying on the child count equalling the array
     * length, as set together in createMenuItem.
     */
    private void setUncheckedDisplayedItemImpl(int position) {
        int childCount = getChildCount();
        for(int i=0 ; i<childCount ; ++i){
            MenuItem item = (MenuItem) getChildAt(i);
            if(!isCanCheckedArray[i]){
                item.setChecked(position == i);
            }
        }
    }

    private void setCheckedDisplayedItemImpl(int position) {
        int childCount = getChildCount();
        for(int i=0 ; i<childCount ; ++i){
            MenuItem item = (MenuItem) getChildAt(i);
            if(isCanCheckedArray[i]){
                item.setChecked(position == i);
            }
        }
    }

    /**
     * Clears only the item at position; used by the delayed tasks after a click.
     */
    private void setNotDisplayedItemImpl(int position){
        int childCount = getChildCount();
        for(int i=0 ; i<childCount ; ++i){
            if(i == position){
                MenuItem item = (MenuItem) getChildAt(i);
                item.setChecked(false);
                break;
            }
        }

    }

    /**
     * Also becomes the default for every later rebuild.
     */
    public void setCanChecked(boolean canChecked) {
        isCanChecked = canChecked;

        if (null != isCanCheckedArray && isCanCheckedArray.length > 0) {
            Arrays.fill(isCanCheckedArray, canChecked);
        }
    }

    /**
     * Out-of-range positions are ignored; the flag lasts only until the next rebuild.
     */
    public void setCanChecked(int position, boolean canChecked) {
        if (0 <= position && position < isCanCheckedArray.length) {
            isCanCheckedArray[position] = canChecked;
        }
    }

    private boolean isCanChecked(int position) {
        // E.g. with flags [true, false], position 1 gives false, while position 0, 5 or -1 gives
        // true.
        return !(0 <= position && position < isCanCheckedArray.length && !isCanCheckedArray[position]);
    }

    public void showRedPoint(int position) {
        // A position equal to the count, or a negative one, passes this check, but getChildAt
        // returns null for it and the null check below returns.
        if (position > getChildCount()) {
            return;
        }

        MenuItem child = (MenuItem) getChildAt(position);
        if (null == child) {
            return;
        }

        child.showRedPoint();
    }

    public void clearRedPoint(int position) {
        if (position > getChildCount()) {
            return;
        }

        MenuItem child = (MenuItem) getChildAt(position);
        if (null == child) {
            return;
        }

        child.clearRedPoint();
    }

    /**
     * Returning true from onMenuIntercepted takes over the click as described in the click
     * handler.
     */
    public interface OnMenuInterceptListener {

        boolean onMenuIntercepted(MenuItem menuItem, String title, int position);
    }
}
