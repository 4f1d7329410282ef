/*
 * Runs chart index calculations off the main thread on one lazily created HandlerThread and hands
 * results back on the main looper. Callers submit MessageEx tasks through post or postDelayed,
 * which start the thread when needed. Each task is wrapped in a Message whose what is copied from
 * the task, so cancel can drop pending tasks by that value. On the worker, handleMessage sends
 * each task to the main-chart or sub-chart path, which builds kline and finance providers from the
 * task and computes each requested skill. The handler, the thread and the flags are shared state
 * behind the synchronized public methods; after quit, the next post starts a fresh thread.
 */
package com.cyvivio.app.main.market.chart.presenter

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.chart.handler.IndexCallbackHandlerFactoryCreator
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import com.cyvivio.common.TimeUtils

import java.util.concurrent.CopyOnWriteArrayList

import net.valvarex.quote.chart.ComputeIndexRequestWrapper
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.toolkit.log.LogUtils

/**
 * 计算指标线程管理类。
 *
 * 注意线程安全！
 */
object CalculateIndexThreadManager : Handler.Callback
{
    // Null until startImpl runs and null again after quit; isInitState reads it to decide whether
    // a new thread is needed.
    private var handlerThread : HandlerThread? = null
    private var isInitializing : Boolean = false
    private var isInitSuccess : Boolean = false
    // Bound to the worker looper with this object as its callback, so every message it sends
    // reaches handleMessage. It is null before start and after quit, and then post, postDelayed
    // and cancel silently do nothing.
    private var handler : Handler? = null

    // Bound to the main looper; results are posted through it so listeners run on the UI thread.
    private val uiHandler : Handler = Handler(Looper.getMainLooper())

    @Synchronized
    fun start()
    {
        startImpl()
    }

    private fun startImpl()
    {
        // A thread is only created when none exists or the existing one still reports threadId -1;
        // otherwise the running thread is reused.
        if (isInitState() && isInitializing.not()) {
            isInitializing = true
            // The hash of a fresh object is added so that successive threads usually get different
            // names.
            val hid : Int = Any().hashCode()
            val thread : HandlerThread = HandlerThread("CalculateIndex#$hid")
            handlerThread = thread
            thread.start()
            // thread.looper waits until the started thread has prepared its looper, so the handler
            // is usable right away.
            handler = Handler(thread.looper, this)
            isInitSuccess = true
            isInitializing = false

            log("HandlerThread 正在初始化...")

        } else {
            log("HandlerThread 正在运行...")
        }
    }

    @Synchronized
    fun quit()
    {
        // quitSafely lets messages that are already due run but drops delayed ones not yet due.
        // Clearing the fields makes the next post start a new thread.
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
        isInitializing = false
        isInitSuccess = false

        log("HandlerThread 已结束！")
    }

    /**
     * 仅在子线程被调用。
     */
    override fun handleMessage(msg: Message): Boolean
    {
        // Messages that do not carry a MessageEx are reported as unhandled.
        if (msg.obj !is MessageEx) {
            return false
        }

        val mex : MessageEx = msg.obj as MessageEx

        val threadName : String = Thread.currentThread().name
        val mainSkill : String = if (mex.isMainSkill) "主图" else "副图"
        val threadLable : String = "$mainSkill" + "指标"
        val traceLable : String = "[${mex.marketId},${mex.code}]"
        log("[$threadName]开始计算$threadLable$traceLable")

        if (mex.isMainSkill) {

            val tcLable : String = "计算主图指标$traceLable"
            // collect and flush are called with the same label around the calculation.
            TimeUtils.collect(tcLable)

            calculateMainStill(threadName, mex)

            TimeUtils.flush(tcLable)

        } else {

            val tcLable : String = "计算副图指标$traceLable"
            TimeUtils.collect(tcLable)

            calculateSubSkill(threadName, mex)

            TimeUtils.flush(tcLable)
        }

        log("[$threadName]结束计算$threadLable$traceLable")

        return true
    }

    @Synchronized
    fun post(messageEx : MessageEx)
    {
        // Starting here lets callers post without calling start first.
        if (isInitState()) {
            startImpl()
        }

        val mainSkill : String = if (messageEx.isMainSkill) "主图" else "副图"
        log("提交" + mainSkill + "计算任务，what=${messageEx.what}")

        // If no handler exists, the task is dropped without error.
        handler?.sendMessage(createMessage(messageEx))
    }

    @Synchronized
    fun postDelayed(messageEx : MessageEx, delay : Long)
    {
        if (isInitState()) {
            startImpl()
        }

        val mainSkill : String = if (messageEx.isMainSkill) "主图" else "副图"
        log("提交" + mainSkill + "延迟计算任务，what=${messageEx.what}")

        // delay goes to sendMessageDelayed, so it is in milliseconds from now.
        handler?.sendMessageDelayed(createMessage(messageEx), delay)
    }

