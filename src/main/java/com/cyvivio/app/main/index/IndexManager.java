/*
 * Singleton that supplies chart index configuration Groups, reading either a copy cached on disk
 * or a default file bundled in assets and parsing it through the parent class's getGroup. A cached
 * file is used only when it exists and its recorded version equals the version fixed in code for
 * its type; otherwise the asset stream is read. When opening or parsing throws, the error is
 * reported to StatisticsPresenter and an empty Group is returned in place of an exception.
 */
package com.cyvivio.app.main.index;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 指标配置管理
 */

public class IndexManager extends net.valvarex.quote.chart.IndexManager {

    private static IndexManager manager;

    /**
     * synchronized guards the lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized IndexManager getManager() {
        if (manager == null) {
            manager = new IndexManager();
        }
        return manager;
    }

    private IndexManager() {
    }

    public Group getGroup(Context context, boolean isLandscape) {
        // Defaults to the DEFAULT_KLINE configuration.
        return getGroup(context, isLandscape, IndexCacheType.DEFAULT_KLINE);
    }

    public Group getGroup(Context context, boolean isLandscape, final IndexCacheType indexCacheType) {
        // Any exception from opening or parsing is reported and replaced by a new empty Group, so
        // callers get no exception from this path.
        try {
            return getGroup(openIndexFile(context, indexCacheType), isLandscape);
        } catch (Exception e) {
            StatisticsPresenter.statisticsMessage(context, "IndexManager，getGroup 读取指标文件。errorMsg:" + e.getMessage());
            e.printStackTrace();
            return new Group();
        }
    }

    public Group getGroupFromAssets(Activity activity, boolean isLandscape) {
        return getGroupFromAssets(openDefaultIndex(activity), isLandscape);
    }

    public void putGroup(Context context, Group group, Callback callback) {
        // Passes the same account-dependent name that openIndexFile uses for the DEFAULT_KLINE
        // cache file.
        putGroup(context, group, getFileName(context), callback);
    }

    private InputStream openIndexFile(Context context, final IndexCacheType indexCacheType) throws IOException {
        final String fileName;
        InputStream inputStream;
        boolean isValid;
        // Comparing enum names sends only DEFAULT_TREND to the trend branch; every other type
        // takes the K-line branch.
        if (TextUtils.equals(indexCacheType.name(), IndexCacheType.DEFAULT_TREND.name())) {
            fileName = getTrendFileName(context);
            // The asset stream is opened first as the fallback and is replaced later if the cached
            // file qualifies.
            inputStream = openTrendDefaultIndex(context);
            // The cached version string is parsed to a double and must equal the packaged one
            // exactly: a cache of "1.3" gives 1.3 == 1.3 and is valid, while "1.2" makes it
            // invalid.
            double cache = NumberUtils.toDouble(IndexCacheUtils.readTrendIndexFileVersion(context));
            double pkg = NumberUtils.toDouble("1.3");
            isValid = pkg == cache;

            LogUtils.DEBUG.d("IndexManager", "[分时指标:" + fileName + "]打包版本：" + pkg +
                    ", 缓存版本：" + cache);
        } else {
            fileName = getFileName(context);
            inputStream = openDefaultIndex(context);
            double cache = NumberUtils.toDouble(IndexCacheUtils.readIndexFileVersion(context));
            double pkg = NumberUtils.toDouble("3.1");
            isValid = pkg == cache;

            LogUtils.DEBUG.d("IndexManager", "[" + fileName + "]打包版本：" + pkg +
                    ", 缓存版本：" + cache);
        }

        // The disk copy wins only when it exists and the versions match; otherwise the asset
        // default opened above is returned.
        File file = FileUtils.getFileDir(context, fileName);
        if (file.exists() && isValid) {
            LogUtils.DEBUG.d("IndexManager", "使用缓存的指标文件！>>" + file.getAbsolutePath());
            inputStream = new FileInputStream(file);
        } else {
            LogUtils.DEBUG.d("IndexManager", "使用默认指标文件");
        }
        return inputStream;
    }

    /**
     * The asset name comes from the channel. On IOException the error is logged and reported and
     * null is returned instead of throwing.
     */
    private InputStream openDefaultIndex(Context context) {
        try {
            String indexFileName = AccountUtil.getChannelNumber(context).getSysIndexFileName();
            return context.getAssets().open(indexFileName);
        } catch (IOException e) {
            LogUtils.ERROR.loge("读取系统默认指标文件失败。", e);
            StatisticsPresenter.statisticsMessage(context, "openDefaultIndex sys_index.xml 读取系统默认指标文件失败。errorMsg:" + e.getMessage());
            return null;
        }
    }

    private InputStream openTrendDefaultIndex(Context context) {
        try {
            String indexFileName = AccountUtil.getChannelNumber(context).getTrendIndexFileName();
            return context.getAssets().open(indexFileName);
        } catch (IOException e) {
            LogUtils.ERROR.loge("读取系统默认指标文件失败。", e);
            StatisticsPresenter.statisticsMessage(context, "openDefaultIndex sys_index.xml 读取系统默认指标文件失败。errorMsg:" + e.getMessage());
            return null;
        }
    }


    /**
     * Logged-in users get one file per account, e.g. account 123 gives sys_index_123.xml; all
     * guests share sys_index_guest.xml.
     */
    private String getFileName(Context context) {
        return AppUtil.isLogin(context) ? "sys_index_" + AccountUtil.getAccount(context) + ".xml" : "sys_index_guest.xml";
    }

    /**
     * The trend cache file uses the same channel-derived name as the trend asset, so it does not
     * vary by account.
     */
    private String getTrendFileName(Context context) {
        return AccountUtil.getChannelNumber(context).getTrendIndexFileName();
    }

}
