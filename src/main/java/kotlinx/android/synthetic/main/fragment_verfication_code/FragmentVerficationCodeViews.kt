/*
 * Extensions on Fragment that find each view in requireView() by a com.cyvivio.R id on every read
 * and hold no reference, so they throw when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_verfication_code

/** The views of layout fragment_verfication_code that VerificationCodeFragment reads by id. */

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvivio.R

/**
 * Six EditTexts, auth_code_num1_id to auth_code_num6_id, each under its own id; nothing here
 * groups them, so any loop over them has to list the six properties.
 */
val Fragment.auth_code_num1_id: EditText get() = requireView().findViewById<EditText>(R.id.auth_code_num1_id)
val Fragment.auth_code_num2_id: EditText get() = requireView().findViewById<EditText>(R.id.auth_code_num2_id)
val Fragment.auth_code_num3_id: EditText get() = requireView().findViewById<EditText>(R.id.auth_code_num3_id)
val Fragment.auth_code_num4_id: EditText get() = requireView().findViewById<EditText>(R.id.auth_code_num4_id)
val Fragment.auth_code_num5_id: EditText get() = requireView().findViewById<EditText>(R.id.auth_code_num5_id)
val Fragment.auth_code_num6_id: EditText get() = requireView().findViewById<EditText>(R.id.auth_code_num6_id)
val Fragment.btn_vc_submit: Button get() = requireView().findViewById<Button>(R.id.btn_vc_submit)
/**
 * Typed plain View, so any view class may sit under this id.
 */
val Fragment.ll_keyboard_root_layout_id: View get() = requireView().findViewById<View>(R.id.ll_keyboard_root_layout_id)
val Fragment.tv_vc_get_code: TextView get() = requireView().findViewById<TextView>(R.id.tv_vc_get_code)
val Fragment.tv_vc_msg: TextView get() = requireView().findViewById<TextView>(R.id.tv_vc_msg)
