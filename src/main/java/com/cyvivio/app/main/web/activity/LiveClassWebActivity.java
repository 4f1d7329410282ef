/*
 * Live-class web page that changes how bridge commands are handled and opens further pages as new
 * LiveClassWebActivity instances.
 */
package com.cyvivio.app.main.web.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.web.bean.CommandBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import net.valvarex.toolkit.UIUtils;

/**
 * 直播课的WebActivity
 */
public class LiveClassWebActivity extends WebActivity {

    public static void startLiveClassWebActivity(Context context, String url, int title) {
        startActivity(context, url, title, false, LiveClassWebActivity.class);
    }

    public static void startLiveClassWebActivity(Context context, String url,
                                                 String title, boolean userDefaultTitle) {
        startActivity(context, "", url, title, false, userDefaultTitle, LiveClassWebActivity.class);
    }

    @Override
    public boolean receiveCommand(int method, CommandBean commandBean, CallBackFunction callBackFunction) {
        String content = commandBean.getContent();
        // A "doRotate" command is consumed and returns true without any action, so the parent
        // class never handles it.
        if(TextUtils.equals(content, "doRotate")){
            // 去掉旋转
            return true;
        }else if(2 == method){
            // Command method 2 opens content as a new live-class page. It returns true even when
            // content is empty and nothing opens. Without a title parameter,
            // R.string.user_fragment_tv_barrich_class is used and userDefaultTitle is passed as
            // false.
            if(!TextUtils.isEmpty(content)){
                String title = commandBean.getParamsElement("title");
                boolean hasTitle = !TextUtils.isEmpty(title);
                startLiveClassWebActivity(this, content, !hasTitle ? UIUtils.getString(this, R.string.user_fragment_tv_barrich_class) : title, hasTitle);
            }
            return true;
        }
        // Every other command falls through to WebActivity's handling.
        return super.receiveCommand(method, commandBean, callBackFunction);
    }
}
