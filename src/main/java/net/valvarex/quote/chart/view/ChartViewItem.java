/*
 * Builds one chart panel: a title row, the chart body (ChartViewImp) and a full-size loading text,
 * stacked in a FrameLayout, with an optional side chart from a ChartViewChildProvider.
 * Constructors run initView and then initData, which attaches a CurveSet; setIndexData then hands
 * the same point window to the CurveSet and the CrossLine and refreshes the title. Title text
 * comes from getSkillName and getSkillTitle, and the chart's top margin then follows the measured
 * title height. Visibility, title and margin changes are posted to the view's message queue, so
 * they run after the call returns and in call order.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexDataProvider;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.CurveSet;
import net.valvarex.quote.chart.layer.DefaultAssistInterface;
import net.valvarex.quote.chart.layer.InjectionListener;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 图表视图项：包含标题栏、图表主体（ChartViewImp）和加载中提示，
 * 可通过 ChartViewChildProvider 在左侧或右侧附加一个子图。
 */
public class ChartViewItem extends FrameLayout implements InjectionListener {

    /**
     * 默认展示的点数
     */
    public static final int DEFAULT_SHOW_NUMBERS = ChartConfig.INSTANCE.getDefaultShowNumber();
    /**
     * x轴显示刻度点的个数
     */
    public static final int SHOW_POINT_NUMBERS = ChartConfig.INSTANCE.getShowPointNumber();
    /**
     * 最少显示的点数
     */
    public static final int MIN_SHOW_NUMBERS = ChartConfig.INSTANCE.getMinShowNumber();
    /**
     * 当前位数
     */
    protected int dec = ChartConfig.INSTANCE.getDec();
    /**
     * 加载中提示
     */
    protected TextView mLoadingView;
    /**
     * 图表标题布局
     */
    protected LinearLayout mTitleViewLayout;
    /**
     * 提示显示的文字
     */
    protected TextView mTitleView;
    protected TextView mShadowTitleView;
    protected TextView mValueView;

    protected ChartViewImp mChartViewImp = null;

    /**
     * 当前技术指标类型
     */
    private String mCurrentSkillType;
    /**
     * 辅助接口的默认实现
     */
    private DefaultAssistInterface defaultAssistInterface;
    protected InjectionObject injectionObject;

    /**
     * 曲线集合
     */
    protected CurveSet mCurveSet;
    /**
     * 当前的技术指标对象
     */
    protected IndexResult mIndexResult;

    /**
     * 指标标题点击事件监听器
     */
    protected OnIndexTitleClickListener listener;

    /**
     * 指标点击事件监听器
     */
    public interface OnIndexTitleClickListener {

