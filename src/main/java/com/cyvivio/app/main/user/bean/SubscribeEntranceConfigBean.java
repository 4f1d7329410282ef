/*
 * Wraps a list of FunBean entries and identifies itself to KeyMark users by class name.
 */
package com.cyvivio.app.main.user.bean;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public class SubscribeEntranceConfigBean implements KeyMark {

    private List<FunBean> fun;

    public List<FunBean> getFun() {
        return fun;
    }

    public void setFun(List<FunBean> fun) {
        this.fun = fun;
    }

    /**
     * Uses the runtime class, so this class yields "SubscribeEntranceConfigBean" and a subclass
     * would yield its own simple name.
     */
    @Override
    public String getKey() {
        return this.getClass().getSimpleName();
    }

    /**
     * One entry with name, code and subscribe strings and a hide flag that is false unless set.
     */
    public static class FunBean {
        private String name;
        private String code;
        private boolean hide;
        private String subscribe;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isHide() {
            return hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }

        public String getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(String subscribe) {
            this.subscribe = subscribe;
        }
    }
}
