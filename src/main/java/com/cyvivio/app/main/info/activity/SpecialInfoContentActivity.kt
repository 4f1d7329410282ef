/*
 * Fetches a special article by its string id and turns it into the single content bean the
 * inherited content screen consumes. Empty or failed responses become toasts posted on the UI
 * thread.
 */
package com.cyvivio.app.main.info.activity

import com.cyvivio.app.main.info.bean.ArticleDetail
import com.cyvivio.app.main.info.bean.InfoTabItemContentBean
import com.cyvivio.app.main.info.model.InfoModel

import net.valvarex.toolkit.listener.IUpdatable

class SpecialInfoContentActivity : HKInfoContentActivity() {

    override fun requestContentDetail(newId: Int, strId: String, listener: IUpdatable<InfoTabItemContentBean>?) {

        InfoModel().requestSpecialInfoDetail(strId,object : IUpdatable<ArticleDetail>{
            override fun onUpdateDataList(updateList: List<ArticleDetail>?, code: Int, msg: String?) {
                if (updateList == null) return
                // Only the first element is read, and if its articleInfo is null the listener is
                // never called.
                updateList[0].articleInfo?.let {
                    val bean = InfoTabItemContentBean()
                    // The integer id is set to 0; the article's string id is not copied into the
                    // bean.
                    bean.id = 0
                    bean.title = it.title
                    bean.time = it.createDate
                    bean.content = it.content
                    bean.source = it.author
                    bean.img = it.image
                    // Passes the server's code and msg unchanged with a one-element list, called
                    // directly without runOnUiThread, unlike the two toast paths.
                    listener?.onUpdateDataList(arrayListOf(bean),code,msg)
                }

            }

            override fun onUpdateEmptyList(msg: String?) {
                runOnUiThread {
                    toast(msg)
                }
            }

            override fun onUpdateError(code: Int, msg: String?) {
                runOnUiThread {
                    toast(msg)
                }
            }
        })
    }



}
