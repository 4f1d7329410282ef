/*
 * Each property is an extension on any Activity that looks its view up with findViewById on every
 * read, so it caches nothing and finds the view only after that layout has been set as the content
 * view.
 */
package kotlinx.android.synthetic.main.activity_register_reset_pwd

/** The views of layout activity_register_reset_pwd that RegisterResetPwdActivity reads by id. */

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.widget.NoScrollViewPager

val Activity.btn_back: View get() = findViewById<View>(R.id.btn_back)
val Activity.nvp_reg_res: NoScrollViewPager get() = findViewById<NoScrollViewPager>(R.id.nvp_reg_res)
val Activity.title_divide_id: View get() = findViewById<View>(R.id.title_divide_id)
val Activity.tv_center_title: TextView get() = findViewById<TextView>(R.id.tv_center_title)
