/*
 * Caches lists of KeyMark items per key in an insertion-ordered map, merging each write by item
 * key and evicting the oldest keys past the size limit. write and read pass through overridable
 * hooks that default to the private merge and lookup, which synchronize on the map.
 */
package com.velvono.quote.chart.presenter

import net.valvarex.toolkit.listener.KeyMark
import net.valvarex.toolkit.log.LogUtils

/**
 * @description 缓存管理器
 */
abstract class AbstractDataCacheManager<T : KeyMark> {

	companion object {
		/**
		 * Floor for maxCacheSize: any override of five or less still keeps five keys.
		 */
		const val MIN_COUNT = 5
		const val DEFAULT_CACHE_COUNT = 20
	}

	protected val map = LinkedHashMap<String, List<T>>()

	/**
	 * 写入
	 *
	 * @param key  周期
	 * @param list 数据
	 */
	fun write(key: KeyMark, list: List<T>, isMore: Boolean) {
		onDataWritten(key, list, isMore)
	}

	protected open fun onDataWritten(klineKey: KeyMark, list: List<T>, isMore: Boolean = false) {
		writeMore(klineKey, list, isMore)
	}

	/**
	 * 写入其它周期的数据
	 */
	private fun writeMore(key: KeyMark, list: List<T>, writeIntoFirst: Boolean = false) {
		if (list.isEmpty()) {
			return
		}
		synchronized(map) {
			val fullList = map[key.key]
			// A stored empty list counts as no entry and is replaced by a copy of the input.
			if (fullList.isNullOrEmpty()) {
				val temp = ArrayList<T>()
				temp.addAll(list)
				map[key.key] = temp
				log("首次写入缓存，数量：${temp.size}， key=${key.key}")
			} else {
				// With isMore the incoming list sets the order and stored items win on equal keys:
				// stored [A1,B1] plus new [B2,C2] gives [B1,C2,A1]; otherwise the result is
				// [A1,B2,C2].
				val writeList = if (writeIntoFirst) fullList else list
				val targetMap = if (writeIntoFirst) list else fullList
				val map = toLinkedMap(targetMap as List<T>)
				for (kline in writeList!!) {
					map[kline.key] = kline
				}
				val resultList = toList(map)
				this.map[key.key] = resultList
				log("更新缓存，数量：${resultList.size}，历史数据：$writeIntoFirst， key=${key.key}")
			}
			// Eviction follows first insertion, so updating an existing key does not keep it from
			// removal.
			checkMaxCacheSize()
		}
	}

	private fun checkMaxCacheSize() {
		var maxCache = maxCacheSize
		if (maxCache <= MIN_COUNT) {
			maxCache = MIN_COUNT
		}
		val size = map.size
		log("当前map缓存数量：${map.size}，最大的缓存数量：$maxCache")
		if (size > maxCache) {
			// For example, 23 keys with the default of 20 removes the three earliest keys.
			val size1 = size - maxCache
			for (i in 0 until size1) {
				val first = map.keys.first()

				map.remove(first)
				log("删除最早的缓存数据[$first]，此时map缓存数量：${map.size}")
			}
		}
	}

	/**
	 * 获取缓存
	 *
	 * @param key 周期
	 * @return 周期内的缓存
	 */
	fun read(key: KeyMark): List<T>? {
		return onDataRead(key)
	}

	protected open fun onDataRead(key: KeyMark): List<T>? {
		return readImpl(key)
	}

	/**
	 * 读取数据
	 */
	private fun readImpl(key: KeyMark): List<T>? {
		synchronized(map) {
			val list = map[key.key]
			log("读取缓存，key=${key.key}，缓存数量：${list?.size}")
			// Returns the stored list itself, not a copy.
			return list
		}
	}

	/**
	 * 是否存在当前周期的缓存
	 *
	 * @param key
	 */
	fun hasData(key: KeyMark): Boolean {
		var result = false
		synchronized(map) {
			val list = map[key.key]
			result = !list.isNullOrEmpty()
		}
		return result
	}

	private fun toLinkedMap(cacheList: List<T>): LinkedHashMap<String, T> {
		val map = LinkedHashMap<String, T>()
		for (kLineEntity in cacheList) {
			map[kLineEntity.key] = kLineEntity
		}
		return map
	}

	private fun toList(cacheMap: Map<String, T>): List<T> {
		val list = ArrayList<T>()
		for (key in cacheMap.keys) {
			val t = cacheMap[key]
			if (t != null) {
				list.add(t)
			}
		}
		return list
	}

	/**
	 * 最大缓存数
	 */
	open val maxCacheSize: Int
		get() = DEFAULT_CACHE_COUNT

	private fun log(message: String) {
		LogUtils.DEBUG.d("缓存", "${javaClass.simpleName}>>$message")
	}
}
