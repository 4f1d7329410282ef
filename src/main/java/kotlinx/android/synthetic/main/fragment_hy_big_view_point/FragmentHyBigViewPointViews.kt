/*
 * Extensions on Fragment that look each view up through requireView() on every read, so none works
 * before onCreateView or after onDestroyView, and none keeps a reference to the view it returns.
 */
package kotlinx.android.synthetic.main.fragment_hy_big_view_point

/**
 * The views of layout fragment_hy_big_view_point, and of item_hy_big_view that it includes, that
 * BigViewPointFragment reads by id.
 */

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout

/**
 * This btn_back is a LinearLayout found by a dz.astock.gdd.R id; an Activity property of the same
 * name in another package returns a View found by a com.cyvivio.R id, and the import decides which
 * one a caller gets.
 */
val Fragment.btn_back: LinearLayout get() = requireView().findViewById<LinearLayout>(dz.astock.gdd.R.id.btn_back)
/**
 * A ConstraintLayout Group: its visibility is applied to every view it references, so hiding it
 * hides those views together.
 */
val Fragment.gp_ibv: Group get() = requireView().findViewById<Group>(R.id.gp_ibv)
val Fragment.iv_ibv_img: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_ibv_img)
val Fragment.iv_ibv_more: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_ibv_more)
val Fragment.ll_hy_ibv_status: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_hy_ibv_status)
val Fragment.ll_ibv_more: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_ibv_more)
val Fragment.ly_hy_teacher: View get() = requireView().findViewById<View>(dz.astock.gdd.R.id.ly_hy_teacher)
/**
 * The ibv views, gp_ibv, ll_hy_ibv_status and rv_personal_tab use com.cyvivio.R ids; btn_back,
 * ly_hy_teacher, both tabs and the pager use dz.astock.gdd.R ids.
 */
val Fragment.rv_personal_tab: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_personal_tab)
val Fragment.tab_hy_bvp_sub: TabLayout get() = requireView().findViewById<TabLayout>(dz.astock.gdd.R.id.tab_hy_bvp_sub)
val Fragment.tab_hy_bvp_teacher: TabLayout get() = requireView().findViewById<TabLayout>(dz.astock.gdd.R.id.tab_hy_bvp_teacher)
val Fragment.tv_ibv_certificate: TextView get() = requireView().findViewById<TextView>(R.id.tv_ibv_certificate)
val Fragment.tv_ibv_introduce: TextView get() = requireView().findViewById<TextView>(R.id.tv_ibv_introduce)
val Fragment.tv_ibv_more: TextView get() = requireView().findViewById<TextView>(R.id.tv_ibv_more)
val Fragment.tv_ibv_name: TextView get() = requireView().findViewById<TextView>(R.id.tv_ibv_name)
val Fragment.tv_ibv_no_teacher: TextView get() = requireView().findViewById<TextView>(R.id.tv_ibv_no_teacher)
val Fragment.tv_ibv_status: TextView get() = requireView().findViewById<TextView>(R.id.tv_ibv_status)
/**
 * The view under this id has to be a NoScrollViewPager or a subclass, or reading the property
 * throws ClassCastException.
 */
val Fragment.vp_hy_bvp_article: NoScrollViewPager get() = requireView().findViewById<NoScrollViewPager>(dz.astock.gdd.R.id.vp_hy_bvp_article)
