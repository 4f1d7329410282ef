/*
 * Drives an indicator tab strip for a chart. It keeps the checked main-chart and sub-chart
 * indicator ids, builds one tab per supported indicator with the checked ones marked, and enforces
 * per-chart selection limits when a tab is tapped. fill() loads the checked lists first and then
 * builds the tabs. refresh() always rebuilds the tabs but reloads the checked lists only when a
 * stored flag or the caller asks for it. A tap passes a permission check and then a limit check
 * before the indicator goes to the constructor callback. Subclasses supply the layout ids, the
 * limits and the tip resources.
 */
package com.cyvivio.app.main.market.template.helper

import android.content.Context
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.util.AppConfig
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.StringUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.listener.TCallback

/**
 * 指标工具条通用功能抽取
 * @property context Context
 * @property indexLayout View?
 * @property callback TCallback<IndexCacheData>?
 * @property manager IndexCacheManager
 * @property mIndexScrollTabView ScrollTabView?
 * @property mIndexSettingView View?
 * @property mSkillList List<IndexCacheData>
 * @property mCheckedSkillList MutableList<String>
 * @property mCheckedMainSkillList MutableList<String>
 * @property mCheckedSubSkillList MutableList<String>
 * @property mOnIndexSettingClickListener AvoidDoubleClickListener?
 * @property mGetCallback IGetCheckedIndexCallback?
 */
