/*
 * Loads the alert settings from the server and saves them back, while the phone switch is also
 * mirrored into FutureIndexCache. initContentView shows the cached phone value before any listener
 * exists. initContentData then attaches the listeners and queries the server. The reply's
 * initDefaultSetting overwrites all three groups; its check on the phone group fires the listener,
 * so the server value is written to the cache as well. saveSwitchState encodes the current buttons
 * back to the server's numeric codes, but only after switchStateLoaded is set.
 */
package com.cyvivio.app.main.market.feature;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.market.feature.entity.FiwSwitchBean;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexCache;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexPresenter;

import java.util.List;

import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;

/**
 * Alert settings for the future index. The PC trigger method and tone are shown read-only. The
 * phone sound switch is editable and cached locally as soon as it changes. All three values are
 * sent to the server on pause, once the server state has been loaded.
 */
public class FutureIndexTriggerActivity extends AppBaseActivity {
    private RadioGroup pcTriggerGroup;
    private RadioGroup pcSoundGroup;
    private RadioGroup phoneSoundSwitchGroup;

    private RadioButton pcTriggerTypeRb2, pcSoundRb2, pcSoundRb3, phoneSoundSwitchRb2;
    /**
     * Stays false until server values have been applied. It keeps onPause from saving layout
     * defaults over the server state.
     */
    private boolean switchStateLoaded;

    /**
     * The title travels in the bundle under "title".
     */
    public static void start(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        start(context, true, bundle, FutureIndexTriggerActivity.class);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_future_index_trigger;
    }

    @Override
    protected void initContentView(View contentView) {
        setSectionTitle(contentView, R.id.fit_title_layout1_id, R.string.future_trigger_section1_title);
        setSectionTitle(contentView, R.id.fit_title_layout2_id, R.string.future_trigger_section2_title);

        pcTriggerGroup = contentView.findViewById(R.id.fit_trigger_pc_sound_type_layout_id);
        pcSoundGroup = contentView.findViewById(R.id.fit_trigger_sound_type_layout_id);
        phoneSoundSwitchGroup = contentView.findViewById(R.id.fit_trigger_phone_sound_type_layout_id);

        RadioButton pcTriggerTypeRb1 = contentView.findViewById(R.id.fit_trigger_pc_sound_type1_id);
        pcTriggerTypeRb2 = contentView.findViewById(R.id.fit_trigger_pc_sound_type2_id);

        RadioButton pcSoundRb1 = contentView.findViewById(R.id.fit_trigger_sound_type1_id);
        pcSoundRb2 = contentView.findViewById(R.id.fit_trigger_sound_type2_id);
        pcSoundRb3 = contentView.findViewById(R.id.fit_trigger_sound_type3_id);
        // The PC method and tone buttons are disabled, so only server data can change them.
        pcSoundRb1.setEnabled(false);
        pcSoundRb2.setEnabled(false);
        pcSoundRb3.setEnabled(false);

        pcTriggerTypeRb1.setEnabled(false);
        pcTriggerTypeRb2.setEnabled(false);

        phoneSoundSwitchRb2 = contentView.findViewById(R.id.fit_trigger_phone_sound_type2_id);

        // Checked before initContentData attaches the listener, so showing the cached value does
        // not write it back.
        boolean isPhoneSoundOn = FutureIndexCache.readSoundSwitch();
        phoneSoundSwitchGroup.check(isPhoneSoundOn ? R.id.fit_trigger_phone_sound_type1_id : R.id.fit_trigger_phone_sound_type2_id);
    }

    private void setSectionTitle(View contentView, int layout, int title) {
        View layout1 = contentView.findViewById(layout);
        // Each section layout contains its own title view with id fis_item_title_id.
        TextView titleView = layout1.findViewById(R.id.fis_item_title_id);
        titleView.setText(title);
    }

    @Override
    protected void initContentData() {
        // The PC groups get no-op listeners because their values only come from the server.
        pcTriggerGroup.setOnCheckedChangeListener((buttonView, checkedId) -> {});

        pcSoundGroup.setOnCheckedChangeListener((buttonView, checkedId) -> {});

        // Any change to the phone group, whether made by the user or by initDefaultSetting, is
        // written to the cache immediately.
        phoneSoundSwitchGroup.setOnCheckedChangeListener((buttonView, checkedId) -> {
            if (R.id.fit_trigger_phone_sound_type1_id == checkedId) {
                FutureIndexCache.writeSoundSwitch(mActivity, true);
            } else if (R.id.fit_trigger_phone_sound_type2_id == checkedId) {
                FutureIndexCache.writeSoundSwitch(mActivity, false);
            }
        });

        querySwitchState((bean, code, msg) -> initDefaultSetting(bean));
    }

    private void initDefaultSetting(FiwSwitchBean bean) {
        // Server code 2 selects the second option. For the tone, 3 selects the third, and any
        // other value falls back to the first option. For the phone switch, 2 means off (type2)
        // and anything else means on.
        pcTriggerGroup.check(bean.warningMethod == 2 ? R.id.fit_trigger_pc_sound_type2_id : R.id.fit_trigger_pc_sound_type1_id);
        pcSoundGroup.check(bean.warningTone == 2 ? R.id.fit_trigger_sound_type2_id :
                (bean.warningTone == 3 ? R.id.fit_trigger_sound_type3_id : R.id.fit_trigger_sound_type1_id));
        phoneSoundSwitchGroup.check(bean.enableMobileTone == 2 ? R.id.fit_trigger_phone_sound_type2_id : R.id.fit_trigger_phone_sound_type1_id);
        // Set last, so an onPause before this point sends nothing.
        switchStateLoaded = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent on every pause after the server state has loaded, including when leaving the
        // screen, from the current button states.
        saveSwitchState();
    }

    private void querySwitchState(TCallback<FiwSwitchBean> callback) {
        FutureIndexPresenter presenter = new FutureIndexPresenter();
        presenter.querySwitchState(new UpdatableAdapter<FiwSwitchBean>() {
            @Override
            public void onUpdateDataList(List<FiwSwitchBean> list, final int code, final String msg) {
                // Only the first element of the list is read. The callback runs on the UI thread
                // because it checks radio buttons.
                final FiwSwitchBean bean = list.get(0);
                runOnUiThread(() -> {
                    if (callback != null) {
                        callback.nextStep(bean, code, msg);
                    }
                });
            }
        });
    }

    private void saveSwitchState() {
        if (!switchStateLoaded) {
            return;
        }
        FutureIndexPresenter presenter = new FutureIndexPresenter();
        // Inverts initDefaultSetting. For example, PC type 2, tone 3 and phone off encode as 2, 3
        // and 2, while unchecked states default to 1.
        int warningMethod = pcTriggerTypeRb2.isChecked() ? 2 : 1;
        int warningTone = pcSoundRb2.isChecked() ? 2 : (pcSoundRb3.isChecked() ? 3 : 1);
        int enableMobileTone = phoneSoundSwitchRb2.isChecked() ? 2 : 1;
        presenter.saveSwitchState(warningMethod, warningTone, enableMobileTone, new UpdatableAdapter<String>() {
            @Override
            public void onUpdateDataList(List<String> list, int code, String msg) {

            }

            @Override
            public void onUpdateEmptyList(String errMsg) {
                // A successful save is ignored, while an empty reply or an error shows its message
                // as a toast.
                toast(errMsg);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                toast(msg);
            }
        });
    }
}
