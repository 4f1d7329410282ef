/*
 * Keeps horizontally scrolling quote rows aligned under a title row while the list itself scrolls
 * vertically. onTouchEvent sorts each drag into horizontal or vertical. Horizontal moves and
 * flings go through startScroll to the title row and to every QuoteRow child attached now.
 * fitChildScrollX copies the title row's horizontal offset onto those rows after a slow drag, a
 * vertical move, a scroll-idle or a title scroll-stop, and does nothing until addTitleRow has set
 * a title. The header and footer LinearLayouts are built and attached in init. Reaching the bottom
 * shows the loading-more footer, and finishLoadingMore hides it again.
 */
package com.cyvivio.app.widget.quote2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote2.cell.QuoteRow;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class QuoteListView extends ListView {

    private final static String TAG ="QuoteListView";

    public interface OnNewScrollListener{

        void onScrollTop(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    }

    //这是标题的布局
    private QuoteRow mTitleRow;
    //这是包裹标题所在的布局,不管有没有标题,都将存在
    private LinearLayout mHeaderLayout;

    //这是包裹加载更多数据，提示所在的布局，不管有没有提示的布局,都将存在
    private LinearLayout mFooterLayout;
    //加载更多的提示View
    private View mFooterLoadingMoreView;

    //这里监听滚动到顶部或底部
    private OnNewScrollListener onNewScrollListener;

    /**
     * Distance, in pixels, from beginX that a drag must cover before it counts as horizontal.
     */
    private int touchSlop;
    //判定快速左右滑动的速度阈值
    private int mMaxVelocity;
    //是否正在左右滑动
    private boolean isMoveLR;
    //记录上一次滑动的坐标
    private float lastX;
    /**
     * Set after every handled touch event, so each ACTION_MOVE measures its delta from the
     * previous event rather than from the touch-down.
     */
    private float lastY;

    /**
     * X of the touch-down, used only for the slop test, so small horizontal jitter does not start
     * row scrolling.
     */
    private float beginX;


    /**
     * Obtained lazily on the first event of a gesture and recycled on ACTION_UP or ACTION_CANCEL,
     * so each gesture gets a fresh tracker.
     */
    private VelocityTracker mVelocityTracker;

    public QuoteListView(Context context) {
        super(context);
        init(context);
    }

    public QuoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuoteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so each instance has the header and footer containers before
     * any title or header view is added.
     */
    private void init(final Context c){
        ViewConfiguration configuration = ViewConfiguration.get(c);
        touchSlop = configuration.getScaledTouchSlop();
        mMaxVelocity = configuration.getScaledMinimumFlingVelocity()*3;

        //注册滚动监听
        setOnScrollListener(new OnScrollListener() {

            // These fields cache the latest values from onScroll, because onScrollStateChanged
            // does not receive them.
            private int firstVisibleItem =0;
            private int visibleItemCount = 0;
            private int totalItemCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if(scrollState == SCROLL_STATE_IDLE){
                    int lastVisibleItemPostion = view.getLastVisiblePosition();

                    // Bottom means the last position is visible and the first is not. For example,
                    // with 20 items (headers and footers included), first 12 and last 19, this
                    // fires. When everything fits on screen, first is 0 and last is 19, so neither
                    // this nor the top check fires.
                    if(firstVisibleItem!=0 && lastVisibleItemPostion  == (totalItemCount-1)){
                        onScrollBottom(view, firstVisibleItem,visibleItemCount,totalItemCount);
                    }

                    if(firstVisibleItem == 0 && lastVisibleItemPostion!=(totalItemCount-1)){
                        onScrollTop(view, firstVisibleItem,visibleItemCount,totalItemCount);
                    }

                    // A fling may have brought in rows with stale offsets, so they are aligned to
                    // the title once scrolling stops.
                    fitChildScrollX();
                }

                LogUtils.DEBUG.i(TAG,"onScrollStateChanged()  scrollState="+scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });

        //初始化标题布局
        mHeaderLayout = createHeaderLayout();
        //初始化Footer布局
        mFooterLayout = createFooterView();
        mFooterLoadingMoreView = createFooterLoadingMore();

        if(mHeaderLayout!=null){
            addHeaderView(mHeaderLayout);
        }

        if(mFooterLayout!=null){
            addFooterView(mFooterLayout);
        }

        // The loading-more view starts hidden and is shown only by onScrollBottom.
        if(mFooterLayout!=null && mFooterLoadingMoreView!=null){
            mFooterLoadingMoreView.setVisibility(View.GONE);
            addView2FooterLayout(mFooterLoadingMoreView);
        }

        post(()->{
        });

    }

    private void wrapParentLayout(Context context){
        try {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent.indexOfChild(QuoteListView.this);

            parent.removeView(QuoteListView.this);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout my = new LinearLayout(context);
            my.setOrientation(LinearLayout.VERTICAL);
            my.setBackgroundColor(Color.YELLOW);



            frameLayout.addView(this,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            frameLayout.addView(my,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context,45)));

            parent.addView(frameLayout,index);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnNewScrollListener(OnNewScrollListener l) {
        this.onNewScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch(action){
            case MotionEvent.ACTION_DOWN:
                beginX = x;
                isMoveLR = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which is the direction passed on to the
                // rows.
                float deltaX = lastX -x;
                float deltaY = lastY-y;

                // Uses only the step since the last event, but the slop test below uses the total
                // distance since touch-down, so both must hold.
                boolean isMoveRight = Math.abs(deltaX)>Math.abs(deltaY);

                if(isMoveRight && (Math.abs(x-beginX)>=touchSlop)){
                    isMoveLR = true;
                    startScroll((int)deltaX, 0);
                    updateXY(x,y);

                    // Consumes the move so ListView does not also scroll vertically. updateXY is
                    // called just before because the call at the end of the method is skipped.
                    return true;
                }else{
                    isMoveLR = false;
                    // A move that is vertical or inside the slop snaps any drifted rows back to
                    // the title offset.
                    fitChildScrollX();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker vTracker = mVelocityTracker;
                vTracker.computeCurrentVelocity(1000);
                int velocityX = (int)vTracker.getXVelocity();
                //向右滑动（显示左边）
                if(velocityX>mMaxVelocity){
                    LogUtils.DEBUG.d(TAG, "----------------快速的向右滑--------------------"+velocityX+"/"+mMaxVelocity);
                    if(isMoveLR){
                        startScroll(-1500,1000);
                    }
                }else if(velocityX < -mMaxVelocity){
                    LogUtils.DEBUG.d(TAG, "----------------快速的向左滑--------------------"+velocityX+"/"+mMaxVelocity);
                    if(isMoveLR) {
                        startScroll(1500,1000);
                    }
                }else{
                    LogUtils.DEBUG.d(TAG, "----------------慢慢的滑动--------------------"+velocityX+"/"+mMaxVelocity);
                    if(isMoveLR){
                        fitChildScrollX();
                    }

                }
                // After a vertical gesture, rows recycled during the scroll may still hold stale
                // offsets, so they are aligned as well.
                if(!isMoveLR){
                    fitChildScrollX();
                }
                recycleVelocityTracker();
                break;
        }

        updateXY(x,y);
        return super.onTouchEvent(ev);
    }

    /***
     * 更新坐标
     * @param x
     * @param y
     */
    private void updateXY(float x, float y){
        lastX = x;
        lastY = y;
    }

    /*** 初始化mVelocityTracker对象 */
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker =  VelocityTracker.obtain();
        }
    }

    /*** 回收速度检测对象 */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * The title row lives in the header LinearLayout, not directly in the list, so it is scrolled
     * separately. The loop reaches only rows attached at this moment.
     */
    private void startScroll(int deltaX, int duration){
        if(mTitleRow!=null){
            mTitleRow.startScroll(deltaX,duration);
        }

        int totalChildCount = getChildCount();
        for(int i=0;i<totalChildCount;i++){
            View childView = getChildAt(i);
            if(childView instanceof QuoteRow){
                ((QuoteRow)childView).startScroll(deltaX,duration);
            }
        }
    }

    /**
     * The title row's offset is the reference for all rows, so without a title row no alignment
     * happens.
     */
    private void fitChildScrollX(){
        if(mTitleRow!=null){
            int left = mTitleRow.getChildScrollX();
            int totalChildCount = getChildCount();
            for(int i=0;i<totalChildCount;i++){
                View childView = getChildAt(i);
                if(childView instanceof QuoteRow){
                    ((QuoteRow)childView).scrollToX(left);
                }
            }
        }
    }

    /**
     * 添加标题的行
     * @param row
     */
    public void addTitleRow(QuoteRow row){
        // Stored even when null, which turns alignment off.
        this.mTitleRow = row;
        if(mHeaderLayout!=null && row!=null) {
            mHeaderLayout.addView(row);
        }

        if(row!=null){
            // When the title row's own scroll stops, every visible row is snapped to its final
            // offset.
            row.setOnScrollStopListener((child,l,t)->{
                LogUtils.DEBUG.i(TAG,"标题停止滚动");
                fitChildScrollX();
            });
        }
    }

    /**
     * 完成加载更多,刷新列表数据后调用
     */
    public void finishLoadingMore(){
        if(mFooterLoadingMoreView!=null) {
            mFooterLoadingMoreView.setVisibility(GONE);
        }
    }

    /**
     * Subclasses may override this. Returning null skips adding the header, and the header-related
     * methods then do nothing.
     */
    protected LinearLayout createHeaderLayout(){
        return createLinearLayout();
    }

    protected LinearLayout createFooterView(){
        return createLinearLayout();
    }

    protected View createFooterLoadingMore(){
        return createFooterView(getContext().getResources().getString(R.string.loading_more));
    }

    public void addView2HeaderLayout(View view){
        if(view!=null && mHeaderLayout!=null){
            // Index 0 places the view above anything already in the header, including a title row
            // added earlier.
            mHeaderLayout.addView(view,0);
        }
    }

    public void addView2FooterLayout(View view){
        if(mFooterLayout!=null && view!=null) {
            mFooterLayout.addView(view);
        }
    }

    private LinearLayout createLinearLayout(){
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // AbsListView.LayoutParams is the type ListView expects for header and footer views.
        layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        return  layout;
    }

    private TextView createFooterView(String text){
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BUtils.dp2px(40)));
        tv.setTextSize(14);
        tv.setTextColor(Color.GRAY);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);

        return tv;
    }


    protected void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

        if(onNewScrollListener!=null){
            onNewScrollListener.onScrollTop(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }


    protected void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

        if(mFooterLoadingMoreView  != null && mFooterLayout!=null){
            mFooterLoadingMoreView.setVisibility(VISIBLE);
            // Moves the list to its end so the newly shown footer text is on screen before the
            // listener is told.
            setSelection(getCount());
        }

        if(onNewScrollListener!=null){
            onNewScrollListener.onScrollBottom(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }
}
