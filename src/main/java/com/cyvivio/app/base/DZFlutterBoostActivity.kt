/*
 * A FlutterBoost container activity that slides in from the right while the previous screen stays
 * shown, and slides out to the right on finish.
 */
package com.cyvivio.app.base

import android.os.Bundle
import com.cyvivio.R
import com.idlefish.flutterboost.containers.FlutterBoostActivity

 class DZFlutterBoostActivity : FlutterBoostActivity() {
     
     override fun onCreate(savedInstanceState: Bundle?) {
         // The transition is applied before super.onCreate.
         val animations = getStartInOutAnimation();
         if (animations.size >= 2) {
             overridePendingTransition(animations[0], animations[1]);
         }
         super.onCreate(savedInstanceState);
     }

     
     override fun finish() {
         // The exit transition must follow finish, so it is set after super.finish.
         super.finish();
         val animations: IntArray = getFinishInOutAnimation();
         if (animations.size >= 2) {
             overridePendingTransition(animations[0], animations[1]);
         }
     }

     //启动动画
     private fun getStartInOutAnimation(): IntArray {
         return intArrayOf(R.anim.slide_in_from_right2, R.anim.activity_keep_show);
     }

     //返回动画
     private fun getFinishInOutAnimation(): IntArray {
         // 0 gives the returning screen no enter animation.
         return intArrayOf(0,R.anim.slide_out_from_right2);
     }


}