        /**
         * 指标点击事件回调
         * @param isShadow 是否是隐藏的标题
         * @param indexName 指标名称
         */
        void onIndexTitleClick(boolean isShadow,String indexName);
    }


    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性
     * @param defStyle 样式
     */
    public ChartViewItem(Context context, AttributeSet attrs, int defStyle) {
        // The attrs constructor passes true for the scale-colour flag and uses the bottom padding
        // that super already read from XML.
        super(context, attrs, defStyle);
        initView(context, true, getPaddingBottom());
        initData();
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param needChangeYLeftScaleColor 需要改变坐标颜色
     * @param bottomPadding 底部的边界差值
     */
    public ChartViewItem(Context context, boolean needChangeYLeftScaleColor, int bottomPadding) {
        super(context);
        initView(context, needChangeYLeftScaleColor, bottomPadding);
        initData();
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public ChartViewItem(Context context) {
        // Delegates with no scale-colour change and zero bottom padding.
        this(context, false, 0);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param needChangeYLeftScaleColor 需要改变坐标颜色
     */
    public ChartViewItem(Context context, boolean needChangeYLeftScaleColor) {
        this(context, needChangeYLeftScaleColor, 0);
    }

    /**
     * Draws nothing itself; all chart content is drawn by the ChartViewImp child.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 初始化标题、图表主体和加载中提示
     * @param context 上下文
     * @param needChangeYLeftScaleColor 需要改变坐标颜色
     * @param bottomPadding 底部的边界差值
     */
    protected void initView(Context context, boolean needChangeYLeftScaleColor, int bottomPadding) {
        // One dimension sets both the chart's initial top margin and the title row's minimum
        // height, so the chart starts just below the title row. needTitleView and the other
        // overridable hooks run here during construction, before any subclass field initializers.
        int titleHeight = CUtils.getDimen(context, R.dimen.chart_view_main_title_height);
        mChartViewImp = new ChartViewImp(context, needChangeYLeftScaleColor, bottomPadding);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.topMargin = needTitleView() ? titleHeight : 0;
        mChartViewImp.setLayoutParams(lp);
        mTitleViewLayout = new LinearLayout(context);
        mTitleViewLayout.setOrientation(getTitleViewLayoutOrientation());
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTitleViewLayout.setLayoutParams(llp);
        mTitleViewLayout.setMinimumHeight(titleHeight);
        mTitleViewLayout.setGravity(Gravity.CENTER_VERTICAL);

        // mTitleView gets the badge style (background plus drop-down icon) and mShadowTitleView
        // gets the plain style; the rest of the class uses these fields as assigned.
        mTitleView = createShadowTitleView(context);

        mShadowTitleView = createTitleView(context);
        //展示一下应用名称占位 防止 设置隐藏属性之后 隐藏错误的问题
        mShadowTitleView.setText(R.string.app_name);

        if (!needTitleView()) {
            mTitleViewLayout.setVisibility(GONE);
            mShadowTitleView.setVisibility(GONE);
        }else {
            // Replaces the CENTER_VERTICAL gravity set above, so children sit at the top when the
            // row grows taller than its minimum.
            mTitleViewLayout.setGravity(Gravity.NO_GRAVITY);
            mShadowTitleView.setVisibility(INVISIBLE);
        }

        mLoadingView = new TextView(context);
        mLoadingView.setTextSize(14);
        mLoadingView.setTextColor(CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title));
        mLoadingView.setText(R.string.loading_msg);
        mLoadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView.setGravity(Gravity.CENTER);
        // Children are added in drawing order, so the loading text, added last, covers the chart
        // and title while it is visible.
        addOtherTitleView(context);
        addView(mShadowTitleView);
        addView(mTitleViewLayout);
        addView(mChartViewImp);
        addView(mLoadingView);
        // Posted, so the item first appears in the loading state until showChartView is called.
        showLoadingView();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "ChartViewItem, 初始化加载中");
    }

    /**
     * 添加后续的标题组件
     * @param context 上下文
     */
    protected void addOtherTitleView(Context context) {
        // A null or empty array selects the default two-view row: badge title plus a plain value
        // view. Any other array leaves mValueView null, which makes setSubViewTitle put name and
        // value together in mTitleView; null entries are skipped.
        View[] otherTitleView = createOtherTitleView(context);
        if (otherTitleView == null || otherTitleView.length <= 0) {
            mValueView = createTitleView(context);
            mTitleViewLayout.addView(mTitleView);
            mTitleViewLayout.addView(mValueView);
        } else {
            mTitleViewLayout.addView(mTitleView);
            for (View view : otherTitleView) {
                if (view != null) {
                    mTitleViewLayout.addView(view);
                }
            }
        }
    }

    /**
     * 创建标题
     * @param context 上下文
     * @return 标题组件
     */
    protected TextView createTitleView(Context context) {
        TextView textView = new TextView(context);
        setTitleViewStyle(textView);
        return textView;
    }

    /**
     * 设置标题样式
     * @param textView 标题组件
     */
    protected void setTitleViewStyle(TextView textView) {
        // Clears background and compound drawables, so it also removes the badge look from a view
        // that setShadowTitleViewStyle styled before.
        Context context = textView.getContext();
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        textView.setTextSize(12);
        textView.setText("");
        textView.setTextColor(CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setMinimumHeight(CUtils.getDimen(context,R.dimen.chart_view_main_title_height));
        textView.setBackground(null);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);

    }


    /**
     * 创建带背景和下拉图标的标题
     * @param context 上下文
     * @return 标题组件
     */
    protected TextView createShadowTitleView(Context context) {
        TextView textView = new TextView(context);
        setShadowTitleViewStyle(textView);
        return textView;
    }

    /**
     * 设置带背景和下拉图标的标题样式
     * @param textView 标题组件
     */
    protected void setShadowTitleViewStyle(TextView textView) {
        Context context = textView.getContext();
        textView.setGravity(Gravity.START | Gravity.TOP);

        textView.setTextSize(12);
        // The same 5.5dp is used for horizontal padding and for the end margin that spaces the
        // badge from the next view in the row.
        int spacingLeft =UIUtils.dp2px(context,5.5F);
        int spacingTop = UIUtils.dp2px(context,1F);
        textView.setPadding(spacingLeft,spacingTop,spacingLeft,spacingTop);
        textView.setTextColor(CUtils.getColorByAttr(context,R.attr.index_name_text_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(spacingLeft);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_index_name_bg);

        // The drop-down icon comes from a theme attribute and sits at the end of the text, 2.7dp
        // away.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,UIUtils.getResourceIdByAttr(context, R.attr.index_name_down_icon),0);
        textView.setCompoundDrawablePadding(UIUtils.dp2px(context,2.7f));
    }

    public void setCustomBackground(int color) {
        mChartViewImp.setCustomBackground(color);
    }

    /*************************** 默认绑定 ***************************/
    /**
     * 初始化数据
     */
    protected void initData() {
        // Called after initView, so mChartViewImp exists; the field is set before the CurveSet is
        // attached to the chart body.
        CurveSet curveSet = createCurveSet();
        mCurveSet = curveSet;
        mChartViewImp.addChild(curveSet);
    }

    /**
     * 创建CurveSet
     * @return CurveSet
     */
    protected CurveSet createCurveSet() {
        CurveSet curveSet = new CurveSet(getContext());
        // The y-range callback ignores its arguments and returns {max, min} of the current
        // mIndexResult, or {100, 0} while no result is set. It reads the field at call time, so a
        // later setIndexData changes the range without replacing the callback.
        curveSet.setZoomAndMoveCalculateInterface((x, i) -> new float[]{mIndexResult != null ? (float) mIndexResult.getMax()
                : 100f, mIndexResult != null ? (float) mIndexResult.getMin() : 0f});
        curveSet.setMinPointNumbers(MIN_SHOW_NUMBERS);
        curveSet.setShow(true);
        curveSet.setDec(dec);
        return curveSet;
    }
    /*************************** 默认绑定 ***************************/

    /**
     * 设置默认实现
     */
    public void setAssistInterfaces(DefaultAssistInterface defaultAssistInterface) {
        // The value is kept so setupChildView can give the same object to a side chart added
        // later; passing it before initData has no effect on a CurveSet that does not yet exist.
        this.defaultAssistInterface = defaultAssistInterface;
        if (mCurveSet != null) {
            setAssistInterfacesBy(mCurveSet);
        }
    }

    /**
     * 设置辅助接口
     * @param curveSet CurveSet
     */
    protected void setAssistInterfacesBy(CurveSet curveSet) {
        if (curveSet != null) {
            // One object fills all six helper roles of the CurveSet.
            curveSet.setSpaceMultipleProvider(defaultAssistInterface);
            curveSet.setDivideScaleHandler(defaultAssistInterface);
            curveSet.setBitmapResourceProvider(defaultAssistInterface);
            curveSet.setTypeCheckProvider(defaultAssistInterface);
            curveSet.setBrokenLineHandler(defaultAssistInterface);
            curveSet.setFixTextProvider(defaultAssistInterface);
            LogUtils.DEBUG.e("ChartViewItem","curveSet="+curveSet);
        }
    }

    /**
     * 获得ChartViewImp
     *
     * @return ChartViewImp
     */
    public final ChartViewImp getChartViewImp() {
        return mChartViewImp;
    }

    public final CrossLine getCrossLine() {
        return mChartViewImp.getCrossLine();
    }

    /**
     * @return 获取绘制坐标点的坐标组件
     */
    public final Coordinates getCoordinates() {
        return mChartViewImp.getCoordinates();
    }

    /**
     * 显示图表
     */
    public final void showChartView() {
        // Title row visibility is decided again by needTitleView, because showLoadingView always
        // hides it.
        post(() -> {
            mTitleViewLayout.setVisibility(needTitleView() ? VISIBLE : GONE);
            mChartViewImp.setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            LogUtils.DEBUG.d("ChartViewItem", "显示图表内容：" + mCurrentSkillType);
        });
    }

    /**
     * 显示加载中提示
     */
    public final void showLoadingView() {
        post(() -> {
            mTitleViewLayout.setVisibility(GONE);
            mChartViewImp.setVisibility(GONE);
            mLoadingView.setVisibility(VISIBLE);
        });
    }

    /**
     * 设置指标数据及一页显示的点数
     */
    public void setIndexData(IndexResult ir, String skillType, int showPointNum, int drawPointIndex,
                             int defaultShowPointNum, ViewContainer.OnCoordinateChangeListener listener) {
        // The drawPointIndex, showPointNum and defaultShowPointNum values go to both the CurveSet
        // and the CrossLine, so the crosshair indexes the same visible window as the curves.
        this.mIndexResult = ir;
        this.mCurrentSkillType = skillType;
        mCurveSet.setDrawPointIndex(drawPointIndex);
        mCurveSet.setShowPointNumber(showPointNum);
        mCurveSet.setDefaultShowPointNumbers(defaultShowPointNum);
        // Wraps the caller's listener so a null one is tolerated; the parameter named listener
        // shadows the title-click listener field.
        mCurveSet.setOnCoordinateChangeListener((xScaleInfo, yScaleInfo) -> {
            if (listener != null) {
                listener.onCoordinateChanged(xScaleInfo, yScaleInfo);
            }
        });
        CrossLine crossLine = mChartViewImp.getCrossLine();
        crossLine.setDrawPointIndex(drawPointIndex);
        crossLine.setShowPointNumber(showPointNum);
        crossLine.setDefaultShowPointNumbers(defaultShowPointNum);
        if (ir != null) {
            // Coordinate labels and crosshair values come only from the first series, results[0];
            // when it is missing the previous lists stay in place.
            if (ir.results != null && ir.results.length > 0 && ir.results[0] != null) {
                List<String> dataList = mCurveSet.transferDouble(ir.results[0]);
                mChartViewImp.setCoordinateDataList(dataList);
                crossLine.setDataList(dataList);
            }
            mCurveSet.setIndexData(ir, skillType);
        }
        post(() -> {
            // A null flag counts as the crosshair not being shown.
            Boolean isShown = IndexConst.CROSS_LINE_SHOWN.get();
            if (isShown == null || !isShown.booleanValue()) {
                //十字线没有展示的情况下才展示数字
                showSkillValue(skillType, drawPointIndex + showPointNum - 1);
            }
        });
    }

    /**
     * 显示指标技术
     * @param skillType 指标类型
     * @param actIndex  点击坐标
     */
    public void showSkillValue(String skillType, int actIndex) {
        String skillName = null;
        try {
            // Passes null as the result, since the name depends only on skillType; any exception
            // clears the title instead of propagating.
            skillName = getSkillName(null, skillType);
            setSubViewTitle(skillType, actIndex, skillName);
        } catch (Exception e) {
            LogUtils.ERROR.e("ChartViewItem", "设置指标标题异常：" + e);
            mTitleView.setText("");
        }

    }

    /**
     * 显示指标技术
     * @param skillTitleShow 支持html标签 富文本
     */
    public void showSkillValue(String skillTitleShow){
        // Parses the text as HTML, unlike showSkillValuePlain, and then re-fits the chart's top
        // margin to the new title height.
        mTitleView.setText(UIUtils.fromHtml(skillTitleShow));
        updateChartViewImplMarginTop();
    }

    public void showSkillValuePlain(String skillTitleShow){
        mTitleView.setText(skillTitleShow);
        updateChartViewImplMarginTop();
    }

    /**
     * 设置指标标题
     * @param skillType 指标类型
     * @param actIndex 当前坐标
     * @param skillName 指标名称
     */
    private void setSubViewTitle(String skillType, int actIndex, String skillName) {
        // An empty type or the literal string "null" leaves the title unchanged.
        if (TextUtils.isEmpty(skillType) || "null".equals(skillType)) {
            return;
        }
        String skillValue = "";
        if (!TextUtils.isEmpty(skillName)) {
            skillValue = skillName + " ";
        }
        // The name is not added here (isAddSkillName is false); it is placed separately below. For
        // name MACD, mTitleView gets "MACD " and mValueView gets the HTML values.
        String title = getSkillTitle(mIndexResult, actIndex, skillName, false);
        mTitleView.setText(skillValue);
        if(mValueView != null){
            mValueView.setText(UIUtils.fromHtml(title));
        }else{
            // Without a value view, name and values are concatenated and set as plain text, so
            // HTML tags in the title are not rendered in this branch.
            title = skillValue + title;
            mTitleView.setText(title);
        }
        updateChartViewImplMarginTop();
    }

    /**
     * 更新ChartViewImp的marginTop
     */
    public void updateChartViewImplMarginTop() {
        // Posted, and it uses measured heights, which are zero until the title views have been
        // measured. The margin is the largest of the title height, the value height and the title
        // dimension; for example 30px, 42px and 36px give 42px.
        post(() -> {
            if (mChartViewImp != null && needTitleView()) {
                try {
                    LayoutParams lp = (LayoutParams) mChartViewImp.getLayoutParams();
                    int titleViewHeight = mTitleView.getMeasuredHeight();
                    int minTopMargin = CUtils.getDimen(R.dimen.chart_view_main_title_height);
                    int valueViewHeight = 0;
                    if(mValueView != null){
                        valueViewHeight = mValueView.getMeasuredHeight();
                    }
                    int maxTitleHeight = Math.max(titleViewHeight,valueViewHeight);
                    int newTopMargin = Math.max(maxTitleHeight, minTopMargin);

                    lp.topMargin = newTopMargin;
                    mChartViewImp.setLayoutParams(lp);
                    if(mChartViewChildProvider != null){
                        // The side chart gets the same top margin so both plots start at the same
                        // height.
                        LayoutParams layoutParams = (LayoutParams) mChartViewChildProvider.getChildView().getLayoutParams();
                        layoutParams.topMargin = newTopMargin;
                        mChartViewChildProvider.getChildView().setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                    LogUtils.ERROR.e("ChartViewItem", "updateChartViewMarginTop() error", e);
                }
            } else if (!needTitleView()) {
                // Reached when a subclass turns off the title; this only hides the views and
                // zeroes the margin.
                hideTitleViews();
            }
        });
    }
    /**
     * 获取指标名称
     *
     * @param ir        指标结果
     * @param skillType 指标类型
     */
    protected String getSkillName(IndexResult ir, String skillType) {
        String skillName = null;
        try {
            // The TREND type has an empty name; other types use the provider's title, or the type
            // string itself when there is no provider, no matching Index, or an exception.
            if ("TREND".equals(skillType)) {
                skillName = "";
            } else { // 尝试获取指标名称
				Index index = indexDataProvider == null ? null : indexDataProvider.getIndex(skillType);
                if (index != null) {
                    return index.getTitle();
                }
                skillName = skillType;
            }
            LogUtils.DEBUG.d("设置指标标题", "indexDataProvider = " + indexDataProvider);
        } catch (Exception e) {
            skillName = skillType;
            LogUtils.ERROR.d("设置指标标题", "报错 = " + e);
        }
        return skillName;
    }

    /**
     * 获取指标的名称+当前坐标的值
     *
     * @param ir             指标
     * @param actIndex       当前坐标
     * @param skillName      指标名称
     * @param isAddSkillName 是否需要添加指标和指标名字
     * @return 指标名称和数值的html拼接
     */
    protected String getSkillTitle(IndexResult ir, int actIndex, String skillName,
                                      boolean isAddSkillName) {
        String skillTitle = "";
        // The name is added only when requested and non-empty; with a null result and no name the
        // method returns "".
        if(isAddSkillName && !TextUtils.isEmpty(skillName)) {
            skillTitle = skillName;
        }
        if (ir != null) {
            // A leading space separates the values from the name; the line text is formatted with
            // the result's own precision and then passed through handleSpecialIndex.
            skillTitle += " " + handleSpecialIndex(actIndex, ir.getLineHtmlText(actIndex, ir.getDec()), ir);
        }
        if (!TextUtils.isEmpty(skillTitle.trim())) {
            return skillTitle;
        }
        return "";
    }

    /**
     * 设置数据精度的显示
     *
     * @param dec 精度
     */
    public void setDec(int dec) {
        // The dec field is read only when createCurveSet runs, so the existing CurveSet and
        // CrossLine are updated directly here.
        this.dec = dec;
        if (mCurveSet != null) {
            mCurveSet.setDec(dec);
        }
        mChartViewImp.getCrossLine().setDec(dec);
    }

    /**
     * 放大
     */
    public void zoomIn() {
        // Each ViewContainer on the chart body zooms by a factor of 2 and recalculates its data
        // before one redraw is requested for all of them.
        final List<ViewContainer> children = mChartViewImp.getChildren();
        for (ViewContainer child : children) {
            child.zoomIn(2);
            child.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        final List<ViewContainer> children = mChartViewImp.getChildren();
        for (ViewContainer child : children) {
            child.zoomOut(2);
            child.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    /**
     * 移动
     *
     * @param difX 移动距离
     */
    public void move(float difX, int scale) {
        // Offset and scale are passed unchanged to each container, followed by the same
        // recalculate-then-redraw step as zooming.
        final List<ViewContainer> children = mChartViewImp.getChildren();
        for (ViewContainer child : children) {
            child.move(difX, scale);
            child.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    /**
     * 重绘
     */
    @Override
    public void postInvalidate() {
        // Passes the redraw request on to the chart body as well.
        super.postInvalidate();
        mChartViewImp.postInvalidate();
    }

    /**
     * 是否需要标题View
     * @return true-需要标题组件
     */
    protected boolean needTitleView() {
        // Subclasses override this to drop the title; initView, showChartView and
        // updateChartViewImplMarginTop all consult it.
        return true;
    }

    protected int marketId = 1;

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    /**
     * 设置不需要TitleView
     */
    public void setNoTitleView(){
        // Does nothing when the chart body has no layout params; only mTitleView is hidden, while
        // the title row stays as it is.
        LayoutParams layoutParams = (LayoutParams) mChartViewImp.getLayoutParams();
        if(layoutParams != null){
            layoutParams.topMargin = 0;
            mChartViewImp.setLayoutParams(layoutParams);
            mTitleView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏所有titleView
     */
    public void hideTitleViews(){
        // Edits the existing params without calling setLayoutParams, so the zero margin applies at
        // the next layout pass.
        mTitleViewLayout.setVisibility(GONE);
        mShadowTitleView.setVisibility(GONE);
        LayoutParams layoutParams = (LayoutParams) mChartViewImp.getLayoutParams();
        if(layoutParams != null){
            layoutParams.topMargin = 0;
        }
    }

    /**
     *  设置需要TitleView
     */
    public void setHasTitleView() {
        LayoutParams layoutParams = (LayoutParams) mChartViewImp.getLayoutParams();
        if(layoutParams != null){
            // The 15dp margin is temporary: the posted update below replaces it with at least the
            // title dimension height.
            layoutParams.topMargin = CUtils.dp2px(15);
            mChartViewImp.setLayoutParams(layoutParams);
            updateChartViewImplMarginTop();
            mTitleView.setVisibility(VISIBLE);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a side chart attached, its onTouchEvent decides interception for every touch on
        // this item, including touches over the main chart.
        if(mChartViewChildProvider != null ){
            return mChartViewChildProvider.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public final void setCurrentSkillType(String skillType) {
        // Stored for getCurrentSkillType and the log in showChartView; setIndexData also
        // overwrites it.
        this.mCurrentSkillType = skillType;
    }

    public final String getCurrentSkillType() {
        return mCurrentSkillType;
    }

    /**
     * 设置四边的偏移量
     */
    public final void setChartViewPadding(int l, int t, int r, int b) {
        // Sets margins on the chart body and the same values as padding on the CurveSet, so layout
        // and plotting use one inset.
        mChartViewImp.setMargin(l, t, r, b);
        if(mCurveSet != null){
            mCurveSet.setPadding(l,t,r,b);
        }
    }

    /**
     * @return chartView 右边的偏移
     */
    public final int getChartViewPaddingEnd() {
        return mChartViewImp.getChartViewPaddingEnd();
    }
    /**
     * @return chartView 左边的偏移
     */
    public int getChartViewPaddingStart() {
        return mChartViewImp.getChartViewPaddingStart();
    }

    /**
     * @return chartView 上边的偏移
     */
    public int getChartViewPaddingTop() {
        return mChartViewImp.getChartViewPaddingTop();
    }

    /**
     * @return chartView 下边的偏移
     */
    public int getChartViewPaddingBottom() {
        return mChartViewImp.getChartViewPaddingBottom();
    }

    /**
     * 处理特殊指标的标题，未设置处理工厂时使用默认处理
     */
    private String handleSpecialIndex(int index, String lineHtmlText, IndexResult indexResult) {
        // A provided factory replaces DefaultIndexTitleHandler completely for all indexes.
        if(indexSpecialTitleHandlerFactory != null){
            return indexSpecialTitleHandlerFactory.handleIndexSpecialTitle(index, lineHtmlText, indexResult);
        }
        return DefaultIndexTitleHandler.INSTANCE.handleIndexSpecialTitle(index,lineHtmlText,indexResult);
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        // Forwarded to the existing CurveSet; a null mCurveSet just stores the value.
        this.injectionObject = injectionObject;
        if (mCurveSet != null) {
            mCurveSet.setInjectionObject(injectionObject);
        }
    }

    @Override
    public InjectionObject getInjectionObject() {
        return injectionObject;
    }

    public void setOnIndexTitleClickListener(OnIndexTitleClickListener listener) {
        this.listener = listener;
    }

    public OnIndexTitleClickListener getOnIndexTitleClickListener() {
        return listener;
    }
    public void setIndexDataProvider(IndexDataProvider indexDataProvider) {
        this.indexDataProvider = indexDataProvider;
    }
    /**
     * Read by getSkillName; with no provider each type string is shown as its own name.
     */
    private IndexDataProvider indexDataProvider;
    public void setIndexSpecialTitleHandlerFactory(IndexSpecialTitleHandlerFactory indexSpecialTitleHandlerFactory) {
        this.indexSpecialTitleHandlerFactory = indexSpecialTitleHandlerFactory;
    }
    private IndexSpecialTitleHandlerFactory indexSpecialTitleHandlerFactory;



    /**
     * 创建额外的组件
     */
    protected View[] createOtherTitleView(Context context) {
        // Subclasses return extra views to place after mTitleView in the title row in place of the
        // default value view.
        return null;
    }

    protected int getTitleViewLayoutOrientation(){
        return LinearLayout.HORIZONTAL;
    }

    /**
     * 获取绘制起点    默认0
     */
    public int getDrawPointIndex() {
        // Returns 0 here regardless of the window passed to setIndexData.
        return 0;
    }

    private ChartViewChildProvider mChartViewChildProvider;


    /**
     *
     * @param provider  子图
     *
     */
    public void setChartViewChildProvider(ChartViewChildProvider provider) {

        // Any earlier side chart is removed first, so at most one is attached at a time.
        removePreviousChildView();

        if (provider == null) {
            // Clearing the provider also removes the start and end margins that made room for the
            // old side chart.
            handleNullProvider();
            return;
        }

        // After addView the child carries FrameLayout params (its own, or defaults if it had
        // none), which setupChildView casts and edits.
        ChartViewItem chartViewItem = provider.getChildView();
        addAndLayoutChildView(chartViewItem);
        setupChildView(chartViewItem, provider);
    }

    private void handleNullProvider() {

        resetMarginsToZero();
        mChartViewChildProvider = null;

    }

    private void removePreviousChildView() {


        if (mChartViewChildProvider != null) {
            removeView(mChartViewChildProvider.getChildView());
        }

    }

    private void setupChildView(ChartViewItem chartViewItem, ChartViewChildProvider provider) {
        // The side chart shares this item's top and bottom insets but has no side insets, so its
        // plot matches the main chart vertically.
        chartViewItem.setChartViewPadding(0, getChartViewPaddingTop(), 0, getChartViewPaddingBottom());
        chartViewItem.setAssistInterfaces(defaultAssistInterface);

        int childViewWidth = provider.getChildViewWidth();
        LayoutParams layoutParams = (LayoutParams) chartViewItem.getLayoutParams();
        layoutParams.gravity = provider.getChildViewGravity();
        layoutParams.width = childViewWidth;
        layoutParams.topMargin = ((LayoutParams) mChartViewImp.getLayoutParams()).topMargin;
        chartViewItem.setLayoutParams(layoutParams);

        // The main views are pushed aside by the side chart's width minus 1dp, so the two overlap
        // by one dp; for example a width of 120px at density 3 gives a margin of 117px.
        setMarginsByGravity(provider.getChildViewGravity(), childViewWidth - UIUtils.dp2px(getContext(), 1f));

        mChartViewChildProvider = provider;
    }

    private void animateChildView(View view, int animId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
        view.startAnimation(animation);
    }

    //添加子视图
    private void addAndLayoutChildView(ChartViewItem chartViewItem) {
        addView(chartViewItem);
    }

    private void resetMarginsToZero() {
        setMarginsToStartEndToView(mChartViewImp, 0);
        setMarginsToStartEndToView(mTitleViewLayout, 0);
        setMarginsToStartEndToView(mShadowTitleView, 0);
        // The loading text shifts along with the chart so it stays centred over the main plot.
        setMarginsToStartEndToView(mLoadingView, 0);
    }

    private void setMarginsByGravity(int gravity, int marginValue) {
        // Only exact START or END are accepted; LEFT, RIGHT or combined gravities throw.
        switch (gravity) {
            case Gravity.START:
                setMarginsToStartToView(mChartViewImp, marginValue);
                setMarginsToStartToView(mTitleViewLayout, marginValue);
                setMarginsToStartToView(mShadowTitleView, marginValue);
                setMarginsToStartToView(mLoadingView, marginValue);
                break;
            case Gravity.END:
                setMarginsToEndToView(mChartViewImp, marginValue);
                setMarginsToEndToView(mTitleViewLayout, marginValue);
                setMarginsToEndToView(mShadowTitleView, marginValue);
                setMarginsToEndToView(mLoadingView, marginValue);
                break;
            default:
                throw new IllegalArgumentException("getChildViewGravity must be START or END");
        }
    }

    private void setMarginsToStartEndToView(View view, int marginValue) {
        setMarginsToStartToView(view, marginValue);
        setMarginsToEndToView(view, marginValue);
    }

    /**
     * Sets both the relative and the absolute margin so either side convention sees the value; the
     * params are edited in place.
     */
    private void setMarginsToStartToView(View view, int marginValue) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.setMarginStart(marginValue);
        layoutParams.leftMargin = marginValue;
    }

    private void setMarginsToEndToView(View view, int marginValue) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.setMarginEnd(marginValue);
        layoutParams.rightMargin = marginValue;
    }


    public ChartViewChildProvider getChartViewChildProvider() {
        return mChartViewChildProvider;
    }


}
