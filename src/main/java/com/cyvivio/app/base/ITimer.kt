package com.cyvivio.app.base

/**
 * Describes a repeating task: getRunnable is the work, run at the spacing given by
 * getIntervalTime.
 */
public interface ITimer {
    /**
     * 时间间隔
     */
    fun  getIntervalTime():Long

    /**
     * task runable with loop task
     */
    fun getRunnable(): Runnable

    /**
     * init time
     */
    fun getStartTime(): Long

    /**
     * is start timer
     */
    fun getIsStartFun(): Boolean
}
