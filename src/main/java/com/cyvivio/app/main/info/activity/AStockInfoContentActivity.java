/*
 * Shows one A-share news article. The id, symbols and request type arrive as Intent extras, the
 * presenter is asked for the content, and its result fills the title, time, source and a WebView
 * body. initView reads the extras and finds the views; initData loads the saved font size before
 * sending the request, so the first render uses it. The result and error callbacks repost their
 * work to the UI thread, and a font dialog changes the WebView text zoom and saves the new size.
 */
package com.cyvivio.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.info.bean.AStockInfoContentBean;
import com.cyvivio.app.main.info.contract.AStockInfoContentContract;
import com.cyvivio.app.main.info.presenter.AStockInfoContentPresenter;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.Locale;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;

public class AStockInfoContentActivity extends BaseActivity implements AStockInfoContentContract.View {

    /**
     * Extra keys shared by startActivity and getIntentData, which must both use the same
     * constants.
     */
    public static final String ID_KEY = "id";
    public static final String SYMBOLS_KEY = "symbols";
    public static final String TYPE_KEY = "key";

    private AStockInfoContentContract.Presenter presenter;

    private TextView tvTitle;
    private TextView tvTime;
    private WebView wvContent;
    private TextView tvSource;

    /**
     * Font size step from ThemeUtil, turned into a WebView text zoom by setFontSize.
     */
    private int fontSize;
    private ImageView ivFontSize;
    private View backLayout;

    private String id;
    private String symbols;
    private String type;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stock_info_content;
    }

    @Override
    protected void initView() {
        getIntentData();

        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        wvContent = findViewById(R.id.wb_content);
        tvSource = findViewById(R.id.tv_source);
        ivFontSize = findViewById(R.id.iv_font_size);
        backLayout = findViewById(dz.astock.gdd.R.id.btn_back);

        // A language value of 0 selects Simplified Chinese and any other value Traditional
        // Chinese. The locale is set before the risk text below is read.
        Locale locale = ThemeUtil.getLanguageForRequest(this) == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
        UIUtils.updateLocale(this, locale);

        TextView tvRisk = findViewById(R.id.tv_info_risk);
        // The word "company" in the hint is replaced by the full company name resource.
        String hintString = getString(R.string.news_risk_hint).replace("company", getString(R.string.cyvivio_company_full_name));
        tvRisk.setText(hintString);
        setCenterTitle(R.string.info_content_center_title);
        setClickListener();
    }

    @Override
    protected void initData() {
        initFontSize();

        // The presenter must exist before getInfo runs, because getInfo calls it directly.
        setPresenter(new AStockInfoContentPresenter(this));
        getInfo();
    }

    @Override
    public void setPresenter(AStockInfoContentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    private void initFontSize() {
        fontSize = ThemeUtil.getFontSize(this);
    }

    private void setClickListener() {
        ivFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showSetFontWindow(AStockInfoContentActivity.this, ivFontSize, fontSize, new DialogManager.FontSizeChangeListener() {
                    @Override
                    public void onFontSizeChange(int newFontSize) {
                        // The new size is kept in the field, saved through ThemeUtil and applied
                        // to the WebView at once.
                        fontSize = newFontSize;
                        ThemeUtil.putFontSizeConfig(AStockInfoContentActivity.this, fontSize);
                        setFontSize();
                    }
                });
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setFontSize() {
        // Each step adds 25 percent to a 50 percent base: step 0 gives 50, step 2 gives 100 and
        // step 4 gives 150.
        wvContent.getSettings().setTextZoom(50 + 25 * fontSize);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(ID_KEY);
        symbols = intent.getStringExtra(SYMBOLS_KEY);
        type = intent.getStringExtra(TYPE_KEY);
    }

    @Override
    public void contentSuccess(final AStockInfoContentBean resultBean) {
        // The bean's fields are applied on the UI thread so the callback may arrive from any
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(Html.fromHtml(resultBean.getTitle()));
                // The publish date is shown when it is present; otherwise the plain date is shown.
                tvTime.setText(TextUtils.isEmpty(resultBean.getPubl_date()) ? resultBean.getDate() : resultBean.getPubl_date());
                tvSource.setText(resultBean.getMedia());
                // Content falls back to the conclusion only when it is null. An empty content
                // string is kept and renders as an empty body.
                setContent(resultBean.getContent() == null ? resultBean.getConclusion() : resultBean.getContent());
            }
        });
    }

    @Override
    public void emptyContent(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses BUtils.getApp() as the toast context when mActivity is null.
                CommonUtils.toast(mActivity == null ? BUtils.getApp() : mActivity, msg);
            }
        });
    }

    @Override
    public void errorContent(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toast(mActivity == null ? BUtils.getApp() : mActivity, msg);
            }
        });
    }

    private void setContent(String content) {
        // Text zoom is applied before loading so the page renders at the saved size.
        setFontSize();

        // Null or empty content becomes an empty string, which UIUtils.fromHtml then wraps with
        // the theme's background, text and divider colours.
        content = TextUtils.isEmpty(content) ? "" : content;
        int style_bg = BUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_bg);
        int style_content = BUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_content);
        int style_divide = BUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_news_d_divide);
        String htmlData = UIUtils.fromHtml(content, style_bg, style_content, style_divide);
        wvContent.getSettings().setDefaultTextEncodingName("utf-8");
        // A null base URL loads the HTML as data, with UTF-8 declared both here and as the default
        // encoding.
        wvContent.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

    public void getInfo() {
        presenter.requestAStockInfoContent(type, id, symbols);
    }

    /**
     * Entry point for other screens. requestType becomes the type passed to the presenter.
     */
    public static void startActivity(Context context, String id, String symbols, String requestType) {
        Intent intent = new Intent(context, AStockInfoContentActivity.class);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(SYMBOLS_KEY, symbols);
        intent.putExtra(TYPE_KEY, requestType);
        context.startActivity(intent);
    }
}
