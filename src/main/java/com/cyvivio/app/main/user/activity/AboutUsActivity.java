package com.cyvivio.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.app.main.userset.activity.StateWithoutResActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.AppManager;

public class AboutUsActivity extends AppBaseActivity {

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity; Android rejects
     * activity starts from other contexts without that flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(View contentView) {
        // Rows one and three both open the privacy policy, and row two opens the service terms.
        contentView.findViewById(R.id.line1).setOnClickListener(v -> privacy());
        contentView.findViewById(R.id.line2).setOnClickListener(v -> serviceTerms());                                                             //服务条款
        contentView.findViewById(R.id.line3).setOnClickListener(v -> privacy());                                                                  //隐私政策

        final TextView copyrightView = contentView.findViewById(R.id.copyright_id);

        // In disclaimers-only mode rows two and three and both dividers are hidden, leaving only
        // row one visible.
        boolean onlyDisclaimers = AppManager.INSTANCE.isDisclaimersOnlyInAbout();
        if(onlyDisclaimers){
            contentView.findViewById(R.id.line2).setVisibility(View.GONE);
            contentView.findViewById(R.id.line3).setVisibility(View.GONE);
            contentView.findViewById(R.id.divide_id).setVisibility(View.GONE);
            contentView.findViewById(R.id.divide2_id).setVisibility(View.GONE);
        }

        //直接隐藏
        copyrightView.setVisibility(View.GONE);
    }

    //免责
    private void disclaimer() {
        StateWithoutResActivity.start(this);
    }

    //服务条款
    private void serviceTerms() {
        // Opens the protocol page titled with about_us_service for the SERVICE_PROTOCOL type.
        ProtocolActivity.start(this, getString(R.string.about_us_service), true, ProtocolActivity.SERVICE_PROTOCOL);
    }

    //隐私政策
    private void privacy() {
        String url = "http://docs.example:8081/app/privacy-policy.html";
        // The web page title comes from the about_us_mz string resource.
        WebActivity.startWebActivity(this, url, R.string.about_us_mz);
    }

    @Override
    protected void initContentData() {
        setTitle(R.string.about_us);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        View groundLayout = getChildContentView().findViewById(R.id.root_about_us_layout_id);
        // Top and bottom use a solid theme colour from the start or end attribute, and left and
        // right use a drawable resource. If none of the four directions matches, the layout's own
        // background stays.
        if (APIConfig.isGradientAngleFromTop()) {
            groundLayout.setBackgroundColor(BUtils.getColorByAttr(this, R.attr.app_bg_start));
        } else if (APIConfig.isGradientAngleFromBottom()) {
            groundLayout.setBackgroundColor(BUtils.getColorByAttr(this, R.attr.app_bg_end));
        } else if (APIConfig.isGradientAngleFromLeft()) {
            groundLayout.setBackgroundResource(R.drawable.bg_user_from_left);
        } else if (APIConfig.isGradientAngleFromRight()) {
            groundLayout.setBackgroundResource(R.drawable.bg_user_from_right);
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_about_us;
    }
}
