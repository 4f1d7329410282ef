/*
 * Lets the user edit either their nickname or their profile introduction, chosen by an int "type"
 * read from the launch bundle. readBundle fixes the mode, then initView shows the matching panel
 * and initData loads the cached user, fills the field and wires the view-model observer and the
 * presenter. The right-hand button sends the edit through the view model or the presenter. On
 * success, modSuccess copies the field text into the cached user, saves it, posts a MessageEvent
 * and closes the page.
 */
package com.cyvivio.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.contract.ModifyNickNameContract;
import com.cyvivio.app.main.user.model.ModifyUserInfoModel;
import com.cyvivio.app.main.user.presenter.ModifyNickNamePresenter;
import com.cyvivio.app.main.user.viewmodel.UserViewModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.util.AppManager;

import net.valvarex.toolkit.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends BaseActivity implements ModifyNickNameContract.View {

    /**
     * Every branch below tests only for TYPE_INTRODUCE, so any other value, including this
     * default, runs in nickname mode.
     */
    private int type = TYPE_NICKNAME;

    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_INTRODUCE = 2;
    private UserInfoBean userInfoBean;
    private TextView btn_right;
    private ModifyNickNameContract.Presenter presenter;
    private EditText etInput;
    private EditText et_introduction;
    private TextView tv_nick_name;
    private TextView tv_tips;
    private LinearLayout ll_nick_name;
    private ConstraintLayout cl_introduction;
    private TextView tv_cancel;
    private UserViewModel userViewModel;
    private ImageView img_back;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            // A bundle without a "type" key leaves nickname mode in place; a null bundle skips
            // this and keeps the field default.
            type = bundle.getInt("type", TYPE_NICKNAME);
        }
    }

    @Override
    protected void initView() {
        etInput = findViewById(R.id.et_input);
        et_introduction = findViewById(R.id.et_introduction);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_tips = findViewById(R.id.tv_tips);
        ll_nick_name = findViewById(R.id.ll_nick_name);
        cl_introduction = findViewById(R.id.cl_introduction);
        tv_cancel = findViewById(R.id.tv_cancel);
        img_back = findViewById(R.id.img_back);

        btn_right = findViewById(R.id.btn_right);
        setBtnBack();
        // Introduction mode swaps the back image for a cancel text; the "保存" label is set only in
        // the nickname branch.
        if (type == TYPE_INTRODUCE) {
            ll_nick_name.setVisibility(View.GONE);
            cl_introduction.setVisibility(View.VISIBLE);
            setCenterTitle("我的简介");
            tv_cancel.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.GONE);
        } else {
            ll_nick_name.setVisibility(View.VISIBLE);
            cl_introduction.setVisibility(View.GONE);
            setCenterTitle("修改昵称");
            btn_right.setText("保存");
            tv_cancel.setVisibility(View.GONE);
            img_back.setVisibility(View.VISIBLE);
        }
        // Listeners are attached after the mode is applied, though the click handler itself reads
        // type again at click time.
        setClickListener();
    }

    @Override
    protected void initData() {
        // Scoped to this activity, so the view model and its modify-result LiveData are shared by
        // the observer below and the click handler.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Cached account data; it is the source for the initial field text, the session code on
        // the presenter path and the bean saved in modSuccess.
        userInfoBean = AccountUtil.getUserInfo(this);
        ModifyUserInfoModel model = new ModifyUserInfoModel();
        this.setPresenter(new ModifyNickNamePresenter(this, model));
        // Bound to this activity's lifecycle; a failed result only shows its message, leaving the
        // page open so the user can retry.
        userViewModel.getModifyResult().observe(this, result -> {
            if (result.isSuccess()) {
                modSuccess();
            } else {
                showMessage(result.getMessage());
            }
        });
        if (type == TYPE_INTRODUCE) {
            et_introduction.setText(userInfoBean.getIntroduce());
            // The first counter value is set here because the watcher is added after setText and
            // does not see the initial text; an existing 15-character introduction shows "15/200".
            if (userInfoBean.getIntroduce() != null) {
                tv_tips.setText(userInfoBean.getIntroduce().length() + "/200");
            }
            et_introduction.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recounts the whole field after each edit, so typing one more character into
                    // 15 gives "16/200"; the count is only displayed.
                    tv_tips.setText(et_introduction.getText().length() + "/200");
                }
            });
        } else {
            etInput.setText(userInfoBean.getNickName());
        }
    }

    @Override
    public void setPresenter(ModifyNickNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        CommonUtils.showToast(this, msg);
    }

    private void setClickListener() {
        // Both fields are read on every click, but only the one belonging to the current mode is
        // sent.
        setBtnRight(R.string.btn_complete, v -> {
            String nickName = etInput.getText().toString();
            String introduce = et_introduction.getText().toString();
            // With unified auth, the request depends on the mode and its result arrives through
            // the view-model observer. The presenter path sends only the nickname, with the
            // session code, so the introduction always goes through the view model.
            if (AppManager.INSTANCE.isUseUnifyAuthService() || type == TYPE_INTRODUCE) {
                if (type == TYPE_INTRODUCE) {
                    userViewModel.modifyIntroduce(introduce);
                } else {
                    userViewModel.modifyNickname(nickName);
                }
            } else {
                // The presenter call needs the session code held in the cached user bean.
                presenter.modNickName(userInfoBean.getSessionCode(), nickName);
            }
        });
    }

    @Override
    public void modSuccess() {
        if (type == TYPE_INTRODUCE) {
            // The saved value is the field's text at the moment of success, not a value returned
            // by the server.
            userInfoBean.setIntroduce(et_introduction.getText().toString());
        } else {
            userInfoBean.setNickName(etInput.getText().toString());
        }
        // Persisting the bean lets later AccountUtil.getUserInfo calls see the new value.
        AccountUtil.putUserInfo(this, userInfoBean);

        // Subscribers on the default EventBus receive a MessageEvent built with code 3 before the
        // page closes.
        MessageEvent event = new MessageEvent(3);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Puts the mode into the bundle under the same "type" key that readBundle reads.
     */
    public static void start(final Context context, int type) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Starts with no extras, so the page opens in nickname mode.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        context.startActivity(intent);
    }

}
