/*
 * Shared string names for values passed in Intent extras and Bundles. Classes implement the
 * interface, as BaseFragment does, to use the constants without qualifying them.
 */
package com.cyvivio.app.base;

/**
 * 统一命名Intent Key，必须String 类型
 */
public interface KeyManager {
    String KEY_ARG = "arg";
    String KEY_OBJECT = "object";
    String KEY_TITLE = "title";
    String KEY_SUBTITLE = "subtitle";
    String KEY_FROM = "from";
    String KEY_TO = "to";
    String KEY_URL = "url";
    String KEY_TYPE = "type";
    String KEY_ACTION = "action";
    String KEY_WHAT = "what";
    String KEY_WEIGHT = "weight";
    String KEY_METHOD_TYPE = "method_type";
    String KEY_MSG_TYPE = "msg_type";
    String KEY_NEED_REQUEST_DATA = "need_request_data";
    String KEY_ARG_TWO = "arg_two";

    String KEY_FLAG = "flag";
    String KEY_INDEX = "currentBtnIndex";
    String KEY_CLEAR_STATE = "isClearData";

    /**
     * Keys for a selected main skill and sub skill and for their lists.
     */
    String KEY_MAIN_SKILL = "mainSkill";
    String KEY_SUB_SKILL = "subSkill";
    String KEY_MAIN_SKILL_LIST = "mainSkillList";
    String KEY_SUB_SKILL_LIST = "subSkillList";
    String FROM_INTERNATIONAL_INDEX = "international index";

    /**
     * Keys under the "notify." prefix, separate from the plain names above, so both sets can sit
     * in one bundle.
     */
    String KEY_NOTIFY_TITLE = "notify.title";
    String KEY_NOTIFY_WHAT = "notify.what";
    String KEY_NOTIFY_SUBTITLE = "notify.subtitle";
    String KEY_NOTIFY_URL = "notify.url";
    String KEY_NOTIFY_OBJECT = "notify.object";
    String KEY_NOTIFY_ARG = "notify.what";
    String KEY_NOTIFY_TYPE = "notify.type";
    String KEY_NOTIFY_ID = "notify.id";
    String KEY_NOTIFY_OPEN_RECEIVED_TITLE = "notify.open_received_title";



}
