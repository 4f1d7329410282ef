/*
 * Shows a tabbed pager of teacher pages for the teacher passed in through start. The LivingTitle
 * arrives under the "object" extra and is read back in readBundle. initView builds a
 * NewTabViewPagerHelper over the layout's scroll view, tab row and ViewPager. initData asks
 * LivingPresenter for the teacher list and, on the UI thread, hands that list to the helper
 * together with the passed-in teacher's id.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.fragment.SingleGreatMasterFragment
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.main.market.feature.presenter.NewTabViewPagerHelper
import com.cyvivio.app.widget.UnderlineTextView

import dz.astock.gdd.R

import net.valvarex.toolkit.listener.UpdatableAdapter

class GreatMasterActivity: BaseActivity() {
    /**
     * Set in readBundle; its id is passed to the helper when the teacher list arrives.
     */
    private var living: LivingTitle? = null;
    private val livingPresenter = LivingPresenter();
    private var tabViewPagerHelper: NewTabViewPagerHelper? = null;
    private var title_id: TextView? = null;

    companion object {
        /**
         * Packs title as a Parcelable under "object", the same key readBundle reads back.
         */
        fun start(context: Context, title: LivingTitle) {
            val intent = Intent(context, GreatMasterActivity::class.java);
            val bundle = Bundle();
            bundle.putParcelable("object", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    override fun initData() {
        // The result is posted with runOnUiThread, so the helper's views are only updated on the
        // main thread.
        livingPresenter.requestTeacherList(this, object : UpdatableAdapter<LivingTitle>() {
            override fun onUpdateDataList(
                allData: MutableList<LivingTitle>?,
                action: Int,
                viewTag: String?
            ) {
                runOnUiThread {
                    // Needs initView to have created tabViewPagerHelper, readBundle to have found
                    // the LivingTitle, and a non-null list; otherwise the !! assertions throw.
                    tabViewPagerHelper!!.updateTitle(
                        allData!!,
                        living!!.id
                    );
                }
            }
        })
    }

    override fun readBundle(bundle: Bundle?) {
        living = bundle?.getParcelable("object");
    }

    override fun initView() {
        title_id = findViewById(R.id.title_id);
        findViewById<View>(com.cyvivio.R.id.back_layout_id).setOnClickListener {
            finish();
        }
        title_id?.text = "老师介绍";
        val view_pager_id: ViewPager = findViewById(com.cyvivio.R.id.view_pager_id);
        val hor_scroll_view_id: HorizontalScrollView = findViewById(com.cyvivio.R.id.hor_scroll_view_id);
        val tab_layout_id: LinearLayout = findViewById(com.cyvivio.R.id.tab_layout_id);
        // The Creator supplies the helper's colours, its tab views and one fragment per
        // LivingTitle item.
        tabViewPagerHelper = NewTabViewPagerHelper(this, supportFragmentManager, hor_scroll_view_id, tab_layout_id, view_pager_id,
            object : NewTabViewPagerHelper.Creator {
                override fun createParams(): NewTabViewPagerHelper.P {
                    return NewTabViewPagerHelper.P(
                        -1,
                        Color.parseColor("#FFA500"),
                        Color.parseColor("#F75C00"),
                        Color.parseColor("#FFA500")
                    );
                }

                override fun createTabView(
                    position: Int,
                    item: LivingTitle,
                    p: NewTabViewPagerHelper.P
                ): UnderlineTextView? {
                    // Returns no custom tab view for any position.
                    return null;
                }

                override fun createFragment(item: LivingTitle): BaseFragment {
                    // Builds a separate page for each teacher from its own LivingTitle.
                    return SingleGreatMasterFragment.getInstance(item);
                }
            });
    }

    override fun getLayoutResource(): Int {
        return com.cyvivio.R.layout.activity_great_master;
    }
}
