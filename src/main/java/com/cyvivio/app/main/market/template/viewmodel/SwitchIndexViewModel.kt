/*
 * Backs an indicator-picking screen: it builds grouped lists of chart indicators for either the
 * main chart or the secondary chart, tracks the user's picks, searches the indicators, and saves
 * the choices and a recent-use history. initIndexHelper must run first, because it creates
 * indexHelper and posts the groups that getIndexList later reads back from viewIndexGroups.
 * Selection state lives only in currentIndexMap, keyed by indicator name, and each list recomputes
 * its isChecked flags from it. The work runs on viewModelScope, mostly on the IO dispatcher, and
 * results reach the UI through postValue.
 */
package com.cyvivio.app.main.market.template.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.R
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexHelper
import com.cyvivio.app.main.index.IndexManager
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.template.entity.ViewIndexGroup
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.ViewIndex
import com.cyvivio.util.AppConfig
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.entity.IndexGroup
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.PinyinUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 切换指标ViewModel
 */
class SwitchIndexViewModel :ViewModel() {
    /**
     * 当前指标设置管理类
     */
    var indexCacheManager: IndexCacheManager? = null

    /**
     * 指标组
     */
    val viewIndexGroups = MutableLiveData<List<ViewIndexGroup>>()

    /**
     * 指标帮助类
     */
    private var indexHelper: IndexHelper? = null

    /**
     * 指标类型列表
     */
    val viewIndexList = MutableLiveData<List<ViewIndex>>()

    /**
     * 搜索后的指标列表
     */
    val searchViewIndexList = MutableLiveData<List<ViewIndex>>()

    /**
     * 当前多选指标数量
     */
    val currentSelectIndexCount = MutableLiveData<Int>()

    /**
     * 是否是多选模式
     */
    var isMultiSelectMode: Boolean = false

    /**
     * 是否是主图指标
     */
    private var isMainSkillIndex: Boolean = false

    /**
     * 当前选中的指标名称列表
     */
    val currentIndexMap: MutableMap<String, ViewIndex> = LinkedHashMap()

    /**
     * 当前指标分组名称，刷新列表使用
     */
    var currentIndexGroupName: String? = null

    /**
     * 当前搜索关键字
     */
    var currentSearchKey: String? = null

    /**
     * 最近使用指标列表
     */
    private val recentUseViewIndexList = CopyOnWriteArrayList<ViewIndex>()

    /**
     * 指标分组列表
     */
    private val indexTypeMap = LinkedHashMap<String, List<ViewIndex>>()

    /**
     * 所有指标，搜索使用
     */
    private val allIndexTypeList = mutableListOf<ViewIndex>()

