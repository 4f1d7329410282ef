/*
 * Base list fragment for stock quotes. initData reads the arguments into mField, takes the market
 * list from it, lets the subclass set its presenter, registers a local broadcast receiver for
 * market phases and creates a PushHelper. request(begin) runs the subclass's request(begin, count)
 * through ThreadUtils, and the IUpdatable callbacks handle the results on the handler. Those
 * callbacks fill the list and re-subscribe pushes for the rows that fit on one screen. The
 * synchronized isGettingMore flag tells whether a response belongs to a load-more or to a fresh
 * load, which decides the indicators, toasts and page states. Push delivery follows the lifecycle
 * and visibility through PushHelper, and market phase broadcasts trigger a throttled reload.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanLimitAdapter;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.IUpdateQuotePushView;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 行情页面基类
 * @param <T> 列表数据的实体类型。
 */
public abstract class AbsListStockQuoteFragment<T> extends AbsBaseStockQuoteFragment<T> implements IUpdatable<T>, IUpdateQuotePushView {
	/**
	 * Handler message id that handleSymbolPushing sends and handleMessage consumes to redraw
	 * pushed rows.
	 */
	private static final int MSG_PUSH_TYPE = 1000;
	private CleanDataBroadcastReceiver mCleanReceiver;
	private PushHelper mPushHelper;

	/** 当前正在获取更多数据 */
	private boolean isGettingMore = true;
	/**
	 * Request criteria: markets, sort type and sort direction. readBundle guarantees it is
	 * non-null, and changeMarketAndSortType replaces it as a whole.
	 */
	protected Field mField;

	/** 股票市场列表 */
	protected List<SimpleStock> mStocks;
	// 为false时，等当前Fragment第一次展示时才启动Push
	private boolean needInitPushFirst = false;

	/**
	 * Order matters here: readBundle must fill mField before getMarkets reads it, and the subclass
	 * presenter is set before super.initData runs.
	 */
	@Override
	protected final void initData() {
		readBundle(getArguments());
		mStocks = getMarkets();
		setPresenter();
		super.initData();

		//设置清盘计时所用的市场
		CleanTimer.getInstance().setMarketId(getFirstMarket(), 0);

		// 注册清盘广播
		mCleanReceiver = new CleanDataBroadcastReceiver(getCleanable());
		// Paired with the unregister call in onDestroyView.
		AppUtil.registerLocalBroadcast(mActivity, mCleanReceiver, mCleanReceiver.getActions());

		//创建PushHelper，用于处理Push
		mPushHelper = new PushHelper("abs_list_quotation", 1);
		// Push starts here only when the arguments ask for it, which is the default when a bundle
		// exists. Otherwise onFragmentShown starts it the first time the fragment appears and sets
		// the flag, so onCreate runs only once.
		if (needInitPushFirst) {//同时在其他地方调用了：onFragmentShown();
			mPushHelper.onCreate();
		}
	}

	/**
	 * Market id for the clean timer: the first entry's marketId, or 2002 when the list is null or
	 * empty.
	 */
	private int getFirstMarket() {
		if (mStocks != null && mStocks.size() > 0) return mStocks.get(0).marketId;
		return 2002;
	}

	/** 设置一下QuotationPresenter */
	protected abstract void setPresenter();

	/**
	 * The early push flag under "arg" defaults to true when a bundle exists but lacks the key, and
	 * stays false without a bundle. A missing Field under "object" falls back to new Field(0, 0).
	 */
	@Override
	protected void readBundle(Bundle bundle) {
		if (bundle != null) {
			mField = bundle.getParcelable("object");
			needInitPushFirst = bundle.getBoolean("arg",true);
		}
		if (mField == null) {
			//Bundle中没传数据，使用默认数据。
			mField = new Field(0, 0);
		}
	}

	/**
	 * Clearing the load-more flag makes the first response count as a fresh load. The header and
	 * sort indicator are updated on the handler, and the initial request waits 1000 ms unless a
	 * subclass opts out.
	 */
	@Override
	protected void initChildData() {
		setGettingMore(false);
		getHandler().post(() -> {
			//请求首页数据之前，先删除刷新头。
			removeRefreshView();
			setTitleCellBySortType(mField.getSortType(), mField.getDesc());
		});

		if (needCallRequestWhileCreating())
			getHandler().postDelayed(()-> request(0), 1000);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 注销清盘广播
		AppUtil.unregisterLocalBroadcast(mActivity, mCleanReceiver);
		mPushHelper.onDestroyView();
	}

