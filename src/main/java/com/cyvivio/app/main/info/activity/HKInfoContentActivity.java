/*
 * Shows one news article in a WebView after fetching it by id through InfoModel. startActivity
 * first decides whether an item opens here at all: items with a URL go elsewhere, and the others
 * start this screen or a given subclass with numeric and string ids as extras. initData reads the
 * extras and the font size, then the request callback renders the first returned item on the UI
 * thread or shows the error as a toast. A font dialog changes the text zoom and saves it.
 */
package com.cyvivio.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.info.bean.InfoTabItemBean;
import com.cyvivio.app.main.info.bean.InfoTabItemContentBean;
import com.cyvivio.app.main.info.model.InfoModel;
import com.cyvivio.app.main.web.activity.PdfActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.ThemeUtil;

import java.util.List;
import java.util.Locale;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class HKInfoContentActivity extends BaseActivity {

    /**
     * Extra keys for the numeric and string article ids.
     */
    public final static String NEW_ID = "newId";
    public final static String NEW_ID2 = "newId2";

    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvTime;
    private WebView wbContent;

    private int newId;
    /**
     * Protected so subclasses can read the string id; the request made here uses only the numeric
     * id.
     */
    protected String strId;
    private int fontSize;
    private ImageView ivFontSize;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hk_info_content;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSource = findViewById(R.id.tv_source);
        tvTime = findViewById(R.id.tv_time);
        wbContent = findViewById(R.id.wb_content);
        ivFontSize = findViewById(R.id.iv_font_size);
        TextView tvRisk = findViewById(R.id.tv_info_risk);
        // A language value of 0 selects Simplified Chinese and any other value Traditional
        // Chinese. The locale is set before the risk hint is read.
        Locale locale = ThemeUtil.getLanguageForRequest(this) == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
        UIUtils.updateLocale(this, locale);
        String hintString = UIUtils.getString(this, R.string.news_risk_hint).replace("company", UIUtils.getString(this, R.string.cyvivio_company_full_name));
        tvRisk.setText(hintString);
        setBtnBack();
        setCenterTitle(R.string.info_content_center_title);
        setClickListener();
    }

    @Override
    protected void initData() {
        // Extras and font size are read before the request, because the request uses newId and
        // strId and the rendering of the result uses fontSize.
        getIntentData();
        initFontSize();
        requestContentDetail(newId, strId, new UpdatableAdapter<InfoTabItemContentBean>() {
            @Override
            public void onUpdateDataList(final List<InfoTabItemContentBean> dataList, int errorCode, String errorMsg) {
                // Only the first item of the returned list is rendered, so the list is expected to
                // be non-empty.
                runOnUiThread(() -> setShowView(dataList.get(0)));
            }

            @Override
            public void onUpdateError(int errorCode, final String errorMsg) {
                runOnUiThread(() -> toast(errorMsg));
            }
        });
    }

    /**
     * 实时要闻详情请求接口
     * @param id 文章id
     * @param listener 数据监听回调
     */
    protected void requestContentDetail(int id, String strId, IUpdatable<InfoTabItemContentBean> listener) {
        // Only the numeric id reaches InfoModel here. A subclass that overrides this protected
        // hook receives strId as well.
        InfoModel infoModel = new InfoModel();
        infoModel.requestContentDetail(id, listener);
    }

    private void initFontSize() {
        fontSize = ThemeUtil.getFontSize(this);
    }

    private void setClickListener() {
        // The lambda parameter shadows the field, so this.fontSize is needed to store the new
        // size.
        ivFontSize.setOnClickListener(view -> DialogManager.showSetFontWindow(this, ivFontSize, fontSize,
                fontSize -> {
                    this.fontSize = fontSize;
                    ThemeUtil.putFontSizeConfig(this, fontSize);
                    setFontSize();
                }));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave newId at 0 and strId null.
            newId = intent.getIntExtra(NEW_ID, 0);
            strId = intent.getStringExtra(NEW_ID2);
        }
    }

    private void setShowView(InfoTabItemContentBean infoBean) {
        LogUtils.DEBUG.i("老师文章显示数据处理:"+infoBean.time+",content:"+infoBean.content+",img:"+infoBean.img);

        tvTitle.setText(infoBean.title);
        tvSource.setText(infoBean.source);
        tvTime.setText(infoBean.time);
        int style_bg = UIUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_bg);
        int style_content = UIUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_content);
        int style_divide = UIUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_divide);
        // Body HTML is wrapped with the theme's background, text and divider colours.
        String content = UIUtils.fromHtml(infoBean.content, style_bg, style_content, style_divide);
        setFontSize();
        // JavaScript is enabled so the appended script can run. The script sets every img to full
        // width and auto height so that images fit the screen width.
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.loadDataWithBaseURL(null, content+"" +
                "<script type=\"text/javascript\">" +
                "var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +
                "imgs[i].style.width = '100%';" +
                "imgs[i].style.height = 'auto';" +
                "}" +
                "</script>","text/html", "utf-8",null);

    }

    private void setFontSize() {
        // Same mapping as the A-share screen: 50 percent plus 25 per step, so step 2 gives 100
        // percent.
        wbContent.getSettings().setTextZoom(50 + 25 * fontSize);
    }

    public static void startActivity(Context context, InfoTabItemBean infoBean){
        // Makes this class the target screen by default.
        startActivity(context, infoBean, HKInfoContentActivity.class);
    }

    public static void startActivity(Context context, InfoTabItemBean infoBean, Class<?> contentClass){
        // items with a URL open as a PDF or web page
        if (!TextUtils.isEmpty(infoBean.url)){
            // PdfActivity decides from the URL whether the PDF viewer is used. The return below
            // keeps contentClass from starting as well.
            if (PdfActivity.Companion.isPdfUrl(infoBean.url)) {
                PdfActivity.Companion.start(context, infoBean.url, infoBean.title, 0);
            }else {
                WebActivity.startWebActivity(context, infoBean.url, infoBean.title);
            }
            return;
        }
        Intent intent = new Intent(context, contentClass);
        /*定义intent对象用于传递数据*/
        intent.putExtra(NEW_ID, infoBean.id);
        intent.putExtra(NEW_ID2, infoBean.strId);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