    fun initIndexHelper(
        isMainSkill: Boolean,
        isTW: Boolean,
        isDefaultSelected: Boolean = false,
        defaultSelectedList: List<String>? = null
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // The group source is picked on the main thread: the trend DAO's group when the cache
            // manager reports trend, otherwise the user group; a null result falls back to
            // IndexManager below.
            val group = synchronized(this) {
                if (indexCacheManager?.isTrend() == true) {
                    DataBaseManager.trendIndexDao?.group
                } else {
                    IndexConst.USER_GROUP.get()
                }
            }
            withContext(Dispatchers.IO) {
                // Multi-select is only possible for main-chart indicators, and only when the
                // AppConfig flag allows it.
                isMultiSelectMode = isMainSkill && AppConfig.isMainSkillMultiChoice
                isMainSkillIndex = isMainSkill
                // Expired recent-use rows are pruned before getIndexGroups reads that table.
                deleteRecentUseIndexOldData()
                indexHelper = if (group != null) {
                    IndexHelper(BUtils.getApp(), group, indexCacheManager)
                } else {
                    IndexHelper(
                        BUtils.getApp(),
                        IndexManager.getManager().getGroup(
                            BUtils.getApp(),
                            isTW,
                            indexCacheManager?.indexCacheType
                        ),
                        indexCacheManager
                    )
                }
                val indexGroups = getIndexGroups(isMainSkill)
                // Preselection matches names from defaultSelectedList against the flattened list,
                // checks the matches and puts them in currentIndexMap. This also fills
                // allIndexTypeList, so searchIndexName will not rebuild it.
                if (isDefaultSelected && !defaultSelectedList.isNullOrEmpty()) {
                    initAllIndexTypeList(indexGroups)
                    allIndexTypeList.forEach { indexName ->
                        if (defaultSelectedList.contains(indexName.indexName)) {
                            indexName.isChecked = true
                            currentIndexMap[indexName.indexName] = indexName
                        }
                    }
                }
                // getIndexList looks groups up in viewIndexGroups.value, so it only finds them
                // after this posted value has been delivered.
                viewIndexGroups.postValue(indexGroups)
            }
        }
    }

    /**
     * 获取指标分组
     */
    private fun getIndexGroups(isMainSkill: Boolean): List<ViewIndexGroup> {
        // The recent-use group is always first. Each helper group is then copied into a new
        // IndexGroup holding only the indicators whose type matches isMainSkill, and empty groups
        // are dropped. For example, a group of 5 with 2 main-chart indicators becomes a group of 2
        // when isMainSkill is true.
        val indexGroups = mutableListOf<ViewIndexGroup>()
        // 添加最近使用
        indexGroups.add(createRecentUseIndexGroup(isMainSkill))
        val indexGroupList = indexHelper?.indexGroupList
        indexGroupList?.forEach {
            // 主图/副图指标过滤
            val indexLs = it.indexList
                .filter { index -> index.isMainSkillType() == isMainSkill }
            if (indexLs.isNotEmpty()) {
                val indexGroup = IndexGroup()
                indexGroup.indexList = mutableListOf()
                indexGroup.indexList.addAll(indexLs)
                indexGroup.name = it.name
                indexGroups.add(ViewIndexGroup(indexGroup, false))
            }
        }
        return indexGroups
    }

    /**
     * 从数据库中获取最近使用指标列表
     */
    private fun createRecentUseIndexGroup(isMainSkill: Boolean): ViewIndexGroup {
        // A null DAO yields an empty group. The in-memory recent list is replaced with the rows
        // read here, so addRecentUseIndex edits the same set that is shown. The group is marked
        // with true and named with the recent_use string, and initAllIndexTypeList skips it by
        // that name.
        val recentUseDao = DataBaseManager.recentUseViewIndexDao
        val dbIndexList = if (isMainSkill) {
            recentUseDao?.getMainSkills() ?: emptyList()
        } else {
            recentUseDao?.getSubSkills() ?: emptyList()
        }
        recentUseViewIndexList.clear()
        recentUseViewIndexList.addAll(dbIndexList)
        val indexList = dbIndexList.map { recentIndex -> recentIndex.index }
        val indexGroup = IndexGroup()
        indexGroup.name = BUtils.getString(R.string.recent_use)
        indexGroup.indexList = indexList
        return ViewIndexGroup(indexGroup, true)
    }

    /**
     * 获取指标列表
     */
    fun getIndexList(groupName: String) {
        // The result is cached per group name in indexTypeMap. The first call converts the posted
        // group's indicators. An unknown name gives an empty list, and that empty list is cached
        // too. Later calls reuse the same ViewIndex objects and only refresh their isChecked from
        // currentIndexMap.
        viewModelScope.launch(Dispatchers.IO) {
            currentIndexGroupName = groupName
            val viewIndexList = mutableListOf<ViewIndex>()
            val indexTypes = indexTypeMap[groupName]
            if (indexTypes == null) {
                val indexGroup = viewIndexGroups.value?.firstOrNull { it.getName() == groupName }?.indexGroup
                viewIndexList.addAll(convertViewIndexList(indexGroup?.indexList ?: listOf()))
                indexTypeMap[groupName] = viewIndexList
            } else {
                //检查是否在修改过在已经选中的列表
                indexTypes.forEach { viewIndex ->
                    viewIndex.isChecked = checkIndexInCurrentIndexMap(viewIndex.indexName)
                }
                viewIndexList.addAll(indexTypes)
            }
            this@SwitchIndexViewModel.viewIndexList.postValue(viewIndexList)
        }
    }

    /**
     * 将指标类型转换为自定义指标类型
     */
    private fun convertViewIndexList(indexList: List<Index>): MutableList<ViewIndex> {
        // A null indicator name becomes an empty string, and the checked state comes from
        // currentIndexMap at conversion time.
        return indexList.map { index ->
            val indexName = index.name ?: ""
            ViewIndex(indexName, index, checkIndexInCurrentIndexMap(indexName), index.isMainSkillType())
        }.toMutableList()
    }

    /**
     * 检查是否在已经选中的列表
     */
    private fun checkIndexInCurrentIndexMap(indexName: String) =
        currentIndexMap.containsKey(indexName)

    /**
     * 添加最近使用指标
     */
    fun addRecentUseIndex(index: ViewIndex) {
        // Moves the indicator to the front with a fresh millisecond timestamp and drops the last
        // item beyond 30 entries. For example, 30 stored plus 1 new gives 31, and the oldest is
        // removed.
        viewModelScope.launch(Dispatchers.IO) {
            //先删除相同指标，再添加到第一个
            val indexPosition = recentUseViewIndexList
                .indexOfFirst { it.indexName == index.indexName }
            // indexOfFirst returns -1 when the name is absent, so nothing is removed in that case.
            if (indexPosition >= 0 && indexPosition < recentUseViewIndexList.size) {
                recentUseViewIndexList.removeAt(indexPosition)
            }
            index.timestamp = System.currentTimeMillis()
            //添加到第一个
            recentUseViewIndexList.add(0, index)
            //最多保存30个指标
            if (recentUseViewIndexList.size > MAX_RECENT_USED_LIST_SIZE) {
                try {
                    recentUseViewIndexList.removeLast()
                } catch (e: IndexOutOfBoundsException) {
                    LogUtils.ERROR.e(this.javaClass.simpleName, e)
                }
            }
            // All rows of the indicator's kind are deleted and the whole list is reinserted, so
            // the stored order matches the in-memory order.
            val recentUseDao = DataBaseManager.recentUseViewIndexDao
            if (index.isMainSkill) {
                recentUseDao?.deleteMainSkills()
            } else {
                recentUseDao?.deleteSubSkills()
            }
            //保存到数据库
            recentUseDao?.insertViewIndexList(recentUseViewIndexList)
        }
    }

    /**
     * 检查是否达到最大选中指标组合上限
     */
    fun isMaxRecentUseIndexSize(): Boolean {
        //获取当前选中指标数量
        val size = indexHelper?.indexCount ?: 22
        // The limit is 22. A missing helper defaults to 22, so the check reports full.
        return size >= 22
    }

    /**
     * 检查是否已经选中当前指标
     */
    fun isInRecentUseIndexList(index: ViewIndex): Boolean {
        // True when the helper's cached list has an entry with the same name. An absent helper
        // gives false.
        return indexHelper?.allIndexCacheDataList.orEmpty().find { indexCacheData ->
            indexCacheData.name == index.indexName
        } != null
    }

    /**
     * 写入选中指标列表
     */
    fun writeRecentUseIndexList(index: ViewIndex) {
        viewModelScope.launch(Dispatchers.IO) {
            // Appends the indicator to a copy of the helper's cached list and writes the full list
            // back through the cache manager.
            val skillNameList = indexHelper?.allIndexCacheDataList?.toMutableList() ?: mutableListOf()
            skillNameList.add(IndexCacheData(index.indexName, index.isMainSkill))
            indexCacheManager?.writeAllSkillList(BUtils.getApp(), skillNameList)
        }
    }

    /**
     * 更新指标名称
     */
    fun updateSkillNames(oldIndexName: String, newIndexNames: Set<String>, isMainSkill: Boolean, isWriteSuccess: (Boolean) -> Unit) {
        // Returns without calling isWriteSuccess when indexCacheManager is null. The main-chart or
        // secondary-chart list is read depending on isMainSkill, and its paired writer is used
        // with it.
        viewModelScope.launch(Dispatchers.IO) {
            val context = BUtils.getApp()
            val cacheManager = indexCacheManager ?: return@launch
            val chartType = cacheManager.indexCacheType.toString()
            val readChartFunc = if (isMainSkill) cacheManager::readMainChart else cacheManager::readSubChart
            val writeChart: (Context, List<String>, String) -> Unit = if (isMainSkill) cacheManager::writeMainChart else cacheManager::writeSubChart
            val readAllSkillFunc = cacheManager::readAllSkillList
            val writeAllSkill = cacheManager::writeAllSkillList
            val readChart = readChartFunc(context).toMutableList()
            val readAllSkill = readAllSkillFunc(context).toMutableList()
            // In multi-select mode the chart list is replaced by the new names. If it exceeds 22,
            // only the first element is dropped.
            if (isMultiSelectMode) {
                readChart.clear()
                if (newIndexNames.isNotEmpty()) {
                    readChart.addAll(newIndexNames)
                }
                if (readChart.size > 22) {
                    readChart.removeAt(0)
                }
            } else {
                // In single mode the new names are first removed from wherever they sit, then they
                // take oldIndexName's position. For example, [A,B,C] with old B and new {C}
                // becomes [A,B] and then [A,C]. If the old name is absent, the new names are only
                // removed.
                newIndexNames.forEach { s ->
                    if (readChart.contains(s)) {
                        readChart.remove(s)
                    }
                }
                val index = readChart.indexOf(oldIndexName)
                if (index >= 0) {
                    readChart.removeAt(index)
                    if (newIndexNames.isNotEmpty()) {
                        readChart.addAll(index, newIndexNames)
                    }
                }
            }
            // The first chart name is passed to the writer, or an empty string when the list ends
            // up empty.
            val first = try {
                readChart.first()
            } catch (e: NoSuchElementException) {
                ""
            }
            writeChart(context, readChart, first)
            // A new name is added to the all-skill list only when no entry matches its name as
            // mapped by IndexCacheUtils.getSkillName for the current trend mode.
            val nameList = newIndexNames.filter { indexName ->
                readAllSkill.find { it.name == IndexCacheUtils.getSkillName(context, indexName, cacheManager.isTrend()) } == null
            }
            readAllSkill.addAll(nameList.map { IndexCacheData(it, isMainSkill) })
            writeAllSkill(context, readAllSkill)
            // The callback runs on the IO dispatcher and always reports true once the writes
            // return.
            isWriteSuccess(true)
            LogUtils.DEBUG.d("SkillNames", "$chartType SkillNames: ${readChart.joinToString(",")}")
        }
    }

    /**
     * 搜索指标名
     */
    fun searchIndexName(keyword: String) {
        // The flattened indicator list is built on first search from freshly read groups. These
        // ViewIndex objects differ from those cached in indexTypeMap, which is why checked flags
        // are refreshed from currentIndexMap here too.
        viewModelScope.launch(Dispatchers.IO) {
            currentSearchKey = keyword
            val result = mutableListOf<ViewIndex>()
            if (allIndexTypeList.isEmpty()) {
                initAllIndexTypeList(getIndexGroups(isMainSkillIndex))
            }
            result.addAll(allIndexTypeList)
            //模糊匹配指标名
            val list: List<ViewIndex> = result.filter {
                // Matching is delegated to PinyinUtils.fuzzyMatch with the keyword against each
                // indicator name.
                PinyinUtils.fuzzyMatch(keyword, it.indexName)
            }
            list.forEach { viewIndex ->
                viewIndex.isChecked = checkIndexInCurrentIndexMap(viewIndex.indexName)
            }
            searchViewIndexList.postValue(list)
        }
    }

    /**
     * 初始化所有指标类型列表
     */
    private fun initAllIndexTypeList(indexGroups: List<ViewIndexGroup>) {
        indexGroups.forEach { indexGroup ->
            if (indexGroup.getName() != BUtils.getString(R.string.recent_use)) {
                val indexList = indexGroup.indexGroup.indexList
                val viewIndexList = convertViewIndexList(indexList)
                allIndexTypeList.addAll(viewIndexList)
            }
        }
    }

    /**
     * 选择指标，判断单选还是多选
     */
    fun selectIndex(index: ViewIndex) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isMultiSelectMode) {
                multiSelectIndex(index)
                // The selection count is only posted in multi-select mode.
                currentSelectIndexCount.postValue(currentIndexMap.size)
            } else {
                singleSelectIndex(index)
            }
        }
    }

    /**
     * 多选指标
     */
    private fun multiSelectIndex(data: ViewIndex) {
        val indexName = data.indexName
        // Multi-select toggles the indicator in or out of the map.
        if (checkIndexInCurrentIndexMap(indexName)) {
            currentIndexMap.remove(indexName)
        } else {
            currentIndexMap[indexName] = data
        }
    }

    /**
     * 单选指标
     */
    private fun singleSelectIndex(data: ViewIndex) {
        val indexName = data.indexName
        // Single-select keeps at most one entry. Tapping the selected indicator clears the map,
        // and any other tap replaces the selection.
        if (checkIndexInCurrentIndexMap(indexName)) {
            currentIndexMap.clear()
        } else {
            currentIndexMap.clear()
            currentIndexMap[indexName] = data
        }
    }

    /**
     * 删除半年前的最近使用指标数据
     */
    private fun deleteRecentUseIndexOldData() {
        //删除半年前的数据
        val calendar = Calendar.getInstance()
        // The current time is truncated to whole seconds and moved back six months, then passed to
        // deleteExpiredData in seconds.
        calendar.timeInMillis = System.currentTimeMillis() / 1000 * 1000
        calendar.add(Calendar.MONTH, -6)
        DataBaseManager.recentUseViewIndexDao?.deleteExpiredData(calendar.timeInMillis / 1000)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the cached groups, selections and lists held by this view model.
        indexTypeMap.clear()
        currentIndexMap.clear()
        recentUseViewIndexList.clear()
        allIndexTypeList.clear()
    }

    companion object {
        /**
         * Cap on the recent-use list used by addRecentUseIndex.
         */
        private const val MAX_RECENT_USED_LIST_SIZE = 30
    }
}
