/*
 * Builds an HTML summary of the signed-in account and of every configured server, then renders it
 * into one TextView with Html.fromHtml. The activity acts as the image getter: for each img tag,
 * getDrawable returns a placeholder at once and starts a LoadImage task to fetch the real picture.
 * When the bitmap arrives, the task swaps it into the same drawable and calls back. The callback
 * re-sets the text, so the view draws again with the new image. mInfoContentView is shared by all
 * three steps and must be bound in initContentView before initContentData runs.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;

import java.io.InputStream;
import java.net.URL;

import net.valvarex.toolkit.listener.TCallback;

/**
 * Implements Html.ImageGetter so that fromHtml can ask this activity for a Drawable for each img
 * source it meets while parsing.
 */
public class AppInfoActivity extends AppBaseActivity implements Html.ImageGetter{

    /**
     * Bound once in initContentView; used to render the HTML and later to refresh it when an image
     * finishes loading.
     */
    private TextView mInfoContentView;

    public static void start(Context context){
        context.startActivity(new Intent(context, AppInfoActivity.class));
    }

    @Override
    protected void initContentView(View contentView) {
        mInfoContentView = contentView.findViewById(R.id.app_info_content_id);
    }

    // <br/>换行     <p><h4></h4></p> 标题
    @Override
    protected void initContentData() {
        // Builds one HTML string in two sections. The account block is added only when getUserInfo
        // returns non-null; the server list is always added. If anything throws, the trace is
        // printed and the view keeps its layout text.
        setTitle("基础信息");

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<p><h4>账号</h4></p>");
            UserInfoBean userInfoBean = AccountUtil.getUserInfo(this);
            if (userInfoBean != null){

                // The avatar URL becomes the img src, which fromHtml passes to getDrawable as the
                // source argument.
                stringBuilder.append("头像：")
                        .append("<img src=\"" + userInfoBean.getPic() + "\" alt='头像' ismap=\"" + userInfoBean.getPic() + "\"/>")
                        .append("<br/>");
                stringBuilder.append("账号：")
                        .append("<b><i>")
                        .append(userInfoBean.getLoginName())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("昵称：")
                        .append("<b><i>")
                        .append(userInfoBean.getNickName())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("手机：")
                        .append("<b><i>")
                        .append(userInfoBean.getMobile())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("用户id：")
                        .append("<b><i>")
                        .append(userInfoBean.getCustomerId())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("到期日：")
                        .append("<b><i>")
                        .append(userInfoBean.getEndDate())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("会话：")
                        .append("<b><i>")
                        .append(userInfoBean.getSessionCode())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("机构：")
                        .append("<b><i>")
                        .append(userInfoBean.getOrgCode())
                        .append("</i></b>")
                        .append("<br/>");
                stringBuilder.append("平台：")
                        .append("<b><i>")
                        .append(userInfoBean.getPlatformCode())
                        .append("</i></b>")
                        .append("<br/>");
                // The second br leaves a blank line between the account block and the server
                // heading.
                stringBuilder.append("注册tip：")
                        .append("<b><i>")
                        .append(userInfoBean.getRegistTip())
                        .append("</i></b>")
                        .append("<br/>")
                        .append("<br/>");
            }

            stringBuilder.append("<h4>所有服务器地址</h4>");
            StringBuilder serversBuilder = new StringBuilder();
            // The current server is fetched once and compared by serverId against each listed
            // server. For example, with current id 3, only the entry with serverId 3 is wrapped in
            // bold italic.
            UrlConfigBean.Server currentServer = AccountUtil.getUrlConfig(this);
            for(UrlConfigBean.Server item : AccountUtil.getServers(this)){
                boolean isCurrentServer = currentServer.getServerId() == item.getServerId();
                // The opening tags here and the closing tags below test the same flag, so every
                // highlighted entry's tags are balanced.
                if (isCurrentServer){
                    serversBuilder.append("<b><i>");
                }
                serversBuilder.append("serverName: ").append(item.getServerName()).append("<br/>");
                serversBuilder.append("serverKey: ").append(item.getServerKey()).append("<br/>");
                serversBuilder.append("ip: ").append(item.getIp()).append("<br/>");
                serversBuilder.append("httpPort: ").append(item.getHttpPort()).append("<br/>");
                serversBuilder.append("serverPort: ").append(item.getServerPort()).append("<br/>");
                serversBuilder.append("serverId: ").append(item.getServerId()).append("<br/>");
                if (isCurrentServer){
                    serversBuilder.append("</i></b>");
                }
                // Each server entry ends with an extra break, giving a blank line between entries.
                serversBuilder.append("<br/>");
            }
            stringBuilder.append(serversBuilder.toString());

            // getDrawable runs synchronously during fromHtml, so the text is set immediately with
            // placeholders; images are filled in later by the background tasks.
            mInfoContentView.setText(Html.fromHtml(stringBuilder.toString(), this, null));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_app_info;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A LevelListDrawable lets one object show the launcher icon at level 0 now and the
        // downloaded bitmap at level 1 later, without replacing the span.
        LevelListDrawable drawable = new LevelListDrawable();
        try {
            Drawable defaultDrawable = getResources().getDrawable(R.mipmap.ic_launcher);
            drawable.addLevel(0, 0, defaultDrawable);
            // Bounds start at the placeholder's intrinsic size so that the image span takes up
            // space before the download finishes.
            drawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(),
                    defaultDrawable.getIntrinsicHeight());

            // Setting the same text again makes the TextView lay out and draw again, picking up
            // the drawable's new level and 200x200 bounds.
            LoadImage loadImage = new LoadImage(new TCallback<Object>() {
                @Override
                public void nextStep(Object item, int state, String msg) {
                    mInfoContentView.setText(mInfoContentView.getText());
                }
            });
            // 防止未加载头像图片时，其他数据也未显示出来
            loadImage.execute(source, drawable);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The returned instance is the same object the task mutates later, so the span inside the
        // text and the task share it.
        return drawable;
    }

    /**
     * Static task taking params [String url, LevelListDrawable target]. It downloads and decodes
     * on a worker thread, then updates the drawable on the main thread in onPostExecute.
     */
    private static class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;
        private TCallback<Object> mCallback;


        LoadImage(TCallback<Object> call){
            this.mCallback = call;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // The drawable is stored in a field so that onPostExecute, which receives only the
            // bitmap, can update it.
            mDrawable = (LevelListDrawable) params[1];
            try {
                InputStream is = new URL(source).openStream();
                // decodeStream returns null for data it cannot decode; a network or URL error also
                // yields null through the catch block.
                return BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On a null bitmap nothing changes: the launcher placeholder stays and the callback is
            // not invoked.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                // Bounds are fixed at 200x200 whatever the bitmap's own size.
                mDrawable.setBounds(0, 0, 200, 200);
                mDrawable.setLevel(1);
                if (mCallback != null){
                    mCallback.nextStep(null, 0, "");
                }
            }
        }

    }
}
