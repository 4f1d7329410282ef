/*
 * Passes one chart gesture to every layer of the main chart and of each sub chart. The per-layer
 * work runs on a two-thread pool, and the calling thread blocks until all of it is done before
 * onNext is called. bindChartView must be called first. Until then the zoom, move and scroll
 * methods return without doing any work or calling onNext. Once the pool is shut down, whether
 * through shutdown() or after an OutOfMemoryError, every task runs in list order on the calling
 * thread.
 */
package com.cyvivio.app.main.market.chart.utils

import android.view.MotionEvent
import android.widget.Scroller
import com.cyvivio.app.main.market.chart.widget.SubChartViewHelper
import com.cyvivio.common.Constant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.valvarex.quote.chart.layer.CrossLine
import net.valvarex.quote.chart.layer.ViewContainer
import net.valvarex.quote.chart.view.ChartViewItem
import net.valvarex.quote.chart.view.SubChartViewItem

class ZoomMoveProcessor {

    private val totalThreads = 2
    /**
     * The tasks of one gesture share these two threads, so at most two layers are updated at the
     * same time.
     */
    private val executorService: ExecutorService = Executors.newFixedThreadPool(totalThreads)

    private var mainChartViewItem: ChartViewItem? = null
    private var subChartViewHelper: SubChartViewHelper? = null

    fun bindChartView(mainChartViewItem: ChartViewItem, subChartViewHelper: SubChartViewHelper) {
        this.mainChartViewItem = mainChartViewItem
        this.subChartViewHelper = subChartViewHelper
    }

    /**
     * Runs every runnable, waits for all of them, then calls onNext exactly once on the calling
     * thread.
     */
    private fun process(executes: List<Runnable>, onNext: () -> Unit) {
        // After shutdown, tasks run inline in list order, so results match the pooled path but
        // without parallelism.
        if (executorService.isShutdown) {
            for (runnable in executes) {
                runnable.run()
            }
            onNext.invoke()
            return
        }
        try {
            // The latch counts one per task. With an empty list the count is zero, so await
            // returns at once and onNext still runs.
            val countDownLatch = CountDownLatch(executes.size)
            for (runnable in executes) {
                executorService.execute {
                    runnable.run()
                    countDownLatch.countDown()
                }
            }
            // Blocks the caller, usually the UI thread, until each submitted task has counted
            // down.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            // An interruption is only logged, and control falls through to onNext.
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            // 抛出异常，表示OOM
            // 就需要shutdown(), 然后使用原来那种单线程的模式
            shutdown()
            // After the pool is shut down, the whole list is run again inline, including any tasks
            // the pool had already started.
            for (runnable in executes) {
                runnable.run()
            }
            e.printStackTrace()
        }
        onNext.invoke()
    }

    /**
     * Builds one zoom task for each main-chart container and one for the main crossline. Then, for
     * each sub chart, it adds one for its crossline and one for each of its containers.
     */
    fun processZoomEvent(event: MotionEvent, onNext: () -> Unit) {
        // Copying the fields to locals lets the null checks smart-cast them for use in the
        // lambdas.
        val mainChartItem = mainChartViewItem
        val subChartHelper = subChartViewHelper
        mainChartItem ?: return
        subChartHelper ?: return

        val executes: MutableList<Runnable> = mutableListOf()

        mainChartItem.chartViewImp.children.forEach { container -> executes.add(Runnable { container.zoom(event) }) }
        val crossLine = mainChartItem.crossLine
        executes.add(Runnable { crossLine.zoom(event) })

        // sub chart
        subChartHelper.getChartViews().forEach { view ->
            val viewCross = view.crossLine
            executes.add(Runnable { viewCross.zoom(event) })
            view.chartViewImp.children.forEach { container -> executes.add(Runnable { container.zoom(event) }) }
        }
        process(executes, onNext)
    }

    fun processMoveEvent(event: MotionEvent, onNext: () -> Unit) {
        val mainChartItem = mainChartViewItem
        val subChartHelper = subChartViewHelper
        mainChartItem ?: return
        subChartHelper ?: return

        val executes: MutableList<Runnable> = mutableListOf()

        // Move events only shift the containers; unlike zoom, the crosslines get no task here.
        mainChartItem.chartViewImp.children.forEach { container -> executes.add(Runnable { container.move(event) }) }

        // sub chart
        subChartHelper.getChartViews().forEach { view ->
            view.chartViewImp.children.forEach { container -> executes.add(Runnable { container.move(event) }) }
        }
        process(executes, onNext)
    }

    /**
     * Does work only while the Scroller still reports an offset, moving every chart to the
     * scroller's current X with a step factor g.
     */
    fun computeScroll(scroller: Scroller, scrollDistance: Float, isLandscape: Boolean, onNext: () -> Unit) {
        val mainChartItem = mainChartViewItem
        val subChartViewItems = subChartViewHelper
        mainChartItem ?: return
        subChartViewItems ?: return

        // 惯性滚动处理
        if (scroller.computeScrollOffset()) {
            val g: Int
            val x = scroller.currX.toFloat()

            val executes: MutableList<Runnable> = mutableListOf()

            // TODO: 移动转换的系数
            if (scrollDistance > 0) {
                // For example, a distance of 100 and a velocity of 50 give 10*(1-0.5)=5. A
                // velocity of 200 gives 10*(1-2)=-10, and toInt truncates any fraction toward
                // zero.
                g = (10 * (1 - Math.abs(scroller.currVelocity / scrollDistance))).toInt()
                executes.add(Runnable { mainChartItem.move(x, g) })
                subChartViewItems.getChartViews().forEach { view ->
                    executes.add(Runnable { view.move(x, g) })
                }
            } else {
                // A zero or negative scrollDistance skips the velocity formula and uses a fixed
                // factor of 3 in landscape or 2 in portrait.
                g = if (isLandscape) 3 else 2
                executes.add(Runnable { mainChartItem.move(x, g) })
                subChartViewItems.getChartViews().forEach { view ->
                    executes.add(Runnable { view.move(x, g) })
                }
            }

            if (scroller.isFinished) {
                // On the last computed frame this passes false, before the final move tasks are
                // processed.
                Constant.doNotReceiveKlinePushing(false)
            }
            process(executes, onNext)
        }
    }

    /**
     * 关闭线程池
     */
    fun shutdown() {
        // From now on, process() bypasses the pool and runs tasks on the caller.
        executorService.shutdown()
    }
}
