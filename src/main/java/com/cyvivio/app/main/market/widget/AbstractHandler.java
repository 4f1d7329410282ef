/*
 * Builds a vertical stack of SectionLayout children inside a container and finds them again later
 * by section type. Subclasses supply the concrete layout through createSectionLayout and fill it
 * with data in updateContentView. The more and expand listeners must be set before
 * inflateSectionView, because it copies them onto each child when the child is created; setter
 * calls made afterwards do not reach children that were already added. The container is cleared
 * both in the constructor and on each inflate, so the handler expects to own every child of the
 * container.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener2;

public abstract class AbstractHandler<T> {

    private final ViewGroup mContainer;

    protected OnItemSelectedListener2<T> mOnItemSelectedListener;

    protected View.OnClickListener mOnMoreClickListener;

    private SectionLayout.OnExpandClickListener mOnExpandClickListener;

    /**
     * Gap in pixels placed below each section. It defaults to 1 dp converted to pixels, and
     * setSpaceHeight replaces it with a dp value converted the same way.
     */
    protected int mSpaceHeight = BUtils.dp2px(1);

    /**
     * Builds a section of the given type whose title is the string resource resId and whose
     * subtitle is the shared "more" string.
     */
    static SectionLayout.Section getSection(Context context,int resId,int type){
        SectionLayout.Section section = new SectionLayout.Section(type);
        section.title = UIUtils.getString(context,resId);
        section.subTitle = UIUtils.getString(context,R.string.more);
        return section;
    }

    public AbstractHandler(ViewGroup container){
        mContainer = container;
        if (mContainer != null){
            mContainer.removeAllViews();
        }
    }

    public void setOnItemSelectedListener2(OnItemSelectedListener2<T> l){
        mOnItemSelectedListener = l;
    }

    /**
     * 设置更多点击监听器
     * @param listener 监听器
     */
    public void setOnMoreClickListener(View.OnClickListener listener){
        mOnMoreClickListener = listener;
    }

    /**
     * 设置块状布局展开监听
     * @param listener {@link SectionLayout.OnExpandClickListener}
     */
    public void setOnExpandClickListener(SectionLayout.OnExpandClickListener listener){
        mOnExpandClickListener = listener;
    }

    /**
     * 生成章节内容View
     * @param context 上下文
     * @param sections 章节
     */
    public final void inflateSectionView(Context context, List<SectionLayout.Section> sections){
        // A null container or a null section list leaves the current children in place. An empty
        // list clears them and adds nothing.
        if (mContainer == null || sections == null) return;
        mContainer.removeAllViews();
        for (SectionLayout.Section section : sections) {
            SectionLayout<?> child = createSectionLayout(context);
            child.setSection(section);
            child.setOnMoreClickListener(mOnMoreClickListener);
            child.setOnExpandClickListener(mOnExpandClickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Set as a bottom margin on every child, so each section, including the last, is
            // followed by mSpaceHeight pixels.
            lp.bottomMargin = mSpaceHeight;
            mContainer.addView(child,lp);
        }
    }

    protected abstract SectionLayout<?> createSectionLayout(Context context);

    public abstract void updateContentView(SparseArray<List<T>> stocks);

    /**
     * Takes dp, not pixels, and only affects sections inflated after this call.
     */
    public void setSpaceHeight(int height) {
        mSpaceHeight = BUtils.dp2px(height);
    }

    /**
     * Returns the first child whose tag is a Section of the given type, or null. Each child is
     * cast to SectionLayout and each tag to Section, so the container must hold only children
     * added by inflateSectionView.
     */
    public SectionLayout<?> findSectionLayoutByType(int type){
        SectionLayout<?> result = null;
        if(hasSectionLayout()) {
            for (int i = 0,size = mContainer.getChildCount(); i < size; i++) {
                SectionLayout<?> layout = (SectionLayout<?>) mContainer.getChildAt(i);
                SectionLayout.Section section = (SectionLayout.Section) layout.getTag();
                if (section !=null && type == section.getType()){
                    result = layout;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasSectionLayout(){
        return mContainer != null && mContainer.getChildCount() > 0;
    }

    public ViewGroup getContainer(){
        return mContainer;
    }

    public final int[] keys(SparseArray<?> stocks){
       return BUtils.keys(stocks);
    }

}
