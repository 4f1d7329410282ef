/*
 * Hosts the futures-index warning screen: a switch that turns warnings on or off, and two
 * underlined tabs that flip a ViewSwitcher between a settings fragment and a signal-record
 * fragment. start packs the title, the tab choice and an int under "arg" into a Bundle, which
 * readBundle unpacks. initContentView binds the views, and initContentData wires the tabs and asks
 * FutureIndexPresenter for the saved switch state. Every server answer, from the initial query or
 * from a save, reaches nextStep on the UI thread. nextStep records the code in nextStepCode before
 * it moves the switch, so the checked-change listener can tell whether to save again.
 */
package com.cyvivio.app.main.market.feature;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.market.feature.entity.FiwSettingBean;
import com.cyvivio.app.main.market.feature.fragment.FutureIndexSettingFragment;
import com.cyvivio.app.main.market.feature.fragment.FutureIndexSignalRecordFragment;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexPresenter;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.common.AppUtil;

import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;

/**
 * @des 期指预警
 */
public class FutureIndexWarningActivity extends AppBaseActivity implements TCallback<Object> {
    /**
     * 设置界面
     */
    public static final int FIW_SETTING = 0;
    /**
     * 信号记录界面
     */
    public static final int FIW_SIGNAL = 1;

    /**
     * Any type other than FIW_SETTING or FIW_SIGNAL falls back to the settings tab, e.g. type 5
     * opens FIW_SETTING. The value stored under "arg" is what readBundle reads into pushCount.
     */
    public static void start(Context context, int type) {
        String title = UIUtils.getString(context, R.string.future_index_warning2);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("arg", FIW_SETTING);
        bundle.putInt("type", (type == FIW_SETTING || type == FIW_SIGNAL) ? type : FIW_SETTING);
        start(context, true, bundle, FutureIndexWarningActivity.class);
    }

    /**
     * 期指预警开关
     */
    private Switch mSwitch;
    /**
     * 期指预警设置
     */
    private UnderlineTextView mSettingTitleView;
    /**
     * 信号记录
     */
    private UnderlineTextView mSignalTitleView;
    /**
     * 未读数（信号记录）的数量
     */
    private int pushCount = 0;
    /**
     * 刚打开界面选择FIW的那个tab：设置/信号记录
     */
    private int type = FIW_SETTING;
    /**
     * 信号记录/未读数
     */
    private TextView mSignalTitleMarkView;

    @Override
    protected void readBundle(Bundle arg) {
        super.readBundle(arg);
        // With a null bundle the field defaults stay: a count of 0 and the settings tab.
        if(null != arg) {
            pushCount = arg.getInt("arg", 0);
            type = arg.getInt("type", FIW_SETTING);
        }
    }

