package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.MessageEvent;

import net.valvarex.toolkit.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks whether rising prices use the red or the green label, encoded in the same type integer
 * that ThemeSetActivity reads. Odd types 1, 3 and 5 mean red and even types 2, 4 and 6 mean green.
 * switchType moves only within the pairs 1/2, 3/4 and 5/6, so the theme grouping is kept. For
 * example, type 4 with red tapped becomes 3 and stays in ThemeSetActivity's white group. Saving
 * stores a changed type, posts MessageEvent(1) and closes.
 */
public class UpDownSetActivity extends BaseActivity{
	
	
	View layoutUpRed;
	View layoutUpGreen;
	
	ImageView ivUpRed;
	ImageView ivUpGreen;
	
	private Drawable mCbNormalDrawable;
	private Drawable mCbCheckedDrawable;
	
	int type;
	
	protected void initView() {
		layoutUpRed = findViewById(R.id.layout_up_red);
		layoutUpGreen = findViewById(R.id.layout_up_green);
		
		ivUpRed = (ImageView) findViewById(R.id.iv_up_red);
		ivUpGreen = (ImageView) findViewById(R.id.iv_up_green);

		mCbNormalDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_normal);
		mCbCheckedDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_checked);

		setCenterTitle(R.string.set_up_down_color_title);
		setBtnBack();
		setClickListener();
		TextView tvUpRed = (TextView) findViewById(R.id.tv_up_red);
		TextView tvUpGreen = (TextView) findViewById(R.id.tv_up_green);
		BUtils.setUpDownColor(tvUpRed, tvUpGreen);
	}

	@Override
	protected void initData() {
		type = ThemeUtil.getThemeConfig(this);
		setTypeViewShow();
	}
	
	private void setTypeViewShow(){
		// A type outside 1 to 6 matches neither branch, so both images keep their previous
		// drawables.
		if(type == 1 || type == 3 || type == 5){
			ivUpRed.setImageDrawable(mCbCheckedDrawable);
			ivUpGreen.setImageDrawable(mCbNormalDrawable);
		}else if(type == 2 || type == 4 || type == 6){
			ivUpRed.setImageDrawable(mCbNormalDrawable);
			ivUpGreen.setImageDrawable(mCbCheckedDrawable);
		}
	}
	
	private void switchType(View v){
		if(v==layoutUpRed){
			// Values already in the tapped colour, or outside 1 to 6, are left unchanged.
			if(type == 2){
				type = 1;
			}else if(type == 4){
			    type = 3;
			}else if(type == 6){
				type = 5;
			}
		}else if(v==layoutUpGreen){
			if(type == 1){
				type = 2;
			}else if(type == 3){
				type = 4;
			}else if(type == 5){
				type = 6;
			}
		}
	}
	
	private void setClickListener(){
		setBtnRight(R.string.btn_save, v ->{
			// Unlike the theme screen, nothing here is wrapped in try or passed to FlutterManager.
			if(type != ThemeUtil.getThemeConfig(this)){
				ThemeUtil.putThemeConfig(this, type);
				MessageEvent msg = new MessageEvent(1);
				EventBus.getDefault().post(msg);
			}
			finish();
		});
		layoutUpRed.setOnClickListener(v ->{
			switchType(layoutUpRed);
			setTypeViewShow();
		});
		layoutUpGreen.setOnClickListener(v ->{
			switchType(layoutUpGreen);
			setTypeViewShow();
		});
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.activity_up_down_set;
	}

	public static void startActivity(Context context){
		Intent intent=new Intent(context,UpDownSetActivity.class);
		context.startActivity(intent);
	}
}
