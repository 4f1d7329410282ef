/*
 * A startup dialog asks for language, an up/down colour convention and a theme style through three
 * radio groups, then turns the choices into numeric codes for ThemeUtil. onCreate sets the layout,
 * width, views and start button listener in that order, since the listener reads the groups found
 * by initView. Pressing start stores and applies both codes, then passes the click on to the
 * listener given through setStartListener.
 */
package com.cyvivio.app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

/**
 * Touching outside does not close it, and the start button does not dismiss it itself.
 */
public class InitConfigDialog extends AlertDialog {
    private RadioGroup rgLanguage;
    private  RadioGroup rgColor;
    private  RadioGroup rgTheme;

    private  View btnStart;
    private View.OnClickListener startListener;

    public InitConfigDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_init_config);
        setCanceledOnTouchOutside(false);

        setSize();
        initView();
        setClickListener();
    }

    private void setSize(){
        Window window = getWindow();
        if(window != null){
            WindowManager windowManager = window.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 80% of the screen, e.g. 864px on a 1080px display; height is left to the
            // layout.
            layoutParams.width = (int)(displayMetrics.widthPixels*0.8);
            getWindow().setAttributes(layoutParams);
        }
    }

    private void initView(){
        btnStart = findViewById(R.id.btn_start);
        rgLanguage = (RadioGroup)findViewById(R.id.rg_language);
        rgColor = (RadioGroup)findViewById(R.id.rg_color);
        rgTheme = (RadioGroup)findViewById(R.id.rg_theme);

        RadioButton rb_up_red = findViewById(R.id.rb_up_red);
        RadioButton rb_up_green = findViewById(R.id.rb_up_green);
        BUtils.setUpDownColor(rb_up_red,rb_up_green);
    }

    /**
     * Read when start is clicked, so it may be set before or after show. With null, the choices
     * are still saved and nothing else happens.
     */
    public void setStartListener(View.OnClickListener startListener){
        this.startListener = startListener;
    }

    private void setClickListener(){
        btnStart.setOnClickListener(view -> {
            int languageValue = rgLanguage.getCheckedRadioButtonId();
            int colorValue = rgColor.getCheckedRadioButtonId();
            int themeValue = rgTheme.getCheckedRadioButtonId();

            // 主题类型：由涨跌颜色与主题风格组合而成
            int theme;
            // Any colour choice other than rb_up_red, including no selection (-1), uses the second
            // table. An unmatched theme falls back to white, giving 3 for red-up and 4 otherwise.
            // Example: red-up with black gives 1; the other colour with rose gives 6.
            if(colorValue == R.id.rb_up_red){
                if(themeValue == R.id.rb_white){
                    theme = 3;
                }else if(themeValue == R.id.rb_black){
                    theme = 1;
                }else if(themeValue == R.id.rb_rose){
                    theme = 5;
                }else{
                    theme = 3;
                }
            }else{
                if(themeValue == R.id.rb_white){
                    theme = 4;
                }else if(themeValue == R.id.rb_black){
                    theme = 2;
                }else if(themeValue == R.id.rb_rose){
                    theme = 6;
                }else{
                    theme = 4;
                }
            }

            // 语言：5 简体，6 繁体
            int language = languageValue == R.id.rb_simple ? 5 : 6;
            // Any language choice other than rb_simple, including none, gives 6. All four
            // ThemeUtil calls finish before startListener runs.
            ThemeUtil.putLanguageConfig(getContext(), language);
            ThemeUtil.putThemeConfig(getContext(), theme);
            ThemeUtil.setThemeType(getContext(), theme);
            ThemeUtil.setLanguageConfig(getContext(), language);
            if(startListener != null){
                startListener.onClick(view);
            }
        });
    }
}