	/**
	 * Every list load goes through here. Begin 0 shows the loading state, and the start time also
	 * feeds the 15 s throttle in needRefresh. The subclass request then runs through ThreadUtils
	 * with the normal page size.
	 */
	public final void request(int begin) {
		if (begin == 0) setLoadingState();
		requestBeginTime = System.currentTimeMillis();//记录开始时间

		ThreadUtils.requestSync(() -> request(begin, getRequestCount()));
	}

	/** 请求网络接口 */
	protected abstract void request(int begin, int count);

	/**
	 * Returns an empty list when mField is null; in initData, readBundle has already set it.
	 */
	private List<SimpleStock> getMarkets() {
		return mField == null ? new ArrayList<>(0) : mField.getMarketIds();
	}

	/**
	 * Sends the visible window with the tapped position. For example, with first visible row 5 and
	 * 10 visible rows it passes 5 and 15, plus getFrom().
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		int firstPosition = this.getFirstVisiblePosition();
		int lastPosition = firstPosition + this.getVisibleCount();
		StockDetailActivity.start(mActivity, parent, firstPosition, lastPosition, position, getFrom());
	}

	/**
	 * Source tag for the detail screen; null unless a subclass overrides it.
	 */
	protected String getFrom() {
		return null;
	}

	/**
	 * Ignored while a load-more is already pending. Otherwise the next page starts at the current
	 * row count, so with 20 rows loaded it requests begin 20.
	 */
	@Override
	public void onLoadMore() {
		if (!isGettingMore()) {
			setGettingMore(true);
			request(getLineCount());
			LogUtils.DEBUG.i(getClass().getSimpleName(), "加载更多，begin=" + getLineCount());
		}
	}

	/**
	 * "D" maps to desc 1 and any other value to 0, and a sortType of -1 becomes 0. The list then
	 * reloads from row 0 as a fresh load.
	 */
	@Override
	public void onSort(TitleCell titleCell, String descOrAsc, int sortType) {
		int desc = 0;
		if ("D".equals(descOrAsc)) {
			desc = 1;
		}

		mField.setDesc(desc);
		mField.setSortType(sortType == -1 ? 0 : sortType);

		//重新请求本组，与切换一组相同
		setGettingMore(false);
		request(0);
	}

	/**
	 * 行情列表数据
	 * @param list 业务数据
	 * @param code 返回到的编码
	 * @param msg 返回到的信息
	 */
	@Override
	public void onUpdateDataList(final List<T> list, int code, String msg) {
		// The flag chooses which indicator to finish and whether updateList is told this is a
		// load-more. Only the fresh-load branch can change the push subscription. Clearing the
		// flag afterwards makes the next response a fresh load unless onLoadMore sets it again.
		getHandler().post(() -> {
			if (isGettingMore()) {
				LogUtils.DEBUG.d("AbsListStockQuoteFragment", "数据加载更多，数量：" + list.size());
				finishLoadingMore();
				updateList(list, true);

				addPushParameter(list, true);
			} else {
				LogUtils.DEBUG.d("AbsListStockQuoteFragment", "数据加载，数量：" + list.size());
				finishRefreshing();
				updateList(list, false);

				addPushParameter(list, false);
			}
			setGettingMore(false);
			setSuccessState();
		});
	}

	/**
	 * Subscribes only the rows that fit on one screen. With a 1920 px screen and 120 px rows,
	 * screenCount is 16, so a 40-row list pushes its first 16. Load-more pages and empty push
	 * lists leave the current subscription unchanged.
	 */
	private void addPushParameter(List<T> list, boolean isLoadMore) {
		int screenHeight = getScreenHeight();
		int itemHeight = getItemHeight();
		int screenCount = screenHeight / itemHeight;

		List<T> needList = list;
		if (list.size() > screenCount) needList = list.subList(0, screenCount);

		List<SymbolMark> pushList = createPushStockList(needList);
		if (!isLoadMore && pushList != null && !pushList.isEmpty()) {
			// 需要重新注册的才触发
			WebSocketContract.PushParameter pushParameter = new WebSocketContract.PushParameter(pushList, 1, createPushListener());
			mPushHelper.clearAndRegister(pushParameter);
		}
	}

