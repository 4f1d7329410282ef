package com.cyvivio.app.main.user.bean;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * The customer's rights (auth/right_list): one FunBean per product held, beside the entrance
 * permissions of SubscribeEntranceConfigBean.
 */
public class SubscribeConfigBean implements KeyMark {

    private List<FunBean> fun;

    public List<FunBean> getFun() {
        return fun;
    }

    public void setFun(List<FunBean> fun) {
        this.fun = fun;
    }

    @Override
    public String getKey() {
        return this.getClass().getSimpleName();
    }

    public static class FunBean {
        private String productCode;

        public String getProductCode() {
            return productCode;
        }
    }
}
