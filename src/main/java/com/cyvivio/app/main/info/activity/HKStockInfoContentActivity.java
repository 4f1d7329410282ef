/*
 * Shows one news article fetched by id. The id arrives in the launch intent and is passed to the
 * presenter. The reply comes back through contentSuccess, which switches to the UI thread before
 * filling the title, source, time, view count and HTML body. The stored font size sets the WebView
 * text zoom when content loads and again whenever the user picks a size in the font dialog, which
 * also saves the choice through ThemeUtil.
 */
package com.cyvivio.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.info.bean.HKStockInfoContentBean;
import com.cyvivio.app.main.info.contract.HKStockInfoContentContract;
import com.cyvivio.app.main.info.presenter.HKStockInfoContentPresenter;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.ThemeUtil;

import java.util.Locale;

import net.valvarex.toolkit.UIUtils;

public class HKStockInfoContentActivity extends BaseActivity implements HKStockInfoContentContract.View {

    public static final String NEWID_KEY = "newid";
    private int newId;
    private int fontSize;

    private TextView tvTitle,tvSource,tvTime;
    private WebView wbContent;
    private ImageView ivFontSize;
    private TextView tvViewCount;

    private HKStockInfoContentContract.Presenter presenter;
    private HKStockInfoContentBean hkStockInfoContentBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stock_info_content;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSource = findViewById(R.id.tv_source);
        tvTime = findViewById(R.id.tv_time);
        tvViewCount = findViewById(R.id.tv_view_count);
        wbContent = findViewById(R.id.wb_content);
        ivFontSize = findViewById(R.id.iv_font_size);
        TextView tvRisk = findViewById(R.id.tv_info_risk);
        // The locale is switched before the risk hint is read so the string comes from the
        // matching resources; a request language of 0 picks simplified Chinese, any other value
        // traditional.
        int language = ThemeUtil.getLanguageForRequest(this);
        UIUtils.updateLocale(this,language == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE);
        // The hint text carries the literal word "company" as a placeholder, replaced here by the
        // full-name string resource.
        tvRisk.setText(UIUtils.getString(this,R.string.news_risk_hint)
                .replace("company",UIUtils.getString(this,R.string.cyvivio_company_full_name)));
        setBtnBack();
        setCenterTitle(R.string.info_content_center_title);
        setClickListener();

    }

    @Override
    protected void initData() {
        // Order matters: newId must be read before it is sent, and fontSize loaded before any
        // reply reaches setShowView, which applies it.
        getIntentData();
        initFontSize();
        setPresenter(new HKStockInfoContentPresenter(this));
        presenter.getContent(newId);
    }

    private void initFontSize(){
        fontSize = ThemeUtil.getFontSize(this);
    }



    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            // Defaults to 0 when the extra is missing, and 0 is then sent as the id.
            newId = intent.getIntExtra(NEWID_KEY,0);
        }
    }

    @Override
    public void setPresenter(HKStockInfoContentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void contentSuccess(HKStockInfoContentBean hkStockInfoContentBean) {
        this.hkStockInfoContentBean = hkStockInfoContentBean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setShowView();
            }
        });
    }

    private void setShowView(){
        tvTitle.setText(hkStockInfoContentBean.getData().getNewTitle());
        tvSource.setText(hkStockInfoContentBean.getData().getSourceName());
        tvTime.setText(hkStockInfoContentBean.getData().getCreateTime());

        int viewCount = hkStockInfoContentBean.getData().getViewCount();
        // -1 marks a count to leave out; the view then keeps its layout visibility instead of
        // being shown.
        if(viewCount != -1){
            tvViewCount.setVisibility(View.VISIBLE);
            tvViewCount.setText(String.format(getString(R.string.info_view_count),viewCount + ""));
        }

        int backgroundColor = UIUtils.getColorByAttr(this,R.attr.market_stock_detail_info_hk_news_d_bg);
        int textColor = UIUtils.getColorByAttr(this,R.attr.market_stock_detail_info_hk_news_d_content);
        int textHyColor = UIUtils.getColorByAttr(this,R.attr.market_stock_detail_info_hk_news_d_divide);
        // Theme colors for background, text and divider are passed with the raw content to
        // UIUtils.fromHtml, whose result is the HTML string the WebView loads.
        String content = UIUtils.fromHtml(hkStockInfoContentBean.getData().getNewContent(),backgroundColor,textColor,textHyColor);
        // Zoom is set before loading so the first render already uses the saved size.
        setFontSize();
        wbContent.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }

    private void setClickListener(){
        // The dialog starts at the current size; the lambda parameter shadows the field, hence the
        // qualified this when storing the pick, which is then saved and applied to the WebView at
        // once.
        ivFontSize.setOnClickListener(v -> DialogManager.showSetFontWindow(HKStockInfoContentActivity.this, ivFontSize, fontSize, fontSize -> {
            HKStockInfoContentActivity.this.fontSize = fontSize;
            ThemeUtil.putFontSizeConfig(HKStockInfoContentActivity.this,fontSize);
            setFontSize();
        }));
    }

    private void setFontSize() {
        WebSettings webSettings = wbContent.getSettings();
        // Maps the size step to a zoom percent: step 0 gives 50, step 2 gives 100, step 4 gives
        // 150.
        webSettings.setTextZoom(50 + fontSize * 25);
    }



    public static void startActivity(Context context, int newId){
        Intent intent = new Intent(context,HKStockInfoContentActivity.class);
        intent.putExtra(NEWID_KEY, newId);
        context.startActivity(intent);
    }
}