	/**
	 * May return null or an empty list; callers then skip registration.
	 */
	protected abstract List<SymbolMark> createPushStockList(List<T> list);

	/**
	 * Once scrolling stops, the subscription is replaced with the rows in view, clipped to the
	 * data. With 30 rows, first 25 and 10 visible, it uses rows 25 to 30. If first is already past
	 * the end, it uses the whole list. Any exception is printed and the old subscription stays.
	 */
	@Override
	protected void onScrollStopped(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A negative first position is clamped to 0 for both the superclass and the window below.
		super.onScrollStopped(Math.max(0, firstVisibleItem), visibleItemCount, totalItemCount);
		try {
			int firstPosition = Math.max(0, firstVisibleItem);
			int lastPosition = firstPosition + visibleItemCount;
			RightAdapter<T> rightAdapter = getRightAdapter();
            List<T> dataList = rightAdapter.getList();

			List<SymbolMark> pushList;
			int size = dataList.size();
			if (lastPosition >= size) {
				if (firstPosition >= size) pushList = createPushStockList(dataList.subList(0, size));
				else pushList = createPushStockList(dataList.subList(firstPosition, size));
			} else {
				pushList = createPushStockList(dataList.subList(firstPosition, lastPosition));
			}

			if (pushList != null && pushList.size() > 0) {
				// 需要重新注册的才触发
				WebSocketContract.PushParameter pp = new WebSocketContract.PushParameter(pushList, 1, createPushListener());
				mPushHelper.clearAndRegister(pp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty load-more keeps the current rows and shows the no-more toast, while an empty fresh
	 * load shows the empty state. The height callback gets the row count for load-more and 0
	 * otherwise, together with row height plus divider height. Both indicators are finished and
	 * the flag is reset.
	 */
	@Override
	public void onUpdateEmptyList(String msg) {
		getHandler().post(() -> {
			if (isGettingMore()) {
				CommonUtils.toast(getContext(), R.string.loading_no_more);
			} else {
				setEmptyState();
			}
			if (getCalculateViewHeight() != null)
				getCalculateViewHeight().onCalculated(isGettingMore()? getCount(): 0, getItemHeight()+getListViewDivideHeight());

			finishLoadingMore();
			finishRefreshing();
			setGettingMore(false);
		});
	}

	/**
	 * Follows onUpdateEmptyList: a failing fresh load shows the error state and reports zero rows
	 * to the height callback.
	 */
	@Override
	public void onUpdateError(int code, String msg) {
		getHandler().post(() -> {
			// 只有加载更多时出错才有Toast提示
			if (isGettingMore()) {
				CommonUtils.toast(getContext(), R.string.fail_get_data);
			} else {
				setErrorState();
			}
			if (getCalculateViewHeight() != null)
				getCalculateViewHeight().onCalculated(isGettingMore()? getCount(): 0, getItemHeight()+getListViewDivideHeight());

			finishLoadingMore();
			finishRefreshing();
			setGettingMore(false);
		});
	}

	/**
	 * 用这套推送回调来处理一些，F10之类页面的推送
	 * @param symbols  推送来的数据
	 * @param rightAdapter 需要更新数据的adapter
	 */
	protected void handleSymbolPushing(final List<Symbol> symbols, final RightAdapter<Symbol> rightAdapter) {
		// Pushed values are merged in place into the adapter's own Symbol objects, matched by
		// getKey(). A merge happens only when SubscribeUtils.needQuote allows the row's market,
		// and rows without a pushed entry keep their values.
		List<Symbol> list = rightAdapter.getList();

		Map<String, Symbol> pushMap = TransferUtils.newCopyPush(symbols);
		for (Symbol symbol : list) {
			Symbol pushSymbol = pushMap.get(symbol.getKey());
			if (pushSymbol != null && SubscribeUtils.needQuote(getContext(), symbol.market)) {
				symbol.copyPush(pushSymbol);
			}
		}

		// The redraw goes through the handler, so it runs on the handler's thread rather than the
		// pushing thread.
		getHandler().sendEmptyMessage(MSG_PUSH_TYPE);
	}

	/**
	 * Consumes MSG_PUSH_TYPE; every other message goes to the superclass.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_PUSH_TYPE) {
			notifyDataPushing();
			return true;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Push后调用，刷新列表的局部数据；
	 * 有特殊逻辑需要额外处理时可重写
	 */
	protected void notifyDataPushing() {
		notifyRightAdapterPartialDataChanged();
	}

	/**
	 * Pull-to-refresh is always a fresh load from row 0.
	 */
	@Override
	public void onRefresh(RefreshAndLoadView refreshView) {
		//下拉刷新重新获取数据。
		setGettingMore(false);
		request(0);

		//部分页面下拉时置顶
		scrollTop();
	}

	/**
	 * 当前是否在加载更多数据。
	 */
	public synchronized boolean isGettingMore() {
		return isGettingMore;
	}

	/**
	 * Both accessors lock the fragment's monitor, so reads and writes of the flag are serialized.
	 */
	public synchronized void setGettingMore(boolean gettingMore) {
		isGettingMore = gettingMore;
	}

	/**
	 * Before initData creates the helper, only the superclass call runs.
	 */
	@Override
	public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
		super.setNeedInterceptPush(needInterceptPush);
		if (mPushHelper != null) {
			mPushHelper.setNeedInterceptPush(needInterceptPush);
		}
	}

	/** 推送时页面是否处于显示状态 */
	protected boolean isFragmentShownWhilingPushing() {
		// A subclass can return false so that createPushListener drops pushes, which it checks on
		// every list push.
		return true;
	}

	/**
	 * 是否在创建时就调用request，如果不调用，
	 * 需要手动调用request。
	 */
	protected boolean needCallRequestWhileCreating() {
		// Returning false leaves the first request to the subclass.
		return true;
	}

	/**
	 * All four phase callbacks (clean, call auction, after call auction and trading) funnel into
	 * needRefresh, so each phase broadcast reloads the list subject to the 15 s throttle.
	 */
	private CleanContract.Cleanable getCleanable() {
		return new CleanLimitAdapter(2, 1, 1, 1) {

			@Override
			protected void inCleanTimeImpl(Context context, MarketInfo mi, String serverTimeMillis) {
				//清盘的时候刷新界面。
				needRefresh();
			}

			@Override
			protected void inCallAuctionTimeImpl(Context context, MarketInfo mi, String serverTimeMillis) {
				//集合竞价时刷新界面。
				needRefresh();
			}

			@Override
			protected void inAfterCallAuctionTimeImpl(Context context, MarketInfo mi, String serverTimeMillis) {
				//集合竞价后刷新界面。
				needRefresh();
			}

			@Override
			protected void inTradeTimeImpl(Context context, MarketInfo mi, String serverTimeMillis) {
				//盘中刷新界面
				needRefresh();
			}
		};
	}

	/**
	 * Start time of the latest request, written by request() and needRefresh and compared in
	 * needRefresh.
	 */
	private long requestBeginTime;
	private static final int SCROLL_REQ_TIME = 15000;
	/**
	 * Reloads only when more than 15000 ms have passed since the last request began. A broadcast
	 * 10 s later is dropped, while one 16 s later refreshes and restarts the window.
	 */
	private void needRefresh() {
		long now = System.currentTimeMillis();
		if (now - requestBeginTime > SCROLL_REQ_TIME) {
			requestBeginTime = now;
			refresh();
		}
	}

	//刷新数据时调用；刷新只能刷到count的数量
	private void refresh() {
		// Re-fetches every row now shown in one call, so 60 rows after three pages become begin 0
		// and count 60. With no rows it uses the page size. Calling request(begin, count) directly
		// skips the loading state.
		int realCount = getLineCount();
		if (realCount == 0) realCount = getRequestCount();

		//刷新的时候，重拉行情
		request(0, realCount);//重新拉取接口
	}

	/**
	 * Each lifecycle callback reaches PushHelper only after the superclass handles it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mPushHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mPushHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mPushHelper.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		mPushHelper.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		mPushHelper.onStop();
	}

	/**
	 * Calls onCreate on the helper on first showing when initData did not, then reports
	 * visibility; the null check covers a show before initData.
	 */
	@Override
	protected void onFragmentShown(boolean isInitWhileShown) {
		super.onFragmentShown(isInitWhileShown);
		if (mPushHelper != null) {
			if (!needInitPushFirst) {//同时在其他地方调用了：onCreate();
				needInitPushFirst = true;
				mPushHelper.onCreate();
			}
			mPushHelper.onFragmentShown();
		}
	}

	@Override
	protected void onFragmentHidden(boolean isInitWhileShown) {
		super.onFragmentHidden(isInitWhileShown);
		if (mPushHelper != null) mPushHelper.onFragmentHidden();
	}

	/**
	 * Builds a copy of mField with the new markets, sort type and direction, updates the header,
	 * swaps the copy in and reloads from row 0. Until isInitDone is true, it retries itself every
	 * 500 ms with the same arguments.
	 */
	public void changeMarketAndSortType(final List<SimpleStock> markets, final int sortType, final int desc) {
		if (isInitDone) {
			Field field = new Field(mField);
			field.setSortType(sortType);
			field.replaceMarkets(markets);
			field.setDesc(desc);

			setTitleCellBySortType(sortType, desc);
			mField = field;
			request(0);
		} else {//初始化未完成，稍后重试
			post(() -> changeMarketAndSortType(markets, sortType, desc), 500);
		}
	}

	/**
	 * 异步请求股票详情，并更新推送列表
	 * @param simpleStocks 需要请求的股票
	 */
	public final void requestSymbolDetail(List<SimpleStock> simpleStocks) {
		// An empty list does nothing. Otherwise details are fetched through a new
		// QuotationPresenter on ThreadUtils, and only the data callback, which feeds
		// updatePushList, is overridden.
		if (simpleStocks.size() > 0) {
			ThreadUtils.requestSync(() -> {
				new QuotationPresenter().requestSymbolDetail(simpleStocks, true, new UpdatableAdapter<Symbol>() {
					@Override
					public void onUpdateDataList(List<Symbol> list, int code, String msg) {
						updatePushList(list);
					}
				});
			});
		}
	}

	/**
	 * @param callback 可能需要在回调中更新下界面样式
	 */
	public final void requestFinanceList(final List<Symbol> list,final IUpdatable<Symbol> callback) {
		// Request keys are built while iterating a copy of list, not list itself.
		final List<SimpleStock> simpleStocks = new ArrayList<>(list.size());
		for (Symbol symbol : new ArrayList<>(list)) {
			simpleStocks.add(new SimpleStock(symbol.market, symbol.code));
		}

		IUpdatable<Finance> callbackImpl = new UpdatableAdapter<Finance>() {

			@Override
			public void onUpdateDataList(List<Finance> financeList, int code, String msg) {
				// copyList is a shallow copy made before the merge, so it holds the same Symbol
				// objects. These receive Finance values matched by getKey, while rows without a
				// match keep their old values.
				List<Symbol> copyList = new ArrayList<>(list.size());
				copyList.addAll(list);

				Map<String, ? super KeyMark> map = TransferUtils.transferListToMap(financeList);
				for (Symbol symbol : list) {
					Finance finance = (Finance) map.get(symbol.getKey());
					if (finance != null) {
						symbol.copy(finance);
					}
				}

				if (callback != null) {
					callback.onUpdateDataList(copyList, code, msg);
				}
			}

			@Override
			public void onUpdateEmptyList(String msg) {
				if (callback != null) callback.onUpdateEmptyList(msg);
			}

			@Override
			public void onUpdateError(int code, String msg) {
				if (callback != null) callback.onUpdateError(code, msg);
			}
		};

		// Empty and error results are forwarded unchanged to the callback when one is given.
		ThreadUtils.requestSync(() -> {
			new QuotationPresenter().requestFinanceData(simpleStocks, callbackImpl);
		});
	}

	/**
	 * 创建行情推送监听
	 * @return QuotePushListener
	 */
	private WebSocketContract.Push createPushListener() {
		// A list push is applied only when pushes are not intercepted, the list is not scrolling
		// sideways and the subclass reports the page as shown; otherwise it is dropped.
		return new WebSocketContract.SimplePushAdapter() {

			@Override
			public void onQuoteListPush(List<Symbol> symbols, int messageType) {
				boolean needInterceptPush = isNeedInterceptPush();
				boolean lrScrolling = isLeftRightScrolling();
				boolean showingPush = isFragmentShownWhilingPushing();
				LogUtils.DEBUG.v("AbsListStockQuoteFragment", "intercept="+needInterceptPush +", lrscrolling="+lrScrolling+", fragmentShow="+showingPush);
				if (!needInterceptPush && !lrScrolling && showingPush) {
					updatePushList(symbols);
				}
			}
		};
	}
}
