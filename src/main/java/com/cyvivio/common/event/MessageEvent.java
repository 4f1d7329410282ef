/*
 * Holds an event as two ints, a type and a what code, which are set through the constructors or
 * setters and read back with the getters. The constants give the integer codes for page actions
 * such as theme switch, login success, language change and exit.
 */
package com.cyvivio.common.event;

public class MessageEvent {

    // ----------------------------页面动作---------------------------- //
    /**
     * 指标切换主题
     */
    public static final int SWITCH_THEME = 1 ;
    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = 2 ;
    /**
     * 修改信息成功
     */
    public static final int MOD_INFO_SUCCESS = 3 ;
    /**
     * 切换语言
     */
    public static final int WHAT_SWITCH_LANGUAGE = 4 ;
    /**
     * 强制下线
     */
    public static final int WHAT_FORCING_OFFLINE = 5 ;
    /**
     * 关闭所有的activity
     */
    public static final int FINISH_ALL_ACTIVITY = 5 ;
    /**
     * 退出应用
     */
    public static final int EXIT_APPLICATION = 6 ;

    /**
     * 销毁方法详情Activity
     */
    public static final int FINISH_METHOD_PAGE = 7 ;

    /**
     * 跳转ai策略
     */
    public static final int JUMP_AI_STRATEGY = 8 ;

    /**
     * 跳转直播web视频的fragment
     */
    public static final int JUMP_VIDEO_WEB_FRAGMENT = 9 ;

    /**
     * 检查工作日
     */
    public static final int CHECKING_WORK_DAY = 10 ;

    /**
     * 重复观看页面
     */
    public static final int REPEAT_PAGE = 11;

    /**
     * Both stay 0 when the no-argument constructor is used, and 0 matches none of the codes
     * declared above.
     */
    private int type ;
    private int what ;

    public MessageEvent() {

    }

    public MessageEvent(int type){
        setType(type) ;
    }

    /**
     * The two setters are independent of each other, so the order in which type and what are set
     * has no effect.
     */
    public MessageEvent(int type, int what) {
        setType(type);
        setWhat(what) ;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }
}
