/*
 * Builds a vertical, collapsible section: the inflated item_section header (title, subtitle, mark,
 * icon and a "more" area) followed by a section divider, a loading text, a content container and a
 * bottom border, added in that order. Taps on the title, the icon or the layout itself go through
 * one shared listener, which ignores clicks while a height animation runs and may defer to an
 * OnExpandClickListener before toggling. Each toggle flips isExpanded and rotates the icon between
 * 0 and 90 degrees. It animates the content height when a height was recorded, and shows or hides
 * the loading text and bottom border. Callers fill the content through the addContentChildView
 * overloads and can expand from code with performExpandClick.
 */
package com.cyvivio.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import java.io.Serializable;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * 有開關的 Layout, 包含: (1) title, 可點 (2) icon, 可點 (3) content
 */
public class SectionLayout<T> extends LinearLayout {
    /**
     * Holds the rows added by addContentChildView; built in code, starts GONE and is set VISIBLE
     * on every expand.
     */
    protected LinearLayout mContentView;
    protected TextView mTitleView;
    protected TextView mSubTitleView;
    protected TextView mLoadingView;
    protected TextView mMarkView;
    protected ImageView mIconView;
    protected ImageView mMoreView;
    protected View mMoreLayout;
    /**
     * Set to the result of inflate with this as root, which is this layout itself, so setSection
     * tags the whole section.
     */
    protected View mSectionView;
    protected View mSectionLayout;
    /** 區塊內容容器底下的Border */
    protected View mDivideView;
    /** Section區塊之間的分隔Devide線 */
    protected View mSectionDivideView;

    /**
     * Changed only by performClickEvent; every section starts collapsed.
     */
    private boolean isExpanded = false;
    /**
     * Content height measured when collapsing; it stays 0 until the first collapse, so the first
     * expand shows content without a height animation. Example: collapsing with content measured
     * at 240 px stores 240, and the next expand animates from 0 to 240 over 300 ms.
     */
    private int contentViewHeight = 0;
    /** 動畫是否正在執行中, true 表示正在播放 */
    private boolean isAnimRunning = false;
    /**
     * Plain click listener run after each expand, never on collapse.
     */
    private View.OnClickListener mListener;
    protected OnItemSelectedListener<T> mOnItemSelectedListener;
    /**
     * Checked before every tap-triggered toggle; if it says this section is the last expanded one,
     * the tap does nothing.
     */
    private SectionLayout.OnExpandClickListener mOnExpandClickListener;

    /**
     * Data for one header: a fixed type plus optional icon ids and texts that setSection applies;
     * an icon id of 0 keeps the current image.
     */
    public static class Section implements Serializable {
        private final int type;

        public int markIconId;
        public int moreIconId;
        public String title;
        public String subTitle;

        public Section(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnExpandClickListener {
        /**
         * 當 click 事件觸發時, 是否是最後一個已打開的項目, 這個介面主要是提供可以控制只能有一個展開,
         * 當 {@link OnClickListener} 觸發時, 可以利用 此介面控制最後展開的是否是自己
         *
         * @param parent 此 section layout 的 parent view, 使用傳入的 child view 來判斷
         * @param child 目前的 section layout 本身
         * @return 1. 是最後展開的, 回傳 true 2. 不是最後展開的, 回傳 false
         */
        boolean isLastExpandedView(ViewGroup parent, final View child);
    }

    /**
     * Each constructor ends in init, so a subclass's afterInitialization runs inside this
     * superclass constructor, before the subclass's own field initializers have run.
     */
    public SectionLayout(Context context) {
        super(context);
        init(context);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the header views directly to this vertical layout,
        // above everything added below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_section, this);
        mTitleView = view.findViewById(dz.astock.gdd.R.id.title_id);
        mSubTitleView = view.findViewById(R.id.sub_title_id);
        mMarkView = view.findViewById(R.id.mark_id);
        mIconView = view.findViewById(R.id.icon_id);
        mMoreView = view.findViewById(R.id.more_id);
        mMoreLayout = view.findViewById(R.id.more_layout_id);

        mSectionView = view;
        mSectionLayout = view.findViewById(R.id.section_layout_id);
        mContentView = new LinearLayout(context);
        mContentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mContentView.setOrientation(LinearLayout.VERTICAL);
        // Hidden until the first expand; collapsing later does not set it back to GONE.
        mContentView.setVisibility(View.GONE);
        mLoadingView = createTextView(context);
        mLoadingView.setVisibility(View.GONE);

        mDivideView = new View(context);
        // The bottom border is 1 dp tall and is shown only while expanded.
        mDivideView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(context, 1)));
        mDivideView.setBackgroundColor(BUtils.getColorByAttr(context, R.attr.market_ranking_divide));
        mDivideView.setVisibility(View.GONE);

