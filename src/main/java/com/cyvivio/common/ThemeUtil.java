/*
 * Stores and reads the user's theme, language, font size and app config in shared preferences, and
 * turns them into Android styles, locales, display labels and web request values. Theme ids 1 to 6
 * pair a background family (black, white or rose) with the colour used for rising prices (red or
 * green). Most readers go through getThemeConfig, which falls back to THEME_WHITE_RED when nothing
 * is stored. The put methods only persist a value; setThemeType and setLanguageConfig are what
 * apply it to a Context.
 */
package com.cyvivio.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.user.bean.AppConfigBean;

import java.util.Locale;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.log.LogUtils;

public class ThemeUtil {
    /**
     * Odd ids pair a background with red for rising and even ids with green. The numbers are saved
     * as-is under theme_config, so renumbering would change what saved settings mean.
     */
    public static final int THEME_BLACK_RED = 1;
    public static final int THEME_BLACK_GREEN = 2;
    public static final int THEME_WHITE_RED = 3;
    public static final int THEME_WHITE_GREEN = 4;
    public static final int THEME_ROSE_RED = 5;
    public static final int THEME_ROSE_GREEN = 6;

    /**
     * Language ids are saved under their own key, language_config, so sharing 5 and 6 with the
     * rose theme ids causes no clash.
     */
    public static final int LANGUAGE_SIMPLE = 5;
    public static final int LANGUAGE_TRADITIONAL = 6;
    public static final int LANGUAGE_AUTO = 7;

    public static void setThemeType(Context context, int theme) {
        setThemeType(context, theme, false);
    }

