package net.valvarex.toolkit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public final class FontUtil {

    private FontUtil() {
    }

    /**
     * Sets the typeface on a TextView: the font file fonts/&lt;typeface&gt; of the assets (".ttf" added
     * when the name has no extension), or else the system family of that name. keepStyle keeps the
     * view's bold/italic style.
     */
    public static void setNewFonts(Context context, String typeface, boolean keepStyle, View view) {
        if (!(view instanceof TextView) || typeface == null) {
            return;
        }
        Typeface face;
        String file = typeface.contains(".") ? typeface : typeface + ".ttf";
        try {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
        } catch (RuntimeException e) {
            face = Typeface.create(typeface, Typeface.NORMAL);
        }
        TextView tv = (TextView) view;
        int style = keepStyle && tv.getTypeface() != null ? tv.getTypeface().getStyle() : Typeface.NORMAL;
        tv.setTypeface(face, style);
    }
}
