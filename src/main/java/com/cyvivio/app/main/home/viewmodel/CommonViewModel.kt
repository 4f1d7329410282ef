/*
 * Loads banner lists and the H5 static address on the IO dispatcher inside viewModelScope, so the
 * work is cancelled with the ViewModel, and publishes results with postValue because it runs off
 * the main thread.
 */
package com.cyvivio.app.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.util.ServerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CommonViewModel : ViewModel(){
    val bannerList = MutableLiveData<List<BannerInfo>>()
    val api = UserAuthService(UserAuthApi.getInstance())

    val bannerPopupList = MutableLiveData<List<BannerInfo>>()

    fun requestBannerList(bannerType:Int){
        viewModelScope.launch(Dispatchers.IO) {
            // The try works as an expression: success yields the response, and failure returns
            // from the coroutine before any list is built.
            val result = try{
                api.getBanner(bannerType)
            }catch (e:Exception){
                e.printStackTrace()
                // 请求失败时保留已有数据
                bannerList.postValue(bannerList.value ?: arrayListOf())
                return@launch
            }
            // result.data is copied into a new list, so observers get an instance distinct from
            // the response object.
            val list = ArrayList<BannerInfo>()
            list.addAll(result.data)
            bannerList.postValue(list)
        }
    }

    fun getH5StaticAddress(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = try{
                api.getH5StaticAddress()
            }catch (e:Exception){
                e.printStackTrace()
                return@launch
            }
            // The address is stored only for a successful result; on an exception or failure
            // nothing is passed to ServerManager.
            if(result.isSuccess()){
                ServerManager.setH5AddressImp(result.data)
            }
        }
    }

    fun requestPopupBanner(){
        viewModelScope.launch(Dispatchers.IO) {
            val result = try{
                api.getPopupBanner()
            }catch (e:Exception){
                e.printStackTrace()
                // Re-posting the current value, or an empty list, still notifies observers after a
                // failed request.
                bannerPopupList.postValue(bannerPopupList.value ?: arrayListOf())
                return@launch
            }
            val list = ArrayList<BannerInfo>()
            list.addAll(result.data)
            bannerPopupList.postValue(list)
        }
    }
}
