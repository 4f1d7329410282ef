/*
 * Shows a table inside a vertical ScrollView: a fixed left column of TextViews beside a right
 * block held in a SyncHorizontalScrollView that scrolls sideways, with arrow overlays showing
 * whether more columns lie left or right. fillContents lays the right data out as horizontal rows
 * (mode 0), and fillContentsVertical lays it out as vertical columns (mode 1). Both reuse existing
 * child views by index, create extra ones, hide surplus ones with GONE, and drop the right block
 * first when the mode changes. The color setters only store values for the next fill, and a
 * delayed resize then gives every paired cell the fixed 50dp height.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote.OnScrollChangeListener2;
import com.cyvivio.app.widget.quote.SyncHorizontalScrollView;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Cell geometry and scroll state sit in fields shared by the fill methods, the horizontal scroll
 * listener and resize.
 */
public class TableScrollView extends ScrollView {

    private FrameLayout mArrowLeft, mArrowRight;
    private LinearLayout mLeftContainer, mRightContainer;
    /**
     * Text colors: first-item is for the top-left cell, first-column for the other left cells,
     * first-row for right header cells, and highlight for cells whose isMarked is non-zero.
     */
    private int mFirstItemColor,mItemColor, mFirstColItemColor, mFirstRowItemColor, mHighlightTextColor;
    /**
     * Background colors that pair with the text colors above; the parent color is painted on the
     * root view and shows through the 1dp cell margins.
     */
    private int mFirstItemBackgroundColor,mItemParentBackgroundColor, mItemBackgroundColor, mFirstColItemBackgroundColor, mFirstRowItemBackgroundColor, mHighlightBackgroundColor;
    private View mRootView;
    private View mArrowLayout;
    //右侧行或列的个数
    private int mRightCount = 0;
    /**
     * 0 means the right block holds horizontal rows and 1 means vertical columns; each fill call
     * compares this with its own layout to decide whether the old right children must be removed.
     */
    private int mode = 0;
    /**
     * When false, onTouchEvent swallows touches so the vertical scroll does not move.
     */
    private boolean scroll = true;

    public TableScrollView(Context context) {
        super(context);
        init(context);
    }

