/*
 * Shows one chart indicator's parameters as editable rows, each with a value label, plus and minus
 * buttons, a seek bar and sometimes a delete button, followed by the indicator's help text. Each
 * edit writes straight into the Param objects of the Index passed in the intent. On confirm, a
 * screen opened without a from value sends the edited Index in a local broadcast. Otherwise
 * deleted params are stripped, the shared user Group is updated and written to the index file, and
 * a broadcast goes out before closing. A background thread loads the asset Group that restoring
 * defaults reads from.
 */
package com.cyvivio.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.Param;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 修改指标参数的公共父类
 */
public class IndexParamModifyActivity extends AppBaseActivity {

    /**
     * Marker stored under the "from" extra; only this exact value enables the delete buttons,
     * while any non-empty from value sends confirm down the file-writing path.
     */
    private static final String FROM_KLINE = "from_kline";
    /**
     * Stays null until the background thread started in initContentData finishes;
     * resetDefaultParam shows a toast instead of resetting while it is null.
     */
    private Group mAssetGroup;
    private String mFrom;
    private LinearLayout mContentLayout;
    /**
     * Set by any add, reduce, seek or delete; when it is false, confirm just closes the screen
     * without broadcasting or writing.
     */
    private boolean isParamChanged = false;

    private boolean isMAType = false;

    private Index mIndex;
    /**
     * Counts rows hidden by deleteParams, so at least one row always stays; reset clears it
     * because the rows are rebuilt.
     */
    private int deleteCount = 0;

    /**
     * Passes a null from value, so confirm later reports changes by local broadcast rather than
     * writing the index file.
     */
    public static void start(Context context, Index index) {
        start(context, index, null);
    }

    /**
     * 通过k线界面点击进入，跳转到指标参数修改界面
     */
    public static void startFromKline(Context context, Index index) {
        start(context, index, FROM_KLINE);
    }

    public static void startFromKline(Context context, Index index,
                                      IndexCacheType indexCacheType) {
        startFromKline(context, index, FROM_KLINE, indexCacheType);
    }

    /**
     * A DEFAULT_TREND cache type opens TrendIndexParamModifyActivity; every other type, including
     * null, opens this class.
     */
    public static void startFromKline(Context context, Index index, String from,
                                      IndexCacheType indexCacheType) {
        Class<?> clazz;
        if (indexCacheType == IndexCacheType.DEFAULT_TREND) {
            clazz = TrendIndexParamModifyActivity.class;// 分时指标
        } else {
            clazz = IndexParamModifyActivity.class; // 日k指标
        }

        start(context, index, from, clazz);
    }

    private static void start(Context context, Index index, String from) {
        start(context, index, from, IndexParamModifyActivity.class);
    }

    /**
     * The index travels under "object" and its desc under "title"; initContentData reads "object"
     * and "from" back from the extras.
     */
    private static void start(Context context, Index index, String from, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString("title", index.desc);
        bundle.putSerializable("object", index);
        bundle.putString("from", from);
        start(context, false, bundle, clazz);
    }


