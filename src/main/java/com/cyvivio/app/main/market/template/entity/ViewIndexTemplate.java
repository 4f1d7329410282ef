/*
 * Models an indicator template as a name, a permission flag and two editable string lists, main
 * and sub skills. The static factory picks the concrete bean class from an IndexCacheType, so
 * callers work only through this interface.
 */
package com.cyvivio.app.main.market.template.entity;

import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.common.database.entity.BigStrategyIndexTemplateBean;
import com.cyvivio.common.database.entity.IndexTemplateBean;

import java.util.List;

public interface ViewIndexTemplate {
    List<String> getMainSkills();

    void setMainSkills(List<String> list);

    List<String> getSubSkills();

    void setSubSkills(List<String> list);

    String getTemplateName();

    boolean needPermission();

    /**
     * The factory takes needPermission second but passes it last to both bean constructors, after
     * the two lists.
     */
    static ViewIndexTemplate create(String templateName,
                                    boolean needPermission,
                                    List<String> mainSkills,
                                    List<String> subSkills,
                                    IndexCacheType type) {
        // Only BIG_STRATEGY yields a BigStrategyIndexTemplateBean. A null type or any other
        // type falls back to IndexTemplateBean with the same arguments.
        return type == IndexCacheType.BIG_STRATEGY
                ? new BigStrategyIndexTemplateBean(templateName, mainSkills, subSkills, needPermission)
                : new IndexTemplateBean(templateName, mainSkills, subSkills, needPermission);
    }
}