    public TableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates the table layout into this view, sets default colors and ties arrow visibility to
     * horizontal scrolling; all three constructors call it.
     */
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_table_scroll_view,this);

        mLeftContainer = view.findViewById(R.id.left_container_layout_id);
        mRightContainer = view.findViewById(R.id.right_container_layout_id);
        mArrowLayout = view.findViewById(R.id.table_arrow_layout_id);
        mArrowLeft = view.findViewById(R.id.table_left_image_id);
        mArrowRight = view.findViewById(R.id.table_right_image_id);

        final SyncHorizontalScrollView mSyncHorScrollView = view.findViewById(R.id.table_left_right_scroll_id);

        mRootView = view;

        mItemParentBackgroundColor = Color.parseColor("#F4F4F4");
        mItemBackgroundColor = 0xFFFFFFFF;
        mFirstRowItemBackgroundColor = 0xFFFFFFFF;
        mFirstColItemBackgroundColor = 0xFFFFFFFF;
        mFirstItemBackgroundColor = 0xFFFFFFFF;

        mItemColor = 0xFF888888;
        mFirstRowItemColor = 0xFF888888;
        mFirstColItemColor = 0xFF888888;
        mFirstItemColor = 0xFF888888;

        mHighlightTextColor = 0xff000000;
        mHighlightBackgroundColor = Color.parseColor("#C4E1FF");

        // Posted so the overlay is sized after the first layout, when getMeasuredWidth is known:
        // two cell widths by one row height, e.g. 720px wide on a 1080px view. The cast requires
        // the overlay's parent to be a FrameLayout.
        post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mArrowLayout.getLayoutParams();
                layoutParams.width = getItemWidth() * 2;
                layoutParams.height = getItemMinHeight();
                mArrowLayout.setLayoutParams(layoutParams);
            }
        });



        // Within 10px of the left edge, the left arrow hides and the right arrow shows only for
        // more than two columns; otherwise the right arrow stays until the offset reaches
        // (mRightCount - 2) cell widths. Example: 5 columns of 360px hide it once l reaches 1080,
        // with the last two columns in view.
        mSyncHorScrollView.setOnScrollChangeListener2(new OnScrollChangeListener2() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(l-10<=0){
                    mArrowLeft.setVisibility(INVISIBLE);
                    if(mRightCount > 2){
                        mArrowRight.setVisibility(VISIBLE);
                    }else{
                        mArrowRight.setVisibility(INVISIBLE);
                    }
                }else{
                    mArrowLeft.setVisibility(VISIBLE);
                    if(l < (mRightCount -2)*getItemWidth()){
                        mArrowRight.setVisibility(VISIBLE);
                    }else{
                        mArrowRight.setVisibility(INVISIBLE);
                    }
                }
            }
        });

    }


    /**
     * Only stores the colors; cells already shown keep their colors until the next fillContents or
     * fillContentsVertical call.
     */
    public void setColors(int itemParentBackgroundColor,int itemBackgroundColor,int itemTextColor){
        mItemParentBackgroundColor = itemParentBackgroundColor;
        mItemBackgroundColor = itemBackgroundColor;
        mItemColor = itemTextColor;
    }

    /**
     * Colors for the top-left cell, applied on the next fill.
     */
    public void setFirstItemTextColor(int firstItemBackgroundColor, int firstItemColor){
        mFirstItemBackgroundColor = firstItemBackgroundColor;
        mFirstItemColor = firstItemColor;
    }

    /**
     * Colors for the left cells below the first one that are not marked.
     */
    public void setFirstColumnTextColor(int columnBackgroundColor, int columnTextColor){
        mFirstColItemBackgroundColor = columnBackgroundColor;
        mFirstColItemColor = columnTextColor;
    }

    /**
     * Used for any marked cell and applied after the header and first-column colors, so it wins
     * over both.
     */
    public void setHighlightColor(int highlightBackgroundColor, int highlightTextColor){
        mHighlightBackgroundColor = highlightBackgroundColor;
        mHighlightTextColor = highlightTextColor;
    }

    /**
     * Unlike the other setters, this one also repaints both arrows at once with the header
     * background.
     */
    public void setFirstRowBackground(int firstRowBackground, int firstRowTextColor){
        mFirstRowItemBackgroundColor = firstRowBackground;
        mFirstRowItemColor = firstRowTextColor;

        if(mArrowLeft!= null)mArrowLeft.setBackgroundColor(firstRowBackground);
        if(mArrowRight!= null)mArrowRight.setBackgroundColor(firstRowBackground);
    }


    /**
     * Row layout: leftContents gives one left cell per row, and each entry of rightContents is one
     * row of right cells, with index 0 as the header row. Nothing happens when either list is null
     * or empty.
     */
    public void fillContents(final List<ItemData> leftContents, final List<List<ItemData>> rightContents){
        if(leftContents == null || leftContents.size() == 0 || rightContents == null || rightContents.size() == 0)
            return;
        // Children built in column mode are vertical, so they cannot be reused as rows.
        if(mode == 1){
            mRightContainer.removeAllViews();
        }
        if(rightContents.size()>0){
            List<ItemData> contents = rightContents.get(0);
            // The column count comes from the header row alone; more than two columns overflow the
            // two visible cell widths, so the right arrow starts visible.
            mRightCount = contents != null ? contents.size() : 0;
            if(contents != null && contents.size() > 2){
                mArrowRight.setVisibility(VISIBLE);
            }else{
                mArrowRight.setVisibility(INVISIBLE);
            }
        }else{
            mArrowRight.setVisibility(INVISIBLE);
        }
        // A refill sets the arrows as if the table were scrolled fully left.
        mArrowLeft.setVisibility(INVISIBLE);
        mRootView.setBackgroundColor(mItemParentBackgroundColor);
        mRightContainer.setOrientation(LinearLayout.VERTICAL);
        mode = 0;

        updateLeftContainer(leftContents);
        updateRightContainer(rightContents);
        // resize runs 500ms later, after the new and reused views have been laid out.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resize(0);
            }
        },500);
    }

    /**
     * Column layout: each entry of rightContents is one column whose first cell is its header, and
     * leftContents gives the row labels. Null or empty input is ignored, and children built in row
     * mode are removed first.
     */
    public void fillContentsVertical(final List<ItemData> leftContents, final List<List<ItemData>> rightContents){
        if(leftContents == null || leftContents.size() == 0 || rightContents == null || rightContents.size() == 0)
            return;
        if(mode == 0){
            mRightContainer.removeAllViews();
        }
        int size = rightContents.size();
        // Here the number of column lists is the column count the arrows use.
        mRightCount = size;
        if(size > 2){
            mArrowRight.setVisibility(VISIBLE);
        }else{
            mArrowRight.setVisibility(INVISIBLE);
        }
        mArrowLeft.setVisibility(INVISIBLE);
        mRootView.setBackgroundColor(mItemParentBackgroundColor);
        mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
        mode = 1;
        updateLeftContainer(leftContents);
        updateRightContainerVertical(rightContents);
        // Same deferred height pass as fillContents, but after 200ms and for the column layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resize(1);
            }
        },200);

    }


    /**
     * Gives each left cell and its partners the getItemMinHeight height. In mode 0 the partner is
     * the right row at the same index; in mode 1 it is the cell at that index in every column.
     * Child counts include views hidden with GONE. The parameter shadows the field, so the pass
     * uses the layout its caller scheduled.
     */
    private void resize(int mode){
        int minCount = mode == 0 ? Math.min(mLeftContainer.getChildCount(), mRightContainer.getChildCount()) : mLeftContainer.getChildCount();
        int marginTop = BUtils.dp2px(1);
        for(int i = 0; i<minCount; i++){
            View tvLeftView = mLeftContainer.getChildAt(i);
            View lastItem = tvLeftView;
            int maxHeight = tvLeftView.getMeasuredHeight();
            if(mode == 0){
                View childLayout = mRightContainer.getChildAt(i);
                resetItemHeight(childLayout,lastItem,maxHeight,marginTop);
            }else{
                for(int j = 0;j<mRightContainer.getChildCount();j++){
                    LinearLayout childLayout = (LinearLayout) mRightContainer.getChildAt(j);
                    // A column can hold fewer cells than the left column, so missing positions are
                    // skipped.
                    if(i < childLayout.getChildCount()){
                        View childleftView = childLayout.getChildAt(i);
                        resetItemHeight(childleftView,lastItem, maxHeight, 0);
                    }
                }
            }

        }
    }

    /**
     * Both views get the fixed getItemMinHeight height, whatever their measured size; both parents
     * are LinearLayouts, so the casts hold.
     */
    private void resetItemHeight(View childItemView, View lastItem, int maxHeight,int marginTop){
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) childItemView.getLayoutParams();
        LinearLayout.LayoutParams lastLayoutParams = (LinearLayout.LayoutParams) lastItem.getLayoutParams();
        if (linearLayoutParams != null) {
            linearLayoutParams.height = getItemMinHeight();
            childItemView.setLayoutParams(linearLayoutParams);
        }

        if (lastLayoutParams != null) {
            lastLayoutParams.height = getItemMinHeight();
            lastItem.setLayoutParams(lastLayoutParams);
        }
    }

    /**
     * Reuses left TextViews by position, creates new ones only past the current child count, and
     * hides leftovers with GONE so a shorter list shows no stale rows. Any exception, such as a
     * child that is not a TextView, is logged and ends the update early.
     */
    private void updateLeftContainer(final List<ItemData> leftContents){
        try{
            int count = mLeftContainer.getChildCount();
            int i = 0;

            for(ItemData content : leftContents){
                TextView childView = null;
                if(i < count){
                    childView = (TextView) mLeftContainer.getChildAt(i);
                    childView.setVisibility(VISIBLE);
                    childView.setText(UIUtils.fromHtml(content.getFormatValue(getContext())));
                }else{
                    childView = createLeftItem(getContext(),content);
                    mLeftContainer.addView(childView);
                }
                //第一个
                if(i==0){
                    childView.setTextColor(mFirstItemColor);
                    childView.setBackgroundColor(mFirstItemBackgroundColor);
                }else{
                    //高亮
                    if (content.isMarked != 0) {
                        childView.setTextColor(mHighlightTextColor);
                        childView.setBackgroundColor(mHighlightBackgroundColor);
                    }else{
                        childView.setTextColor(mFirstColItemColor);
                        childView.setBackgroundColor(mFirstColItemBackgroundColor);
                    }
                }
                i++;
            }
            int childCount = mLeftContainer.getChildCount();
            if(i < childCount){
                for(;i < childCount; i++){
                    View childView = mLeftContainer.getChildAt(i);
                    childView.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            LogUtils.ERROR.e("设置左侧首列内容异常："+e);
        }
    }

    /**
     * Row-mode refresh. A reused row's width is reset to cell width times cell count (4 cells of
     * 360px give 1440px) before its cells are updated.
     */
    private void updateRightContainer(final List<List<ItemData>> rightContents){
        try{
            int count = mRightContainer.getChildCount();
            int i = 0;
            for(List<ItemData> contents: rightContents){
                LinearLayout childLayout = null;
                if(i < count){
                    childLayout = (LinearLayout) mRightContainer.getChildAt(i);
                    childLayout.setVisibility(VISIBLE);

                    LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
                    rowParams.width = getItemWidth()*contents.size();
                    childLayout.setLayoutParams(rowParams);

                    updateRightRowLayout(childLayout, contents, 0);
                    // updateRightRowLayout has just given every cell the plain or highlight
                    // colors, so the header row's unmarked cells are recolored here; marked header
                    // cells keep the highlight.
                    if(i == 0){
                        for(int j = 0; j < contents.size(); j++){
                            if(contents.get(j).isMarked == 0){
                                TextView cell = (TextView) childLayout.getChildAt(j);
                                cell.setBackgroundColor(mFirstRowItemBackgroundColor);
                                cell.setTextColor(mFirstRowItemColor);
                            }
                        }
                    }
                }else{
                    // New rows get their header and highlight colors inside createRightItemLayout.
                    childLayout = createRightItemLayout(getContext(),contents,0,i);
                    mRightContainer.addView(childLayout);
                }
                i++;
            }

            // Surplus rows from a longer earlier fill are hidden, not removed, so they can be
            // reused later.
            int childCount = mRightContainer.getChildCount();
            if(i < childCount){
                for(;i < childCount; i++){
                    View childLayout = mRightContainer.getChildAt(i);
                    childLayout.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            LogUtils.ERROR.e("设置右侧列内容异常："+e);
        }
    }

    /**
     * Refreshes one row or column in place. Existing cells are shown again with new text, or "--"
     * when the formatted value is empty. Missing cells are created with mode-specific margins, and
     * extra cells are hidden. Each visited cell ends with highlight colors when marked and plain
     * item colors otherwise.
     */
    private void updateRightRowLayout(LinearLayout rowLayout, List<ItemData> contents,int mode){
        int j = 0;
        int itemCount = rowLayout.getChildCount();

        for(ItemData content:contents){
            TextView itemView = null;
            if (j < itemCount) {
                itemView = (TextView) rowLayout.getChildAt(j);
                itemView.setVisibility(VISIBLE);
                String value = content.getFormatValue(getContext());
                itemView.setText(TextUtils.isEmpty(value) ? "--" : UIUtils.fromHtml(value));
            } else {
                itemView = createRightItem(getContext(),content,mode);
                rowLayout.addView(itemView);
            }
            //高亮
            if (content.isMarked != 0) {
                itemView.setTextColor(mHighlightTextColor);
                itemView.setBackgroundColor(mHighlightBackgroundColor);
            }else{
                itemView.setTextColor(mItemColor);
                itemView.setBackgroundColor(mItemBackgroundColor);
            }
            j++;
        }

        int childCount = rowLayout.getChildCount();
        if(j < childCount){
            for(;j < childCount; j++){
                rowLayout.getChildAt(j).setVisibility(GONE);
            }
        }

    }

    /**
     * Column-mode refresh that works like updateRightContainer but changes no widths. Only the top
     * cell of each column gets header colors, and exceptions are printed rather than logged.
     */
    private void updateRightContainerVertical(final List<List<ItemData>> rightContents){
        try{
            mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
            mode = 1;
            int count = mRightContainer.getChildCount();
            int i = 0;
            for(List<ItemData> contents: rightContents){
                LinearLayout childLayout = null;
                if(i < count){
                    childLayout = (LinearLayout) mRightContainer.getChildAt(i);
                    childLayout.setVisibility(VISIBLE);

                    updateRightRowLayout(childLayout, contents, 1);
                    // The size check keeps an empty column from reaching getChildAt(0) on a column
                    // that may have no cells.
                    if(contents.size() > 0 && contents.get(0).isMarked == 0){
                        TextView cell = (TextView) childLayout.getChildAt(0);
                        cell.setBackgroundColor(mFirstRowItemBackgroundColor);
                        cell.setTextColor(mFirstRowItemColor);
                    }
                }else{
                    childLayout = createRightItemLayout(getContext(),contents,1,i);
                    mRightContainer.addView(childLayout);
                }
                i++;
            }
            int childCount = mRightContainer.getChildCount();
            if(i < childCount){
                for(;i < childCount; i++){
                    View childLayout = mRightContainer.getChildAt(i);
                    childLayout.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Left cells are start-aligned, one cell wide, wrap their height and sit 1dp apart.
     */
    private TextView createLeftItem(Context context,ItemData content){
        TextView itemView = createTextView(context,content.getFormatValue(getContext()));
        itemView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = BUtils.dp2px(1);
        itemView.setLayoutParams(layoutParams);

        return itemView;
    }

    /**
     * The mode goes straight to setOrientation. LinearLayout.HORIZONTAL is 0 and VERTICAL is 1, so
     * mode 0 builds a horizontal row and mode 1 a vertical column.
     */
    private LinearLayout createRightItemLayout(Context context,List<ItemData> contents,int mode, int rowIndex){
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(mode);

        LinearLayout.LayoutParams layoutParams = null;
        if(mode == 0)
        {
            // A row is as wide as all its cells, e.g. 3 cells of 360px give 1080px, and one row
            // height tall.
            layoutParams = new LinearLayout.LayoutParams(getItemWidth()*contents.size(), getItemMinHeight());
            layoutParams.topMargin = BUtils.dp2px(1);
        }else{
            // A column is one cell wide and fills the height of the right container.
            layoutParams = new LinearLayout.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        rowLayout.setLayoutParams(layoutParams);

        int j = 0;
        for(ItemData content: contents){
            TextView itemView = createRightItem(context,content,mode);
            // Header colors go to the first cell of each column in mode 1 and to every cell of row
            // 0 in mode 0. The highlight check below runs afterwards, so marked cells end up
            // highlighted.
            if(mode == 1){
                if(j == 0){
                    itemView.setBackgroundColor(mFirstRowItemBackgroundColor);
                    itemView.setTextColor(mFirstRowItemColor);
                }
            }else {
                if(rowIndex == 0){
                    itemView.setBackgroundColor(mFirstRowItemBackgroundColor);
                    itemView.setTextColor(mFirstRowItemColor);
                }
            }

            //高亮
            if (content.isMarked != 0) {
                itemView.setBackgroundColor(mHighlightBackgroundColor);
                itemView.setTextColor(mHighlightTextColor);
            }

            rowLayout.addView(itemView);
            j++;
        }

        return rowLayout;
    }

    /**
     * Right cells are end-aligned and one cell wide. Row cells get 1dp top and left margins and
     * column cells only a top margin; these gaps let the root background show between cells.
     */
    private TextView createRightItem(Context context,ItemData content,int mode){
        TextView itemView = createTextView(context,content.getFormatValue(getContext()));
        itemView.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        if(mode == 0)
        {
            layoutParams.topMargin = BUtils.dp2px(1);
            layoutParams.leftMargin = BUtils.dp2px(1);
        }else{
            layoutParams.topMargin = BUtils.dp2px(1);
        }
        itemView.setLayoutParams(layoutParams);

        return itemView;
    }


    /**
     * Base cell for both sides. Empty text shows "--"; other text is parsed as HTML so the colored
     * rate from getFormatValue renders. Text is 13sp, with 5dp side padding and the 50dp minimum
     * height.
     */
    private TextView createTextView(Context context,String content){
        TextView itemView = new TextView(context);
        itemView.setText(TextUtils.isEmpty(content) ? "--" : UIUtils.fromHtml(content));
        itemView.setTextSize(13);
        itemView.setTextColor(mItemColor);
        itemView.setBackgroundColor(mItemBackgroundColor);

        itemView.setPadding(BUtils.dp2px(5), 0, BUtils.dp2px(5), 0);
        itemView.setMinHeight(getItemMinHeight());
        return itemView;
    }

    private int getItemMinHeight(){
        return BUtils.dp2px(50);
    }

    /**
     * A third of the measured width, or of the screen width before the first measure. Integer
     * division truncates, so 1080px gives 360px and 1000px gives 333px; the left column and two
     * right columns fill the width.
     */
    private int getItemWidth(){
        int width = getMeasuredWidth();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return (width == 0 ? dm.widthPixels : width) / 3;
    }


    /**
     * One table cell: a display value, an optional rate shown after it, and a marker where any
     * non-zero value means highlighted.
     */
    public static final class ItemData{
        public final String value;
        final String valueRate;
        final int isMarked;

        private ItemData(String value, String valueRate, int isMarked) {
            this.isMarked = isMarked;
            // An empty rate or the literal string "null" is stored as "", so no rate text appears.
            this.valueRate = TextUtils.isEmpty(valueRate) || "null".equals(valueRate) ? "" : valueRate;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if(o instanceof ItemData){
                String val = ((ItemData) o).value;
                return !TextUtils.isEmpty(val) && val.equals(value);
            }
            return super.equals(o);
        }

        /**
         * Builds HTML: the value (or "--"), two non-breaking spaces, then the rate inside a font
         * tag. BUtils.getColor picks the tag's color from the rate parsed as a number and the
         * up_color attribute. With no rate the tag is empty, e.g. value "8.5" gives
         * "8.5&nbsp;&nbsp;<font color='…'></font>".
         */
        String getFormatValue(Context context){
            StringBuilder builder = new StringBuilder();
            builder.append(TextUtils.isEmpty(value) ? "--" : value);
            builder.append("&nbsp;&nbsp;");
            builder.append("<font color='")
                    .append(UIUtils.toStringColor(BUtils.getColor(context,NumberUtils.toDouble(valueRate),R.attr.up_color)))
                    .append("'>")
                    .append(getFormatValueRate())
                    .append("</font>");

            return builder.toString();
        }

        /**
         * The rate text is NumberUtils.format with 2 decimals plus "%"; it is empty when there is
         * no rate.
         */
        private String getFormatValueRate(){
            if(TextUtils.isEmpty(valueRate) || "null".equals(valueRate)){
                return "";
            }else {
                return NumberUtils.format(valueRate,2,true)+"%";
            }
        }

        public static ItemData create(String value, String valueRate,int isMarked){
            return new ItemData(value, valueRate,isMarked);
        }

        /**
         * Shorthand for a cell with no rate.
         */
        public static ItemData create(String value,int isMarked){
            return new ItemData(value, "",isMarked);
        }
    }

    public void setScrollEnabled(boolean enabled){
        scroll = enabled;
    }

    /**
     * While scrolling is disabled, every touch is reported as handled without reaching ScrollView,
     * so the table cannot be dragged vertically.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scroll){
            return super.onTouchEvent(ev);
        }
        return true;
    }
}
