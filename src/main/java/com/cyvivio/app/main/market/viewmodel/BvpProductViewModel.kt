/*
 * Backs the product screens: each request method calls the remote service on the view model's
 * coroutine scope and posts the outcome to its own LiveData, so results reach observers
 * asynchronously and calls may overlap. Response code 0 means success, and its payload is cast to
 * the expected type. On other codes most methods post null or an empty list, while order creation
 * posts a result carrying the code and message. On an exception the current value is reposted,
 * except for order creation, which posts nothing.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.user.bean.LeCoinBean
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.OrderAddResult
import com.cyvivio.common.remote.entity.Product
import com.cyvivio.common.remote.entity.ProductData
import com.cyvivio.common.remote.entity.ProductShelf
import kotlinx.coroutines.launch

class BvpProductViewModel : ViewModel() {

    val productData: MutableLiveData<ProductData?> = MutableLiveData()
    val productDetail: MutableLiveData<Product?> = MutableLiveData()
    val productShelfList: MutableLiveData<MutableList<ProductShelf>?> = MutableLiveData()
    /**
     * Holds either the server's order result or, on a non-zero code, an OrderAddResult built from
     * that code and message.
     */
    val productOrderAddStatus: MutableLiveData<OrderAddResult?> = MutableLiveData()
    val leCoinData: MutableLiveData<LeCoinBean?> = MutableLiveData()

    private val api: UserAuthService = UserAuthService(UserAuthApi.getInstance())

    fun requestProductList(
        teacherId: Int
    ) {
        viewModelScope.launch {
            try {
                val result = api.getProductList(teacherId = teacherId)
                if (result.code == 0) {
                    productData.postValue(result.data as ProductData?)
                } else {
                    productData.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Reposting the held value triggers observers again, so a screen waiting on this
                // request still gets a callback even if that value is null.
                productData.postValue(productData.value)
            }
        }
    }


    fun requestProductDetail(
        id: Int
    ) {
        viewModelScope.launch {
            try {
                val result = api.getProductDetail(id = id)
                if (result.code == 0) {
                    productDetail.postValue(result.data as Product?)
                } else {
                    productDetail.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                productDetail.postValue(productDetail.value)
            }
        }
    }


    fun requestProductShelves(
        id: Int
    ) {
        viewModelScope.launch {
            try {
                val result = api.getProductShelves(id = id)
                if (result.code == 0) {
                    productShelfList.postValue(result.data as MutableList<ProductShelf>?)
                } else {
                    // Unlike the product list and detail, a failed shelf request yields an empty
                    // list rather than null.
                    productShelfList.postValue(ArrayList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                productShelfList.postValue(productShelfList.value ?: ArrayList())
            }
        }
    }


    fun requestProductOrderAdd(
        productShelvesId: Int, pwd: String
    ) {
        viewModelScope.launch {
            try {
                val result = api.productOrderAdd(productShelvesId = productShelvesId, pwd = pwd)
                if (result.code == 0) {
                    productOrderAddStatus.postValue(result.data as OrderAddResult?)
                } else {
                    // A null message makes the non-null assertion throw; the handler below then
                    // only logs, so observers get no update.
                    productOrderAddStatus.postValue(OrderAddResult(code = result.code, message = result.message!!))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun requestGetMyLeCoin() {
        viewModelScope.launch {
            try {
                val result = api.getMyLeCoin()
                if (result.code == 0) {
                    leCoinData.postValue(result.data as LeCoinBean?)
                } else {
                    leCoinData.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                leCoinData.postValue(leCoinData.value)
            }
        }
    }

}
