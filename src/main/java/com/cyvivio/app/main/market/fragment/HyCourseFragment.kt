/*
 * Hosts a two-page ViewPager, an introduction page and a chapter catalogue page, with tab titles
 * from R.array.hyCourseTabs. The course id travels in the arguments under "what": create stores
 * it, readBundle reads it, and it is passed on to the catalogue page, which requests the chapter
 * list for that id. The host and the catalogue page both get CatalogueViewModel from the
 * activity's ViewModelProvider, so they share one instance. The host forwards the introduction
 * LiveData to the introduction page, and the catalogue page fills its adapter from the list
 * LiveData. Tapping a chapter opens WebActivity with that chapter's content.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.info.bean.ArticleDetail
import com.cyvivio.app.main.market.viewmodel.CatalogueViewModel
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

class HyCourseFragment : BaseFragment() {
    /**
     * Stays 0 when the arguments are missing or have no "what" entry.
     */
    private var courseId = 0// [培训营id]
    /**
     * Kept as a reference so initData can push introduction text into a page that was created with
     * empty content.
     */
    private var introduceFragment: CourseIntroduceFragment? = null
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            courseId = bundle.getInt("what", 0)
        }
    }

    override fun initLayout(view: View) {
        ///介绍
        introduceFragment = CourseIntroduceFragment.create("")

        val tabs = resources.getStringArray(R.array.hyCourseTabs)
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(
            introduceFragment!!
        )
        //章节
        fragmentList.add(
            CourseCatalogueFragment.create(
                courseId
            )
        )
        val adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
        // Titles pair with fragments by index, so the array's first entry labels the introduction
        // and its second entry labels the catalogue.
        adapter.titleList = tabs.toMutableList()
        requireView().findViewById<ViewPager>(R.id.vp_hy_cp).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tab_cp)
            .setupWithViewPager(requireView().findViewById(R.id.vp_hy_cp))
        // A selected tab gets a custom view with the selected text color. An unselected tab has
        // its custom view cleared, so it falls back to the default tab look.
        requireView().findViewById<TabLayout>(R.id.tab_cp).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                context!!.setCustomTab(
                    tab,
                    textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text)
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }
        })
        // This listener is only added after the tabs were set up, so it never reports the tab
        // already selected then; the first tab is styled by hand here.
        context!!.setCustomTab(
            requireView().findViewById<TabLayout>(R.id.tab_cp).getTabAt(0),
            textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text)
        )
    }

    /**
     * Scoped to the activity, so this is the same instance the catalogue page gets. Because it
     * uses requireActivity, the first read must happen while the fragment is attached.
     */
    private val courseViewModel: CatalogueViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CatalogueViewModel::class.java)
    }

    override fun initData() {
        // Each emitted text replaces the introduction page's content. If the page reference is
        // null, nothing happens.
        courseViewModel.getCourseIntroduction().observe(this) {
            introduceFragment?.updateContent(it)
        }
    }

  override  fun getLayoutResource(): Int {
        return R.layout.fragment_hy_course_page
    }

    /**
     * A fixed title, whatever courseId holds.
     */
    override fun getPageTitle(): String {
        return "财务分析训练营"

    }


    //章节
    class CourseCatalogueFragment : BaseFragment() {
        /**
         * Filled by this class's create under the same "what" key the host uses.
         */
        private var courseId = 0// [培训营id]

        override fun readBundle(bundle: Bundle?) {
            if (bundle != null) {
                courseId = bundle.getInt("what", 0)
            }
        }

        private var catalogueAdapter: AbsRecyclerAdapterKt<ArticleDetail>? =
            null

       override fun initLayout(view: View) {
            requireView().findViewById<RecyclerView>(R.id.recycle_view_id).layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            // The adapter starts with an empty list; rows appear only when the catalogue LiveData
            // hands a list to setList.
            catalogueAdapter =
                object : AbsRecyclerAdapterKt<ArticleDetail>(
                    context!!,
                    R.layout.item_hy_course_catalogue,
                    ArrayList()
                    , { holder, item, _ ->
                        val titleView = holder.findViewById<TextView>(R.id.tv_icc_title)
                        val timeView = holder.findViewById<TextView>(R.id.tv_icc_time)
                        // The second pattern keeps only year, month and day after the update-time
                        // label, dropping the clock time.
                        val time = DateTimeUtils.formatDate(
                            item.createTime,
                            "yyyy-MM-dd HH:mm:ss",
                            "更新时间  yyyy-MM-dd"
                        )
                        titleView.text = item.article
                        timeView.text = time
                    }) {
                }
            // A null item ends the tap with no effect. Otherwise the item's content goes to
            // WebActivity, with an empty string as the last argument.
            catalogueAdapter?.setOnItemClickListener { _, _, position, _ ->
                val data = catalogueAdapter?.getItem(position)
                if (data != null) {
                    WebActivity.startWebActivity(context, data.content, "")
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recycle_view_id).adapter =
                catalogueAdapter
        }

        private val courseViewModel: CatalogueViewModel by lazy {
            ViewModelProvider(
                requireActivity()
            ).get(CatalogueViewModel::class.java)
        }

        companion object {
            fun create(courseId: Int): CourseCatalogueFragment {
                val articleDetailFragment =
                    CourseCatalogueFragment()
                val bundle = Bundle()
                bundle.putInt("what", courseId)
                articleDetailFragment.arguments = bundle
                return articleDetailFragment
            }
        }

        override fun getLayoutResource(): Int {
            return R.layout.item_recycler_view
        }

       override fun initData() {
            // The observer is added before the request. Because the ViewModel is activity-scoped,
            // a list that is already held is delivered as soon as observe is called.
            courseViewModel.getCatalogueList().observe(this) {
                catalogueAdapter?.setList(it)
            }
            courseViewModel.requestCourseCatalogueList(courseId)

        }
    }

    //课程介绍
    class CourseIntroduceFragment : BaseFragment() {
        /**
         * Empty until readBundle or updateContent sets it; initLayout shows whatever it holds at
         * that time.
         */
        private var mContentText = ""

        override fun readBundle(bundle: Bundle?) {
            if (bundle != null) {
                mContentText = bundle.getString("arg", "")
            }
        }

        override fun initLayout(view: View) {
            requireView().findViewById<TextView>(
                R.id.tv_hyc_introduction
            ).text = mContentText

        }

        companion object {
            /**
             * Stores the content under "arg", the key that readBundle reads and updateContent
             * rewrites.
             */
            fun create(content: String): CourseIntroduceFragment {
                val articleDetailFragment =
                    CourseIntroduceFragment()
                val bundle = Bundle()
                bundle.putString("arg", content)
                articleDetailFragment.arguments = bundle
                return articleDetailFragment
            }
        }

       override fun getLayoutResource(): Int {
            return R.layout.fragment_hy_course_introdution
        }

       override fun initData() {

        }

        fun updateContent(content: String) {
            mContentText = content
            // Writing into the arguments as well means readBundle restores the latest text if the
            // fragment is recreated from its arguments.
            arguments?.putString("arg", content)
            // If this fragment has no view yet, for example before its page is created, the text
            // is kept and shown by initLayout.
            view?.findViewById<TextView>(
                R.id.tv_hyc_introduction
            )?.text = mContentText
        }
    }

    companion object {
        /**
         * Stores the course id under "what", the key readBundle reads.
         */
        fun create(courseId: Int): HyCourseFragment {

            val articleDetailFragment =
                HyCourseFragment()
            val bundle = Bundle()
            bundle.putInt("what", courseId)
            articleDetailFragment.arguments = bundle
            return articleDetailFragment
        }
    }
}
