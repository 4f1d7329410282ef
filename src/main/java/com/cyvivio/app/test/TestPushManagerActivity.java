/*
 * Form for sending a simulated push message. initContentView binds five text fields, a type
 * spinner and a submit button, and initContentData refills the fields from the PUSH_CACHE
 * preferences. Submitting reads the fields, sends them through MessagePresenter and toasts the
 * result on the main thread. It then saves the field text back to PUSH_CACHE, so the next visit
 * opens with the last values.
 */
package com.cyvivio.app.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.service.model.MessagePresenter;

import net.valvarex.toolkit.NumberUtils;

/**
 * 推送模拟测试页面
 */
public class TestPushManagerActivity extends AppBaseActivity {

    public static void start(Context context){
        Bundle bundle=new Bundle();
        bundle.putString("title","推送模拟");
        start(context, false, bundle,TestPushManagerActivity.class);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_push_manager_activity;
    }

    private EditText mUserIdEt;
    private EditText mTitleEt;
    private EditText mUrlEt;
    private EditText mContentEt;
    private EditText mExdataEt;
    private Spinner mSpinner;

    @Override
    protected void initContentView(View contentView) {
        mUserIdEt = (EditText) contentView.findViewById(R.id.et_user_id);
        mTitleEt = (EditText) contentView.findViewById(R.id.et_title_id);
        mUrlEt = (EditText) contentView.findViewById(R.id.et_url_id);
        mContentEt = (EditText) contentView.findViewById(R.id.et_content_id);
        mExdataEt = (EditText) contentView.findViewById(R.id.et_exdata_id);
        mSpinner = (Spinner) contentView.findViewById(R.id.spinner_type_id);
        ((Button) contentView.findViewById(R.id.btn_submit_id)).setOnClickListener(view -> submitPush());

    }

    /**
     * Needs the EditText fields already bound by initContentView. Each key missing from PUSH_CACHE
     * yields an empty string, so a first visit shows blank fields.
     */
    @Override
    protected void initContentData() {
        SharedPreferences sp = getSharedPreferences("PUSH_CACHE",Context.MODE_PRIVATE);
        String ids = sp.getString("ids","");
        String title = sp.getString("title","");
        String url = sp.getString("url","");
        String content = sp.getString("content","");
        String exdata = sp.getString("exdata","");
        mUserIdEt.setText(ids);
        mTitleEt.setText(title);
        mUrlEt.setText(url);
        mContentEt.setText(content);
        mExdataEt.setText(exdata);
    }

    /**
     * 模拟提交数据，发送给服务器
     */
    private void submitPush() {
        String ids = mUserIdEt.getText().toString();
        String title = mTitleEt.getText().toString();
        String url = mUrlEt.getText().toString();
        String content = mContentEt.getText().toString();
        String exdata = mExdataEt.getText().toString();
        String typeSelectOption = (String) mSpinner.getSelectedItem();
        // The user id text is wrapped in square brackets, so "101,102" is sent as "[101,102]" and
        // an empty field becomes "[]".
        String idsTxt = "["+ids+"]";
        // Each spinner entry must hold a space with the numeric type before it, so "2 news" gives
        // "2". Without a space, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        int indexKgEmpty=typeSelectOption.indexOf(" ");
        String type = typeSelectOption.substring(0,indexKgEmpty);
        MessagePresenter presenter=new MessagePresenter();
        presenter.requestPushingMessage(NumberUtils.toInt(type), idsTxt, url, title, content,
                exdata, (code, msg) -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String ret = code == 0 ? "推送成功" : "推送失败";
                toast(ret);
            }
        }));

        // Saving does not wait for the push result, so the form is cached even when the push
        // fails.
        savePushCache();
    }

    /**
     * 保存到本地
     */
    private void savePushCache(){
        String ids = mUserIdEt.getText().toString();
        String title = mTitleEt.getText().toString();
        String url = mUrlEt.getText().toString();
        String content = mContentEt.getText().toString();
        String exdata = mExdataEt.getText().toString();

        // Uses the same file and key names that initContentData reads; apply writes to disk
        // asynchronously.
        SharedPreferences sp = getSharedPreferences("PUSH_CACHE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ids",ids);
        editor.putString("title",title);
        editor.putString("url",url);
        editor.putString("content",content);
        editor.putString("exdata",exdata);
        editor.apply();
    }
}
