/*
 * Lets the user pick one of the two theme rows, working on the integer type stored by ThemeUtil.
 * Each row tap maps the type through ThemeUtil.switchType and redraws the two checkbox images.
 * Saving writes the type only if it differs from the stored one, then posts MessageEvent(1) so
 * SetActivity restarts and notifies FlutterManager. The screen always closes after saving. check
 * groups type values in pairs: 3 or 4 selects the white row, 1 or 2 the black row, and 5 or 6
 * neither.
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
import com.cyvivio.util.FlutterManager;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class ThemeSetActivity extends BaseActivity{
	
	
	View layoutWhite;
	View layoutBlack;
	
	ImageView ivWhite;
	ImageView ivBlack;
	
	private Drawable mCbNormalDrawable;
	private Drawable mCbCheckedDrawable;
	
	/**
	 * Working copy of the theme type; it is stored only when save is pressed.
	 */
	int type;
	
	protected void initView() {
		layoutWhite = findViewById(R.id.layout_white);
		layoutBlack = findViewById(R.id.layout_black);
		
		ivWhite = (ImageView) findViewById(R.id.iv_white);
		ivBlack = (ImageView) findViewById(R.id.iv_black);

		mCbNormalDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_normal);
		mCbCheckedDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_checked);

		setCenterTitle(R.string.set_theme_title);
		setBtnBack();
		setClickListener();

		layoutBlack.setVisibility(View.VISIBLE);
	}


	@Override
	protected void initData() {
		type = ThemeUtil.getThemeConfig(this);
		setTypeViewShow();
	}
	
	private void setTypeViewShow(){
		// Types 5 and 6 show both rows unchecked; a value outside 1 to 6 leaves the images as they
		// were.
		if(check(type,1)){
			ivWhite.setImageDrawable(mCbNormalDrawable);
			ivBlack.setImageDrawable(mCbCheckedDrawable);
		}else if(check(type,0)){
			ivWhite.setImageDrawable(mCbCheckedDrawable);
			ivBlack.setImageDrawable(mCbNormalDrawable);
		}else if(check(type,2)){
			ivWhite.setImageDrawable(mCbNormalDrawable);
			ivBlack.setImageDrawable(mCbNormalDrawable);
		}
	}
	
	private void switchType(View v){
		if(v==layoutWhite){
			// The first argument names the tapped row, 0 for white and 1 for black, and ThemeUtil
			// computes the new type from it and the current type.
			type = 	ThemeUtil.switchType(0,type);// 0 和type的值 运算返回新的type 下同
		}else if(v==layoutBlack){
			type = ThemeUtil.switchType(1,type);
		}
	}
	
	private void setClickListener(){
		setBtnRight(R.string.btn_save, v ->{
			// Any exception while storing or posting is logged, and finish in the finally block
			// still closes the screen.
			try {
				if (type != ThemeUtil.getThemeConfig(this)) {
					ThemeUtil.putThemeConfig(this, type);
					MessageEvent msg = new MessageEvent(1);
					EventBus.getDefault().post(msg);
					FlutterManager.INSTANCE.onAppConfigChanged(this);
				}
			} catch (Exception e) {
				LogUtils.ERROR.loge("切换简繁体异常", e);
			} finally {
				finish();
			}
		});
		layoutWhite.setOnClickListener(v ->{
			switchType(layoutWhite);
			setTypeViewShow();
		});
		layoutBlack.setOnClickListener(v ->{
			switchType(layoutBlack);
			setTypeViewShow();
		});
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.activity_theme_set;
	}

	public static void startActivity(Context context){
		Intent intent=new Intent(context,ThemeSetActivity.class);
		context.startActivity(intent);
	}

	/**
	 * @param t     当前type
	 * @param index 要判断的类型
	 * @return
	 */
	private boolean check(int t, int index) {
		if(index == 0){
			return (t == 4 || t == 3);
		}else if(index == 1){
			return (t == 2 || t == 1);
		}else if(index == 2){
			return (t == 6 || t == 5);
		}
		return false;
	}

}
