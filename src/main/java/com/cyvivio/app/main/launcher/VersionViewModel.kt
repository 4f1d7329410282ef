/*
 * Asks the server for the product version and posts one of five type codes on versionRes, with the
 * newer version string if there is one. getNewestVersion retries failed requests, then hands the
 * body to handleVersionResponse, which compares the current version with the forced and normal
 * versions returned. Two other jobs run on Dispatchers.IO. One installs a statistics callback for
 * the indicator library. The other rebuilds the stored trend indicator table only when it is empty
 * or its version mark differs from the one in code.
 */
package com.cyvivio.app.main.launcher

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexHelper
import com.cyvivio.app.main.index.IndexManager
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.stats.StatisticsCallbackImpl
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.common.AppUtil
import com.cyvivio.common.ThemeUtil
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.TrendIndex
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.fx.TechIndexConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.valvarex.toolkit.log.LogUtils

class VersionViewModel : ViewModel() {

    /**
     * Holds either a type code with the new version string and bean, or a failed response's code
     * and message.
     */
    val versionRes = MutableLiveData<Result<VersionBean>>()

    companion object {
        private const val RETRY_COUNT = 3
        const val TYPE_SHOW_NEW_VERSION = 666//显示最新版本号
        const val TYPE_NEW_VERSION_FOUND = 888 //发现普通最新版本
        const val TYPE_NEW_VERSION_FOUND_FORCE = 777 //发现强制最新版本
        const val TYPE_NO_NEW_VERSION = 999 //表示没有发现新版本
        const val TYPE_SHOW_NO_NEW_VERSION = 555 //显示当前版本号，且当前已经为最新版本号
    }

    private val apiService : UserAuthService = UserAuthService(UserAuthApi.getInstance())

    /** 是否仅显示最新版本，默认false：发现新版本或者已为最新版本并不显示，true：显示最新版本信息，发现新版本则提示升级*/
    fun getNewestVersion(isOnlyShowVersion: Boolean = false, isRetryNeed: Boolean = false) {
        viewModelScope.launch {
            // The loop runs while retry is at least 0, so this gives 4 attempts with retries and 2
            // without.
            var retry = if(isRetryNeed) RETRY_COUNT else 1
            while (retry >= 0) {
                val res = apiService.getProductVersion()
                if (res.isSuccess()) {
                    handleVersionResponse(res.data, isOnlyShowVersion)
                    return@launch
                }
                else if (retry == 0) {
                    // Only the last failure is posted; earlier ones are retried after the delay
                    // without notice.
                    versionRes.postValue(Result(res.code, res.message))
                    return@launch
                }
                delay(200)//请求间隔200ms
                retry--
            }
        }
    }

    private fun handleVersionResponse(result: VersionBean?, isOnlyShowVersion: Boolean) {
        val currVerNumber = APIConfig.getVersion()
        val forceVerNumber = result?.forceUpgradeVerNumber ?: ""
        val versionNumber = result?.versionNumber ?: ""

        // A null body leaves both compared version strings empty.
        val flagForce = AppUtil.bVerGoUp(currVerNumber, forceVerNumber)//发现强制版本更新
        val flagUpdate = AppUtil.bVerGoUp(currVerNumber, versionNumber)//发现版本更新

        // A forced version wins over a normal one for the string that is posted.
        val newVerNumber = if (flagForce) forceVerNumber else if (flagUpdate) versionNumber else ""

        val type = when {
            // Order matters here. In show-only mode any newer version gives TYPE_SHOW_NEW_VERSION,
            // even a forced one. Otherwise forced is checked before normal. For example, with both
            // flags true, show-only posts 666 and the default posts 777.
            isOnlyShowVersion && (flagForce || flagUpdate) -> TYPE_SHOW_NEW_VERSION
            flagForce -> TYPE_NEW_VERSION_FOUND_FORCE
            flagUpdate -> TYPE_NEW_VERSION_FOUND
            isOnlyShowVersion -> TYPE_SHOW_NO_NEW_VERSION
            else -> TYPE_NO_NEW_VERSION
        }

        // A missing body becomes an empty VersionBean, so observers always get a bean on this
        // path.
        versionRes.postValue(Result(type, newVerNumber, result ?: VersionBean()))
    }

    /**
     * 初始化指标库配置
     */
    fun initLibrarySettings() {
        // The callback is assigned on a background coroutine, so it may not be set yet when this
        // call returns.
        viewModelScope.launch (Dispatchers.IO) {
            //设置实时数据上报的回调
            TechIndexConfig.statisticsCallback = StatisticsCallbackImpl()
        }
    }

    fun readTrendIndexFileData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val trendIndexDao = DataBaseManager.getTrendIndexDao()
                val oldIndexVersion = IndexCacheUtils.readTrendIndexFileVersion(context)
                // The stored table is checked against this mark; changing it makes the next call
                // rebuild the table.
                val newIndexVersion = "1.3"
                LogUtils.DEBUG.d("load_trend_index", "oldIndexVersion=${oldIndexVersion}, newIndexVersion=${newIndexVersion}")
                LogUtils.DEBUG.d("load_trend_index", "isTrendDaoEmpty=${trendIndexDao?.getAll()?.isEmpty()}")
                var isAbleReplace = false
                // Rebuild if there is no DAO, no stored rows, or a different version read from the
                // file.
                if (trendIndexDao == null ||
                    trendIndexDao.getAll().isNullOrEmpty()) {
                    isAbleReplace = true
                } else if (!TextUtils.equals(oldIndexVersion, newIndexVersion)) {
                    isAbleReplace = true
                }
                //数据为空或版本变化时重新加载指标
                if (isAbleReplace) {
                    val indexCacheType = IndexCacheType.DEFAULT_TREND
                    val indexManager = IndexManager.getManager()
                    val isTW = ThemeUtil.isTW(context)
                    val group = indexManager.getGroup(context, isTW, indexCacheType)

                    val indexCacheManager = IndexCacheManager.Builder(indexCacheType).create()
                    val helper = IndexHelper(context, group, indexCacheManager)

                    // The table is cleared before the new rows are added, so indicators from an
                    // older set do not remain.
                    trendIndexDao?.clear() //清空指标数据
                    val trendIndexList = mutableListOf<TrendIndex>()
                    helper.indexGroupList?.forEach { group ->
                        group.indexList?.forEach { index ->
                            LogUtils.DEBUG.d("load_trend_index", "添加分时指标：${index.id}[${group.name}]")
                            val trendIndex = TrendIndex.create(index)
                            // A group with no name is stored as an empty string.
                            trendIndex.groupName = group.name ?: ""
                            trendIndexList.add(trendIndex)
                        }
                    }
                    trendIndexDao?.addAll(trendIndexList)
                }
            } catch (e: Exception) {
                // Any exception, including one from the DAO, is logged and swallowed, and no retry
                // is made.
                LogUtils.ERROR.loge("读取趋势指标文件的内容失败", e)
            }
        }
    }
}
