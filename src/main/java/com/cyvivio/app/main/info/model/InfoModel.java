/*
 * Builds every request the same way: createParams starts it with the session code, the public
 * method adds its own fields, and the call goes to the app server path through post, or straight
 * to the A-share server path for the two A-share methods. postList gives the response adapter a
 * bean Class, while the HK and A-share calls hand it an anonymous adapter subclass with a true
 * flag instead. Each listener is wrapped in a CallbackAdapter2, and the model keeps no fields of
 * its own, so calls do not depend on one another.
 */
package com.cyvivio.app.main.info.model;

import android.content.Context;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.info.bean.AStockInfoContentBean;
import com.cyvivio.app.main.info.bean.AStockInfoListBean;
import com.cyvivio.app.main.info.bean.ArticleDetail;
import com.cyvivio.app.main.info.bean.ArticleInfo;
import com.cyvivio.app.main.info.bean.ChoiceInfo;
import com.cyvivio.app.main.info.bean.HKStockInfoContentBean;
import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.cyvivio.app.main.info.bean.InfoTabItemBean;
import com.cyvivio.app.main.info.bean.InfoTabItemContentBean;
import com.cyvivio.app.main.info.bean.InfoTitlesBean;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.JSONArrayVolleyResponseAdapter;

import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.listener.IUpdatable;

/**
 * The news of the app server (paths under /info/): categories, article lists and details, the
 * special topics and the HK stock news; the A-share stock news come from the A-share info server. Every answer is {code, message, data}; a list comes as an
 * array in data, as does an article by id (a list of one); the HK and A-share stock news pages come as one object. The
 * listener hears of data, empty data or the error.
 */
public class InfoModel extends AbstractModel {
    /** The special-topic category, shown as a tab of its own (HKInfoFragment, type 11). */
    public static final int SPECIAL_CATEGORY_ID = 2021;

    /**
     * Builds the special-topic tab locally, with no request; id and code are both the text of
     * SPECIAL_CATEGORY_ID, so "2021", and weight is "0".
     */
    public static InfoTitlesBean createSpecialTitleBean() {
        InfoTitlesBean bean = new InfoTitlesBean();
        bean.id = String.valueOf(SPECIAL_CATEGORY_ID);
        bean.code = bean.id;
        bean.name = "专题";
        bean.traditionalName = "專題";
        bean.weight = "0";
        return bean;
    }

    /**
     * Lists the news categories of the given type; the type goes out unchanged as type.
     */
    public void requestCategory(int type, IUpdatable<InfoTitlesBean> listener) {
        HttpContentParams params = createParams();
        params.put("type", type);
        postList("/info/category", params, InfoTitlesBean.class, listener);
    }

    /**
     * Fetches one page of a category's articles; each argument is sent under its own name, and
     * rows come back as InfoTabItemBean.
     */
    public void requestCategoryContentList(int categoryId, int page, int count, int fontType,
                                           IUpdatable<InfoTabItemBean> listener) {
        HttpContentParams params = createParams();
        params.put("categoryId", categoryId);
        params.put("page", page);
        params.put("count", count);
        params.put("fontType", fontType);
        postList("/info/list", params, InfoTabItemBean.class, listener);
    }

    /**
     * Fetches one page of special topics as ArticleInfo rows.
     */
    public void requestSpecialInfoList(int page, int count, IUpdatable<ArticleInfo> listener) {
        HttpContentParams params = createParams();
        params.put("page", page);
        params.put("count", count);
        postList("/info/special_list", params, ArticleInfo.class, listener);
    }

    /**
     * Special topics are keyed by text id (InfoTabItemBean.strId), sent as id; the answer is an
     * array, so the article arrives as a list of one.
     */
    public void requestSpecialInfoDetail(String strId, IUpdatable<ArticleDetail> listener) {
        HttpContentParams params = createParams();
        params.put("id", strId);
        postList("/info/special_detail", params, ArticleDetail.class, listener);
    }

    /**
     * Same as the special detail but with the numeric id and the /info/detail path.
     */
    public void requestContentDetail(int id, IUpdatable<InfoTabItemContentBean> listener) {
        HttpContentParams params = createParams();
        params.put("id", id);
        postList("/info/detail", params, InfoTabItemContentBean.class, listener);
    }

    /**
     * Fetches a teacher article by numeric id into the same ArticleDetail type the special topics
     * use.
     */
    public void requestTeacherArticleDetails(Context context, int id, IUpdatable<ArticleDetail> listener) {
        HttpContentParams params = createParams();
        params.put("id", id);
        postList("/info/teacher_article", params, ArticleDetail.class, listener);
    }

