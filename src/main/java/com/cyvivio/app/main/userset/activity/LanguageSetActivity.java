/*
 * Lets the user choose one of three language options, each shown as a row with a check icon.
 * initData loads the stored code into type and marks the matching icon. Row clicks change only
 * type and the icons in memory. The save button stores the code and posts an event only if it
 * differs from the stored value, then closes. Leaving any other way discards the choice.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.MessageEvent;

import net.valvarex.toolkit.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class LanguageSetActivity extends BaseActivity{

    /**
     * The selected code. switchType maps the auto row to 7, the simple row to 5 and the
     * traditional row to 6.
     */
    int type;
    View layoutAuto;
    View layoutSimple;
    View layoutTraditional;
    ImageView ivAuto;
    ImageView ivSimple;
    ImageView ivTraditional;

    private Drawable mCbCheckedDrawable;
    private Drawable mCbNormalDrawable;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_language_set;
    }

    @Override
    protected void initView() {
        layoutAuto = findViewById(R.id.layout_auto);
        layoutSimple = findViewById(R.id.layout_simple);
        layoutTraditional = findViewById(R.id.layout_traditional);
        ivAuto = findViewById(R.id.iv_auto);
        ivSimple = findViewById(R.id.iv_simple);
        ivTraditional = findViewById(R.id.iv_traditional);

        // Both icons are resolved from theme attributes, so they follow the active theme.
        mCbNormalDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_normal);
        mCbCheckedDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_checked);

        setCenterTitle(R.string.set_language_title);
        setBtnBack();

        setClickListener();
    }

    @Override
    protected void initData() {
        type = ThemeUtil.getLanguageConfig(this);
        setTypeViewShow();
    }


    private void setTypeViewShow(){
        // For example, type 5 checks the simple row and clears the other two. A value other than
        // 5, 6 or 7 changes no icon.
        if (type == 7){
            ivAuto.setImageDrawable(mCbCheckedDrawable);
            ivSimple.setImageDrawable(mCbNormalDrawable);
            ivTraditional.setImageDrawable(mCbNormalDrawable);
        }else if (type == 5){
            ivAuto.setImageDrawable(mCbNormalDrawable);
            ivSimple.setImageDrawable(mCbCheckedDrawable);
            ivTraditional.setImageDrawable(mCbNormalDrawable);
        }else if (type == 6){
            ivAuto.setImageDrawable(mCbNormalDrawable);
            ivSimple.setImageDrawable(mCbNormalDrawable);
            ivTraditional.setImageDrawable(mCbCheckedDrawable);
        }
    }

    private void switchType(View view){
        // Rows are matched by reference to the views bound in initView; any other view leaves type
        // unchanged.
        if (view == layoutAuto){
            type = 7;
        }else if (view == layoutSimple){
            type = 5;
        }else if (view == layoutTraditional){
            type = 6;
        }
    }

    private void setClickListener(){
        setBtnRight(R.string.btn_save, v -> {
            // Compared against the stored value so that choosing the current language again
            // neither rewrites the config nor posts an event.
            if (type != ThemeUtil.getLanguageConfig(this)){
                ThemeUtil.putLanguageConfig(this, type);
                // Posted after the new code is written, so subscribers that read the config during
                // dispatch see the new value.
                MessageEvent messageEvent = new MessageEvent(1, 4);
                EventBus.getDefault().post(messageEvent);
            }
            finish();
        });

        layoutAuto.setOnClickListener(v -> {
            // Every row click updates type first, then refreshes all three icons from it.
            switchType(layoutAuto);
            setTypeViewShow();
        });
        layoutSimple.setOnClickListener(v -> {
            switchType(layoutSimple);
            setTypeViewShow();
        });
        layoutTraditional.setOnClickListener(v -> {
            switchType(layoutTraditional);
            setTypeViewShow();
        });
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, LanguageSetActivity.class);
        context.startActivity(intent);
    }
}
