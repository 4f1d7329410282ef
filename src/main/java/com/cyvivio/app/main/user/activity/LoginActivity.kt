/*
 * Shows the account-and-password login screen and runs its sign-in flow. initView binds the views,
 * wires the listeners, registers a local broadcast receiver and fills the account history
 * drop-down; initData then observes LoginViewModel, installs a LauncherPresenter and reacts to the
 * "from" extra. login() validates the input and the protocol checkbox, shows a loading dialog and
 * sends the request either through the view model or through the presenter, chosen by
 * AppManager.isUseUnifyAuthService. On success, loginSuccess records the account, checks
 * risk-protocol agreement and posts MessageEvent(2), which onMessageEvent answers by finishing the
 * screen; failures show as toasts and close the dialog.
 */
package com.cyvivio.app.main.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.MainActivity
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.app.main.launcher.contract.LauncherContract
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.preference.Preferences
import com.cyvivio.app.main.preference.StatePreference
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.main.userset.activity.ProtocolActivity
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.common.Constant
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.bindDropDown
import com.cyvivio.common.event.MessageEvent
import com.cyvivio.common.listener.SimpleTextWatcher
import com.cyvivio.common.toDividerForm
import com.cyvivio.util.AppManager
import com.cyvivio.util.ServerManager

import kotlin.jvm.JvmStatic

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(), LauncherContract.View {
    /**
     * Decides in exit() whether a back press only shows the exit hint or actually leaves the
     * screen; it is built with 2000 as its interval.
     */
    private val mInterval = DelayInterval(2000)
    /**
     * Set in initData through setPresenter; it receives login requests when the unified auth
     * service is off.
     */
    private var mPresenter: LauncherContract.Presenter? = null
    private var cbProtocolView: CheckBox? = null
    private var tvProtocolView: TextView? = null

    private var mRegister: BroadcastRegister? = null

    private var btnLogin: TextView? = null

    /**
     * Loading dialog shown by login(). dismiss() closes it on failure, and onDestroy closes it
     * once a successful login has finished the screen.
     */
    private var mLoginDialog: AlertDialog? = null
    private var ivClear: ImageView? = null

    private var ivClearAccount: ImageView? = null
    private var ivShowPassword: ImageView? = null

    private var etAccount: EditText? = null
    /**
     * Filled by readBundle and read only by onMessageEvent. The from field below is filled in
     * initData and read by loginSuccess.
     */
    private var pageFrom: String = ""
    private var from: String = ""

    private var loginViewModel: LoginViewModel? = null

    internal var etPassword: EditText? = null

    private var btnCodeLogin : View? = null

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing "from" extra becomes the text "null" here, not "", so pageFrom then never
        // matches FROM_LAUNCHER. initData reads the same extra with a "" fallback into a separate
        // field.
        // As a template, so that a missing extra gives "null" rather than throwing (String!.toString()).
        pageFrom = "${intent.getStringExtra("from")}"
    }

    override fun initView() {
        // Created here so that the observers registered in initData have a view model to attach
        // to.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        btnCodeLogin = findViewById(R.id.btn_code_login)
        btnLogin = findViewById(R.id.btn_login)
        etAccount = findViewById(R.id.et_account)
        etPassword = findViewById(dz.astock.gdd.R.id.et_password)
        ivClear = findViewById(R.id.iv_clear)
        ivClearAccount = findViewById(R.id.iv_clear_account)
        ivShowPassword = findViewById(R.id.iv_show_password)
        cbProtocolView = findViewById(R.id.btn_contract_protocol_cb_id)
        tvProtocolView = findViewById(R.id.btn_contract_title_id)

        UIUtils.setViewHeightBy(findViewById(R.id.iv_logo), 1.5243902f)
        setClickListener()
        UIUtils.keepButtonDoNotOverride(findViewById(R.id.login_root_layout_id), btnLogin)
        customizeViews()
        // Restores the protocol checkbox from the flag that loginSuccess saves after the
        // risk-protocol agreement succeeds.
        cbProtocolView?.isChecked = Preferences.get().getStatePreference().isAgreedLoginProtocol
        // The callback acts on two actions. A finished registration closes this screen. A password
        // reset clears the field and both stored password forms, so the old password is no longer
        // kept. mRegister is unregistered in onDestroy.
        mRegister = BroadcastRegister.registerLocal(this, BroadcastRegister.Callback { _, intent ->
            if ("broadcast.register_success" == intent.action) {
                finish()
            } else if ("broadcast.reset_pwd_success" == intent.action) {
                etPassword?.setText("")
                AccountUtil.savePassword(this@LoginActivity, "")
                AccountUtil.saveAESPwd(this@LoginActivity, "")
            }
        }, "wechat_oauthed", "wechat_oauthed_bind", "broadcast.register_success", "broadcast.reset_pwd_success")

        val moreView = findViewById<ImageView>(R.id.login_phone_more_iv_id)
        val dividerView = findViewById<View>(R.id.login_phone_divider_id)
        // Passed on as a mutable list because the drop-down's delete handler refreshes this same
        // list in place.
        val list: MutableList<UserLoginItem> = AccountUtil.getUserLoginAccount(mActivity)
        updateMobileLoginHistory(list, etAccount!!, moreView, dividerView)
    }

    private fun customizeViews() {
        findViewById<View>(R.id.tv_app_title_divider).visibility = View.GONE
        // Register entry points appear only when AppManager allows registration. GDD builds go to
        // their own register and reset screens; other builds hide the forget button and open
        // RegisterResetPwdActivity in mode 0.
        if (AppManager.isRegisterEnable()) {
            findViewById<View>(R.id.tv_register_hint).visibility = View.VISIBLE
            val toView = findViewById<TextView>(R.id.tv_to_register)
            toView.visibility = View.VISIBLE
            if (ServerManager.APP_ID == ServerManager.AppId.GDD) {
                findViewById<View>(R.id.tv_register_hint).visibility = View.GONE
                toView.setOnClickListener {
                    GddRegisterActivity.start(this@LoginActivity)
                }
                findViewById<View>(R.id.btn_forget).setOnClickListener {
                    GddResetPwdActivity.start(this@LoginActivity)
                }
            } else {
                findViewById<View>(R.id.btn_forget).visibility = View.GONE
                toView.setOnClickListener {
                    RegisterResetPwdActivity.start(this@LoginActivity, 0)
                }
            }
        }
        // 定制gdd登录页
        if (ServerManager.APP_ID == ServerManager.AppId.GDD) {
            val tvTitle = findViewById<TextView>(R.id.tv_login_title)
            tvTitle.text = getString(R.string.login_title)
            val params = tvTitle.layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.START
            val tvAcTitle = findViewById<TextView>(R.id.tv_account_title)
            val tvPwdTitle = findViewById<TextView>(R.id.tv_password_title)
            tvAcTitle.text = getString(R.string.user_info_phone)
            tvPwdTitle.text = getString(R.string.password)
            val protocolLayout = findViewById<View>(R.id.ll_login_protocol)
            val pwdSetLayout = findViewById<View>(R.id.cl_login_pwd_set)
            // This later assignment replaces the user_info_phone text set above, so the account
            // label shows user_info_account.
            tvAcTitle.text = getString(R.string.user_info_account)
            protocolLayout.visibility = View.VISIBLE
            pwdSetLayout.visibility = View.GONE
            //默认保存密码
            AccountUtil.setSavePwd(this, true)
            val cbRemember = findViewById<CheckBox>(R.id.cb_login_remember_pwd)
            val tvForgetPwd = findViewById<TextView>(R.id.tv_forget_pwd_id)
            // Unchecking turns password saving off and also wipes the stored AES password, so a
            // cleared box leaves no saved password behind.
            cbRemember.setOnCheckedChangeListener { _, isChecked ->
                AccountUtil.setSavePwd(this, isChecked)
                if (!isChecked) {
                    AccountUtil.saveAESPwd(this, "")
                }
            }
            tvForgetPwd.setOnClickListener {
                RegisterResetPwdActivity.start(this@LoginActivity, 1)
            }
            // This runs after the listener is attached, so the assignment triggers that listener
            // whenever it changes the box's state.
            cbRemember.isChecked = AccountUtil.isSavePwd(this)
            // Moves the login button 50dp further down on this variant of the layout.
            val margin = UIUtils.dp2px(this, 50f)
            val params1 = btnLogin!!.layoutParams as LinearLayout.LayoutParams
            params1.topMargin = margin
        }
    }

    override fun initData() {

        // Failure messages from the view model are shown as toasts while this activity's lifecycle
        // is active.
        if (loginViewModel != null && loginViewModel!!.errorMsg != null) {
            loginViewModel!!.errorMsg.observe(this, Observer {
                toast(it)
            })
        }

        if (loginViewModel != null && loginViewModel!!.loginStatus != null) {
            // Results of the view-model login path. Success continues in loginSuccess; failure
            // shows a toast and closes the loading dialog.
            loginViewModel!!.loginStatus.observe(this, Observer {
                if (it.isSuccess) loginSuccess() else {
                    val code = it.code()
                    val message = it.message()
                    // A return of -1 means the code has no mapped string resource, so the server's
                    // message is shown instead. Otherwise the mapped resource text is used.
                    val errorWord = Constant.checkErrorMessageByCode(code)
                    if (errorWord != -1) {
                        toast(getString(errorWord))
                    } else {
                        toast(message)
                    }
                    //关闭加载框
                    dismiss()
                    goLoginActivity()
                }
            })
        }

        // Must happen before any login attempt, because login() skips the request entirely while
        // mPresenter is null.
        setPresenter(LauncherPresenter(this))
        initAccount()
        initCodeLoginShow()
        // Evaluated once more after prefilling, so the button matches both fields even when
        // neither field has changed.
        checkLoginButtonState()
        if (intent != null) {
            // Unlike pageFrom, a missing extra gives an empty string here, which matches none of
            // the branches below.
            from = intent.getStringExtra("from") ?: ""
            if (TextUtils.equals(FROM_FORCING_OFFLINE, from)) {     //被强制下线
                // After a forced logout, MessageEvent(5, 5) is posted on the main thread 1500 ms
                // later rather than at once.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        val bus = MessageEvent(5, 5)
                        EventBus.getDefault().post(bus)
                    }, 1500)
            } else if (TextUtils.equals(FROM_LAUNCHER, from)) {
                //通知关闭MainActivity
                AppUtil.sendLocalBroadcast(this, "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER")
            } else if (TextUtils.equals(FROM_EXIT, from)) {    //退出登录
                //通知关闭MainActivity
                AppUtil.sendLocalBroadcast(this, "action.FINISH_MAIN_ACTIVITY_FROM_LOGIN_EXIT")
            }
        }
        CleanTimer.staticRelease()
    }

    private fun initAccount() {
        // Prefills the last stored mobile and puts the cursor at its end; an empty value leaves
        // the field untouched.
        val mobile = AccountUtil.getMobile(this)
        if (!TextUtils.isEmpty(mobile)) {
            etAccount?.let {
                it.setText(mobile)
                it.setSelection(it.text.length)
            }
        }
    }

    private fun initCodeLoginShow() {
        // Only the visibility changes; the click listener set in setClickListener stays attached
        // to the hidden button.
        if (!AppManager.isMobileLoginEnable()) {
            findViewById<View>(R.id.btn_code_login).visibility = View.GONE
        }
    }

    private fun setClickListener() {
        // The toolbar back button and the hardware back key both call exit(), so both follow the
        // same rule for leaving.
        findViewById<View>(dz.astock.gdd.R.id.btn_back).setOnClickListener {
            exit()
        }


        btnCodeLogin?.setOnClickListener {
            CodeLoginActivity.startActivity(this)
        }

        btnLogin?.setOnClickListener { login() }

        ivClear?.setOnClickListener { etPassword?.setText("") }

        ivClearAccount?.setOnClickListener { etAccount?.setText("") }

        ivShowPassword?.setOnClickListener {
            // Switches between masked and plain text based on the current transformation, and
            // swaps the icon to match.
            if (etPassword?.transformationMethod is PasswordTransformationMethod) {
                etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivShowPassword?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password))
            } else {
                etPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                ivShowPassword?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password))
            }
            // Keeps the cursor at the end of the password after the transformation is swapped.
            etPassword?.let {
                it.setSelection(it.text.toString().length)
            }
        }
        etAccount?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The clear icons use INVISIBLE rather than GONE, so they keep their space and the
                // field width stays the same when they hide.
                if ("" != etAccount?.text.toString()) {
                    ivClearAccount?.visibility = View.VISIBLE
                } else {
                    ivClearAccount?.visibility = View.INVISIBLE
                }
                checkLoginButtonState()
            }
        })
        etPassword?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if ("" != etPassword?.text.toString()) {
                    ivClear?.visibility = View.VISIBLE
                    ivShowPassword?.visibility = View.VISIBLE
                } else {
                    ivClear?.visibility = View.INVISIBLE
                    ivShowPassword?.visibility = View.INVISIBLE
                }
                checkLoginButtonState()
            }
        })

        // The keyboard's send action logs in directly, whether or not the button is enabled;
        // checkParam still rejects empty fields. Returning true consumes the send action, while
        // false lets other actions fall through.
        etPassword?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                login()
                return@setOnEditorActionListener true
            }
            false
        }

        //点击协议文字切换勾选状态
        tvProtocolView?.setOnClickListener { cbProtocolView?.let { it.isChecked = !it.isChecked } }
        // Both links open ProtocolActivity with RISK_PROTOCOL; only the title passed in differs.
        findViewById<View>(R.id.btn_contract_service_protocol_id).setOnClickListener {
            ProtocolActivity.start(mActivity, "服务协议", true, ProtocolActivity.RISK_PROTOCOL, ProtocolActivity::class.java)
        }
        findViewById<View>(R.id.btn_contract_privacy_service_id).setOnClickListener {
            ProtocolActivity.start(mActivity, "示例黄蓝带风险揭示书", true, ProtocolActivity.RISK_PROTOCOL, ProtocolActivity::class.java)
        }
    }

    /**
     * Drives the account history drop-down anchored to anchorView. The more icon shows only while
     * stored accounts exist, and its image swaps between the focus and normal drawables as the
     * list opens and closes.
     */
    private fun updateMobileLoginHistory(list: MutableList<UserLoginItem>, mobileView: EditText, moreView: View, anchorView: View) {
        // 更多历史账号
        moreView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        val drawable = UIUtils.getDrawableByAttr(this, R.attr.login_edit_more_history)
        val focusDrawable = UIUtils.getDrawableByAttr(this, R.attr.login_fond_more_history)
        // onDelete receives a position and removes the matching entry from a fresh read of
        // storage, then refills list in place so the drop-down holding that list sees the change.
        // onSelect removes spaces from the toDividerForm result; for example, a formatted "138
        // 0000 0000" enters the field as "13800000000".
        moreView.bindDropDown(anchorView, list,
                mobileView.text.toString(), onDelete = {
            AccountUtil.deleteUserLoginAccount(mActivity, AccountUtil.getUserLoginAccount(mActivity)[it])
            list.clear()
            list.addAll(AccountUtil.getUserLoginAccount(mActivity))
        },
                onSelect = { item: UserLoginItem ->
                    val oldPhone = mobileView.text.toString()
                    mobileView.setText(item.phone.toDividerForm(item.areaCode).trim { it <= ' ' }.replace(" ", ""))
                    mobileView.setSelection(mobileView.text.length)
                    if (oldPhone != mobileView.text.toString()) { // 修改了账号，把登录密码清空
                        // Only a changed account clears the password, so picking the entry already
                        // shown keeps the password that was typed.
                        etPassword?.setText("")
                    }
                },
                onDropDownShown = { (moreView as ImageView).setImageDrawable(focusDrawable) },
                onDismiss = {
                    (moreView as ImageView).setImageDrawable(drawable)
                    if (AccountUtil.getUserLoginAccount(mActivity).size == 0) {
                        (moreView as ImageView).visibility = View.GONE
                    } else {
                        (moreView as ImageView).visibility = View.VISIBLE
                    }
                })
    }


    private fun checkLoginButtonState() {
        // Trimming with it <= ' ' strips spaces and control characters, so an account of "   "
        // counts as empty and keeps the button disabled.
        val userName = "${etAccount?.text}".trim { it <= ' ' }
        val password = "${etPassword?.text}".trim { it <= ' ' }
        //账号和密码都不为空时才可登录
        btnLogin?.let {
            it.isEnabled = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)
        }
    }


    private fun login() {
        // Unlike checkLoginButtonState, this reads the raw text without trimming, so " user "
        // reaches the request with its spaces.
        val userName = etAccount?.text.toString()
        val password = etPassword?.text.toString()
        if (!checkParam(userName, password)) {
            return
        }
        UIUtils.hideSoftKeyboard(this)
        // With no presenter the method returns silently and no dialog is shown.
        if (mPresenter != null) {
            mLoginDialog = LoadingDialog.showLoginDialog(mActivity)
            // The view-model path reports back through the loginStatus observer set in initData;
            // otherwise the request goes to the presenter.
            if (AppManager.isUseUnifyAuthService) {
                loginViewModel?.login(userName, password, true)
            } else {
                mPresenter?.login(userName, password)
            }
        }
    }

    /**
     * Checks run in the order account, password, protocol, and the first failure shows its own
     * toast. The protocol box matters only when AppManager.isProtocolCheckNeeded is true.
     */
    private fun checkParam(userName: String, password: String): Boolean {
        if (TextUtils.isEmpty(userName)) {
            CommonUtils.showToast(this, R.string.account_empty_hint)
            return false
        } else if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(this, R.string.password_empty_hint)
            return false
        }
        val isAgree = cbProtocolView!!.isChecked
        if (!isAgree && AppManager.isProtocolCheckNeeded) {
            CommonUtils.showToast(this, "您需要阅读并同意《服务协议》")
            return false
        }
        return true
    }

    override fun setPresenter(presenter: LauncherContract.Presenter) {
        mPresenter = presenter
    }

    override fun goLoginActivity() {

    }

    /**
     * Does its work on the UI thread, so it can be called from any thread. It saves the trimmed
     * account to the login history with an empty area code, then asks SubscribeUtils about
     * risk-protocol agreement. Code 0 posts MessageEvent(2) and records the agreement; any other
     * code closes the dialog and resets the presenter.
     */
    override fun loginSuccess() {
        Constant.whatsappLink = null
        this@LoginActivity.runOnUiThread {
            val name = "${etAccount?.text}".trim { it <= ' ' }
            AccountUtil.putUserLoginAccount(mActivity, UserLoginItem(phone = name, areaCode = ""))
            SubscribeUtils.checkRiskProtocolAgreement(mActivity) { code: Int, log: String? ->
                if (code == 0) {
                    val msg = MessageEvent(2)
                    EventBus.getDefault().post(msg)
                    toast(getString(R.string.login_success))
                    // Compares against the same text as FROM_EXIT, so after a logout MainActivity
                    // is reopened on its optional tab.
                    if (TextUtils.equals("from exit", from)){
                        MainActivity.startOptionalTab(mActivity)
                    }
                    // 记录已经同意风险揭示书协议
                    try {
                        val statePreference: StatePreference = Preferences.get().getStatePreference()
                        statePreference.setAgreedLoginProtocol(true)
                        statePreference.write(mActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    //关闭加载框
                    dismiss()
                    mPresenter?.reset()
                }
            }
        }
    }

    override fun loginFailed(code: Int, msg: String) {

    }

    override fun logoutSuccess() {

    }

    override fun showMessage(loginMode: Int, msg: String) {

    }

    /**
     * Failure callback. A non-empty msg is shown as it is; otherwise the code is mapped through
     * checkErrorMessageByCode. The loading dialog is closed in every case.
     */
    override fun showMessage(loginMode: Int, code: Int, msg: String) {
        LogUtils.DEBUG.i("loginMode$loginMode,code:$code")
        if (!TextUtils.isEmpty(msg)) {
            toast(msg)
        } else {
            val errorWord = Constant.checkErrorMessageByCode(code)
            if (errorWord != -1) {
                toast(getString(errorWord))
            } else {
                toast(msg)
            }
        }
        //关闭加载框
        dismiss()
    }

    //关闭加载框
    private fun dismiss() {
        // Skips a dialog that was never shown or is already closed, so every path can call this
        // without checking first.
        if (mLoginDialog != null && mLoginDialog!!.isShowing) {
            mLoginDialog?.dismiss()
        }
    }

    /**
     * Type 1 closes the screen with the theme-switch animation. Type 2, posted by loginSuccess,
     * reopens MainActivity on its optional tab only when the screen came from the launcher, then
     * closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        if (event.type == 1) {
            finish()
            overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide)
        } else if (event.type == 2) {
            if (FROM_LAUNCHER == pageFrom) {
                MainActivity.startOptionalTab(this, Bundle())
            }
            finish()
        }
    }

    private fun exit() {
        // When beyond() returns true, only the exit hint is shown and the screen stays; otherwise
        // the leave branch runs.
        if (mInterval.beyond()) {
            CommonUtils.toast(this, R.string.exit_tips)
        } else {
            // Leaving posts MessageEvent 5 and then 6 before finishing; their handling belongs to
            // the other subscribers.
            val bus2 = MessageEvent(5)
            EventBus.getDefault().post(bus2)
            val bus3 = MessageEvent(6)
            EventBus.getDefault().post(bus3)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loading dialog left open by a successful login, which finishes the activity
        // without dismissing the dialog first.
        dismiss()
        if (mRegister != null) {
            mRegister!!.unregisterLocal()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed here, so the system never finishes the activity directly; exit()
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getViewContext(): Context {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A registration screen started for a result can return a phone in the "object" extra. A
        // non-empty phone replaces the account text, with the cursor at its end.
        if (requestCode == RegisterActivity.FROM_LOGIN_REQ_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val phone = data.getStringExtra("object")
                if (!TextUtils.isEmpty(phone)) {
                    etAccount?.let {
                        it.setText(phone)
                        it.setSelection(it.text.length)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_login
    }

    /**
     * The constants are the values of the "from" extra that initData and onMessageEvent compare
     * against.
     */
    companion object {
        const val FROM_FORCING_OFFLINE = "from forcing offline"
        const val FROM_LAUNCHER = "from launcher"
        const val FROM_EXIT = "from exit"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
         * the application context.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * A null from is stored as a null extra, which readBundle reads as "null" and initData
         * reads as an empty string.
         */
        @JvmStatic
        fun startActivity(context: Context, from: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }


}
