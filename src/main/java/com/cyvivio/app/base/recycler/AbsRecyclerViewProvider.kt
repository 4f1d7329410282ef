/*
 * Base view provider for a single vertical list built on AbsRecyclerAdapterKt, with optional
 * pull-to-refresh and paging triggered by scrolling. onViewCreated finds the views, creates an
 * empty adapter from layoutId and handle, and starts in the progress state. Subclasses implement
 * request for the first load and requestMoreData for later pages, then switch the visible state
 * with showRecyclerView or showResultText. isMore keeps page requests from overlapping, and this
 * class only ever sets it to true.
 */
package com.cyvivio.app.base.recycler

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvivio.R
import com.cyvivio.app.base.AbstractViewProvider
import com.cyvivio.common.SwipeRefreshAdapter

/**
 * 简单的单一列表的Widget
 */
abstract class AbsRecyclerViewProvider<T>(
        context: Context,
        open var layoutId: Int,
        open var handle: (view: View, data: T, position: Int) -> Unit
) : AbstractViewProvider(context, null) {

    protected var recyclerAdapter: AbsRecyclerAdapterKt<T>? = null
    protected var recyclerView: RecyclerView? = null
    protected var resultView: TextView? = null
    protected var progressBar: ProgressBar? = null
    protected var swipeRefreshAdapter: SwipeRefreshAdapter? = null
    protected var isMore = false

    override fun onCreateView(inflater: LayoutInflater): View {
        //(加载出来的view, 我们指定的放置view的ViewGroup)
        return LayoutInflater.from(context).inflate(if (needSwipeRefreshLayout()) R.layout.activity_recycler_view else R.layout.item_recycler_view, parentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        swipeRefreshAdapter = if (needSwipeRefreshLayout()) {
            // A swipe calls request() through a handler on the main looper.
            SwipeRefreshAdapter(
                    view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_id),
                    Handler(Looper.getMainLooper())) { request() }
        } else null

        recyclerView = view.findViewById(dz.astock.gdd.R.id.recycle_view_id)
        resultView = view.findViewById(dz.astock.gdd.R.id.tv_result_id)
        progressBar = view.findViewById(dz.astock.gdd.R.id.progress_bar_id)

        // Load-more is not enabled here, so no footer row shows unless setLoadMoreEnable(true) is
        // called on the adapter.
        recyclerAdapter = AbsRecyclerAdapterKt(context, layoutId, arrayListOf(), handle)

        recyclerView!!.run {
            layoutManager = LinearLayoutManager(this@AbsRecyclerViewProvider.context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter

            //滚动监听
            addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                override fun onLoadMore(currentPage: View) {
                    onLoadMoreData()
                }
            })
        }

        recyclerAdapter?.setOnItemClickListener { _, v, position, _ ->//子item点击事件
            onItemClickImpl(v, position)
        }

        // The list stays hidden until a subclass calls showRecyclerView or showResultText.
        showProgressBar()
    }

    /**
     * 加载更多的具体实现，在这里处理请求网络
     */
    protected open fun onLoadMoreData() {
        val adapter = recyclerAdapter ?: return
        // Skips the call while an earlier page request is still marked as pending.
        if (isMore) return
        if (adapter.canLoadMore()) {//可以加载更多
            val count = adapter.getDataCount()
            // With 20 items and a minimum of 10, isMore is set, the footer shows loading, and
            // requestMoreData(item at 19, 20) is called.
            if (count > 0) {
                isMore = true
                adapter.setLoadingMore()

                val data = adapter.getItem(count - 1)
                requestMoreData(data, count)
            }
        }
    }

    /**
     * @param data 指定列表中最后一项的数据
     * @param length 当前加载了多少条数据
     */
    abstract fun requestMoreData(data: T?, length: Int)

    /**
     * 请求网络数据，并做处理
     */
    abstract override fun request()

    abstract fun onItemClickImpl(v: View, position: Int)

    fun setResultText(message: String) {
        resultView?.text = message
    }

    /**
     * Also ends the refresh spinner, which showProgressBar leaves running.
     */
    fun showResultText() {
        resultView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        finishRefreshing()
    }

    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
        resultView?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
    }

    fun showRecyclerView() {
        recyclerView?.visibility = View.VISIBLE
        resultView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        finishRefreshing()
    }

    fun showLoadingMoreView() {
        recyclerAdapter?.setLoadingMore()
    }

    fun finishRefreshing() {
        swipeRefreshAdapter?.finishRefreshing()
    }

    fun showLoadingMoreNothingView() {
        recyclerAdapter?.setLoadingNothing()
    }

    /**
     * 获得列表的个数
     */
    fun getCount(): Int = recyclerAdapter?.getDataCount() ?: 0

    /**
     * When overridden to return false, swipeRefreshAdapter stays null and finishRefreshing does
     * nothing.
     */
    protected open fun needSwipeRefreshLayout(): Boolean = true
}