    @Override
    protected void initContentView(View contentView) {
        mTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Host for both the parameter rows and the help view; createContentUI and
        // resetDefaultParam clear it before rebuilding.
        mContentLayout = contentView.findViewById(R.id.index_modify_layout_id);

        TextView submitDefaultButton = contentView.findViewById(R.id.index_modify_submit_id);
        submitDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        //恢复系统默认
        TextView resetDefaultButton = contentView.findViewById(R.id.index_modify_submit_default_id);
        resetDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDefaultParam();
            }
        });
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_param_modify;
    }

    @Override
    protected void initContentData() {
        try {
            // A missing bundle is thrown as an exception so the catch below logs it and shows the
            // error toast.
            final Bundle bundle = getIntent().getExtras();
            if (null == bundle) {
                throw new NullPointerException("缺少参数");
            }

            Index index = (Index) bundle.getSerializable("object");
            mFrom = bundle.getString("from", null);
            mIndex = index;
            createUIByIndex(index);
        } catch (Exception e) {
            LogUtils.ERROR.loge("修改指标参数异常：" + e.getMessage(), e);
            toast(R.string.index_modify_err_tip);
        } finally {
            // Runs in finally, so the asset group is loaded even when building the UI failed; the
            // isTW flag from ThemeUtil selects which asset group is read.
            new Thread() {
                @Override
                public void run() {
                    boolean isTW = ThemeUtil.isTW(IndexParamModifyActivity.this);
                    mAssetGroup = IndexManager.getManager().getGroupFromAssets(IndexParamModifyActivity.this, isTW);
                }
            }.start();
            // An index with only help text hides the whole confirm/reset button bar.
            if (mIndex != null) {
                findViewById(R.id.index_modify_button_layout_id).setVisibility(mIndex.hasParams() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void createUIByIndex(Index index) {
        // An index without params but with help text shows just the help view; a null index, or
        // one with neither params nor help, throws, and initContentData turns that into a toast.
        if (null == index || !index.hasParams()) {
            if (null != index) {
                if (!TextUtils.isEmpty(index.help)) {
                    createHelpUI(index.help);
                    return;
                }
            }

            //参数错误提示
            throw new IllegalArgumentException("参数错误，没有相关指标数据");
        }

        // Compares the ma_type string resource with the index's parentName; the result decides
        // whether rows get a delete button.
        isMAType = UIUtils.getString(this, R.string.ma_type).equals(index.parentName);

        createContentUI(index.paramList);
        createHelpUI(index.help);
    }

    /**
     * 创建参数布局界面
     */
    private void createContentUI(List<Param> params) {

        mContentLayout.removeAllViews();
        for (final Param param : params) {
            final View mContentItemView = LayoutInflater.from(this).inflate(R.layout
                                                                                    .activity_index_param_modify_item, null);
            mContentLayout.addView(mContentItemView, new LinearLayout.LayoutParams(ViewGroup
                                                                                           .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final ContentViewHolder holder = new ContentViewHolder(mContentItemView);

            int max = (int) NumberUtils.toDouble(param.max);
            int min = (int) NumberUtils.toDouble(param.min);
            int defaultValue = (int) NumberUtils.toDouble(param.defaultStr);
            mContentItemView.setTag(holder);
            holder.mParam = param;
            holder.mNameView.setText(param.name);

            holder.mTextView.setText(defaultValue + "");
            // setMax runs before setProgress because the seek bar clamps progress to its current
            // max; a default of 150 set against the stock max of 100 would be cut to 100.
            holder.mSeekBar.setMax(max);
            holder.mSeekBar.setProgress(defaultValue);
            //setMin 在 API 26 才提供，需要做版本判断
            if (UIUtils.isAPILevelUp26()) {
                // Below API 26 the seek bar keeps its own minimum of 0, so dragging can go under
                // param.min; onSeekBarChanged ignores those values.
                holder.mSeekBar.setMin(min);
            }

            //设置各个事件监听
            holder.mAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add(holder, param);
                }
            });

            holder.mReduceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reduce(holder, param);
                }
            });

            //实时更新的监听事件
            holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onSeekBarChanged(holder, param, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            //仅仅在当前参数属于均线参数并且是从k线界面点击进入时，才可以用删除均线功能,其他地方点击修改参数，是不需要删除均线相关参数的。
            if (FROM_KLINE.equals(mFrom) && isMAType) {
                holder.mDeleteView.setVisibility(View.VISIBLE);
                holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteParams(mContentItemView, param);
                    }
                });
            } else {
                holder.mDeleteView.setVisibility(View.GONE);

            }

        }
    }


    /**
     * Deletion only marks the Param and hides its row; the param is removed from the list later,
     * in handleParamFromKlineAction.
     */
    private void deleteParams(View mContentItemView, final Param param) {
        if (mIndex.hasParams()) {
            int size = mIndex.paramList.size();
            //最多可以删除到剩下一条均线，剩下的数据执行删除操作的时候提示最后一条不能删除
            if (deleteCount < size - 1) {
                isParamChanged = true;
                deleteCount++;
                param.isDeleted = true;
                mContentItemView.setVisibility(View.GONE);
            } else {
                toast(R.string.index_delete_tip);
            }

        }
    }

    /**
     * 创建帮助界面
     */
    private void createHelpUI(String help) {
        TextView helpView = new TextView(this);
        // Angle brackets are escaped so help is not read as HTML. Literal <br> and newlines then
        // become line breaks: "a<b>\nc<br>d" gives "a&lt;b&gt;<br>c<br>d". Empty or null help is
        // passed as is.
        helpView.setText(UIUtils.fromHtml(!TextUtils.isEmpty(help) ? help.replace("<", "&lt;")
                .replace(">", "&gt;").replace("&lt;br&gt;", "<br>").replace("\n", "<br>") : help));
        helpView.setTextSize(14);
        helpView.setTextColor(UIUtils.getColorByAttr(this, R.attr.index_settings_help_text_color));
        helpView.setLineSpacing(UIUtils.dp2px(this, 5), 1.2f);
        final int padding = UIUtils.dp2px(this, 10);
        helpView.setPadding(padding, padding, padding, padding * 3);
        mContentLayout.addView(helpView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                                                               .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The next value comes from the label text, not the seek bar: a label of "20" with max "120"
     * gives 21, while a label already at max is left as it is.
     */
    private void add(ContentViewHolder holder, Param param) {
        int max = (int) NumberUtils.toDouble(param.max);
        int value = NumberUtils.toInt(holder.mTextView.getText().toString()) + 1;
        if (value <= max) {
            isParamChanged = true;
            holder.mTextView.setText(String.valueOf(value));
            // When the progress actually changes, setProgress fires onSeekBarChanged, which
            // rewrites defaultStr in its own formatted form.
            holder.mSeekBar.setProgress(value);
            // 更新内存中的参数
            param.defaultStr = String.valueOf(value);
        }
    }

    private void reduce(ContentViewHolder holder, Param param) {
        int min = (int) NumberUtils.toDouble(param.min);
        int value = NumberUtils.toInt(holder.mTextView.getText().toString()) - 1;
        // A label of "1" with min "1" gives 0, which is below min, so nothing changes.
        if (value >= min) {
            isParamChanged = true;
            holder.mTextView.setText(String.valueOf(value));
            holder.mSeekBar.setProgress(value);
            // 更新内存中的参数
            param.defaultStr = NumberUtils.format(value, 3, true);
            LogUtils.DEBUG.d("2更改参数：" + param.defaultStr);
        }
    }

    /**
     * Fires for user drags and for setProgress calls from add and reduce; values outside [min,
     * max] are dropped without touching the label or the param.
     */
    private void onSeekBarChanged(ContentViewHolder holder, Param param, int progress) {
        int max = (int) NumberUtils.toDouble(param.max);
        int min = (int) NumberUtils.toDouble(param.min);
        if (progress <= max && progress >= min) {
            holder.mTextView.setText(String.valueOf(progress));
            // 更新内存中的参数
            param.defaultStr = NumberUtils.format(progress, 3, true);
            isParamChanged = true;
            LogUtils.DEBUG.d("1更改参数：" + param.defaultStr);
        }
    }

    private void confirm() {
        // 更新到文件中
        if (isParamChanged) {
            if (TextUtils.isEmpty(mFrom)) {
                // 非K线界面进入时，发送广播
                sendBroadcast();
            } else {
                //直接在K线界面改变参数时的各种处理
                handleParamFromKlineAction(true);
                // Returns here because the file-write callback closes the screen itself once the
                // write reports back.
                return;
            }
        }
        finish();
    }

    /**
     * 修改参数
     */
    private void sendBroadcast() {
        Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM");
        // Receivers get the same Index object that was edited in place, under the same "object"
        // key the intent used.
        intent.putExtra("object", mIndex);
        sendLocalBroadcast(intent);
    }

    /**
     * 修改完参数后写入文件，isFinish 为 true 时发送广播并关闭界面
     **/
    private void handleParamFromKlineAction(final boolean isFinish) {
        try {
            // Held in a final local so the callback reports the index that was written, even if
            // resetDefaultParam later replaces mIndex.
            final Index mIndexTemp = mIndex;
            if (null == mIndexTemp || !mIndexTemp.hasParams()) {
                return;
            }

            // 过滤已经点击删除的参数，即设置了isDeleted参数为true的
            // 过滤原始Group中，除了删除的均线数据外其余数据
            List<Param> paramList = mIndexTemp.paramList;
            List<Param> removeDeletedParamList = new ArrayList<>(paramList.size());
            // Each deleted param removes the first content entry that contains its name: content
            // "x=N1;y=N2" with N2 deleted drops "y=N2" and is later joined back as "x=N1".
            List<String> removeDeletedContentList = UIUtils.asList(mIndexTemp.content.split(";"));

            for (Param p : paramList) {
                if (p.isDeleted) {
                    removeDeletedParamList.add(p);

                    for (String s : removeDeletedContentList) {
                        if (s.contains(p.name)) {
                            removeDeletedContentList.remove(s);
                            // The break ends the inner loop right after the removal, so the list
                            // is not iterated again after it changed.
                            break;
                        }
                    }
                }
            }
            //删除均线相关的
            if (removeDeletedParamList.size() > 0) {
                paramList.removeAll(removeDeletedParamList);
            }

            //更新mIndex对象的ParamList以及content
            Group mGroupTemp = getGroup();

            if (null != mGroupTemp) {
                // The user Group's copy of the index, matched by id, gets the pruned param list
                // and the rebuilt content, so both stay in step with mIndex.
                Index index = mGroupTemp.findIndexBy(mIndexTemp.id);

                if (index.hasParams()) {
                    index.paramList.clear();
                    index.paramList.addAll(mIndexTemp.paramList);
                    index.content = UIUtils.toString(removeDeletedContentList, ";");
                }
                setGroup(mGroupTemp);
            }

            // The callback ignores its code and message; with isFinish true it broadcasts the
            // index id and its isMainSkillType flag, then closes.
            AppUtil.writeIndexFile(this, mGroupTemp, new Callback() {
                @Override
                public void nextStep(int code, String msg) {
                    if (isFinish) {
                        Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE");
                        intent.putExtra("currentBtnIndex", mIndexTemp.id);
                        intent.putExtra("arg", mIndexTemp.isMainSkillType());
                        sendLocalBroadcast(intent);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetDefaultParam() {
        isParamChanged = false;
        deleteCount = 0;

        if (null != mAssetGroup) {
            try {
                // Defaults come from the asset group by the same id, and the code works on
                // index.copy() rather than on the asset entry itself; an id not found there leaves
                // mIndex null, and the throw from createUIByIndex is caught below.
                Index index = mAssetGroup.findIndexBy(mIndex.id);
                mIndex = index != null ? index.copy() : null;
                mContentLayout.removeAllViews();
                createUIByIndex(mIndex);
                // 同时更新内存和xml文件的参数
                handleParamFromKlineAction(false);
                // The restored defaults count as a change, so confirm passes them on.
                isParamChanged = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toast(R.string.index_is_reading);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * handleParamFromKlineAction reads the group through this method and stores it back through
     * setGroup, so overriding both points that path at another store.
     */
    protected Group getGroup() {
        return IndexConst.USER_GROUP.get();
    }

    protected void setGroup(Group group) {
        // Updates the in-memory holder first, then a JSON copy under IndexCacheUtils' group key in
        // preferences.
        IndexConst.USER_GROUP.set(group);
        // The indicator thread, started before the group was read, looks indexes up in this cache.
        PreferencesUtils.putString(this, IndexCacheUtils.SP_GROUP, IndexCacheUtils.KEY_GROUP, JsonUtil.beanToJson(group));
    }


    /**
     * Holds one row's child views; createContentUI stores it as the row view's tag and its
     * listeners share it with add, reduce and onSeekBarChanged.
     */
    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        Param mParam;
        TextView mNameView, mTextView, mDeleteView;
        ImageView mAddView, mReduceView;
        SeekBar mSeekBar;


        ContentViewHolder(View itemView) {
            super(itemView);

            mNameView = itemView.findViewById(R.id.index_modify_name_id);
            mReduceView = itemView.findViewById(R.id.index_modify_reduce_id);
            mTextView = itemView.findViewById(R.id.index_modify_text_id);
            mAddView = itemView.findViewById(R.id.index_modify_add_id);
            mSeekBar = itemView.findViewById(R.id.index_modify_seek_bar_id);
            mDeleteView = itemView.findViewById(R.id.delete_id);
        }
    }
}
