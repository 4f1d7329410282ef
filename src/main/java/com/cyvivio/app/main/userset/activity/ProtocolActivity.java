/*
 * Shows a legal or agreement text read from a plain assets file, chosen by a numeric protocol
 * type. start packs the title, flag and type into extras under the keys "title", "arg" and "what".
 * readBundle reads the flag and type back. initContentData loads the file named by getFileName
 * into the text view and wires the agree button to close the screen. The overload that takes a
 * class, together with the protected getFileName, lets a subclass reuse the same launch extras and
 * pick other files.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;

import net.valvarex.toolkit.FileUtils;

public class ProtocolActivity extends AppBaseActivity {

    /**
     * Default type, used when the extra is missing or the bundle is null; it maps to the
     * "withoutres" file.
     */
    public static final int WITHOUT_LIABILITY = 0;
    /**
     * 用户协议
     */
    public static final int USER_PROTOCOL = 1;
    /**
     * 注册协议
     */
    public static final int REGISTER_PROTOCOL = 2;
    /**
     * 服务协议
     */
    public static final int SERVICE_PROTOCOL = 3;
    /**
     * 隐私协议
     */
    public static final int PRIVACY_PROTOCOL = 4;
    /**
     * 风险协议
     */
    public static final int RISK_PROTOCOL = 5;

    private boolean noSubmitButton = false;
    private int protocolType = 0;
    private TextView mTxtContext;
    protected Button mAgreeView;

    public static void start(Context context, String title, boolean noSubmitButton, int protocolType, Class<?> cls) {
        // NEW_TASK lets the screen be started from a non-activity Context. The extra keys must
        // match those read in readBundle.
        Intent intent = new Intent(context, cls);
        Bundle bundle=new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("arg", noSubmitButton);
        bundle.putInt("what", protocolType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, boolean noSubmitButton, int protocolType) {
        start(context, title, noSubmitButton, protocolType, ProtocolActivity.class);
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // With a null bundle the fields keep their initial values: flag false, type 0.
        if(bundle!=null){
            noSubmitButton= bundle.getBoolean("arg", false);
            protocolType = bundle.getInt("what", WITHOUT_LIABILITY);
        }
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

    @Override
    protected void initContentView(View contentView) {
        mTxtContext = contentView.findViewById(R.id.txt_context);
        mAgreeView = contentView.findViewById(dz.astock.gdd.R.id.btn_agreement);
        mAgreeView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initContentData() {
        initialize();
        iniEvent();
    }

    private void iniEvent() {
        mAgreeView.setOnClickListener(v -> finish());
    }

    private void initialize() {
        // The name is passed without an extension exactly as getFileName returns it.
        String agreeContent = FileUtils.readAssetsTxt(this, getFileName());
        mTxtContext.setText(agreeContent);
    }

    protected String getFileName() {
        // User and register protocols share one file. An unlisted type, such as 9, falls to the
        // default and yields null.
        switch (protocolType) {
            case WITHOUT_LIABILITY:
                return "withoutres";
            case PRIVACY_PROTOCOL:
                return "privacy_protocol";
            case RISK_PROTOCOL:
                return "risk_protocol";
            case SERVICE_PROTOCOL:
                return "service_protocol";
            case REGISTER_PROTOCOL:
            case USER_PROTOCOL:
                return "registerProtocol_cn";
            default:
                return null;
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_state_without_res;
    }
}