abstract class AbsIndexScrollTabHelper(
    protected val context: Context,
    protected val indexLayout: View?,
    protected val callback: TCallback<IndexCacheData>?,
    protected val manager : IndexCacheManager
) {
    /**
     * ScrollTabView
     */
    protected var mIndexScrollTabView: ScrollTabView? = null

    /**
     * 指标设置按钮
     */
    private var mIndexSettingView: View? = null

    /**
     * 所有支持的指标列表
     */
    protected val mSkillList:MutableList<IndexCacheData> = mutableListOf()

    /**
     * 已选择的指标（含主图）
     */
    protected val mCheckedSkillList:MutableList<String> = mutableListOf()

    /**
     * 已选择的主图指标
     */
    protected val mCheckedMainSkillList:MutableList<String> = mutableListOf()

    /**
     * 已选择的副图指标
     */
    protected val mCheckedSubSkillList:MutableList<String> = mutableListOf()

    /**
     * 点击指标设置按钮时的回调
     */
    private var mOnIndexSettingClickListener: AvoidDoubleClickListener? = null

    /**
     * 获取当前选择的指标列表回调
     */
    private var mGetCallback: IGetCheckedIndexCallback? = null

    /**
     * 已赋值到副图的指标列表
     */
    private val mSubSkillList : MutableList<String> = mutableListOf()

    /**
     * 选择主图指标时，当前主图切换回调方法
     */
    private var switchSkillCallback: ((oldSkill: String,newSkill: String)->Unit)? = null

    /**
     * Called from checkIndexCheckable with the old and new ids. This happens when a main indicator
     * replaces the previously checked one at the main-chart limit.
     */
    fun setSwitchSkillCallback(onSwitch: ((oldSkill: String,newSkill: String)->Unit)) {
        this.switchSkillCallback = onSwitch
    }

    /**
     * initLayout runs during base construction. The abstract id getters are therefore invoked
     * before any subclass property initializers have run.
     */
    init {
        initLayout()
    }

    protected fun initLayout() {
        // When indexLayout is null, both views stay null. Every later call on the tab view or the
        // settings button then does nothing.
        mIndexScrollTabView = indexLayout?.findViewById(getIndexScrollTabViewId()) as ScrollTabView?
        mIndexSettingView = indexLayout?.findViewById(getIndexSettingViewId())
        //设为副图按钮点击事件
        mIndexSettingView?.setOnClickListener(object: AvoidDoubleClickListener(){
            override fun onAvoidDoubleClick(v: View) {
                indexSettingClicked(v)
            }
        })
    }

    /**
     * 设为副图按钮点击事件
     * @param v View
     */
    private fun indexSettingClicked(v: View){
        // Forwards the click to whatever listener was set through setOnIndexSettingClickListener.
        // With none set, the click is ignored.
        mOnIndexSettingClickListener?.onAvoidDoubleClick(v)
    }

    open fun fill() {
        readSkills()
        fillImpl()
    }

    /**
     * Stored selections from the manager are the defaults. When a get-callback is set, each list
     * it returns that is non-null replaces the stored one on its own. Example: stored main [MA],
     * callback main [BOLL], callback sub null gives main [BOLL] with the stored sub list.
     */
    fun readSkills(){
        //获取当前已选择的指标列表
        val readMainSkillList = readMainChart().toMutableList()
        val readSubSkillList = readSubChart().toMutableList()
        val checkedMainSkillList = mGetCallback?.getMainSkillList()
        val checkedSubSkillList = mGetCallback?.getSubSkillList()
        if (null != mGetCallback) {
            checkedMainSkillList?.let {
                readMainSkillList.clear()
                readMainSkillList.addAll(it)
            }
            checkedSubSkillList?.let {
                readSubSkillList.clear()
                readSubSkillList.addAll(it)
            }
        }
        //更新缓存的已选中的指标列表
        mCheckedSkillList.clear()
        mCheckedMainSkillList.clear()
        mCheckedSubSkillList.clear()
        // mCheckedSkillList holds the main ids followed by the sub ids. isChecked uses it to mark
        // tabs on either chart.
        mCheckedSkillList.addAll(readMainSkillList)
        mCheckedSkillList.addAll(readSubSkillList)
        mCheckedMainSkillList.addAll(readMainSkillList)
        mCheckedSubSkillList.addAll(readSubSkillList)
    }

    /**
     * 读取主图指标列表
     * @return List<String>
     */
    fun readMainChart() : List<String> {
        return manager.readMainChart(context)
    }

    /**
     * 读取副图指标列表
     * @return List<String>
     */
    fun readSubChart() : List<String> {
        return manager.readSubChart(context)
    }

    /**
     * The supported list is reread on every build. Tabs are added in mSkillList order, so a tab's
     * position equals its index in mSkillList and in transferSkillList(). Later position-based
     * calls rely on this.
     */
    private fun fillImpl() {
        readAllSkills()

        val tabList = ArrayList<ViewItem>(mSkillList.size)
        mSkillList.forEach {
            // The VIP icon comes from a theme attribute and is attached only to indicators that
            // need a permission.
            val vipDrawableId = if (IndexPermissionUtils.checkIndexNeedPermission(it.id)) {
                UIUtils.getResourceIdByAttr(context,R.attr.index_vip_icon)
            } else {
                null
            }
            tabList.add(ViewItem.createItem(it.name,it.id,isChecked(it),vipDrawableId))
        }

        mTabList.clear()
        mTabList.addAll(tabList)

        // Tapping a tab does not scroll the strip.
        mIndexScrollTabView?.setSupportedScrollWhileClicking(false)
        // With no supported indicators, addTabs is not called at all.
        if (tabList.isNotEmpty()) {
            mIndexScrollTabView?.addTabs(tabList) { view, item, position ->
                onIndexClicked(view as? UnderlineTextView,item,position)
            }
        }
    }

    /**
     * 所有支持指标列表
     */
    protected open fun getSupportSubSkills() : List<IndexCacheData> {
        return manager.readAllSkillList(context)
    }

    /**
     * GONE removes the settings button from layout, unlike INVISIBLE.
     */
    protected open fun onSettingVisible(visible: Boolean) {
        mIndexSettingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     *  获取支持的所有副图指标列表
     */
    protected fun readAllSkills(){
        // mSubSkillList keeps only the non-main ids, in supported order. changeCheckingSkillBy
        // uses it to skip main-chart indicators.
        val skills = getSupportSubSkills()
        mSubSkillList.clear()
        skills.forEach {
            if(!it.isMainSkill){
                mSubSkillList.add(it.id)
            }
        }
        mSkillList.clear()
        mSkillList.addAll(skills)
    }

    /**
     * 当前指标是否已选中
     * @param data IndexCacheData
     * @return Boolean
     */
    private fun isChecked(data: IndexCacheData): Boolean {
        return mCheckedSkillList.contains(data.id)
    }

    /**
     * 点击ScrollTabView指标项的UI变化
     */
    protected open fun onIndexClicked(view: UnderlineTextView?, item: ViewItem,position: Int) {
        // Ids not found in mSkillList are ignored. The callback fires with code 0 only when both
        // the permission check and the limit check return true.
        val icd = findIndex(item.id)
        if (null != icd) {
            if (!checkIndexPermission(icd,mIndexScrollTabView,position)) {
                return
            }
            callback?.nextStep(icd,0,"success")
        }
    }

    /**
     * 查找指标
     * @param id String
     * @return IndexCacheData?
     */
    protected fun findIndex(id:String) : IndexCacheData? {
        // Linear scan that returns the first entry with a matching id.
        mSkillList.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    /**
     * 检查当前点击的指标权限
     * @param icd IndexCacheData
     * @return Boolean
     */
    protected open fun checkIndexPermission(icd: IndexCacheData,scrollTabView: ScrollTabView?,position: Int): Boolean {
        // On a denied permission, the tab at position is reset to its default look. The reset goes
        // through mIndexScrollTabView rather than the passed view.
        return if (IndexPermissionUtils.checkIndexPermission(context,scrollTabView,icd.id)) {
            checkIndexCheckable(icd,scrollTabView,position)
        } else {
            mIndexScrollTabView?.setCurrentItemDefault(position)
            false
        }
    }

    /**
     * 检查当前需要选中的指标是否满足条数限制
     * @param icd IndexCacheData
     * @param scrollTabView ScrollTabView?
     * @param position Int
     * @return Boolean
     */
    protected open fun checkIndexCheckable(icd: IndexCacheData,scrollTabView: ScrollTabView?,position: Int): Boolean {
        // A tap toggles the indicator. Reaching the limit is tested as size > max - 1, meaning
        // size >= max. Example with main max 1 and [MA] checked, tapping BOLL: 1 > 0. The tap is
        // refused with a toast if multi-choice is configured, otherwise MA is swapped out for
        // BOLL.
        if (icd.isMainSkill) {
            if (mCheckedMainSkillList.contains(icd.id)) {
                mCheckedMainSkillList.remove(icd.id)
                mCheckedSkillList.remove(icd.id)
            } else if (mCheckedMainSkillList.size > getMaxCheckedMainSkillSize() - 1) {
                if (AppConfig.isMainSkillMultiChoice || mCheckedSkillList.isEmpty() || mCheckedSkillList.contains(icd.id)) {
                    scrollTabView?.setCurrentItemDefault(position)
                    // The tip resource is used as a format string, with 1 converted by
                    // StringUtils.numConvertToChinese as its argument.
                    CommonUtils.toast(context, String.format(context.getString(getMaxCheckedMainSkillTips()), StringUtils.numConvertToChinese(1)))
                    return false
                }
                //支持单选是旧主图指标切换成当前选择指标
                val oldIcdId = mCheckedMainSkillList.first()
                mCheckedMainSkillList.remove(oldIcdId)
                mCheckedSkillList.remove(oldIcdId)
                mCheckedMainSkillList.add(icd.id)
                mCheckedSkillList.add(icd.id)

                mSkillList.forEachIndexed { i, it ->
                    if (it.id == oldIcdId) {
                        mIndexScrollTabView?.setCurrentItemDefault(i)
                    }
                }
                this.switchSkillCallback?.invoke(oldIcdId,icd.id)
                return false
            } else {
                mCheckedMainSkillList.add(icd.id)
                mCheckedSkillList.add(icd.id)
            }
        } else {
            // Sub-chart taps also toggle. At the sub limit the tab is reset and a toast is shown;
            // there is no swapping.
            if (mCheckedSubSkillList.contains(icd.id)) {
                mCheckedSubSkillList.remove(icd.id)
                mCheckedSkillList.remove(icd.id)
            } else if (mCheckedSubSkillList.size > getMaxCheckedSubSkillSize() - 1) {
                scrollTabView?.setCurrentItemDefault(position)
                CommonUtils.toast(context,getMaxCheckedSubSkillTips())
                return false
            } else {
                mCheckedSubSkillList.add(icd.id)
                mCheckedSkillList.add(icd.id)
            }
        }
        return true
    }

    /**
     * 转换指标id集合
     * @return List<String>
     */
    private fun transferSkillList() : List<String> {
        // Ids follow mSkillList order, which matches tab positions.
        val list = ArrayList<String>()
        mSkillList.forEach {
            list.add(it.id)
        }
        return list
    }

    /**
     * 设置设为副图按钮点击事件
     */
    fun setOnIndexSettingClickListener(l: AvoidDoubleClickListener?) {
        mOnIndexSettingClickListener = l
    }

    /**
     * 设置获取当前选择的副图指标列表
     */
    fun setIGetCheckedIndexCallback(l : IGetCheckedIndexCallback?) {
        mGetCallback = l
    }

    /**
     * 设置当前指标是否显示
     */
    fun setVisibility(visibility: Int) {
        indexLayout?.visibility = visibility
    }

    fun refresh() {
        refresh(false)
    }

    /**
     * 重置和刷新指标控件的UI
     */
    open fun refresh(needReloadIndex: Boolean) {
        //查询是否需要重新读取和刷新指标UI
        val hasReorder = manager.getAllSkillListModifyState() == true
        // Both flags are cleared as soon as they are read. The next refresh therefore reloads the
        // selection only if something sets them again or the caller passes true.
        val userChanged = IndexConst.INDEX_PARAM_CHANGED.get() == true
        if (hasReorder) {
            //重置为未重排状态
            manager.saveAllSkillListModifyState(false)
        }
        if (userChanged) {
            //重置为未参数变更状态
            IndexConst.INDEX_PARAM_CHANGED.set(false)
        }
        if (userChanged || hasReorder || needReloadIndex) {
            readSkills()
        }
        fillImpl()
    }

    /**
     * 获取已选中的主图指标列表
     * @return  List<String>
     */
    fun getCheckedMainSkillList() : List<String>{
        // Returns a copy, so callers cannot change the internal selection through it.
        val result = ArrayList<String>(mCheckedMainSkillList.size)
        result.addAll(mCheckedMainSkillList)
        return result
    }

    /**
     * 获取已选中的副图指标列表
     * @return List<String>
     */
    fun getCheckedSubSkillList() : List<String>{
        val result = ArrayList<String>(mCheckedSubSkillList.size)
        result.addAll(mCheckedSubSkillList)
        return result
    }

    /**
     * 获取当前图表上所有的副图指标
     * @return List<String>
     */
    fun getAllSubSkillListInChart() : List<String>{
        // Returns a copy of the non-main ids found by the last readAllSkills.
        val result = ArrayList<String>()
        result.addAll(mSubSkillList)
        return result
    }

    /**
     * Replaced with the built items on every fillImpl.
     */
    private val mTabList: MutableList<ViewItem> = mutableListOf()
    
    /**
     * 点击切换当前指标
     * @param callback TCallback<String>?
     * @return Boolean
     */
    fun changeCheckingSkillBy(callback: TCallback<String>?) : Boolean {
        // Works only when exactly one sub indicator is checked. The search starts just after that
        // indicator, wraps to index 0 at the end, and stops at the first id in mSubSkillList.
        // Example: ids [MA, BOLL, MACD, KDJ] with MA and BOLL main and KDJ checked: index 4 wraps
        // to 0, skips MA and BOLL, and lands on MACD.
        if (mCheckedSubSkillList.size == 1) {
            val checkingSub = mCheckedSubSkillList[0]
            val skillList = transferSkillList()
            var nextIndex = -1
            skillList.forEachIndexed { index, it ->
                if (nextIndex == -1 && checkingSub == it) {
                    nextIndex = index + 1
                    do {
                        //循环查找下一个可用的指标，直至找到
                        if (nextIndex >= skillList.size) {
                            nextIndex = 0
                        }
                        val nextIndexSkillId = skillList[nextIndex]
                        if (mSubSkillList.contains(nextIndexSkillId)) {
                            break
                        }
                        nextIndex++
                    } while (true)
                }
            }
            if (nextIndex != -1) {
                changeCheckingSkillImpl(skillList[nextIndex],callback)
                return true
            }
        }
        return false
    }

    /**
     * 切换到对应的指标
     * @param skill String
     * @param callback TCallback<String>?
     */
    private fun changeCheckingSkillImpl(skill:String,callback: TCallback<String>?) {
        // Highlights the target tab and scrolls to it. The scroll passes the settings button's
        // measured width, or 0 without that button. The selection is saved as the only sub-chart
        // indicator, with an empty string as the last argument, and the checked lists are updated.
        // The callback then fires with code 0. Other sub-chart tabs are reset to default;
        // main-chart tabs are left as they are.
        transferSkillList().forEachIndexed { index, it ->
            if (it == skill) {
                mIndexScrollTabView?.setCurrentItem(index)
                mIndexScrollTabView?.scrollToTarget(index,mIndexSettingView?.measuredWidth ?: 0)

                //更新副图指标的缓存列表
                manager.writeSubChart(context, arrayListOf(skill), "")
                //更新选中指标
                mCheckedSkillList.removeAll(mCheckedSubSkillList)
                mCheckedSubSkillList.clear()
                mCheckedSubSkillList.add(skill)
                mCheckedSkillList.add(skill)
                //回调监听
                callback?.nextStep(skill,0,"")
            } else {
                //设置为默认背景色
                if (mSubSkillList.contains(it)) {
                    mIndexScrollTabView?.setCurrentItemDefault(index)
                }
            }
        }
    }

    /**
     * 布局强依赖
     */
    protected abstract fun getIndexScrollTabViewId() : Int
    /**
     * Id of the settings button inside indexLayout, looked up during construction.
     */
    protected abstract fun getIndexSettingViewId() : Int

    /**
     * Compared as size > value - 1 in checkIndexCheckable.
     */
    protected abstract fun getMaxCheckedSubSkillSize() : Int
    /**
     * Passed directly to CommonUtils.toast when the sub-chart limit is hit.
     */
    protected abstract fun getMaxCheckedSubSkillTips() : Int

    protected abstract fun getMaxCheckedMainSkillSize() : Int
    /**
     * Read through getString and used as a format string that takes one argument.
     */
    protected abstract fun getMaxCheckedMainSkillTips() : Int
}