        mSectionDivideView = new View(context);
        // This divider is 1 pixel tall, not 1 dp, and is visible by default; showSectionDivideView
        // toggles it.
        mSectionDivideView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mSectionDivideView.setBackgroundColor(BUtils.getColorByAttr(context,
                R.attr.market_ranking_divide));
        // The addView order fixes the stack under the header: section divider, loading text,
        // content, bottom border.
        addView(mSectionDivideView);

        addView(mLoadingView);
        addView(mContentView);
        addView(mDivideView);
        // A subclass returning true here gets no expand listener on the title, the icon or this
        // layout; performExpandClick still works.
        if (!shutdownExpandingListener()) {
            setExpandingListener();
        }

        // Widens the icon's touch area by 20 dp on every side.
        int paddingHit = UIUtils.dp2px(context, 20);
        UIUtils.expandViewTouchDelegate(mIconView, paddingHit, paddingHit, paddingHit,
                paddingHit);
        // 執行各類別獨特的內容
        afterInitialization();
    }

    /**
     * 是否需要關閉點擊展開的行為, 預設為開啟
     *
     * @return true 表示關閉點擊事件
     */
    protected boolean shutdownExpandingListener() {
        return false;
    }

    private void setExpandingListener() {
        // One listener shared by the title, the icon and this layout, so a tap on any of them
        // toggles the same way.
        View.OnClickListener listener = v -> {
            if (isAnimRunning()) {
                return;
            }
            // The toggle runs when no OnExpandClickListener is set or it answers false; answering
            // true makes the tap a no-op, which a parent can use to keep one section open.
            if (mOnExpandClickListener == null
                    || !mOnExpandClickListener.isLastExpandedView((ViewGroup) getParent(),
                    SectionLayout.this)) {
                performClickEvent(v);
            }
        };
        mTitleView.setOnClickListener(listener);
        mIconView.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    private TextView createTextView(final Context context) {
        // Builds the 35 dp tall, centered loading text, shown on expand when the content has no
        // children.
        TextView view = new TextView(context);
        view.setText(R.string.loading_data_in_child);
        view.setTextSize(12);
        view.setTextColor(BUtils.getColorByAttr(context, R.attr.market_ranking_loading));
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(context, 35)));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void performClickEvent(View v) {
        if (isExpanded) {
            isExpanded = false;
            // The height is captured before animating so the next expand can grow back to it; a
            // height of 0 skips the collapse animation and leaves isAnimRunning false.
            contentViewHeight = mContentView.getMeasuredHeight();
            if (contentViewHeight != 0) {
                setAnimRunning(true);
                AppUtil.startAnimationByHeight(mContentView, contentViewHeight, 0, 300)
                        .addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setAnimRunning(false);
                            }
                        });
            }
            // These run on every collapse, whether or not a height animation started: the loading
            // text and border are hidden, and the icon turns from 90 back to 0 degrees over 200
            // ms.
            hideFirstContentChild();
            hideBottomDivideView();
            AppUtil.startAnimationByRotating(mIconView, 90, 0, 200);
        } else {
            isExpanded = true;
            // The content is made visible before any animation so that its height can grow from 0.
            mContentView.setVisibility(View.VISIBLE);
            showBottomDivideView();
            AppUtil.startAnimationByRotating(mIconView, 0, 90, 200);
            // The height animation runs only when a height was recorded at an earlier collapse and
            // the content has children; otherwise the content appears at once.
            if (contentViewHeight != 0 && mContentView.getChildCount() > 0) {
                setAnimRunning(true);
                AppUtil.startAnimationByHeight(mContentView, 0, contentViewHeight, 300)
                        .addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setAnimRunning(false);
                            }
                        });
            }
            // Empty content shows the loading text; the listener called below can then add
            // children.
            if (mContentView.getChildCount() == 0) {
                showFirstContentChild();
            }
            // Called on expand only, after visibility and animations are set up, so the listener
            // can load or add content.
            if (mListener != null) {
                mListener.onClick(this);
            }
        }
    }

    protected void afterInitialization() {
    }

    public void setSection(Section section) {
        if (section != null) {
            // An empty title shows "--" and an empty subtitle becomes "". Since neither is null,
            // setSubTitle always makes the subtitle visible here.
            setTitle(TextUtils.isEmpty(section.title) ? "--" : section.title);
            setSubTitle(TextUtils.isEmpty(section.subTitle) ? "" : section.subTitle);
            if (section.markIconId != 0) {
                setImageResource(section.markIconId);
            }
            if (section.moreIconId != 0) {
                mMoreView.setImageResource(section.moreIconId);
            }
        }
        // The section, even when null, is stored as the tag on this layout, the subtitle and the
        // more area, so their click handlers can read it back.
        mSectionView.setTag(section);
        mSubTitleView.setTag(section);
        mMoreLayout.setTag(section);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setSubTitle(String title) {
        mSubTitleView.setText(title);
        // A null title leaves the current visibility unchanged; any non-null text, even empty,
        // makes the subtitle visible.
        if (title != null) {
            mSubTitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        // The more area and the subtitle share one listener; both carry the Section tag set by
        // setSection.
        mMoreLayout.setOnClickListener(listener);
        mSubTitleView.setOnClickListener(listener);
    }

    public void setOnExpandClickListener(OnClickListener listener) {
        // This overload stores the listener run after each expand; the OnExpandClickListener
        // overload sets the gating check instead.
        mListener = listener;
    }

    public void performExpandClick() {
        // A toggle from code uses the same animation guard as a tap, but it skips the
        // OnExpandClickListener check and ignores shutdownExpandingListener.
        if (isAnimRunning()) {
            return;
        }
        performClickEvent(mIconView);
    }

    public void setImageResource(int id) {
        // Sets the rotating expand icon; setSection sends markIconId here, not to mMarkView.
        mIconView.setImageResource(id);
    }

    public void addContentChildView(View child) {
        mContentView.addView(child);
    }

    public void addContentChildView(View child, int index) {
        mContentView.addView(child, index);
    }

    public void addContentChildView(View child, ViewGroup.LayoutParams params) {
        mContentView.addView(child, params);
    }

    public void addContentChildView(View child, int index, ViewGroup.LayoutParams params) {
        mContentView.addView(child, index, params);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public int getContentChildCount() {
        return mContentView.getChildCount();
    }

    public View getContentChild(int index) {
        int childCount = mContentView.getChildCount();
        // Returns null for an index outside 0 to count-1 instead of throwing.
        if (index >= 0 && index < childCount) {
            return mContentView.getChildAt(index);
        }
        return null;
    }

    public void removeContentChild(int index) {
        int childCount = mContentView.getChildCount();
        // An out-of-range index is ignored.
        if (index >= 0 && index < childCount) {
            mContentView.removeViewAt(index);
        }
    }

    public void hideFirstContentChild() {
        // Hides the loading text view, which sits above the content container rather than inside
        // it; the "first child" names refer to that view.
        mLoadingView.setVisibility(View.GONE);
    }

    public void showFirstContentChild() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showBottomDivideView() {
        mDivideView.setVisibility(View.VISIBLE);
    }

    public void hideBottomDivideView() {
        mDivideView.setVisibility(View.GONE);
    }

    public void showSectionDivideView(boolean isShown) {
        // GONE removes the 1-pixel divider from layout entirely, so it takes no space.
        mSectionDivideView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        mOnExpandClickListener = listener;
    }

    /**
     * 是否在執行動畫, true 表示正在播放, 此方法是 thread safe
     */
    private synchronized boolean isAnimRunning() {
        // Clicks and animation-end callbacks both reach the flag only through these synchronized
        // accessors.
        return isAnimRunning;
    }

    /**
     * 設定是否再執行動畫, true 表示正在播放, 此方法是 thread safe
     */
    private synchronized void setAnimRunning(boolean flag) {
        isAnimRunning = flag;
    }
}
