/*
 * Requests a verification code for a phone number by posting mobile and a use value to the code
 * endpoint, and hands the raw JSON reply to an IUpdatable listener. Register and login both send
 * use 1, and the forgotten-password request sends 2.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public class CodeModel extends AbstractModel{

	public void getRegisterCode(String phone, final IUpdatable<JSONObject>  listener){
		getCode(phone, 1, listener);
	}
	public void getLoginCode(String phone, final IUpdatable<JSONObject>  listener){
		getCode(phone, 1, listener);
	}
	public void getForgetPasswordCode(String phone, final IUpdatable<JSONObject>  listener){
		getCode(phone, 2, listener);
	}
	private void getCode(final String phone, int use, final IUpdatable<JSONObject>  listener){
		HttpContentParams2 params = new HttpContentParams2();
		params.put("mobile", phone);
		params.put("use", use);
		HttpUtils.post(APIConfig.getServerPath()+APIConfig.GET_CODE, params.toString(), new VolleyResponseListener() {
			@Override
			public void onSuccessCode(JSONObject response) {
				if(listener != null) {
					// A non-null reply is passed on as a one-item list with the server's code and
					// message; a null reply becomes an empty-list update carrying only the
					// message.
					if (response != null) {
						List<JSONObject> datalist = new ArrayList<JSONObject>(1);
						datalist.add(response);
						listener.onUpdateDataList(datalist, getCode(), getMessage());
					}else {
						listener.onUpdateEmptyList(getMessage());
					}
				}
			}

			@Override
			public void onErrorCode(int code, String msg) {
				// The logout check runs first, so a 401 or 1031 can open the dialog before the
				// listener sees the error.
				handleForceOffline(BUtils.getApp(), code, msg);
				if(listener != null) {
					listener.onUpdateError(code, msg);
				}
			}
		});
	}
}