    /**
     * Only the four black and white ids have cases, and each picks its full-screen style when
     * isFullScreen is true. Any other value, rose ids included, leaves the context's theme as it
     * was.
     */
    public static void setThemeType(Context context, int theme, boolean isFullScreen) {
        switch (theme) {
            case THEME_BLACK_RED:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_Black_Red_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_Black_Red); // 深色
                }
                break;
            case THEME_BLACK_GREEN:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_Black_Green_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_Black_Green); // 深色
                }
                break;
            case THEME_WHITE_RED:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_White_Red_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_White_Red); // 浅色
                }
                break;
            case THEME_WHITE_GREEN:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_White_Green_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_White_Green); // 浅色
                }
                break;
            default:
        }
    }

    /**
     * The two black ids give the dark dialog style; every other stored value, rose ids and unknown
     * ones included, gets the light style.
     */
    public static void setThemeForActivityDialog(Context context) {
        int themeConfig = getThemeConfig(context);
        // 深色
        if (THEME_BLACK_GREEN == themeConfig || THEME_BLACK_RED == themeConfig) {
            context.setTheme(R.style.AppTheme_Black_OfflineDialog);
        }
        // 浅色
        else {
            context.setTheme(R.style.AppTheme_White_OfflineDialog);
        }
    }

    /**
     * Reads theme_config from the theme_data preferences. With nothing saved it returns
     * THEME_WHITE_RED, so a first run shows white with red rising.
     */
    public static int getThemeConfig(Context context) {
        return PreferencesUtils.getInt(context, "theme_data", "theme_config", THEME_WHITE_RED);
    }

    /**
     * Unknown ids fall back to the white label, matching the default in getThemeConfig.
     */
    public static String getThemeString(Context context, int theme) {
        switch (theme) {
            case THEME_BLACK_RED:
            case THEME_BLACK_GREEN:
                return context.getResources().getString(R.string.set_theme_black);
            case THEME_WHITE_RED:
            case THEME_WHITE_GREEN:
                return context.getResources().getString(R.string.set_theme_white);
            case THEME_ROSE_RED:
            case THEME_ROSE_GREEN:
                return context.getResources().getString(R.string.set_theme_rose);
            default:
                return context.getResources().getString(R.string.set_theme_white);
        }
    }

    /**
     * Uses the odd-red / even-green pairing; an unknown id reads as red.
     */
    public static String getUpColorString(Context context, int theme) {

        switch (theme) {
            case THEME_WHITE_RED:
            case THEME_BLACK_RED:
            case THEME_ROSE_RED:
                return context.getResources().getString(R.string.set_up_red);
            case THEME_WHITE_GREEN:
            case THEME_BLACK_GREEN:
            case THEME_ROSE_GREEN:
                return context.getResources().getString(R.string.set_up_green);
            default:
                return context.getResources().getString(R.string.set_up_red);
        }
    }

    /**
     * Only the three green ids return false, so any other stored value, including an unexpected
     * one, counts as red-up.
     */
    public static boolean isRedColorUp(Context context) {
        int themeConfig = getThemeConfig(context);
        switch (themeConfig) {
            case THEME_BLACK_GREEN:
            case THEME_WHITE_GREEN:
            case THEME_ROSE_GREEN:
                return false;
            default:
                return true;
        }
    }

    /**
     * True only for the two black theme ids; white, rose and unknown ids all give false.
     */
    public static boolean isStatusDarkFont(Context context) {
        int themeConfig = getThemeConfig(context);
        if (themeConfig == THEME_BLACK_GREEN || themeConfig == THEME_BLACK_RED)
            return true;
        return false;
    }

    public static boolean isWhiteTheme(Context context) {
        int themeConfig = getThemeConfig(context);
        // 浅色
        return THEME_WHITE_GREEN == themeConfig || THEME_WHITE_RED == themeConfig;
    }

    public static boolean isBlackTheme(Context context) {
        int themeConfig = getThemeConfig(context);
        // 深色
        return THEME_BLACK_RED == themeConfig || THEME_BLACK_GREEN == themeConfig;
    }

    /**
     * Only persists the id; setThemeType is what applies a theme to a Context.
     */
    public static void putThemeConfig(Context context, int themeType) {
        PreferencesUtils.putInt(context, "theme_data", "theme_config", themeType);
    }

    /**
     * set language config
     */
    public static void setLanguageConfig(Context context, int languageType) {
        // The Configuration is changed in place and then pushed back through updateConfiguration,
        // so these Resources pick up the new locale.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        LogUtils.DEBUG.i("ThemeUtil", "context=" + context + ", type=" + getLanguageString(context, languageType)
                + ", locale=" + configuration.locale.toString());
        // An id other than the three language constants leaves the locale as it was, but the
        // configuration is still re-applied below.
        if (languageType == LANGUAGE_SIMPLE) { // 简体
            configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
        } else if (languageType == LANGUAGE_TRADITIONAL) { // 繁体
            configuration.setLocale(Locale.TRADITIONAL_CHINESE);
        } else if (languageType == LANGUAGE_AUTO) { // 自动
            // Auto takes the JVM default locale from Locale.getDefault().
            configuration.setLocale(Locale.getDefault());
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the saved language to both the given context and its application context, so
     * resources fetched from either one use the same locale.
     */
    public static void setLanguageConfig(Context context) {
        int config = getLanguageConfig(context);
        setLanguageConfig(context, config);
        setLanguageConfig(context.getApplicationContext(), config);
    }

    /**
     * Because isTW always returns false, the check reduces to isLocaleChinaTw. A current locale
     * such as zh_TW makes it reapply the saved language, while a zh_CN locale leaves things
     * unchanged.
     */
    public static void fitLanguageConfig(Context context) {
        boolean isTwConf = isTW(context);
        boolean isChina = isLocaleChina(context);
        if ((isTwConf && isChina) || (!isTwConf && isLocaleChinaTw(context))) {
            LogUtils.DEBUG.d("ThemeUtil", "fitLanguageConfig() >>系统语言与App设定不一致，重新设置语言！");
            setLanguageConfig(context);
        }
    }

    /**
     * 获得当前语言配置
     */
    public static int getLanguageConfig(Context context) {
        // Any exception from the preference read is swallowed and gives LANGUAGE_AUTO, the same
        // value used when nothing is saved.
        try {
            return PreferencesUtils.getInt(context, "theme_data", "language_config", LANGUAGE_AUTO);
        } catch (Exception ignore) {
        }
        return LANGUAGE_AUTO;
    }

    /**
     * Unknown ids get the auto label, the same as LANGUAGE_AUTO itself.
     */
    public static String getLanguageString(Context context, int type) {
        if (type == LANGUAGE_SIMPLE) {
            return context.getResources().getString(R.string.set_language_simple);
        } else if (type == LANGUAGE_TRADITIONAL) {
            return context.getResources().getString(R.string.set_language_traditional);
        } else if (type == LANGUAGE_AUTO) {
            return context.getResources().getString(R.string.set_language_auto);
        }
        return context.getResources().getString(R.string.set_language_auto);
    }

    /**
     * 语言保持数据
     */
    public static void putLanguageConfig(Context context, int languageType) {
        PreferencesUtils.putInt(context, "theme_data", "language_config", languageType);
    }

    public static boolean isTW(Context context) {
        return false;
    }

    public static void putFontSizeConfig(Context context, int fonSize) {
        PreferencesUtils.putInt(context, "theme_data", "font_size", fonSize);
    }

    public static int getFontSize(Context context) {
        return PreferencesUtils.getInt(context, "theme_data", "font_size", 2);
    }

    /**
     * Key in theme_data under which the JSON form of the app config is kept.
     */
    private static final String KEY_APP_CONFIG = "code_login";

    /**
     * Serialises the bean with JsonUtil and overwrites any earlier value.
     */
    public static void putAppConfig(Context context, AppConfigBean appConfigBean) {
        PreferencesUtils.putString(context, "theme_data", KEY_APP_CONFIG, JsonUtil.beanToJson(appConfigBean));
    }

    public static AppConfigBean getAppConfig(Context context) {
        String configJson = PreferencesUtils.getString(context, "theme_data", KEY_APP_CONFIG);
        AppConfigBean appConfigBean = null;
        // Returns null when nothing is stored, when the string is empty, or when it is an empty
        // JSON object "{}". Otherwise the bean is parsed from the stored JSON.
        if (!TextUtils.isEmpty(configJson) && !"{}".equals(configJson)) {
            appConfigBean = JsonUtil.jsonToBean(configJson, AppConfigBean.class);
        }
        return appConfigBean;
    }

    /**
     * 切换背景色，保持涨跌颜色不变
     */
    public static int switchType(int type, int theme) {
        // 1,  2,  3,  4,  5,  6
        // 黑  黑  白  白  绯  绯
        // 红  绿  红  绿  红  绿
        switch (type){
            // type picks the target background (0 white, 1 black, 2 rose) and keeps the red or
            // green half of theme. A theme already in the target family, or any other type value,
            // comes back unchanged. Example: type 1 with THEME_ROSE_GREEN (6) gives
            // THEME_BLACK_GREEN (2).
            case 0: // --> 白
                switch (theme){
                    case THEME_BLACK_RED:
                    case THEME_ROSE_RED:
                        theme = THEME_WHITE_RED;
                        break;
                    case THEME_BLACK_GREEN:
                    case THEME_ROSE_GREEN:
                        theme = THEME_WHITE_GREEN;
                        break;
                    default: break;
                }
                break;
            case 1: // --> 黑
                switch (theme){
                    case THEME_WHITE_RED:
                    case THEME_ROSE_RED:
                        theme = THEME_BLACK_RED;
                        break;
                    case THEME_WHITE_GREEN:
                    case THEME_ROSE_GREEN:
                        theme = THEME_BLACK_GREEN;
                        break;
                }
                break;
            case 2: // --> 绯
                switch (theme){
                    case THEME_BLACK_RED:
                    case THEME_WHITE_RED:
                        theme = THEME_ROSE_RED;
                        break;
                    case THEME_BLACK_GREEN:
                    case THEME_WHITE_GREEN:
                        theme = THEME_ROSE_GREEN;
                        break;
                }
                break;
        }
        return theme;
    }

    /**
     * This flag lives in a separate preferences file, sp_data. It reads true until saveInitTheme
     * stores something else.
     */
    private static final String KEY_INIT_THEME = "isInitTheme";
    public static boolean isInitTheme(Context context){
        return PreferencesUtils.getBoolean(context, "sp_data", KEY_INIT_THEME, true);
    }

    public static void saveInitTheme(Context context, boolean isInit){
        PreferencesUtils.putBoolean(context, "sp_data", KEY_INIT_THEME, isInit);
    }

    //0表示简体中文，1表示繁体中文
    public static int getLanguageForRequest(Context context) {
        // getLanguageNameFor returns its third argument, so the string "0" is what reaches
        // NumberUtils.toInt.
        return NumberUtils.toInt(getLanguageNameFor(context, "1", "0"));
    }

    /**
     * 语言标志
     */
    public static String getLanguageForParams(Context context) {
        // For the same reason this returns "zh-Hans", the last argument.
        return getLanguageNameFor(context, "zh-Hant", "zh-Hans");
    }

    /**
     * dark 、 light 、red
     * Html页面黑白主题传参数
     */
    public static String getThemeForHtml(Context context) {
        // Stored ids outside the six known themes fall through to "light".
        int currentType = getThemeConfig(context);
        // 深色
        if (currentType == THEME_BLACK_GREEN || currentType == THEME_BLACK_RED) {
            return "dark";
        }
        // 浅色
        else if (currentType == THEME_WHITE_GREEN || currentType == THEME_WHITE_RED) {
            return "light";
        }
        // 淡绯
        else if (currentType == THEME_ROSE_RED || currentType == THEME_ROSE_GREEN) {
            return "red";
        }
        return "light";
    }

    /**
     * red\green
     */
    public static String getRaiseForHtml(Context context) {
        // Only the three even (green) ids give "green"; every other value gives "red".
        int currentType = getThemeConfig(context);
        if (currentType == THEME_BLACK_GREEN || currentType == THEME_WHITE_GREEN
                || currentType == THEME_ROSE_GREEN) {
            return "green";
        } else {
            return "red";
        }
    }

    /**
     * 判断系统是否为中国
     */
    public static boolean isLocaleChina(Context context) {
        // Matches on the lowercased Locale.toString() form, so both zh_CN and script-tagged forms
        // such as zh_CN_#Hans count. The == checks compare references with the library constants.
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            String localeStr = locale.toString();
            localeStr = localeStr.toLowerCase();
            if (localeStr.startsWith("zh_cn") || localeStr.contains("hans")
                    || locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.CHINA) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // If toString fails, for example on a null locale, only the reference checks decide
            // the result.
            e.printStackTrace();
            return locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.CHINA;
        }
    }


    /**
     * 判断系统是否为中国TW
     */
    public static boolean isLocaleChinaTw(Context context) {
        // Mirrors isLocaleChina for Traditional Chinese. A zh_tw prefix or a Hant script tag
        // counts, for example zh_HK_#Hant.
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            String localeStr = locale.toString();
            localeStr = localeStr.toLowerCase();
            if (localeStr.startsWith("zh_tw") || localeStr.contains("hant")
                    || locale == Locale.TRADITIONAL_CHINESE) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return locale == Locale.TRADITIONAL_CHINESE;
        }
    }

    /**
     * Returns name in every case; twName is never read.
     */
    public static String getLanguageNameFor(Context context, String twName, String name) {
        return name;
    }
}
