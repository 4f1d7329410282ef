/*
 * Lets the user reorder the columns of a sortable header, show or hide them, and then returns the
 * edited list by local broadcast. readBundle takes a SortHeadBean from the intent. initData copies
 * the bean's list into soreHeadList, leaving out the first column, which stays fixed above the
 * list. soreHeadList is the same list object that StockEditAdapter renders and the drag listener
 * rearranges. On back, the first column goes back to the front, duplicates by name are removed,
 * and the bean is sent with action head_edit before the activity finishes.
 */
package com.cyvivio.app.main.market.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.market.entity.SortHeadBean
import com.cyvivio.app.main.market.entity.SortHeadItem
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.AppUtil
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class SortEditActivity : BaseActivity() {


    private var mStockEditAdapter: StockEditAdapter? = null
    private lateinit var mSortHeadBean: SortHeadBean
    /**
     * After initData this list is changed only in place, because the adapter keeps this same
     * reference.
     */
    private var soreHeadList: MutableList<SortHeadItem> = ArrayList()

    override fun getLayoutResource(): Int {
        return R.layout.activity_sort_head_edit
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            mSortHeadBean = bundle.getSerializable("arg") as SortHeadBean
            soreHeadList = mSortHeadBean.list.toMutableList()
        }
    }

    override fun initView() {
        val string = getString(R.string.sort_head_setting)
        setCenterTitle(string)
        if (mSortHeadBean.list.isNotEmpty()) {
            val first = findViewById<TextView>(R.id.first_title_id)
            first.text = mSortHeadBean.list[0].name
        }
        setBtnRight(R.string.revert, UIUtils.getColorByAttr(this, R.attr.date_resume_color), 14) {

            // Revert sorts the editable columns by index, refills the same list and checks every
            // one; items with index 3, 1, 2 become 1, 2, 3, all shown.
            val list = soreHeadList.sortedWith(compareBy(SortHeadItem::index))
            soreHeadList.clear()
            list.forEach { sortHead ->
                sortHead.isCheck = true;
                soreHeadList.add(sortHead)
            }
            mStockEditAdapter?.notifyDataSetChanged()
        }
        findViewById<View>(dz.astock.gdd.R.id.btn_back).setOnClickListener { back() }
    }

    override fun onBackPressed() {
        back()
        super.onBackPressed()
    }

    override fun initData() {
        getTitleWithoutFirst()
        mStockEditAdapter = StockEditAdapter(this, soreHeadList)
        findViewById<DragSortListView>(R.id.sort_head_optional).apply {
            adapter = mStockEditAdapter
        }.setDropListener { from, to -> moveElement(from, to) }
    }

    private fun back() {
        // The fixed first column is marked shown and put back in front, since initData removed it
        // from the editable list.
        mSortHeadBean.list[0].isCheck = true
        soreHeadList.add(0, mSortHeadBean.list[0])
        filter()//按名称去重
        mSortHeadBean.list = soreHeadList
        val intent = Intent("head_edit")
        intent.putExtra("arg", mSortHeadBean)
        AppUtil.sendLocalBroadcast(this, intent)
        finish()
    }

    /**
     * Keys keep the order in which each name first appears, but a later item with the same name
     * replaces the stored value, so names A, B, A give A, B with the second A item in front.
     */
    private fun filter() { //LinkedHashMap 按名称去重，保留首次出现的位置
        val map: MutableMap<String, SortHeadItem> = LinkedHashMap()
        for (item in soreHeadList) {
            map[item.name] = item
            LogUtils.DEBUG.d("SortEditActivity", item.name)
        }
        soreHeadList.clear()
        for (key in map.keys) {
            map[key]?.let { soreHeadList.add(it) }
        }
    }

    /**
     * 移动条目
     *
     * @param from 起始位置
     * @param to   移动后位置
     */
    private fun sortLocaleStocks(from: Int, to: Int) {
        val stock = soreHeadList[from]
        soreHeadList.removeAt(from)
        // After removeAt, later indexes shift down by one and to applies to the shortened list;
        // moving 0 to 2 in A, B, C, D gives B, C, A, D.
        soreHeadList.add(to, stock)
        mStockEditAdapter!!.notifyDataSetChanged()
    }

    /**
     * 移动条目
     *
     * @param from 起始位置
     * @param to   移动后位置
     */
    private fun moveElement(from: Int, to: Int) {
        sortLocaleStocks(from, to)
    }

    private fun getTitleWithoutFirst() {
        soreHeadList.clear()
        soreHeadList.addAll(mSortHeadBean.list)
        if (soreHeadList.isNotEmpty()) {
            // Index 0 is the first column, shown separately in first_title_id and not editable
            // here.
            soreHeadList.removeAt(0)
        }
    }

    class StockEditAdapter(val mContext: Context, private val mStockList: List<SortHeadItem>) : BaseAdapter() {
        private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
        override fun getCount(): Int {
            return mStockList.size
        }

        override fun getItem(position: Int): SortHeadItem {
            return mStockList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = mStockList[position]
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // a fresh switch listener bound to its own item.
            val view = mInflater.inflate(R.layout.activity_sort_head_edit_list_item, null)
            val holder = ViewHolder()
            holder.txtStockName = view.findViewById(R.id.stock_name)
            holder.imgMove = view.findViewById(R.id.img_move)
            holder.switch = view.findViewById(R.id.switch_notify_id)
            holder.imgMoveLayout = view.findViewById(R.id.img_move_layout_id)
            holder.apply {
                txtStockName!!.text = item.name
                UIUtils.autoFitTextSize(txtStockName, 16F)
                switch?.isChecked = item.isCheck
                switch?.setOnCheckedChangeListener { buttonView, sChecked ->
                    if (sChecked) {
                        item.isCheck = sChecked
                    } else {
                        // 至少保留 3 列显示
                        var checked = 0
                        // The count is taken before this item's flag changes, so it still includes
                        // the item being turned off; with exactly 3 checked the uncheck is undone,
                        // leaving at least 3 shown columns besides the fixed first one.
                        for (sortHead in mStockList) {
                            if (sortHead.isCheck) {
                                checked++
                            }
                        }
                        if (checked <= 3) {
                            // Re-checking fires this listener again with true, which only sets
                            // isCheck on an item already checked.
                            buttonView.isChecked = true
                            CommonUtils.toast(mContext, "已经显示最小列了")
                        } else {
                            item.isCheck = sChecked
                        }
                    }
                }
            }
            return view
        }

        inner class ViewHolder {
            var txtStockName: TextView? = null
            var switch: CheckBox? = null
            var imgMove: ImageView? = null
            var imgMoveLayout: View? = null
        }
    }


    companion object {
        @JvmStatic
        fun start(c: Activity, sortHeadBean: SortHeadBean) {
            val intent = Intent(c, SortEditActivity::class.java)
            // Read back in readBundle with getSerializable under the same key.
            intent.putExtra("arg", sortHeadBean)
            c.startActivity(intent)
        }
    }
}
