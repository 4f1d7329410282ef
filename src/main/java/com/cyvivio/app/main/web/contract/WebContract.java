/*
 * Defines the contract between a WebView page and its host screen. View receives commands parsed
 * from JavaScript and sends results back through named JS callback functions. ViewHandler lets a
 * screen hook into command handling and into the WebView's page, chrome, orientation and title
 * events. SimpleViewHandler implements every ViewHandler method as a no-op, so a screen can extend
 * it and override only the events it needs.
 */
package com.cyvivio.app.main.web.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cyvivio.app.main.web.bean.CommandBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import net.valvarex.toolkit.common.IGetWrapData;

import org.json.JSONException;

public interface WebContract {

    /**
     * 对WebView通信命令的页面反馈
     */
    interface View {

        /**
         * Command type codes; -1 lies outside the 0 to 2 range used by MSG, VIEW and URL, so it
         * can mark a type that matched none of them.
         */
        int UNKNOWN = -1;
        /**
         * 消息
         */
        int MSG = 0;
        /**
         * 需要显示视图，或视图命令
         */
        int VIEW = 1;
        /**
         * 数据链接
         */
        int URL = 2;


        /**
         * 回调js
         *
         * @param functionName 回调函数名
         * @param data         返回的数据
         * @param <T>          返回类型
         */
        <T> void callBackJs(String functionName, T data);

        /**
         * Takes a plain Object instead of the generic T used by callBackJs, so a caller holding an
         * untyped value needs no type argument.
         */
        void callBackJs2(String functionName, Object object);
        /**
         * 返回 View 的上下文对象
         */
        android.content.Context getViewContext();

        /**
         * 接收处理Js传递过来的命令参数
         */
        void receiveCommand(int type, CommandBean bean, CallBackFunction function);

        /**
         * 获取字体大小
         */
        int getFontSize();

        /**
         * 设置字体大小
         */
        void setFontSize(int fontSize);
    }


    /**
     * Several methods share the signatures of WebViewClient and WebChromeClient callbacks and take
     * the same WebView, URL, progress and custom-view arguments.
     */
    interface ViewHandler {
        /**
         * 接收处理Js传递过来的命令参数
         */
        boolean receiveCommand(int type, CommandBean bean, CallBackFunction function) throws JSONException;
        boolean onCallPhone(String url) ;
        void onReceivedTitle(WebView view, String title);
        void onLandscapeChanged(boolean isLandscape);
        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
        void onPageStarted(WebView webView, String url, Bitmap bitmap);
        void onProgressChanged(WebView webView, int i);
        void onRenderProcessGone(WebView view, String url);
        void onPageFinished(WebView webView, String url);
        void onShowCustomView(android.view.View view, WebChromeClient.CustomViewCallback customViewCallback);
        void onHideCustomView();
        void onReceivedRightTitle(String title, CommandBean bean);
        void callBackView(String data, int type);
        IGetWrapData getWrapDataCallback();
    }

    /**
     * Every boolean method returns false and getWrapDataCallback returns null, so code using a
     * bare SimpleViewHandler must cope with a null wrap-data callback.
     */
    class SimpleViewHandler implements ViewHandler{

        /**
         * Drops the interface's throws JSONException clause, so a subclass overriding this method
         * cannot declare JSONException and must handle it inside.
         */
        @Override
        public boolean receiveCommand(int type, CommandBean bean, CallBackFunction function) {
            return false;
        }

        @Override
        public boolean onCallPhone(String url) {
            return false;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onLandscapeChanged(boolean isLandscape) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

        }

        @Override
        public void onProgressChanged(WebView webView, int i) {

        }

        @Override
        public void onRenderProcessGone(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public void onShowCustomView(android.view.View view, WebChromeClient.CustomViewCallback customViewCallback) {

        }

        @Override
        public void onHideCustomView() {

        }

        @Override
        public void onReceivedRightTitle(String title, CommandBean bean) {

        }

        @Override
        public void callBackView(String data, int type) {

        }

        @Override
        public IGetWrapData getWrapDataCallback() {
            return null;
        }
    }
}