    @Synchronized
    fun cancel(what : Int)
    {
        log("取消任务，what=$what")

        // Removes only pending messages with this what, which createMessage copies from
        // MessageEx.what. A task that is already running is not interrupted.
        handler?.removeMessages(what)
    }

    private fun createMessage(msg : MessageEx) : Message
    {
        // Message.obtain reuses a pooled Message when one is available.
        val message : Message = Message.obtain()
        message.obj = msg
        message.what = msg.what

        return message
    }

    /**
     * 是否是未初始化完成状态。
     */
    private fun isInitState() : Boolean
    {
        // True when no thread exists, or when getThreadId still returns -1 because the thread's
        // run has not begun.
        return handlerThread == null || handlerThread != null && handlerThread?.threadId == -1
    }

    private fun log(log : String, isError : Boolean = false)
    {
        // Errors are always logged; other messages are logged only when APIConfig reports a debug
        // or pre type.
        if (isError) {
            LogUtils.ERROR.e("指标计算", log)
        } else if (APIConfig.isDebugType() || APIConfig.isPreType()) {
            LogUtils.ERROR.v("指标计算", log)
        }
    }

    private fun calculateMainStill(threadName : String, msg: MessageEx)
    {
        // Created before the try so that whatever was gathered is still delivered if a skill
        // throws.
        val mainSkillList : CopyOnWriteArrayList<IndexTransfer> = CopyOnWriteArrayList<IndexTransfer>()

        try {

            val skillList : List<String> = msg.skillList
            val size : Int = skillList.size

            val indexKlineData : IndexKlineDataProviderImpl
            // Trend tasks use the minute provider; all other tasks use the plain provider with the
            // task's kline type.
            indexKlineData = if (msg.isTrendSkill) {
                MinuteIndexKlineDataProvider(msg.dataList)
            } else {
                IndexKlineDataProviderImpl(msg.dataList, msg.getIndexKlineType())
            }
            val finanaceData : FinanceDataProviderImpl = FinanceDataProviderImpl(msg.finance)
            val contentFactory = IndexContentGeneratorFactoryImpl()

            for (i in 0 until size) {

                val skill : String = skillList[i]
                val indexResult : IndexTransfer?
                 = IndexMathTool.getMainIndex(
                    skill,
                    msg.getIndexKlineType(),
                    msg.marketId,
                    msg.code,
                    indexKlineData,
                    finanaceData,
                    IndexCallbackHandlerFactoryCreator.CREATOR,
                    contentFactory
                )

                // Skills for which getMainIndex returns null are left out, so the list can be
                // shorter than skillList.
                if (indexResult != null) {
                    mainSkillList.add(indexResult)
                }

                log("[$threadName]正在计算指标：$skill，结果：$indexResult")
            }

        } catch (e: Exception) {

            // Any exception stops the remaining skills and is only logged; the results gathered so
            // far are still delivered below.
            val error : String = "[$threadName]计算主图指标异常，原因是：$e"
            log(error, true)
        }

        // One callback carries all main-chart results and is posted even when the list is empty.
        uiHandler.post {
            msg.onResultListener?.onResult(msg.marketId, msg.code, mainSkillList)
        }
    }

    // Unlike the main path, each skill goes through ComputeIndexRequestWrapper and is delivered in
    // its own single-item list, one post per computeTechIndex callback. There is no exception
    // handling here.
    private fun calculateSubSkill(threadName : String, msg: MessageEx)
    {
        val indexKlineData : IndexKlineDataProviderImpl
        indexKlineData = if (msg.isTrendSkill) {
            MinuteIndexKlineDataProvider(msg.dataList)
        } else {
            IndexKlineDataProviderImpl(msg.dataList, msg.getIndexKlineType())
        }

        val finanaceData : FinanceDataProviderImpl = FinanceDataProviderImpl(msg.finance)

        // 副图指标逐个计算
        val contentFactory = IndexContentGeneratorFactoryImpl()
        val skillList = msg.skillList
        for (skill in skillList) {

            val indexWrapper = ComputeIndexRequestWrapper(
                skill,
                msg.getIndexKlineType(),
                msg.marketId,
                msg.code,
                indexKlineData,
                IndexCallbackHandlerFactoryCreator.CREATOR
            )

            // errorNo and errorInfo are ignored; whatever result arrives is wrapped in an
            // IndexTransfer named after the skill.
            indexWrapper.computeTechIndex(finanaceData, contentFactory) { result, errorNo, errorInfo ->

                log("[$threadName]正在计算指标：$skill，结果：$result")

                val transfer : IndexTransfer = IndexTransfer(skill)
                val subList: CopyOnWriteArrayList<IndexTransfer> = CopyOnWriteArrayList()
                subList.add(transfer)
                transfer.indexResult = result

                // Posted to the main looper so the listener runs on the UI thread, whichever
                // thread invokes this callback.
                uiHandler.post {
                    msg.onResultListener?.onResult(msg.marketId, msg.code, subList)
                }
            }
        }
    }

}
