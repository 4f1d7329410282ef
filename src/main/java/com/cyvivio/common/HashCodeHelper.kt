/*
 * Keeps a bounded, insertion-ordered list of activity hash-code strings and lets activities close
 * themselves by hash code. add appends a code and, when the list is full, evicts the oldest one
 * and returns it. The two-argument add passes that evicted value, possibly null, to the activity's
 * finishActivityByHashCode. Each activity calls doOnReceive from its receiver and finishes when
 * the broadcast's "what" extra equals its hashCode().
 */
package com.cyvivio.common

import android.content.Intent
import android.text.TextUtils

import com.cyvivio.app.base.BaseActivity

import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * ===========================================================
 *
 * 类的介绍：activity的hashCode保存器，最多保存maxSize个，超出则从最早保存的开始关闭
 * 该帮助类唯一的好处就是可以实现指定删除保存的activity的hashCode
 * 具体实现为唤醒当前activity的处理机制，当每个baseActivity都继承了该帮助类
 * 每个activity可以根据传递过来的hashCode判断是否需要删除自己，非常方便
 * 不再拘泥于通过activity的名字删除单个activity了
 *
 * ===========================================================
 */
class HashCodeHelper(var maxSize: Int) {

    companion object {
        /** 删除指定的hashCode的广播 */
        private const val ACTION_FINISH_ACTIVITY_WITH_HASH_CODE = "action.FINISH_ACTIVITY_WITH_HASHCODE"
    }

    private val hashCodeList = mutableListOf<String>()


    @Synchronized
    fun add(hashCode: String): String? {
        var removeItem: String? = null
        // Eviction happens only at exactly maxSize with maxSize positive: with maxSize 3 and
        // [a,b,c], add(d) returns a and leaves [b,c,d]. With maxSize 0 the list grows without
        // limit and null is returned. Duplicates are kept.
        if (hashCodeList.size == maxSize && maxSize > 0) {
            removeItem = hashCodeList.removeAt(0)
        }
        hashCodeList.add(hashCode)
        return removeItem
    }


    fun add(hashCode: String, activity: BaseActivity?) {
        val removeItem = add(hashCode)
        activity?.finishActivityByHashCode(removeItem)

    }

    /**
     * 移除指定的hashCode
     * @param hashCode String
     * @return Boolean 找不到该元素时返回false
     */
    @Synchronized
    fun remove(hashCode: String): Boolean {
        // Removes only the first equal entry.
        return hashCodeList.remove(hashCode)
    }


    fun doOnReceive(activity: BaseActivity, intent: Intent) {
        if (TextUtils.equals(intent.action, ACTION_FINISH_ACTIVITY_WITH_HASH_CODE)) {
            val content = intent.getStringExtra("what")
            if (NumberUtils.toInt(content) == activity.hashCode()) {
                activity.finish()
                LogUtils.DEBUG.d("HashCodeHelper", "删除当前页面的hashCode=$content")
            }
        }
    }

}
