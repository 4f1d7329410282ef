/*
 * Holds one named index template, made of a main-skill list, a sub-skill list and a permission
 * flag, which callers read and write through the ViewIndexTemplate methods.
 */
package com.cyvivio.common.database.entity

import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate

/**
 * 大单策略指标模板
 */
data class BigStrategyIndexTemplateBean (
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

    /**
     * Returns the held list itself rather than a copy, or null when none was set, so edits made
     * through it change this template.
     */
    override fun getMainSkills(): MutableList<String>? {
        return mainSkills
    }

    override fun getSubSkills(): MutableList<String>? {
        return subSkills
    }

    override fun setMainSkills(list: MutableList<String>?) {
        mainSkills = list
    }

    override fun setSubSkills(list: MutableList<String>?) {
        subSkills = list
    }
}
