/*
 * Profile tab showing the signed-in user's name, phone, avatar and privilege marks, or a guest
 * placeholder, plus rows leading to settings, customer service, warnings, feedback and the message
 * center. initLayout binds views and wires clicks; initData then creates the warning presenter,
 * registers with EventBus, loads cached user info, renders it and starts observing the view
 * model's unread-message flag. userInfoBean and the last downloaded avatar in mIconDownloaded are
 * shared across setUserInfo calls, which run at init, when the fragment is shown or resumed, and
 * on account events. Warning counts come back through the IWarning.IQuery callbacks after query()
 * is called from onResume or onMessageEvent.
 */
package com.cyvivio.app.main.user.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.home.GddHomeViewModel;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.warning.activity.WarningQueryActivity;
import com.cyvivio.app.main.market.warning.presenter.IWarning;
import com.cyvivio.app.main.market.warning.presenter.WarningPresenter;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.activity.UserInfoActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.userset.activity.SetActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.FlutterArgumentConfig;
import com.cyvivio.util.FlutterManager;
import com.cyvivio.util.ServerManager;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import net.valvarex.toolkit.ImageUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GddUserFragment extends BaseFragment implements IWarning.IQuery {

    /**
     * Last user info rendered; stays null for guests and is replaced only when isChanged reports a
     * difference or an account event reloads it.
     */
    private UserInfoBean userInfoBean;
    private View layoutUserInfo;
    private View layoutPersonal;
    private View layoutSet;
    private View layoutCustomerService;
    private View layoutCustomerService2;
    private View layoutFeedback;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvAccount;
    private TextView tvWarnCount;
    private TextView tvMessageHint;

    private View layoutWarning;
    private View iv_set;
    private View ivSetLayout;
    private View layoutMessage;
    private View layoutBack;

    private ImageView ivPrivilegeView1;
    private ImageView ivPrivilegeView2;
    private ImageView ivPrivilegeView3;
    private WarningPresenter mWarnPresenter;
    /**
     * Most recent non-null avatar delivered by ImageUtils, reused when a later download yields no
     * image.
     */
    private Drawable mIconDownloaded;

    private GddHomeViewModel viewModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gdd_user;
    }

    @Override
    public boolean isIgnoreActivityTitle() {
        return true;
    }

    @Override
    protected void initLayout(View view) {
        // Scoped to this fragment, so the unread state lives as long as the fragment rather than
        // its activity.
        viewModel = new ViewModelProvider(this).get(GddHomeViewModel.class);
        layoutUserInfo = view.findViewById(R.id.user_layout_id);
        layoutPersonal = view.findViewById(R.id.layout_personal);
        layoutSet = view.findViewById(R.id.layout_set);
        layoutCustomerService = view.findViewById(R.id.layout_customer_service);
        layoutCustomerService2 = view.findViewById(R.id.layout_customer_service2);
        iv_set = view.findViewById(R.id.iv_set);
        ivSetLayout = view.findViewById(R.id.iv_set_layout);
        layoutWarning = view.findViewById(R.id.layout_warning);
        layoutFeedback = view.findViewById(R.id.layout_feedback);

        TextView tvCustomerServiceInfo = view.findViewById(R.id.tv_customer_service_info);
        TextView tvCustomerServiceInfo2 = view.findViewById(R.id.tv_customer_service_info2);
        tvName = view.findViewById(R.id.tv_name);
        tvAccount = view.findViewById(R.id.tv_account);
        ivIcon = view.findViewById(R.id.iv_icon);
        layoutMessage = view.findViewById(R.id.layout_message);
        layoutBack = view.findViewById(R.id.iv_back_layout);
        tvWarnCount = view.findViewById(R.id.tv_warn_count);
        tvMessageHint = view.findViewById(R.id.tv_message_hint);
        ivPrivilegeView1 = view.findViewById(R.id.tv_privilege_mark1);
        ivPrivilegeView2 = view.findViewById(R.id.tv_privilege_mark2);
        ivPrivilegeView3 = view.findViewById(R.id.tv_privilege_mark3);

        tvCustomerServiceInfo.setText(APIConfig.getCustomerServiceTel());
        tvCustomerServiceInfo2.setText(ServerManager.INSTANCE.getAppealCustomerServiceTel());
        // Masked placeholder until setUserInfo writes the real mobile number.
        tvAccount.setText("****");

        setClickListener();
    }


    @Override
    protected void initData() {
        mWarnPresenter = new WarningPresenter(getActivity());
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initUserInfoBean();
        setUserInfo();
        // Only the listener is attached here; the queries that feed it are sent from onResume and
        // onMessageEvent.
        mWarnPresenter.setIQueryListener(this);

        viewModel.getHasUnreadMsg().observe(this, hasUnread -> {
            if (hasUnread) {
                showMessageRedPoint();
            } else {
                clearMessageRedPoint();
            }
        });

        // Asks once at start; the observer above turns the answer into showing or hiding the red
        // point.
        viewModel.requestUnreadMessage();
    }


    /**
     * Guests keep userInfoBean null, so setUserInfo falls to the placeholder branch.
     */
    private void initUserInfoBean() {
        if (!isGuest()) {
            userInfoBean = AccountUtil.getUserInfo(getContext());
        }
    }

    private void setUserInfo() {
        if (isGuest()) {
            tvName.setText(R.string.app_name);
            tvAccount.setText("****");
            tvAccount.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.user_login_description));
            Drawable attr = UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon);
            ivIcon.setImageDrawable(attr);
            tvWarnCount.setVisibility(View.GONE);
        } else {
            // A fresh read replaces the cached bean only when isChanged says so; a null read keeps
            // the previous bean on screen.
            UserInfoBean userInfo = AccountUtil.getUserInfo(getContext());
            if (isChanged(userInfoBean, userInfo)) {
                userInfoBean = userInfo;
            }

            if (userInfoBean != null) {
                tvName.setText(userInfoBean.getNickName());
                tvAccount.setText(userInfoBean.getMobile());

                if (!TextUtils.isEmpty(userInfoBean.getPic())) {
                    // The callback stores any non-null drawable in mIconDownloaded, then picks the
                    // image: the default icon if logged out, the cached drawable if this result is
                    // null but an earlier one exists, and the default icon if neither exists. It
                    // returns true in each of those branches and false only when a non-null
                    // drawable arrived while logged in.
                    ImageUtils.displayImage(getContext(), userInfoBean.getPic(), ivIcon, downIcon -> {

                        if (downIcon != null) mIconDownloaded = downIcon;
                        boolean isLogin = AccountUtil.isLogin(getContext());
                        if (!isLogin) {
                            ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
                            return true;
                        } else {
                            if ((downIcon == null) && mIconDownloaded != null) {
                                if (mIconDownloaded instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) mIconDownloaded).getBitmap();
                                    ivIcon.setImageBitmap(bitmap);
                                    LogUtils.DEBUG.d("UserFragment1", "ivIcon 设置新的模板");
                                } else {
                                    ivIcon.setImageDrawable(mIconDownloaded);
                                }
                                return true;

                            }
                        }
                        if (downIcon == null) {
                            ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
                            return true;
                        }
                        return false;
                    });

                    // Right after the request is issued, shows the last downloaded avatar if there
                    // is one, otherwise the default icon.
                    if (mIconDownloaded != null && mIconDownloaded instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) mIconDownloaded).getBitmap();
                        ivIcon.setImageBitmap(bitmap);
                    } else {
                        ivIcon.setImageDrawable(mIconDownloaded != null ? mIconDownloaded : UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
                    }
                } else {
                    ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
                }

                // Privilege marks are updated only when the stored examine status equals the app
                // version; otherwise they keep their current images.
                if (APIConfig.getVersion().equals(AccountUtil.getExamineStatus(mActivity))) {
                    setPrivilegeIcons(userInfoBean);
                }
            }
        }
    }


    /**
     * Levels 1 to 3 light that many marks from the left, and any other value, such as 0, grays all
     * three. Levels 1 and 2 do not touch the later marks, which keep their previous images.
     */
    private void setPrivilegeIcons(UserInfoBean userInfoBean) {
        switch (userInfoBean.getLevel()) {
            case 1:
                ivPrivilegeView1.setImageResource(R.mipmap.icon_privilege_mark);
                break;
            case 2:
                ivPrivilegeView1.setImageResource(R.mipmap.icon_privilege_mark);
                ivPrivilegeView2.setImageResource(R.mipmap.icon_privilege_mark);
                break;
            case 3:
                ivPrivilegeView1.setImageResource(R.mipmap.icon_privilege_mark);
                ivPrivilegeView2.setImageResource(R.mipmap.icon_privilege_mark);
                ivPrivilegeView3.setImageResource(R.mipmap.icon_privilege_mark);
                break;
            default:
                ivPrivilegeView1.setImageResource(R.mipmap.icon_privilege_mark_gray);
                ivPrivilegeView2.setImageResource(R.mipmap.icon_privilege_mark_gray);
                ivPrivilegeView3.setImageResource(R.mipmap.icon_privilege_mark_gray);
                break;
        }
    }

    /**
     * Returns false when the new bean is null and true when only the old one is null; otherwise
     * true if customer id, avatar, nickname or mobile differ. For example, the same id with a new
     * nickname counts as changed.
     */
    private boolean isChanged(UserInfoBean oldUserInfoBean, UserInfoBean newUserInfoBean) {
        if (newUserInfoBean == null) {
            return false;
        }
        if (oldUserInfoBean == null) {
            return true;
        }
        if (newUserInfoBean.getCustomerId() != oldUserInfoBean.getCustomerId()) {
            return true;
        }
        if (!TextUtils.equals(oldUserInfoBean.getPic(), newUserInfoBean.getPic())) {
            return true;
        }
        if (!TextUtils.equals(oldUserInfoBean.getNickName(), newUserInfoBean.getNickName())) {
            return true;
        }
        if (!TextUtils.equals(oldUserInfoBean.getMobile(), newUserInfoBean.getMobile())) {
            return true;
        }

        return false;
    }

    private void setClickListener() {
        // The profile header and the personal row behave the same: user info when logged in, the
        // login screen otherwise.
        layoutUserInfo.setOnClickListener(v -> {
            if (AccountUtil.isLogin(getContext())) {
                UserInfoActivity.Companion.startActivity(getContext());
            } else {
                LoginActivity.Companion.startActivity(getContext());
            }
        });

        layoutPersonal.setOnClickListener(v -> {
            if (AccountUtil.isLogin(getContext())) {
                UserInfoActivity.Companion.startActivity(getContext());
            } else {
                LoginActivity.Companion.startActivity(getContext());
            }
        });

        layoutSet.setOnClickListener(v -> SetActivity.startActivity(getContext()));

        layoutCustomerService.setOnClickListener(v -> {
            if (mActivity != null) {
                AppUtil.callCustomerServiceTel(mActivity);
            }
        });

        layoutCustomerService2.setOnClickListener(v -> {
            if (mActivity != null) {
                AppUtil.callAppealCustomerServiceTel(mActivity);
            }
        });

        iv_set.setOnClickListener(v -> SetActivity.startActivity(getContext()));
        ivSetLayout.setOnClickListener(v -> SetActivity.startActivity(getContext()));

        layoutWarning.setOnClickListener(v -> WarningQueryActivity.start(getContext(), "user"));

        layoutFeedback.setOnClickListener(v -> {
            String url = AppManager.INSTANCE.getH5Url("proposal");
            WebActivity.startWebActivity(mActivity, url, R.string.user_fragment_tv_feedback);
        });

        // The message center requires login; the pair's first and second values from
        // FlutterArgumentConfig are passed straight to openFlutterPage.
        layoutMessage.setOnClickListener(v -> {
            if (AccountUtil.isLogin(getContext())) {
                Pair<String, Map<String, Object>> config = FlutterArgumentConfig.INSTANCE.getMessageCenterPageConfig(getContext());
                FlutterManager.INSTANCE.openFlutterPage(getContext(), config.getFirst(), config.getSecond());
            } else {
                LoginActivity.Companion.startActivity(getContext());
            }
        });

        layoutBack.setOnClickListener(v -> {
            requireActivity().finish();
        });
    }


    /**
     * Runs on the main thread. Type 2 reloads user info, re-queries warnings for level-2 users and
     * recomputes the red point; type 3 only reloads user info; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 2) {
            // Assigning before setUserInfo means its isChanged check sees the same data and keeps
            // this bean.
            userInfoBean = AccountUtil.getUserInfo(getContext());
            setUserInfo();

            if (SubscribeUtils.isLevel2(mActivity)) {
                mWarnPresenter.query();
            }

            if (AccountUtil.isGuest(mActivity)) {
                clearMessageRedPoint();
            } else {
                // Either of the two stored new-message flags shows the red point; guests always
                // have it cleared.
                if (PreferencesUtils.getBoolean(getActivity(), "new_msg", Constant.getSPKeyHasNewMsg())) {
                    showMessageRedPoint();
                } else if (PreferencesUtils.getBoolean(getActivity(), "new_msg", Constant.getSPKeyHasFiwNewMsg())) {
                    showMessageRedPoint();
                } else {
                    clearMessageRedPoint();
                }
            }

        } else if (messageEvent.getType() == 3) {
            userInfoBean = AccountUtil.getUserInfo(getContext());
            setUserInfo();
        }
    }


    @Override
    protected void onFragmentShown(boolean isInitDone) {
        // Renders only once isInitDone is true.
        if (isInitDone) {
            setUserInfo();
        }
    }

    /**
     * The null checks let these run before initLayout has bound the hint view.
     */
    public void showMessageRedPoint() {
        if (tvMessageHint != null) {
            tvMessageHint.setVisibility(View.VISIBLE);
        }
    }

    public void clearMessageRedPoint() {
        if (tvMessageHint != null) {
            tvMessageHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    boolean isGuest() {
        return AccountUtil.isGuest(getContext());
    }

    @Override
    public void notifyDataSetChanged(final List<WarningBean> list) {
        // Posted through getHandler(), so the badge update runs on that handler's thread rather
        // than the caller's.
        getHandler().post(() -> {
            if (SubscribeUtils.isLevel2(mActivity)) {
                // Counts only non-section rows and caps the label: 42 rows show "42" and 120 rows
                // show "99+". Users who are not level 2 get the badge hidden.
                int size = 0;
                for (WarningBean bean : list) {
                    if (!bean.isSection) {
                        size++;
                    }
                }
                tvWarnCount.setVisibility(View.VISIBLE);
                String text = size > 99 ? "99+" : String.valueOf(size);
                tvWarnCount.setText(text);
            } else {
                tvWarnCount.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onQueryError(int code, String msg) {
        // A failed query shows "0" for level-2 users rather than hiding the badge.
        getHandler().post(() -> {
            if (SubscribeUtils.isLevel2(mActivity)) {
                tvWarnCount.setVisibility(View.VISIBLE);
                tvWarnCount.setText("0");
            } else {
                tvWarnCount.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume for level-2 users; the result comes back through
        // notifyDataSetChanged or onQueryError.
        if (SubscribeUtils.isLevel2(mActivity)) {
            mWarnPresenter.query();
        }

        // Re-renders only while the fragment is currently shown.
        if (isFragmentShown) {
            setUserInfo();
        }

        if (isPaused()) {
            //重新刷新未读信息
            viewModel.requestUnreadMessage();
        }
    }
}
