/*
 * Wraps the app's configuration and account-feature endpoints. Each method fills form parameters,
 * sometimes adds headers carrying sessionCode and orgCode, posts asynchronously through HttpUtils,
 * and delivers the result to an IUpdatable, CallbackAdapter or TCallback. Replies are either
 * mapped into beans by the library's JSON adapters or read by hand from the JSONObject. Most error
 * callbacks first pass the code and message to handleForceOffline so an ended session can prompt
 * the user, then report the error to the caller. Several methods read the session from AccountUtil
 * rather than taking it as a parameter.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;
import android.os.Build;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.feature.entity.DataShow;
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean;
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBeanObj;
import com.cyvivio.app.main.market.feature.entity.HotVideo;
import com.cyvivio.app.main.market.feature.entity.InvestData;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.BannerInfo;
import com.cyvivio.app.main.user.bean.GetGiftInfo;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.ServerManager;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.JSONArrayVolleyResponseAdapter;
import com.velvono.http.JSONObjectVolleyResponseAdapter;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.TCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigModel extends AbstractModel{
	/**
	 * Relative endpoint paths; each one is appended to APIConfig.getServerPath() when its request
	 * is built.
	 */
	private static final String BARRICH_OPTIMIZATION = "/cus/prior_stock";
	private static final String GET_CHOOSE_STOCK_STOCK_LIST = "/shijiservice/chooseStock/stockList";
	private static final String GET_CHOOSE_STOCK_VERSION_LIST = "/shijiservice/chooseStock/versionList";
	private static final String GET_GIFT = "/shijiservice/customer/getGift";
	private static final String HOT_VIDEO_LIST = "/live_serv/live/hotList";
	private static final String RECENTLY_CHOOSE_STOCK_LIST = "/shijiservice/chooseStock/getLateChooseStockList";

	/**
	 * sessionCode goes both in the body and in the headers next to orgCode; the reply object is
	 * mapped to UrlConfigBean and reaches the listener through CallbackAdapter2.
	 */
	void getUrlConfig(final Context c, String sessionCode, final IUpdatable<UrlConfigBean> listener){
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", sessionCode);
		Map<String, String> param = HttpUtils.createDefaultHeaderMap();
		param.put("sessionCode", sessionCode);
		param.put("orgCode", APIConfig.getOrgCode());
		CallbackAdapter2<UrlConfigBean> callback = new CallbackAdapter2<>(listener);

		HttpUtils.post(APIConfig.getServerPath() + APIConfig.SERVER_INFO, params.toString(),
					param, new JSONObjectVolleyResponseAdapter<UrlConfigBean>(callback, UrlConfigBean.class) {
				@Override
				public void onErrorCode(int code, String msg) {
					handleForceOffline(c, code, msg);
					super.onErrorCode(code, msg);
				}
			});
	}


	/**
	 * The server answers with an array of FunBean entries; the inner adapter folds them into a
	 * single SubscribeConfigBean, so the caller receives a list of at most one item.
	 */
	void getSubscriptionConfig(String sessionCode, final CallbackAdapter<SubscribeConfigBean> callback){
		String url = APIConfig.getServerPath() + APIConfig.SUBSCRIBE_INFO;
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", sessionCode);

		Map<String, String> header = HttpUtils.createDefaultHeaderMap();
		header.put("orgCode", APIConfig.getOrgCode());
		header.put("sessionCode", sessionCode);
		HttpUtils.post(url, params.toString(), header,
				new JSONArrayVolleyResponseAdapter(
						new CallbackAdapter<SubscribeConfigBean.FunBean>() {
								@Override
								public void callback(List<SubscribeConfigBean.FunBean> dataList, int result, String hint) {
									if(callback != null){
										// Entries count only when result is 0; for example, result
										// 0 with no entries, or any nonzero result, reaches the
										// caller as an empty list with the original result and
										// hint.
										if(!dataList.isEmpty() && result == 0) {
                      SubscribeConfigBean data = new SubscribeConfigBean();
                      data.setFun(dataList);
                      List<SubscribeConfigBean> list = callback.createList(1);
                      list.add(data);
                      callback.callback(list, result, hint);
                    }else{
                      callback.callback(new ArrayList<SubscribeConfigBean>(0), result, hint);
                    }
								}
							}
						}, SubscribeConfigBean.FunBean.class));
	}


	/**
	 * 权限查询
	 * 请求方式 ： POST
	 * 请求头：orgCode, sessionCode
	 * @param callback 返回参数：客户权限信息，可能为空
	 */
	void getSubscribeEntranceConfig(String sessionCode, final CallbackAdapter<SubscribeEntranceConfigBean> callback){
		String url = APIConfig.getServerPath() + APIConfig.SUBSCRIBE_QUERY_PERMISSION;
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", sessionCode);
		Map<String, String> header = HttpUtils.createDefaultHeaderMap();
		header.put("orgCode", APIConfig.getOrgCode());
		header.put("sessionCode", sessionCode);
		HttpUtils.post(url, params.toString(), header,
				new JSONArrayVolleyResponseAdapter(
						new CallbackAdapter<SubscribeEntranceConfigBean.FunBean>() {
							@Override
							public void callback(List<SubscribeEntranceConfigBean.FunBean> dataList, int result, String hint) {
								if(callback != null){
									// Same folding rule as the subscription config: a non-empty
									// list with result 0 becomes one bean, and anything else
									// becomes an empty list.
									if(dataList.size() > 0 && result == 0) {
										SubscribeEntranceConfigBean data = new SubscribeEntranceConfigBean();
										data.setFun(dataList);
										List<SubscribeEntranceConfigBean> list = callback.createList(1);
										list.add(data);
										callback.callback(list, result, hint);
									}else{
										callback.callback(new ArrayList(0), result, hint);
									}
								}
							}
						}, SubscribeEntranceConfigBean.FunBean.class));
	}

	/**
	 * orgCode travels in the body here, not in a header, with clientType fixed to android and no
	 * session; the reply maps to AppConfigBean.
	 */
	void getAppConfig(String orgCode, String versionCheck, final IUpdatable<AppConfigBean> listener){
		HttpContentParams2 params = new HttpContentParams2();
		params.put("orgCode", orgCode);
		params.put("clientType", "android");
		params.put("versionCheck", versionCheck);
		HttpUtils.post(APIConfig.getServerPath() + APIConfig.APP_CONFIG, params.get(),
				new JSONObjectVolleyResponseAdapter<AppConfigBean>(new CallbackAdapter2(listener)) {
				@Override
				public void onErrorCode(int code, String msg) {
					// No Context is passed in, so the application context from BUtils is used for
					// the logout check.
					handleForceOffline(BUtils.getApp(), code, msg);
					super.onErrorCode(code, msg);
				}
			});
	}

	/**
	 * One response listener is built first and shared by both transports; AppManager's flag then
	 * chooses between the unified auth service and the regular refresh endpoint.
	 */
	void refreshSessionCode(final Context c, String sessionCode, final IUpdatable<JSONObject> listener){
		VolleyResponseListener callbackAdapter = new VolleyResponseListener(){

			@Override
			public void onSuccessCode(JSONObject response) {	
				if(listener != null){
					List<JSONObject> list = new ArrayList<JSONObject>(1);
					// A null reply leaves the list empty and is reported as an empty update;
					// otherwise the listener gets the reply with code 0 rather than the server's
					// code.
					if(response != null){
						list.add(response);
					}
					if(list.isEmpty()){
						listener.onUpdateEmptyList("response null");
					}else{
						listener.onUpdateDataList(list, 0, getMessage());
					}	
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(listener != null){
					listener.onUpdateError(code, msg);
				}
			}
		};
		if(AppManager.INSTANCE.isUseUnifyAuthService()){
			HttpContentParams params = new HttpContentParams();
			params.put("sessionCode", sessionCode);

			Map<String, String> nparams = new HashMap<>();
			nparams.put("channelType", "android");
			// Joins brand, model and release with spaces; for example, brand X, model Y and
			// release 13 give "X Y Android 13".
			nparams.put("systemType", Build.BRAND+" "+Build.MODEL+" Android "+ Build.VERSION.RELEASE);
			nparams.put("versionNumber", APIConfig.getVersion());
			nparams.put("orgCode", ServerManager.INSTANCE.getOrgCode());
			nparams.put("sessionCode", sessionCode);

			// The device, version and org fields travel in nparams, separately from the session
			// string, to customer/check_session under the unified auth URL.
			HttpUtils.postJson2(ServerManager.INSTANCE.getUnifyAuthUrl()+"customer/check_session", nparams, params.toString(),
					callbackAdapter);
		}else {
			// The regular path posts only the session and needs none of the device fields.
			HttpContentParams2 params = new HttpContentParams2();
			params.put("sessionCode", sessionCode);
			HttpUtils.post(APIConfig.getServerPath() + APIConfig.REFRESH_SESSION,
					params.toString(), callbackAdapter);
		}
	}

	/**
	 * 接口：/cus/get_sys_banner			获取系统Banner
	 * 请求方式 ： post
	 * 输入参数：sessionCode, orgCode
	 */
	public void requestBannerList(final Context c, String orgCode, final IUpdatable<BannerInfo> listener){
		// orgCode comes from the caller while the session is read from AccountUtil, so both inputs
		// in the doc above are sent without a session parameter.
		HttpContentParams params = new HttpContentParams();
		params.put("orgCode", orgCode);
		params.put("sessionCode", AccountUtil.getSessionCode(c));
		HttpUtils.post(APIConfig.getServerPath() + "/cus/get_sys_banner", params.get(), new JSONArrayVolleyResponseAdapter<BannerInfo>(new CallbackAdapter2(listener)) {
			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				super.onErrorCode(code, msg);
			}
		});

	}

	/**
	 * 接口：/cus/add_change_stock            增加变盘预警
	 * 请求方式：post
     */

	public void requestAddingAfsToOptional(Context c, String orgCode, int customerId, final IUpdatable<String> listener) {
		// Only orgCode and customerId are posted; the Context serves just the logout check.
		HttpContentParams params = new HttpContentParams();
		params.put("orgCode", orgCode);
		params.put("customerId", customerId);
		HttpUtils.post(APIConfig.getServerPath() + "/cus/add_change_stock", params.get(), new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				// The listener receives the server message as its single data item, alongside the
				// server's code.
				if(listener != null){
					List<String> data = new ArrayList<String>(1);
					data.add(getMessage());
					listener.onUpdateDataList(data, getCode(), getMessage());
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(listener != null){
					listener.onUpdateError(code, msg);
				}
			}
		});
	}

	/**
	 * 获取whatsapp的url
     */
	public void requestWhatsappUrl(Context c, String sessionCode, final TCallback<String> callback){
		HttpContentParams params = new HttpContentParams();
		params.put("sessionCode", sessionCode);
		HttpUtils.post(APIConfig.getServerPath() + "/cus/get_whatsapp_url", params.get(), new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				try {
					if(callback != null){
						// optString returns an empty string when url is absent, so a reply without
						// that field still reaches the callback, as an empty url.
						String url = response.optString("url");
						callback.nextStep(url, getCode(), getMessage());
					}
				}catch (Exception e){
					// A null reply or an exception thrown by the callback is turned into an error
					// with code -102027 and the exception text, which then reaches the callback as
					// a null url.
					onErrorCode(-102027, e.toString());
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(callback != null){
					callback.nextStep(null, code, msg);
				}
			}
		});
	}

	/**
	 * 获取标志位
     */
	public void requestGettingFuncFlag(final Context c, String sessionCode, TCallback<Integer> callback){
		HttpContentParams params = new HttpContentParams();
		params.put("sessionCode", sessionCode);
		HttpUtils.post(APIConfig.getServerPath() + "/cus/get_func_flag", params.get(), new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				// A missing flag reads as 0 through optInt; the error path also delivers 0, so the
				// code argument is what separates the two cases.
				int flag = response.optInt("flag");
				if(callback != null){
					callback.nextStep(flag, getCode(), getMessage());
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(callback != null){
					callback.nextStep(0, code, msg);
				}
			}
		});
	}

	/**
	 * functionIds are copied in order into a JSONArray and posted as functionId with the session
	 * and language; for example, {3, 7} is sent as [3,7], and an empty array sends [].
	 */
	public void requestSetFreeFunc(final Context c, String sessionCode, int[] functionIds, String lang, TCallback<JSONObject> callback){
		HttpContentParams params = new HttpContentParams();
		params.put("sessionCode", sessionCode);
		params.put("language", lang);
		JSONArray array = new JSONArray();
		for(int i : functionIds){
			array.put(i);
		}
		params.put("functionId", array);
		HttpUtils.post(APIConfig.getServerPath() + "/cus/fee_get_func", params.get(), new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				if(callback != null){
					callback.nextStep(response, getCode(), getMessage());
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(callback != null){
					callback.nextStep(null, code, msg);
				}
			}
		});
	}

	/**
	 * 签署协议
	 */
	public void requestSignAgreement(final Context c, String sessionCode, TCallback<String> callback){
		HttpContentParams params = new HttpContentParams();
		params.put("sessionCode", sessionCode);
		HttpUtils.post(APIConfig.getServerPath() + "/cus/sign_agreement", params.get(), new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				if(callback != null){
					// On success the callback gets the server message as both data and hint, with
					// code 0 in place of the server's code.
					callback.nextStep(getMessage(), 0, getMessage());
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(callback != null){
					// On error the data slot carries the response listener's own getMessage(),
					// while code and msg come from the error itself.
					callback.nextStep(getMessage(), code, msg);
				}
			}
		});
	}

	/**
	 * 优选版个股列表
	 */
	public void requestBarrichOptimizationList(final Context c, final CallbackAdapter<Symbol> callback){
		// Posts an empty body and relies on the session header alone, then builds Symbol objects
		// from the data array by hand.
		HttpContentParams params = new HttpContentParams();
		String url = APIConfig.getServerPath() + BARRICH_OPTIMIZATION;
		// With no stored session this map is empty, so the request goes out without sessionCode.
		Map<String, String> header = createHttpHeader(AccountUtil.getSessionCode(c));
		HttpUtils.post(url, params.get(), header, new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				if(callback != null) {
					JSONArray array = response.optJSONArray("data");
					// A missing data array and an empty one both end with an empty list and code
					// 2018; only a non-empty list is reported with code 0.
					if (array != null) {
						int len = array.length();
						List<Symbol> list = callback.createList(len);

						for (int i = 0; i < len; i++) {
							JSONObject o = array.optJSONObject(i);
							String name = o.optString("name");

							// The single name field fills name, twName and enName alike, so every
							// language variant shows the same text.
							Symbol symbol = new Symbol();
							symbol.market = o.optInt("market");
							symbol.code = o.optString("code");
							symbol.name = name;
							symbol.twName = name;
							symbol.enName = name;
							list.add(symbol);
						}

						if (list.isEmpty()) {
							// Both outcomes prefix the server message with ">>" before handing it
							// to the callback.
							callback.callback(list, 2018, ">>" + getMessage());
						} else {
							callback.callback(list, 0, ">>" + getMessage());
						}
					}else{
						callback.callback(callback.createList(0), 2018, ">>" + getMessage());
					}
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				if(callback != null){
					callback.callback(callback.createList(0), code, msg);
				}
			}
		});
	}

	/**
	 * 最近的选股列表
	 */
	public void requestRecentlyChooseStockList(final Context c, final CallbackAdapter<InvestData> callback){
		// The session goes both in the body and, through createHttpHeader, in the headers; the
		// array reply is mapped by the adapter into InvestData items.
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", AccountUtil.getSessionCode(c));
		String url = APIConfig.getServerPath() + RECENTLY_CHOOSE_STOCK_LIST;
		Map<String, String> header = createHttpHeader(AccountUtil.getSessionCode(c));
		HttpUtils.post(url, params.get(), header, new JSONArrayVolleyResponseAdapter<InvestData>(callback){
			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				super.onErrorCode(code, msg);
			}
		});
	}

	/**
	 * 获取选股版本列表数据
	 */
	public void requestChooseVersionList(final Context c, final CallbackAdapter<DataShow> callback){
		// Same request shape as the recent list: the session in body and headers, with the array
		// reply mapped to DataShow items.
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", AccountUtil.getSessionCode(c));
		String url = APIConfig.getServerPath() + GET_CHOOSE_STOCK_VERSION_LIST;
		Map<String, String> header = createHttpHeader(AccountUtil.getSessionCode(c));
		HttpUtils.post(url, params.get(), header, new JSONArrayVolleyResponseAdapter<DataShow>(callback){
			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				super.onErrorCode(code, msg);
			}
		});
	}

	/**
	 * 按版本获取选股列表数据
	 */
	public void requestChooseStockList(final Context c, int versionId, final CallbackAdapter<DataSpeakingStockBean> callback){
		// versionId selects which version's list is fetched; requestChooseStockObject uses the
		// same path but reads the reply as one object.
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", AccountUtil.getSessionCode(c));
		params.put("versionId", versionId);
		String url = APIConfig.getServerPath() + GET_CHOOSE_STOCK_STOCK_LIST;
		Map<String, String> header = createHttpHeader(AccountUtil.getSessionCode(c));
		HttpUtils.post(url, params.get(), header, new JSONArrayVolleyResponseAdapter<DataSpeakingStockBean>(callback){
			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				super.onErrorCode(code, msg);
			}
		});
	}
	/**
	 * 按版本获取选股数据（对象形式）
	 */
	public void requestChooseStockObject(final Context context, int versionId, final IUpdatable<DataSpeakingStockBeanObj> listener){
		// Posts to the same path as requestChooseStockList, but without headers, and parses the
		// reply as a single DataSpeakingStockBeanObj delivered through CallbackAdapter2.
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", AccountUtil.getSessionCode(context));
		params.put("versionId", versionId);
		CallbackAdapter2<DataSpeakingStockBeanObj> callback = new CallbackAdapter2<DataSpeakingStockBeanObj>(listener);
		HttpUtils.post(APIConfig.getServerPath() + GET_CHOOSE_STOCK_STOCK_LIST, params.toString(),
				new JSONObjectVolleyResponseAdapter<DataSpeakingStockBeanObj>(callback, DataSpeakingStockBeanObj.class) {
					@Override
					public void onErrorCode(int code, String msg) {
						handleForceOffline(context, code, msg);
						super.onErrorCode(code, msg);
					}
				});
	}


	/**
	 * 获得热门视频列表
	 */
	public void requestHotVideoList(final Context c, String orgCode, CallbackAdapter<HotVideo> callback){
		// This list call also sends orgCode, taken from the caller, along with the stored session,
		// and its path is under the live service.
		HttpContentParams params = new HttpContentParams();
    params.put("orgCode", orgCode);
		params.put("sessionCode", AccountUtil.getSessionCode(c));
		String url = APIConfig.getServerPath() + HOT_VIDEO_LIST;
		Map<String, String> header = createHttpHeader(AccountUtil.getSessionCode(c));
		HttpUtils.post(url, params.get(), header, new JSONArrayVolleyResponseAdapter<HotVideo>(callback){
			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				super.onErrorCode(code, msg);
			}
		});
	}


	/**
	 * 接口：/shijiservice/customer/getGift            获取奖品
	 * 请求方式：post
     */
	public void requestGettingGift(final Context c, CallbackAdapter<GetGiftInfo> callback) {
		// The reply is parsed as a single object into GetGiftInfo, not as an array like the other
		// session-header requests here.
		HttpContentParams2 params = new HttpContentParams2();
		params.put("sessionCode", AccountUtil.getSessionCode(c));
		String url = APIConfig.getServerPath() + GET_GIFT;
		Map<String, String> header = createHttpHeader(AccountUtil.getSessionCode(c));
		HttpUtils.post(url, params.get(), header, new JSONObjectVolleyResponseAdapter<GetGiftInfo>(callback){
			@Override
			public void onErrorCode(int code, String msg) {
				handleForceOffline(c, code, msg);
				super.onErrorCode(code, msg);
			}
		});
	}

}
