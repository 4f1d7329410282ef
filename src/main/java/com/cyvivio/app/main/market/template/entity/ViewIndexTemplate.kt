/*
 * Presents chart index templates through one interface with main and sub skill lists. create picks
 * the implementing bean from the cache type.
 */
package com.cyvivio.app.main.market.template.entity

import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.common.database.entity.BigStrategyIndexTemplateBean
import com.cyvivio.common.database.entity.IndexTemplateBean

interface ViewIndexTemplate {
    var mainSkills: List<String>?
    var subSkills: List<String>?
    val templateName: String
    fun needPermission(): Boolean

    companion object {
        fun create(templateName: String,
                   needPermission: Boolean,
                   mainSkills: List<String>?,
                   subSkills: List<String>?,
                   type: IndexCacheType?): ViewIndexTemplate {
            // Only BIG_STRATEGY builds a BigStrategyIndexTemplateBean; a null type or any other
            // type builds an IndexTemplateBean.
            return if (type == IndexCacheType.BIG_STRATEGY) {
                BigStrategyIndexTemplateBean(templateName, mainSkills, subSkills, needPermission)
            } else {
                IndexTemplateBean(templateName, mainSkills, subSkills, needPermission)
            }
        }
    }
}
