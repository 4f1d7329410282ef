/*
 * Loads the saved radar short-line settings, or builds a default list of twelve entries when
 * nothing is stored, and paints one toggle button per entry as checked or unchecked. settingList
 * is the only state; every button handler changes the check flags in place and then calls
 * initSetting to repaint every button from the list. Select all checks every entry, and invert
 * flips each one. Confirm saves the list, shows a toast, sends the local broadcast
 * "SHORT_LINE_SETTING_CHANGE" and closes the hosting activity. The handlers set up in initData use
 * the list filled in initLayout.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.api.entity.ShortLineType
import com.cyvivio.app.main.market.entity.ShortLineSettingBean
import com.cyvivio.app.main.market.util.ShortLineSpiritExt
import com.cyvivio.common.AppUtil
import kotlinx.android.synthetic.main.fragment_radar_short_line_setting.*
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils

class RadarShortLineSettingFragment : BaseFragment() {
    /**
     * One ShortLineSettingBean per type; its check flag decides how the matching button is drawn,
     * and this same list is handed to the save call.
     */
    private var settingList: MutableList<ShortLineSettingBean>? = null

    override fun initLayout(view: View) {
        //读本地设置
        settingList = ShortLineSpiritExt.getShortLineSetting()?.toMutableList()
        // Only a null result falls back to the defaults; an empty stored list is kept, so no
        // button gets repainted.
        if (null == settingList){
            getDefaultSetting()
        }

        initSetting()
    }


    override fun initData() {

        // Each button passes its own ShortLineType value, so a button and its list entry are
        // linked by type and not by position.
        bt_sendRocket?.setOnClickListener {
            select(ShortLineType.SendRocket.type)
        }
        bt_down?.setOnClickListener {
            select(ShortLineType.Down.type)
        }
        bt_up?.setOnClickListener {
            select(ShortLineType.Up.type)
        }
        bt_hight?.setOnClickListener {
            select(ShortLineType.Hight.type)
        }
        bt_closeUp?.setOnClickListener {
            select(ShortLineType.CloseUp.type)
        }
        bt_closeDown?.setOnClickListener {
            select(ShortLineType.CloseDown.type)
        }
        bt_openUp?.setOnClickListener {
            select(ShortLineType.OpenUp.type)
        }
        bt_openDown?.setOnClickListener {
            select(ShortLineType.OpenDown.type)
        }
        bt_bigBuyAmt?.setOnClickListener {
            select(ShortLineType.BigBuyAmt.type)
        }
        bt_bigSellAmt?.setOnClickListener {
            select(ShortLineType.BigSellAmt.type)
        }
        bt_bigBuyVol?.setOnClickListener {
            select(ShortLineType.BigBuyVol.type)
        }
        bt_bigSellVol?.setOnClickListener {
            select(ShortLineType.BigSellVol.type)
        }

        bt_select_all?.setOnClickListener {
            selectAll()
        }
        bt_select_invert?.setOnClickListener {
            selectInvert()
        }

        bt_confirm?.setOnClickListener {
            conform()
        }
    }

    /**
     * Entries follow the order of the buttons; only type and show are passed, so each initial
     * check state comes from ShortLineSettingBean's constructor.
     */
    private fun getDefaultSetting(){
        settingList = arrayListOf(ShortLineSettingBean(ShortLineType.SendRocket.type,ShortLineType.SendRocket.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.Down.type,ShortLineType.Down.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.Up.type,ShortLineType.Up.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.Hight.type,ShortLineType.Hight.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.CloseUp.type,ShortLineType.CloseUp.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.CloseDown.type,ShortLineType.CloseDown.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.OpenUp.type,ShortLineType.OpenUp.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.OpenDown.type,ShortLineType.OpenDown.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.BigBuyAmt.type,ShortLineType.BigBuyAmt.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.BigSellAmt.type,ShortLineType.BigSellAmt.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.BigBuyVol.type,ShortLineType.BigBuyVol.show))
        settingList?.add(ShortLineSettingBean(ShortLineType.BigSellVol.type,ShortLineType.BigSellVol.show))
    }

    /**
     * Walks the whole list on every change. An entry whose type matches no branch is ignored, a
     * button whose type is missing keeps its last look, and if a type appears twice the later
     * entry's state is painted last and wins. Labels always come from ShortLineType.show, not from
     * the stored bean.
     */
    private fun initSetting(){
        settingList?.forEach { item->
            when(item.type){
                ShortLineType.SendRocket.type->{
                    bt_sendRocket?.text = ShortLineType.SendRocket.show
                    setUI(bt_sendRocket,item.check)
                }
                ShortLineType.Down.type->{
                    bt_down?.text = ShortLineType.Down.show
                    setUI(bt_down,item.check)
                }
                ShortLineType.Up.type->{
                    bt_up?.text = ShortLineType.Up.show
                    setUI(bt_up,item.check)
                }
                ShortLineType.Hight.type->{
                    bt_hight?.text = ShortLineType.Hight.show
                    setUI(bt_hight,item.check)
                }
                ShortLineType.CloseUp.type->{
                    bt_closeUp?.text = ShortLineType.CloseUp.show
                    setUI(bt_closeUp,item.check)
                }
                ShortLineType.CloseDown.type->{
                    bt_closeDown?.text = ShortLineType.CloseDown.show
                    setUI(bt_closeDown,item.check)
                }
                ShortLineType.OpenUp.type->{
                    bt_openUp?.text = ShortLineType.OpenUp.show
                    setUI(bt_openUp,item.check)
                }
                ShortLineType.OpenDown.type->{
                    bt_openDown?.text = ShortLineType.OpenDown.show
                    setUI(bt_openDown,item.check)
                }
                ShortLineType.BigBuyAmt.type->{
                    bt_bigBuyAmt?.text = ShortLineType.BigBuyAmt.show
                    setUI(bt_bigBuyAmt,item.check)
                }
                ShortLineType.BigSellAmt.type->{
                    bt_bigSellAmt?.text = ShortLineType.BigSellAmt.show
                    setUI(bt_bigSellAmt,item.check)
                }
                ShortLineType.BigBuyVol.type->{
                    bt_bigBuyVol?.text = ShortLineType.BigBuyVol.show
                    setUI(bt_bigBuyVol,item.check)
                }
                ShortLineType.BigSellVol.type->{
                    bt_bigSellVol?.text = ShortLineType.BigSellVol.show
                    setUI(bt_bigSellVol,item.check)
                }
            }
        }

    }

    /**
     * Takes the colour and background for both states from theme attributes, so the look follows
     * the current theme.
     */
    private fun setUI(tv:TextView,check:Boolean){
        if (check){
            tv.setTextColor( UIUtils.getColorByAttr(getContext(), R.attr.radar_bt_setting_check_text_color))
            tv.background = UIUtils.getDrawableByAttr(getContext(), R.attr.radar_bt_setting_check_bg)
        }else{
            tv.setTextColor(UIUtils.getColorByAttr(getContext(), R.attr.radar_bt_setting_uncheck_text_color))
            tv.background = UIUtils.getDrawableByAttr(getContext(), R.attr.radar_bt_setting_uncheck_bg)
        }
    }

    /**
     * A type that is not in the list toggles nothing, but the buttons are still repainted.
     */
    private fun select(type:Int){
        // toggle only the first entry of the given type
        run breaking@{
            // return@breaking leaves the labelled run block, which ends the forEach. A plain
            // return@forEach would only skip the current item. Example: with two SendRocket
            // entries both false, only the first becomes true, and because initSetting paints the
            // second one last, the button still shows as unchecked.
            settingList?.forEach { item->
                if (item.type == type){
                    item.check = !item.check
                    return@breaking
                }
            }
        }
        initSetting()
    }

    /**
     * There is no uncheck-all; invert after select all gives that result.
     */
    private fun selectAll(){
        settingList?.forEach { item->
                item.check = true
        }
        initSetting()
    }

    /**
     * Example: with 3 of the 12 entries checked, invert leaves the other 9 checked.
     */
    private fun selectInvert(){
        settingList?.forEach { item->
            item.check = !item.check
        }
        initSetting()
    }

    private fun conform() {
        //保存设置到本地
        ShortLineSpiritExt.saveShortLineSetting(settingList)
        CommonUtils.toast(requireActivity(), "保存成功")
        AppUtil.sendLocalBroadcast(context,"SHORT_LINE_SETTING_CHANGE")
        // mActivity comes from BaseFragment; finishing it closes the settings screen right after
        // the save.
        mActivity.finish()
    }

    override fun getPageTitle() = getString(R.string.gdd_radar_short_line_setting)

    override fun getLayoutResource() = R.layout.fragment_radar_short_line_setting
}
