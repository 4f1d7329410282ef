/*
 * Turns bracketed tags such as "[微笑]" inside a string into inline drawable images, and trims the
 * trailing tag or character when text is deleted. Four public page lists of tag-to-drawable pairs,
 * each 21 entries long and ending with an empty-key entry, feed buildEmojiMap, which merges them
 * with extra alias tags into the private EMOJI_MAP. transform scans a string for [..] runs and
 * covers each run found in EMOJI_MAP with an ImageSpan made by getImageSpan. delete cuts text that
 * ends in a bracket back to its last '[' and otherwise drops one character.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

import com.cyvivio.R

import net.valvarex.toolkit.UIUtils

class EmojiHelper {
    companion object {
        /**
         * First page: twenty tag/drawable pairs followed by one empty-key entry; empty keys are
         * skipped when EMOJI_MAP is built, so that last entry never matches a tag in text.
         */
        val pager1: MutableList<Pair<String, Int>> = mutableListOf(
            "[微笑]" to R.drawable.bc_weixiao,
            "[撇嘴]" to R.drawable.bc_piezui,
            "[色]" to R.drawable.bc_se,
            "[发呆]" to R.drawable.bc_fadai,
            "[得意]" to R.drawable.bc_deyi,
            "[流泪]" to R.drawable.bc_liulei,
            "[害羞]" to R.drawable.bc_haixiu,
            "[闭嘴]" to R.drawable.bc_bizui,
            "[瞌睡]" to R.drawable.bc_keshui,
            "[大哭]" to R.drawable.bc_daku,
            "[尴尬]" to R.drawable.bc_ganga,
            "[发怒]" to R.drawable.bc_fanu,
            "[调皮]" to R.drawable.bc_tiaopi,
            "[呲牙]" to R.drawable.bc_ziya,
            "[惊讶]" to R.drawable.bc_jingya,
            "[难过]" to R.drawable.bc_nanguo,
            "[抓狂]" to R.drawable.bc_zhuakuang,
            "[吐]" to R.drawable.bc_tu,
            "[偷笑]" to R.drawable.bc_touxiao,
            "[可爱]" to R.drawable.bc_keai,
            "" to R.drawable.bc_shanchu
        );
        /**
         * Same layout as pager1: twenty tags, then the empty-key entry.
         */
        val pager2: MutableList<Pair<String, Int>> = mutableListOf(
            "[白眼]" to R.drawable.bc_baiyan,
            "[傲慢]" to R.drawable.bc_aoman,
            "[困]" to R.drawable.bc_kun,
            "[惊恐]" to R.drawable.bc_jingkong,
            "[憨笑]" to R.drawable.bc_hanxiao,
            "[悠闲]" to R.drawable.bc_youxian,
            "[咒骂]" to R.drawable.bc_zhouma,
            "[疑问]" to R.drawable.bc_yiwen,
            "[嘘]" to R.drawable.bc_xu,
            "[晕]" to R.drawable.bc_yun,
            "[衰]" to R.drawable.bc_shuai,
            "[骷髅]" to R.drawable.bc_kulou,
            "[拜拜]" to R.drawable.bc_baibai,
            "[鼓掌]" to R.drawable.bc_guzhang,
            "[坏笑]" to R.drawable.bc_huaixiao,
            "[鄙视]" to R.drawable.bc_bishi,
            "[委屈]" to R.drawable.bc_weiqu,
            "[快哭了]" to R.drawable.bc_kuaikule,
            "[亲亲]" to R.drawable.bc_qinqin,
            "[可怜]" to R.drawable.bc_kelian,
            "" to R.drawable.bc_shanchu
        );
        /**
         * "[调皮]" also appears in pager1 with the same drawable, so both entries collapse into a
         * single key in EMOJI_MAP.
         */
        val pager3: MutableList<Pair<String, Int>> = mutableListOf(
            "[调皮]" to R.drawable.bc_tiaopi,
            "[doge]" to R.drawable.bc_doge,
            "[二哈]" to R.drawable.bc_erha,
            "[喵]" to R.drawable.bc_miao,
            "[猪头]" to R.drawable.bc_zhutou,
            "[啤酒]" to R.drawable.bc_pijiu,
            "[咖啡]" to R.drawable.bc_kafei,
            "[玫瑰]" to R.drawable.bc_meigui,
            "[凋谢]" to R.drawable.bc_diaoxie,
            "[嘴巴]" to R.drawable.bc_zuiba,
            "[红心]" to R.drawable.bc_hongxin,
            "[裂开]" to R.drawable.bc_liekai,
            "[炸弹]" to R.drawable.bc_zhadan,
            "[月亮]" to R.drawable.bc_yueliang,
            "[太阳]" to R.drawable.bc_taiyang,
            "[礼物]" to R.drawable.bc_liwu,
            "[抱抱]" to R.drawable.bc_baobao,
            "[赞]" to R.drawable.bc_zan,
            "[踩]" to R.drawable.bc_cai,
            "[握手]" to R.drawable.bc_woshou,
            "" to R.drawable.bc_shanchu
        );
        /**
         * Only five real tags here; the fifteen "" to 0 pairs pad the page to the same 21 slots as
         * the others and are dropped from EMOJI_MAP because their keys are empty.
         */
        val pager4: MutableList<Pair<String, Int>> = mutableListOf(
            "[胜利]" to R.drawable.bc_shengli,
            "[抱拳]" to R.drawable.bc_baoquan,
            "[勾引]" to R.drawable.bc_gouyin,
            "[拳头]" to R.drawable.bc_quantou,
            "[OK]" to R.drawable.bc_ok,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to 0,
            "" to R.drawable.bc_shanchu
        );
        /**
         * Built once when the companion initializes. It must stay declared after pager1 to pager4,
         * because companion properties initialize top to bottom and buildEmojiMap reads those
         * lists. Later changes to the mutable page lists do not reach this map.
         */
        private val EMOJI_MAP: Map<String, Int> = buildEmojiMap()

        private fun buildEmojiMap(): Map<String, Int> {
            val list: MutableList<Pair<String, Int>> = ArrayList();
            list.addAll(pager1);
            list.addAll(pager2);
            list.addAll(pager3);
            list.addAll(pager4);
            // LinkedHashMap keeps insertion order, and the ten aliases go in first, so a page
            // entry with the same key would overwrite an alias. Each alias maps extra tag text
            // onto a drawable the pages already use; for example, "[猫]" shares bc_miao with "[喵]".
            val innerMap: MutableMap<String, Int> = LinkedHashMap();
            innerMap["[猫]"] = R.drawable.bc_miao;
            innerMap["[费解]"] = R.drawable.bc_yiwen;
            innerMap["[哈哈]"] = R.drawable.bc_ziya;
            innerMap["[哼]"] = R.drawable.bc_aoman;
            innerMap["[调谢]"] = R.drawable.bc_diaoxie;
            innerMap["[吃惊]"] = R.drawable.bc_jingya;
            innerMap["[悲伤]"] = R.drawable.bc_nanguo;
            innerMap["[花心]"] = R.drawable.bc_se;
            innerMap["[挤眼]"] = R.drawable.bc_tiaopi;
            innerMap["[鲜花]"] = R.drawable.bc_meigui;
            for (pair in list) {
                // Skips the empty-key entries that close every page and pad pager4, so no tag maps
                // to drawable 0.
                if (pair.first.isNotEmpty()) {
                    innerMap[pair.first] = pair.second;
                }
            }
            return innerMap;
        }

        /**
         * Returns an empty input unchanged; otherwise returns a SpannableStringBuilder whose text
         * may carry one extra trailing space.
         */
        fun transform(context: Context, content: String): CharSequence {
            if (content == "") {
                return content;
            }
            var text: SpannableStringBuilder;
            var temp: String;
            // When content ends with "]", a space is appended, giving a character after the last
            // tag for the transparent span below to cover; "[微笑]" becomes "[微笑] " with length 5.
            if (!content.endsWith("]")) {
                temp = content;
                text = SpannableStringBuilder(temp);
            } else {
                //以"]"结尾时在末尾补一个空格
                temp = "$content ";
                text = SpannableStringBuilder(temp);
            }

            //在文末设置透明前景色
            val what = ForegroundColorSpan(0)
            if (!content.endsWith("]") && !content.endsWith("] ")) {
                text.setSpan(what, temp.length, temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Covers the final character, which is the appended space when content ended with
                // "]" or the existing space when it ended with "] "; for "[微笑]" that is range
                // 4..5.
                val lastPos = temp.length - 1;
                text.setSpan(what, lastPos, lastPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // index tracks the character position in text; start holds the index of the open '['
            // or -1 when no tag is open.
            var index = 0;
            var start = -1;
            // Every emoji image is drawn as a 25dp square, converted to pixels.
            val dp25 = UIUtils.dp2px(context, 25f);
            for (ch in text) {
                // A '[' only opens a tag when none is open, so in "[a[微笑]" the key becomes the
                // whole "[a[微笑]", which is not in the map and gets no image.
                if (ch == '[' && start == -1) {
                    start = index;
                } else if (ch == ']' && start != -1) {
                    // The key runs from '[' through ']' inclusive; temp and text hold the same
                    // characters, so the indices line up.
                    val key = temp.substring(start, index + 1);
                    EMOJI_MAP[key]?.let {
                        val imageSpan = getImageSpan(context, it, dp25, dp25);
                        if (imageSpan != null) {
                            text.setSpan(imageSpan, start, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Reset after every closed bracket, matched or not, so the next '[' starts a
                    // fresh tag.
                    start = -1;
                }
                index++;
            }
            return text;
        }

    /**
     * A width or height of zero or less falls back to the drawable's intrinsic size. The bounds
     * set here fix the drawn size of the span, which is aligned to the text baseline.
     */
    private fun getImageSpan(context: Context, drawableId: Int, width: Int = 0, height: Int = 0): ImageSpan? {
        val resources = context.resources
        val drawable = resources.getDrawable(drawableId, null);
        var wPro = width;
        var hPro = height;
        if (wPro <= 0) {
            wPro = drawable.intrinsicWidth;
        }
        if (hPro <= 0) {
            hPro = drawable.intrinsicHeight;
        }
        return drawable?.let {
            it.setBounds(0, 0, wPro, hPro);
            ImageSpan(it, ImageSpan.ALIGN_BASELINE);
        }
    }

        /**
         * Removes the last tag or character from content and returns the shortened text as a
         * String.
         */
        fun delete(content: String): CharSequence {
            val length = content.length;
            var resultStr: String;
            // Text ending in "]" or "] " is cut back to its last '['; any other text loses only
            // its final character.
            if (content.endsWith("] ") || content.endsWith("]")) {
                var flagPos = -1;
                // Walks backward from the last character down to index 0 and stops at the first
                // '[' it meets, which is the last one in the string.
                for (len in length - 1 downTo -1 + 1) {
                    if (content[len] == '[') {
                        flagPos = len;
                        // A space just before the '[' is removed along with the tag: "ab [微笑]"
                        // gives flagPos 2 and the result "ab".
                        if (len > 0 && content[len - 1] == ' ') {
                            flagPos = len - 1;
                        }
                        break;
                    }
                }
                //没有"["时只删除最后一个字符
                if (flagPos == -1) {
                    return content.substring(0, length - 1);
                }
                // key runs from flagPos to the end, so it can include a leading or a trailing
                // space.
                val key = content.substring(flagPos, length);
                val hasKey = EMOJI_MAP[key] != null;
                // This branch is only reached when content ends with "]" or "] ", so both outcomes
                // cut at flagPos whether or not key is found in EMOJI_MAP.
                resultStr = if (hasKey) {
                    content.substring(0, flagPos);
                } else {
                    if (content.endsWith("] ") || content.endsWith("]")) {
                        content.substring(0, flagPos);
                    } else {
                        content.substring(0, length - 1);
                    }
                }

            } else {
                // A single character becomes the empty string; longer text drops its last
                // character.
                resultStr = if (content.length == 1) {
                    "";
                } else {
                    content.substring(0, length - 1);
                }

            }
            return resultStr;
        }
    }

}
