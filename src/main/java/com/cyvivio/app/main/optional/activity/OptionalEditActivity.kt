/*
 * Shows an editing screen with two tabs whose content sits in a ViewSwitcher: a list editor
 * fragment and a group editor fragment. start() launches it for a result, passing a group id and
 * an optional action as the "arg" and "action" extras. readBundle reads these back, and
 * initContentView hands them to both fragments in one Bundle. initContentView also adds both
 * fragments and makes the tab RadioGroup flip the switcher. initContentData turns the back view
 * into a text-only button.
 */
package com.cyvivio.app.main.optional.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ViewSwitcher

import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.main.optional.fragment.OptionalGroupEditFragment
import com.cyvivio.app.main.optional.fragment.OptionalListEditFragment

class OptionalEditActivity : AppBaseActivity() {

    private var action: String? = null
    private var groupId = 0
    private var viewSwitcher: ViewSwitcher? = null
    private var leftRadioButton: RadioButton? = null
    private var rightRadioButton: RadioButton? = null

    private var optionalListEditFragment:OptionalListEditFragment? = null
    private var optionalGroupEditFragment:OptionalGroupEditFragment? = null

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        var intent = intent
        // Reads the extras written by start(); groupId falls back to 0 when "arg" is absent, and
        // action stays null when none was passed.
        action = intent.getStringExtra("action")
        groupId = intent.getIntExtra("arg", 0)
    }

    override fun initContentView(contentView: View?) {

        // The listener dereferences viewSwitcher and both buttons with !!, so no check change may
        // fire before those fields are looked up just below.
        contentView!!.findViewById<RadioGroup>(R.id.optional_tab_layout_id).setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == R.id.optional_edit_group_id){
                // Child 1 holds the group editor; the underline drawable moves to the bottom of
                // the checked tab and is cleared from the other tab.
                viewSwitcher!!.displayedChild = 1
                leftRadioButton!!.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                rightRadioButton!!.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.bg_shape_underline_checked)
            }else{
                // Any other checked id, meaning the list tab, shows child 0 and moves the
                // underline back to the left button.
                viewSwitcher!!.displayedChild = 0
                rightRadioButton!!.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                leftRadioButton!!.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.bg_shape_underline_checked)
            }
        }

        viewSwitcher = contentView!!.findViewById(R.id.optional_view_switcher_id)
        leftRadioButton = contentView!!.findViewById(R.id.optional_edit_list_id)
        rightRadioButton = contentView!!.findViewById(R.id.optional_edit_group_id)


        optionalListEditFragment = OptionalListEditFragment()
        optionalGroupEditFragment = OptionalGroupEditFragment()

        // Both fragments receive this same Bundle instance as their arguments, so they see
        // identical group id and action values.
        var bundle = Bundle()
        bundle.putInt("arg",groupId)
        bundle.putString("action",action)
        optionalListEditFragment!!.arguments = bundle
        optionalGroupEditFragment!!.arguments = bundle


        val transaction = supportFragmentManager.beginTransaction()
        // Both fragments are added up front into separate containers, so switching tabs only
        // changes the visible child. commitAllowingStateLoss does not throw if the activity state
        // was already saved.
        transaction.add(R.id.optional_edit_list_container_id,optionalListEditFragment!!).add(R.id.optional_edit_group_container_id,optionalGroupEditFragment!!).commitAllowingStateLoss()

    }

    override fun initContentData() {
        setTitle(R.string.editor)
        // Removing the drawables and relabelling makes the back view a text "complete" button;
        // tapping it still goes through onBackClicked.
        mBackView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mBackView.setText(R.string.complete)
    }

    override fun onBackClicked() {
        doUpdateCompleted()
        super.onBackClicked()
    }


    private fun doUpdateCompleted(){


    }


    override fun getContentLayoutResource(): Int {
        return R.layout.activity_new_optional_edit
    }

    companion object {
        /**
         * Request code for startActivityForResult, which a caller can match in onActivityResult.
         */
        const val REQCODE_OPTIONAL_EDIT = 2001
        const val ACTION_SELECT_ALL = "select_all"

        fun start(activity: Activity, groupId: Int) {
            start(activity, groupId, null)
        }

        fun start(activity: Activity, groupId: Int, action: String?) {
            val intent = Intent(activity, OptionalEditActivity::class.java)
            intent.putExtra("arg", groupId)
            intent.putExtra("action", action)
            activity.startActivityForResult(intent, REQCODE_OPTIONAL_EDIT)
        }
    }
}
