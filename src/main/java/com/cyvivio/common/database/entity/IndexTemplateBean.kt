/*
 * Stores a template name, nullable main-skill and sub-skill lists and a permission flag, and
 * serves them through the ViewIndexTemplate interface.
 */
package com.cyvivio.common.database.entity

import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate

data class IndexTemplateBean(
        var name: String = "",
        private var mainSkills: MutableList<String>? = null,
        private var subSkills: MutableList<String>? = null,
        var needPermission: Boolean = false, // 是否需要权限
) : ViewIndexTemplate {

    override fun getTemplateName(): String {
        return name
    }

    override fun needPermission(): Boolean {
        return needPermission
    }

    override fun getMainSkills(): MutableList<String>? {
        return mainSkills
    }

    override fun getSubSkills(): MutableList<String>? {
        return subSkills
    }

    /**
     * Stores the given reference as it is; passing null clears the main-skill list, and
     * getMainSkills then returns null.
     */
    override fun setMainSkills(list: MutableList<String>?) {
        mainSkills = list
    }

    override fun setSubSkills(list: MutableList<String>?) {
        subSkills = list
    }
}