    /**
     * Fetches the home page's chosen news of one category as ChoiceInfo rows, which
     * toInfoTabItemBean turns into list rows.
     */
    public void requestHomeChoiceInfo(int categoryId, IUpdatable<ChoiceInfo> listener) {
        HttpContentParams params = createParams();
        params.put("categoryId", categoryId);
        postList("/info/choice", params, ChoiceInfo.class, listener);
    }

    public void requestHKStockInfoCategory(IUpdatable<InfoTitlesBean> listener) {
        // Sends the session code alone.
        postList("/info/hk_category", createParams(), InfoTitlesBean.class, listener);
    }

    public void requestHKStockInfoList(String typeCode, int market, int splineSize, String language,
                                       int currentPage, int pageSize, IUpdatable<HKStockInfoListBean> listener) {
        HttpContentParams params = createParams();
        params.put("typeCode", typeCode);
        params.put("market", market);
        params.put("splineSize", splineSize);
        params.put("language", language);
        // currentPage and pageSize go out as page and count, the names the other list requests
        // use.
        params.put("page", currentPage);
        params.put("count", pageSize);
        // Unlike postList, no Class is passed; the empty braces make an anonymous subclass whose
        // generic superclass keeps HKStockInfoListBean readable at run time.
        post("/info/hk_list", params, new JSONArrayVolleyResponseAdapter<HKStockInfoListBean>(
                new CallbackAdapter2<>(listener), true) {
        });
    }

    public void requestHKStockInfoContent(int newsId, IUpdatable<HKStockInfoContentBean> listener) {
        HttpContentParams params = createParams();
        params.put("newsId", newsId);
        // Same adapter form as the HK list, keyed by newsId.
        post("/info/hk_detail", params, new JSONArrayVolleyResponseAdapter<HKStockInfoContentBean>(
                new CallbackAdapter2<>(listener), true) {
        });
    }

    /**
     * @param api the list's path on the A-share info server, e.g. "/info/query_news_list"
     */
    public void requestAStockInfoList(String api, String symbol, int page, int count,
                                      IUpdatable<AStockInfoListBean> listener) {
        HttpContentParams params = createParams();
        // The stock symbol goes out as en_prod_code, not symbol.
        params.put("en_prod_code", symbol);
        params.put("page", page);
        params.put("count", count);
        // Bypasses post: the base is APIConfig.getANewServerPath(), so api must be a path on that
        // server; the session code is read again for the header.
        HttpUtils.post(APIConfig.getANewServerPath() + api, params.get(), createHttpHeader(AccountUtil.getSessionCode(BUtils.getApp())),
                new JSONArrayVolleyResponseAdapter<AStockInfoListBean>(new CallbackAdapter2<>(listener), true) {
                });
    }

    /**
     * @param api the article's path on the A-share info server, e.g. "/info/query_news_info"
     */
    public void requestAStockInfoContent(String api, String infoId, String symbol,
                                         IUpdatable<AStockInfoContentBean> listener) {
        HttpContentParams params = createParams();
        params.put("id", infoId);
        params.put("en_prod_code", symbol);
        // Same server and header handling as the A-share list.
        HttpUtils.post(APIConfig.getANewServerPath() + api, params.get(), createHttpHeader(AccountUtil.getSessionCode(BUtils.getApp())),
                new JSONArrayVolleyResponseAdapter<AStockInfoContentBean>(new CallbackAdapter2<>(listener), true) {
                });
    }

    /**
     * Reads the session code on each call, so a request made after a login change carries the new
     * code in the body and, through post, in the header.
     */
    private HttpContentParams createParams() {
        HttpContentParams params = new HttpContentParams();
        params.put("sessionCode", AccountUtil.getSessionCode(BUtils.getApp()));
        return params;
    }

    /**
     * For answers whose data is an array; the Class is the bean type each element reaches the
     * listener as.
     */
    private <T> void postList(String api, HttpContentParams params, Class<T> cls, IUpdatable<T> listener) {
        post(api, params, new JSONArrayVolleyResponseAdapter<>(new CallbackAdapter2<>(listener), cls));
    }

    private void post(String api, HttpContentParams params, JSONArrayVolleyResponseAdapter<?> adapter) {
        // The header gets its own fresh read of the session code; params already carry one from
        // createParams.
        String sessionCode = AccountUtil.getSessionCode(BUtils.getApp());
        // Joins APIConfig.getServerPath() with the /info/ path; only the A-share methods use a
        // different base.
        HttpUtils.post(APIConfig.getServerPath() + api, params.get(), createHttpHeader(sessionCode), adapter);
    }
}
