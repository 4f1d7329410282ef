/*
 * A SwipeRefreshLayout that adds pull-up "load more" to the ListView it wraps. It takes that list
 * from its first child at construction or, if none is there yet, from the first ListView added
 * later. It then becomes the list's scroll listener and forwards every callback to
 * listOnScrollListener. dispatchTouchEvent records the raw Y of each down and up touch. On an up
 * touch or a scroll, canLoad checks for an upward drag at the list's end, and loadData shows the
 * footer and posts onLoad after loadDelayTime. Further loads are blocked until the caller calls
 * finishLoadingMore.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;

public class RefreshAndLoadView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * The list being watched; it stays null until a ListView child is found, and every list
     * operation below returns early in that case.
     */
    private ListView mListView;
    private View listViewFooter;
    private OnLoadListener mOnLoadListener;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    /**
     * Screen Y values of the last down and up touches; both are reset to 0 when loading ends, and
     * canLoad needs mLastY > 0.
     */
    private int mYDown;
    private int mLastY;
    private int mTouchSlop;
    /**
     * True while the load-more footer is meant to be shown; setLoading keeps it in step with the
     * footer.
     */
    private boolean isLoading = false;
    /**
     * Blocks a second delayed onLoad post until finishLoadingMore clears it.
     */
    private boolean isLoadingMore = false;
    private long loadDelayTime = 1000;
    private boolean isEnableLoading = false;

    /**
     * Set on each down touch and cleared by the next canChildScrollUp call.
     */
    public boolean allowDown = true;
    /**
     * Records whether the footer is attached, so that addFooterView and removeFooterView each run
     * at most once per load.
     */
    private boolean isLoadMoreFooterAdded = false;
    private Context context;

    //为true时不拦截触摸事件
    private boolean abandonInterception = false;
    public RefreshAndLoadView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshAndLoadView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        listViewFooter = createFooterView();
        setColorSchemeColors(context.getResources().getColor(R.color.stock_red));

        // If the list is not a child yet, onViewAdded picks it up later and adds the same empty
        // footer there.
        if(mListView == null){
            mListView = initListView();
            addEmptyFooter();
        }

    }

    public TextView createFooterView(){
        return AppUtil.createFooterView(getContext());
    }

    public void setIsEnableLoading(boolean isEnableLoading) {
        this.isEnableLoading = isEnableLoading;
    }

    private ListView initListView(){
        // Only the child at index 0 is checked, and only a ListView there is adopted.
        if(getChildCount() > 0){
            View v = getChildAt(0);
            if(v instanceof ListView){
                ListView lv = (ListView)v;
                lv.setOnScrollListener(this);
                return lv;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                allowDown = true;
                // Raw (screen) Y is used so that the list's own scrolling does not change the
                // down-to-up distance.
                mYDown = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = (int) ev.getRawY();
                // 滑动到底部且符合加载规则，则继续加载
                if(isEnableLoading && canLoad()){
                    loadData();
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(abandonInterception){
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     *
     * @return 返回值解析：
     * false: swipeRefreshLayout可以拦截ACTION_MOVE事件，反之，则它包含的内容view消费这些事件；
     * 所以，如果你的view（这个view通常是你swipeRefreshLayout包含的内容view）能够拉动，
     * 则返回true，否则请返回false,如可以拉动ListView，返回listView.canScrollVertically(-1)的值
     */
    @Override
    public boolean canChildScrollUp() {
        // After each down touch, the first query says the child cannot scroll up, which lets the
        // layout take the gesture for pull-to-refresh; later queries defer to the default check.
        if(allowDown){
            allowDown = false;
            return false;
        }
        return super.canChildScrollUp();
    }

    public void setLoadDelayTime(long loadDelayTime) {
        this.loadDelayTime = loadDelayTime;
    }

    public void setListViewFooter(View listViewFooter) {
        this.listViewFooter = listViewFooter;
    }

    private boolean isBottom(){

        // A missing or empty adapter never counts as the bottom; the count includes footer rows
        // when the list has wrapped its adapter.
        if(mListView == null || mListView.getAdapter() == null
                || mListView.getAdapter().getCount() <= 0){
            return false;
        }

        int position = mListView.getLastVisiblePosition();
        View lastView = mListView.getChildAt(position);
        // If the last child ends, divider included, above the list's bottom edge, the list is not
        // at its end; otherwise the last visible position must be the last adapter index.
        if(lastView != null && lastView.getBottom() + mListView.getDividerHeight() < mListView.getBottom() ){
            return false;
        }else if(mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1)){
            return true;
        }
        return false;
    }

    private boolean canLoad(){
        // Example: touch slop 8 px, down at y=900 and up at y=880, so the drag of 20 is at least 8
        // and counts as a pull-up.
        return isBottom() && !isLoading && mLastY > 0 && isPullUp();
    }

    private boolean isPullUp(){
        // The difference is positive when the finger moved up the screen.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    private void loadData(){

        if(mOnLoadListener == null) {
            return;
        }

        if(isLoadingMore){
            return;
        }

        // The flag is set before posting, so any up touch or scroll during the delay returns early
        // at the check above.
        isLoadingMore = true;
        // 加载更多
        setLoading(true);
        // onLoad runs loadDelayTime ms later (1000 by default) through the view's handler.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOnLoadListener.onLoad();
            }
        }, loadDelayTime);

    }

    public void setLoading(boolean loading){
        if(mListView == null) {
            return;
        }
        // Calling again with the current state does nothing, so the footer is never added or
        // removed twice.
        if(isLoading == loading){
            return;
        }

        isLoading = loading;
        if(isLoading){
            if(!isLoadMoreFooterAdded) {
                isLoadMoreFooterAdded = true;
                // The footer is added as non-selectable, with no data object.
                mListView.addFooterView(listViewFooter,null,false);
            }
            // Setting the same adapter again lets the list wrap it in a HeaderViewListAdapter if
            // adding the footer did not already do so; without that wrapping the footer would not
            // be shown.
            if(!(mListView.getAdapter() instanceof HeaderViewListAdapter)){
                mListView.setAdapter(mListView.getAdapter());
            }
        }else{
            if(isLoadMoreFooterAdded) {
                isLoadMoreFooterAdded = false;
                mListView.removeFooterView(listViewFooter);
            }
            // After this reset, canLoad fails until the next up touch records a new mLastY.
            mYDown = mLastY = 0;
        }

    }

    /**
     * Callers must call this once their onLoad work is done; otherwise isLoadingMore stays true
     * and no further load starts.
     */
    public void finishLoadingMore(){
        isLoadingMore = false;
        setLoading(false);
    }

    private void addEmptyFooter(){
        if(mListView == null) return;
        mListView.addFooterView(new View(getContext()),null,false);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }


    /**
     * Gets every scroll callback, after this view's own load check.
     */
    public AbsListView.OnScrollListener listOnScrollListener = null;


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(listOnScrollListener !=null){
            listOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(isEnableLoading && canLoad()){
            loadData();
        }

        if(listOnScrollListener !=null){
            listOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The listener is kept so that autoPullRefresh can call it, because setRefreshing(true)
        // alone does not notify it.
        mRefreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void autoPullRefresh(){
        // 自动下拉刷新
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    public ListView getInnerListView() {
        return mListView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Only the first ListView added is adopted; later ones are ignored.
        if (mListView == null && child != null && child instanceof ListView){
            mListView = (ListView) child;
            mListView.setOnScrollListener(this);
            addEmptyFooter();

        }
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setListOnScrollListener(AbsListView.OnScrollListener onScrollListener){
        this.listOnScrollListener = onScrollListener;
    }

    public void finishRefreshing() {
        setRefreshing(false);
    }

    /**
     * When true, onInterceptTouchEvent returns false, so children keep every gesture and
     * pull-to-refresh cannot start.
     */
    public void setAbandonInterception(boolean abandonInterception) {
        this.abandonInterception = abandonInterception;
    }

}