    @Override
    protected void initContentView(View contentView) {
        mSwitch = contentView.findViewById(R.id.fiw_switch_id);
        mSettingTitleView = contentView.findViewById(R.id.fiw_setting_id);
        mSignalTitleView = contentView.findViewById(R.id.fiw_signal_record_id);
        mSignalTitleMarkView = contentView.findViewById(R.id.fiw_signal_record_mark_id);
        mViewSwitcher = contentView.findViewById(R.id.fiw_container_id);
        // A tap always saves the switch's new state, whatever nextStepCode holds.
        mSwitch.setOnClickListener(v -> receiveSwitchStateAndSave(mSwitch.isChecked()));
        // Checked changes, including the programmatic ones from nextStep, only save while the last
        // recorded code is 1. Save callbacks report code 0, so reverting the switch after a failed
        // save does not start another request.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(nextStepCode == 1) {
                receiveSwitchStateAndSave(isChecked);
            }
        });
    }

    @Override
    protected void initContentData() {
        mSettingTitleView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                checkUnderlineTextView(true);
            }
        });
        AvoidDoubleClickListener onClickListener02 = new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                checkUnderlineTextView(false);
            }
        };
        mSignalTitleView.setOnClickListener(onClickListener02);
        mSignalTitleMarkView.setOnClickListener(onClickListener02);
        // The unread badge is hidden in both tab states; its text is still kept in step with
        // pushCount.
        mSignalTitleMarkView.setVisibility(View.INVISIBLE);
        mSignalTitleMarkView.setText(String.valueOf(pushCount));
        // Selects the first tab from the bundle: FIW_SETTING picks settings, and any other stored
        // value picks the signal record tab, which also clears pushCount.
        checkUnderlineTextView(type == FIW_SETTING);
        runOnUiThread(() -> {
            int startColor = UIUtils.getColorByAttr(mActivity, R.attr.underline_default_start);
            int endColor = UIUtils.getColorByAttr(mActivity, R.attr.underline_default_end);
            mSettingTitleView.setShader(startColor, endColor);
            mSignalTitleView.setShader(startColor, endColor);
        });
        FutureIndexPresenter presenter = new FutureIndexPresenter();
        // onUpdateDataList reads only the first bean's enabled flag, while empty and failed
        // results both force the switch off.
        presenter.queryFutureIndexConfig(presenter.getSessionCode(), new UpdatableAdapter<FiwSettingBean>(){

            @Override
            public void onUpdateDataList(List<FiwSettingBean> dataList, int code, String message) {
                final FiwSettingBean settingBean = dataList.get(0);
                runOnUiThread(() -> nextStep((settingBean.enabled), code, message));
            }

            @Override
            public void onUpdateEmptyList(String message) {
                //未找到数据，即用户没有预警.
                runOnUiThread(() -> nextStep(false, -1, message));
            }

            @Override
            public void onUpdateError(int code, String message) {
                runOnUiThread(() -> nextStep(false, code, message));
            }
        });
    }

    @Override
    protected void onRightTextClicked() {
        FutureIndexTriggerActivity.start(this, getString(R.string.future_trigger_setting));
    }

    /**
     * true selects the settings tab and false the signal record tab. Choosing signals zeroes
     * pushCount and sends action.clear_fiwarn_push_red_point as a local broadcast.
     */
    private void checkUnderlineTextView(boolean flag) {
        if(flag) {
            underlineViewChecked(mSettingTitleView);
            underlineViewUnchecked(mSignalTitleView);
            mSignalTitleMarkView.setVisibility(View.INVISIBLE);
            mSignalTitleMarkView.setText(String.valueOf(pushCount));
            showWarningSettingFragment();
        } else {
            underlineViewChecked(mSignalTitleView);
            underlineViewUnchecked(mSettingTitleView);
            mSignalTitleMarkView.setVisibility(View.INVISIBLE);//未读数
            pushCount = 0;
            mSignalTitleMarkView.setText(String.valueOf(pushCount));//清空
            //通知清除期指预警推送红点.
            AppUtil.sendLocalBroadcast(this, "action.clear_fiwarn_push_red_point");
            showSignalRecordFragment();
        }
    }

    /**
     * Checked and unchecked styles differ only in underline visibility and in the theme attribute
     * used for the text color.
     */
    private void underlineViewChecked(UnderlineTextView utv) {
        utv.setUnderlineVisible(true);
        utv.setTextColor(UIUtils.getColorByAttr(this, R.attr.future_index_tab_checked));
    }

    private void underlineViewUnchecked(UnderlineTextView utv) {
        utv.setUnderlineVisible(false);
        utv.setTextColor(UIUtils.getColorByAttr(this, R.attr.future_index_tab_normal));
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_future_index_warning;
    }

    private ViewSwitcher mViewSwitcher;

    /**
     * ViewSwitcher child 0 must be the settings container, matching FIW_SETTING. The fragment is
     * added once under tag "setting", so repeated tab taps only switch children.
     * commitAllowingStateLoss lets the add go through even after the activity state was saved.
     */
    private void showWarningSettingFragment() {
        mViewSwitcher.setDisplayedChild(FIW_SETTING);
        if(getSupportFragmentManager().findFragmentByTag("setting") == null) {
            FutureIndexSettingFragment warningSettingFragment = new FutureIndexSettingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fiw_setting_fragment_id, warningSettingFragment, "setting").commitAllowingStateLoss();
        }
    }

    /**
     * Same lazy pattern as the settings tab, using child 1 (FIW_SIGNAL) and tag "signal".
     */
    private void showSignalRecordFragment() {
        mViewSwitcher.setDisplayedChild(FIW_SIGNAL);
        if(getSupportFragmentManager().findFragmentByTag("signal") == null) {
            FutureIndexSignalRecordFragment signalRecordFragment = new FutureIndexSignalRecordFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fiw_signal_record_fragment_id, signalRecordFragment, "signal").commitAllowingStateLoss();
        }
    }

    //存放是否开启期指预警开关接口的返回值
    private int nextStepCode = 0;
    /**
     * Only Boolean data moves the switch; other data is ignored and leaves nextStepCode untouched.
     * The code is stored before setChecked because setChecked fires the checked-change listener
     * synchronously when the state changes, and that listener reads nextStepCode.
     */
    @Override
    public void nextStep(Object data, int code, String msg) {
        if(data instanceof Boolean) {
            nextStepCode = code;
            mSwitch.setChecked((Boolean) data);
        }
    }

    /**
     * 点击开关后,发出请求保存设置
     */
    private void receiveSwitchStateAndSave(boolean switchChecked) {
        onSaveSwitch(switchChecked);
    }

    /**
     * Turning on calls enableWarning and turning off calls disableWarning. Code 0 counts as
     * success: it toasts and re-applies the requested state. Any other code flips the switch back
     * to the opposite state and toasts the server's info text. Both paths pass code 0 to nextStep,
     * so the resulting checked change never saves again.
     */
    private void onSaveSwitch(final boolean switchChange) {
        final FutureIndexPresenter presenter = new FutureIndexPresenter();
        if(switchChange) {//switch on.
            presenter.enableWarning(presenter.getSessionCode(), (data, code, info)-> {
                runOnUiThread(()-> {
                    if(code == 0) {
                        CommonUtils.toast(this, R.string.future_index_save_switch_on_success);
                        nextStep(true, 0, "");
                    } else {
                        nextStep(false, 0, "");
                        CommonUtils.toast(mActivity, info);
                    }
                });
            });
        } else {//switch off.
            presenter.disableWarning(presenter.getSessionCode(), (data, code, info)-> {
                runOnUiThread(()-> {
                    if(code == 0) {
                        CommonUtils.toast(mActivity, R.string.future_index_save_switch_off_success);
                        nextStep(false, 0, "");
                    } else {
                        nextStep(true, 0, "");
                        CommonUtils.toast(mActivity, info);
                    }
                });
            });
        }
    }
}
