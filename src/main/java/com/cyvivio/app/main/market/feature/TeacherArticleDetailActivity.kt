/*
 * Reuses HKInfoContentActivity's article screen for teacher articles by changing only how the
 * detail is fetched. startActivity wraps the article id in an InfoTabItemBean and lets the parent
 * launch this class. requestContentDetail asks InfoModel for the teacher article and maps the
 * first ArticleDetail into a single InfoTabItemContentBean for the parent's listener. Empty and
 * error results appear as toasts instead.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context

import com.cyvivio.app.main.info.activity.HKInfoContentActivity
import com.cyvivio.app.main.info.bean.ArticleDetail
import com.cyvivio.app.main.info.bean.ArticleInfo
import com.cyvivio.app.main.info.bean.InfoTabItemBean
import com.cyvivio.app.main.info.bean.InfoTabItemContentBean
import com.cyvivio.app.main.info.model.InfoModel

import net.valvarex.toolkit.listener.IUpdatable

class TeacherArticleDetailActivity : HKInfoContentActivity() {
    companion object {
        fun startActivity(context: Context, articleId: Int) {
            val bean = InfoTabItemBean()
            bean.id = articleId
            HKInfoContentActivity.startActivity(context, bean, TeacherArticleDetailActivity::class.java)
        }
    }

    override fun requestContentDetail(newId: Int, strId: String?, listener: IUpdatable<InfoTabItemContentBean>?) {
        val infoModel = InfoModel()
        // Only newId is sent; strId is not used.
        infoModel.requestTeacherArticleDetails(mActivity, newId, object : IUpdatable<ArticleDetail> {
            override fun onUpdateDataList(list: List<ArticleDetail>?, code: Int, msg: String?) {
                // A null list produces no callback at all to the parent's listener.
                if (list != null) {
                    ArticleInfo()
                    val infoTabItemContentBean = InfoTabItemContentBean()
                    // The bean carries id 0. Only title, time, content and img are copied from the
                    // first result.
                    infoTabItemContentBean.id = 0
                    infoTabItemContentBean.title = list[0].title
                    infoTabItemContentBean.time = list[0].createTime
                    infoTabItemContentBean.content = list[0].content
                    infoTabItemContentBean.img = list[0].img
                    listener?.onUpdateDataList(arrayListOf(infoTabItemContentBean), code, msg)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                // Toasts are posted through runOnUiThread, and the parent's listener is not called
                // for empty or error results.
                runOnUiThread { toast(msg) }
            }

            override fun onUpdateError(code: Int, msg: String?) {
               runOnUiThread { toast(msg) }
            }
        })
    }
}
