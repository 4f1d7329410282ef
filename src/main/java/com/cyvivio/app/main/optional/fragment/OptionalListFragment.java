/*
 * Shows the watch list as a two-pane table, with name and code on the left and quote columns on
 * the right. New data from onUpdateDataList is sorted by the current column and direction, and a
 * separate copy is kept in mCacheList. onSort re-sorts both adapters' lists in place. Live pushes
 * are merged into the beans, and a handler message then triggers a partial redraw. Long-press
 * actions call a new presenter each time. Set-top moves the row first and moves it back if the
 * call fails. Add and delete broadcasts make the parent reload, and scroll events are forwarded to
 * mListener.
 */
package com.cyvivio.app.main.optional.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.fragment.AbsBaseStockQuoteFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.IUpdateQuotePushView;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.main.optional.activity.OptionalEditActivity;
import com.cyvivio.app.main.optional.adapter.OptionalRightAdapter;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.OptionalContract;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.optional.widget.OptionalActionPopupWindow;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

/**
 * <p>角色：自选股的列表
 */
public class OptionalListFragment extends AbsBaseStockQuoteFragment<OptionalBean>
        implements IUpdatable<OptionalBean>
        , OptionalActionPopupWindow.PopupWindowCallback
        , IUpdateQuotePushView {
    /**
     * Message code that updatePushListImpl sends and handleMessage handles to redraw the right
     * pane after a push.
     */
    private static final int MSG_NOTIFY_DATA = 100;
    private NewNestedScrollView.OnScrollBottomListener mListener;
    //排序类型，默认选择默认排序
    private int mSortType = 0;
    //升降序
    private int mDesc = 2;

    private BroadcastRegister mRegister;

    //用于存放当前自选股的默认显示顺序
    private List<OptionalBean> mCacheList;


    public interface IRefreshOptional {
        void refreshOptionalFromList();
    }

    protected boolean hasRefreshView() {
        return false;
    }

    protected boolean getLoadMoreEnable() {
        return false;
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.optional_titles;
    }

    @Override
    protected boolean needCalculateContentRootLayout() {
        return true;
    }

    /**
     * Sets up the title cells from the stored sort state, so the first sort matches what the
     * titles show.
     */
    @Override
    protected void initChildData() {
        setLoadMoreEnable(getLoadMoreEnable());
        if (!hasRefreshView()) {
            removeRefreshView();
        }
        setTitleCellBySortType(mSortType, mDesc);

        // Any add or delete broadcast asks the parent fragment to reload; it must be undone in
        // onDestroy.
        mRegister = BroadcastRegister.registerLocal(mActivity,
                (_context, _intent) -> refresh(),
                new String[]{NewOptionalPresenter.Companion.getBroadcastOptionalAdd(),
                NewOptionalPresenter.Companion.getBroadcastOptionalDelete()});

        // A failed cast leaves mListener null, which turns off scroll forwarding. Focus is
        // requested for both list views either way.
        try {//如果是嵌套的父fragment是主fragment，其他是平铺的parentFragment是null
            if (getParentFragment() == null) {
                mListener = (NewNestedScrollView.OnScrollBottomListener) getActivity();
            } else {
                mListener = (NewNestedScrollView.OnScrollBottomListener) getParentFragment();
            }
        } catch (Exception _e) {
            mListener = null;
        } finally {
            UIUtils.requestFocus(getLeftListView());
            UIUtils.requestFocus(getRightListView());
        }
    }

    @Override
    protected LeftAdapter<OptionalBean> createLeftAdapter() {
        return new AbsSimpleLeftAdapter<OptionalBean>(mActivity, this) {
            @Override
            protected boolean handleConvertItemView(LeftAdapter.LeftViewHold leftHold,
                                                    OptionalBean cell) {
                // For futures, the label is the trade code, or the code when the trade code is
                // empty; for all other markets it is the code.
                String label = cell.code;
                boolean isFuture = Stocks.isFutures(cell.marketId);
                String value = isFuture ? (TextUtils.isEmpty(cell.tradeCode) ? cell.code : cell.tradeCode)
                        : label;
                // A missing root layout only loses the 10dp left padding; the error is logged and
                // the row is still filled.
                try {
                    LinearLayout rootView = leftHold.itemView.findViewById(R.id.left_root_layout_id);
                    rootView.setPadding(UIUtils.dp2px(OptionalListFragment.this.getContext(), 10), 0, 0, 0);
                }
                catch (Exception _e) {
                    LogUtils.ERROR.e("[OPTIONAL]", "设置自选列表左右内边距异常。", _e);
                }
                return getHelper().handleItemView(leftHold.itemView, cell.name,
                        value, cell.getMark(), 16, false);
            }
        };
    }

    @Override
    protected RightAdapter<OptionalBean> createRightAdapter() {
        return new OptionalRightAdapter(mActivity, this);
    }

    @Override
    protected void afterCreatingTitleCell(TitleCell titleCell, int column, int sortType) {
        titleCell.setOnlyUpDown(false);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Passes the row count and the tapped position, so the detail screen can tell which row
        // was opened.
        StockDetailActivity.start(mActivity, parent, 0, getCount(), position, null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OptionalActionPopupWindow window = new OptionalActionPopupWindow();
        window.show(mActivity, view, this, position);

        return true;
    }

    /**
     * A sortType of -1 maps back to 0. "D" gives 1 (descending), "A" gives 0 (ascending), and
     * anything else gives 2, which restores the saved sortId order for column 0.
     */
    @Override
    public void onSort(TitleCell cell, String type, int sortType) {
        this.mSortType = sortType == -1 ? 0 : sortType;
        this.mDesc = "D".equals(type) ? 1 : "A".equals(type) ? 0 : 2;

        // Both panes must be sorted the same way, or left-pane names and right-pane quotes would
        // stop lining up row by row.
        sort(getRightAdapter().getList());
        sort(getLeftAdapter().getList());
        getLeftAdapter().notifyDataSetChanged();
        getRightAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean doNotScrollTop() {
        return true;
    }

    /**
     * 首列的排序是否改为只按涨跌幅进行排序
     */
    @Override
    protected boolean firstTitleOnlyUpDownSort() {
        return false;
    }

    /**
     * Only an OptionalFragment parent reloads; any other parent ignores the broadcast.
     */
    private void refresh() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OptionalFragment) {
            ((OptionalFragment) parentFragment).refreshOptionalsOnly();
        }
    }

    /**
     * The list is sorted before it is cached, so mCacheList holds the displayed order. A pageSize
     * of "true" replaces the adapter data; any other value only redraws the right pane.
     */
    @Override
    public void onUpdateDataList(List<OptionalBean> newList, int pageId, String pageSize) {
        sort(newList);
        saveCurrentOptional(newList);
        if (TextUtils.equals("true", pageSize)) {
            updateList(newList, false);
        } else {
            getRightAdapter().notifyDataSetChanged();
        }
    }

    /**
     * mCacheList is a separate ArrayList, so later moves on the adapter lists do not reorder it.
     */
    private void saveCurrentOptional(List<OptionalBean> list) {
        if (mCacheList == null) {
            mCacheList = new ArrayList<>(list.size());
        } else {
            mCacheList.clear();
        }
        mCacheList.addAll(list);
    }

    private void sort(List<OptionalBean> list) {
        Collections.sort(list, getComparator(mSortType, mDesc));
    }

    /**
     * {@link #mDesc}
     */
    private Comparator<OptionalBean> getComparator(final int sortType, final int desc) {
        // Each value starts as sortId, so a sortType not listed here, such as 9, sorts by sortId
        // in the chosen direction. For column 0, desc 1 compares codes descending, desc 0
        // ascending, and any other value uses sortId.
        return (first, second) -> {
            //统一转换成double类型进行比较
            double firstValue = first.sortId, secondValue = second.sortId;
            if (1 == sortType) {
                // A NaN price falls back to the last close, so a stock with no trade yet is ranked
                // by its last close.
                firstValue = Double.isNaN(first.price) ? first.lastClose : first.price;
                secondValue = Double.isNaN(second.price) ? second.lastClose : second.price;
            } else if (2 == sortType) {
                firstValue = first.getChangePct();
                secondValue = second.getChangePct();
            } else if (3 == sortType) {
                firstValue = first.getChange();
                secondValue = second.getChange();
            } else if (4 == sortType) {
                firstValue = first.getDealAmount();
                secondValue = second.getDealAmount();
            } else if (5 == sortType) {
                firstValue = first.getDealVolume();
                secondValue = second.getDealVolume();
            } else if (6 == sortType) {
                firstValue = first.getHSRate();
                secondValue = second.getHSRate();
            } else if (7 == sortType) {
                firstValue = first.getPe();
                secondValue = second.getPe();
            } else if (8 == sortType) {
                firstValue = first.getAmplitudeRate();
                secondValue = second.getAmplitudeRate();
            } else if (10 == sortType) {
                firstValue = first.getVolumeRate();
                secondValue = second.getVolumeRate();
            } else if (11 == sortType) {
                firstValue = first.getWb();
                secondValue = second.getWb();
            } else if (sortType == 0) {
                if (1 == desc) {
                    return second.code.compareTo(first.code);
                }
                if (desc == 0) {
                    return first.code.compareTo(second.code);
                }
                return Double.compare(first.sortId, second.sortId);
            }

            // NaN values are treated as 0. For example, a missing volume rate ranks with zero
            // rates instead of breaking the ordering.
            firstValue = Double.isNaN(firstValue) ? 0 : firstValue;
            secondValue = Double.isNaN(secondValue) ? 0 : secondValue;
            // desc 1 sorts descending, while both 0 and 2 sort ascending. Any other value makes
            // every pair equal, so the list keeps its current order.
            if (1 == desc) {
                return Double.compare(secondValue, firstValue);
            } else if (desc == 0) {
                return Double.compare(firstValue, secondValue);
            } else if (2 == desc) {
                return Double.compare(firstValue, secondValue);
            } else {
                return 0;
            }
        };
    }

    @Override
    public void onUpdateEmptyList(String pageSize) {
        clear();
    }

    @Override
    public void onUpdateError(int pageId, String pageSize) {

    }

    /**
     * A null row is skipped. The result toast is posted, because the callback's thread is not
     * shown here.
     */
    @Override
    public void onDelete(int index) {
        OptionalBean bean = getRightAdapter().getItem(index);
        if (bean != null) {
            //使用我的自选中的删除方法
            getPresenter(new SimpleNewOptionalContract() {
                @Override
                public void onDeleteStock(int groupId, List<? extends SimpleStock> stocks,
                                          int errorCode, String msg) {
                    post(() -> CommonUtils.toast(getContext(),
                            (errorCode == 0 ? R.string.optional_delete_success
                                    : R.string.optional_delete_failed)));
                }
            }).deleteStock(getContext(), getGroupId(), bean.getSimpleStock());
        }
    }

    /**
     * The row moves to the top of both panes at once. The server is called only if the stock is in
     * mCacheList; otherwise the move stays local. On success the parent reloads. On failure the
     * rows are moved back to index, and the redraw and error toast run through the handler.
     */
    @Override
    public void onSetupTop(final int index) {
        final OptionalBean bean = getRightAdapter().getItem(index);
        //[置顶后方便回复原位得出的索引]
        final int removeIndex = UIUtils.find(mCacheList, bean);
        //乐观更新UI
        UIUtils.move(getLeftAdapter().getList(), index, 0);
        UIUtils.move(getRightAdapter().getList(), index, 0);
        getLeftAdapter().notifyDataSetChanged();
        getRightAdapter().notifyDataSetChanged();
        //仅当存在于[mCacheList]中时才调用置顶接口
        if (removeIndex != -1) {
            //使用自选中的置顶接口
            getPresenter(new SimpleNewOptionalContract() {
                @Override
                public void onTopStock(int groupId, SimpleStock stock, int errorCode, String msg) {
                    if (errorCode == 0) {//更新成功则刷新自选
                        if (getParentFragment() instanceof IRefreshOptional) {
                            ((IRefreshOptional) getParentFragment()).refreshOptionalFromList();
                        }
                    } else {//更新失败，复原
                        UIUtils.move(getLeftAdapter().getList(), 0, index);
                        UIUtils.move(getRightAdapter().getList(), 0, index);
                        UIUtils.move(mCacheList, 0, removeIndex);
                        getHandler().post(() -> {
                            getLeftAdapter().notifyDataSetChanged();
                            getRightAdapter().notifyDataSetChanged();
                            if(mActivity != null) mActivity.toast(R.string.optional_setup_top_err);
                        });
                    }
                }
            }).topStocks(getContext(), getGroupId(), bean.getSimpleStock());
        }
    }

    /**
     * Opens the price-alert screen for that stock; a null row is ignored.
     */
    @Override
    public void onOpenWarning(int index) {
        OptionalBean bean = getRightAdapter().getItem(index);
        if (bean != null) {
            WAdditionActivity.start(mActivity, bean);
        }
    }

    @Override
    public void onSelectAll(View view) {
        OptionalEditActivity.Companion.start(mActivity, getGroupId(), "select_all");
    }

    private NewOptionalPresenter getPresenter(SimpleNewOptionalContract contract) {
        return new NewOptionalPresenter(contract);
    }

    /**
     * Falls back to group 0 when the parent fragment does not supply a group id.
     */
    private int getGroupId() {
        if (getParentFragment() instanceof OptionalContract.IGetGroupIdCallback) {
            return ((OptionalContract.IGetGroupIdCallback) getParentFragment()).getGroupId();
        }
        return 0;
    }

    /**
     * Relies on initChildData having set mRegister; otherwise the unregister call has nothing to
     * work on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRegister.unregisterLocal();
    }

    @Override
    protected void onFragmentShown(boolean isResume) {
        super.onFragmentShown(isResume);
    }

    /**
     * Clearing every pending callback and message also drops any queued push redraw or retry while
     * the list is hidden.
     */
    @Override
    protected void onFragmentHidden(boolean pause) {
        super.onFragmentHidden(pause);
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Pushes are skipped until setup is done, and also while the panes scroll sideways or
     * interception is on. Any exception is logged rather than thrown.
     */
    @Override
    public void updatePushList(List<Symbol> symbols) {
        try {
            if (isInitDone && !isLeftRightScrolling() && !isNeedInterceptPush()) {
                updatePushListImpl(symbols);
            }
        } catch (Exception _e) {
            //简单的防空，以防Crash
            LogUtils.ERROR.e("OptionalListFragment", "更新推送异常", _e);
        }
    }

    /**
     * Symbols are matched to beans by key. A bean takes the push only if its market needs quotes,
     * and one redraw message is sent afterwards.
     */
    private void updatePushListImpl(final List<Symbol> symbols) {
        try {
            List<OptionalBean> list = getRightAdapter().getList();
            Map<String, Symbol> symbolMap = TransferUtils.newCopyPush(symbols);
            for (OptionalBean bean : list) {
                Symbol symbol = symbolMap.get(bean.getKey());
                if (symbol != null && SubscribeUtils.needQuote(getContext(), symbol.market)) {
                    bean.copyPush(symbol);
                }
            }
            Message msg = Message.obtain();
            msg.what = MSG_NOTIFY_DATA;
            getHandler().sendMessage(msg);
        } catch (ConcurrentModificationException _e) {
            LogUtils.ERROR.e("OptionalListFragment", "并发修改自选列表异常", _e);
            post(() -> updatePushListImpl(symbols), 50);
        }
    }

    /**
     * Guests get no partial redraw, but every message still goes on to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_NOTIFY_DATA) {
            //游客的自选股界面不刷新
            if (!AccountUtil.isGuest(getContext())) {
                notifyRightAdapterPartialDataChanged();
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * Each scroll event is passed to the superclass first, and then to mListener if one was found.
     */
    @Override
    protected void onScrollStoppedImpl(View scrollView, int scrollY) {
        super.onScrollStoppedImpl(scrollView, scrollY);
        if (mListener != null) {
            mListener.onScrollStopped(scrollView, scrollY);
        }
    }

    @Override
    public void onScrollChangedImpl(int l, int t, int oldl, int oldt) {
        super.onScrollChangedImpl(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onScrollBottom(View scrollView, int l, int t, int oldl, int oldt) {
        super.onScrollBottom(scrollView, l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollBottom(scrollView, l, t, oldl, oldt);
        }
    }

    //自选股列表无需加载更多功能
    @Override
    public void onRefresh(RefreshAndLoadView refreshAndLoadView) {

    }

    @Override
    public void onLoadMore() {

    }
}
