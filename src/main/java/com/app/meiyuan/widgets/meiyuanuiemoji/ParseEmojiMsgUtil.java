/*
 * Scans the string for emoji codes with a regex and puts a fixed-size ImageSpan over each match,
 * leaving the text itself unchanged.
 */
package com.app.meiyuan.widgets.meiyuanuiemoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.app.meiyuan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把EmojiParser生成的表情代码 [e]码点[/e] 换成表情图片（ImageSpan）。
 * 图片取drawable "emoji_码点"，没有这张图时用占位图emoji_placeholder。
 */
public class ParseEmojiMsgUtil {

    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[e\\]([0-9a-fA-F]+)\\[/e\\]");

    public static SpannableString getExpressionString(Context context, String str) {
        SpannableString spannableString = new SpannableString(str == null ? "" : str);
        // The icon is 18dp square, converted to pixels with the screen density.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        // Matching on the SpannableString itself keeps the match offsets equal to the span
        // offsets.
        Matcher matcher = EMOJI_PATTERN.matcher(spannableString);
        while (matcher.find()) {
            // The hex is lowercased so that [e]2600[/e] and [e]2600[/E]-style uppercase digits
            // both look up the same drawable name emoji_2600.
            int resId = context.getResources().getIdentifier("emoji_" + matcher.group(1).toLowerCase(),
                    "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            if (resId == 0) {
                resId = R.drawable.emoji_placeholder;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole code, brackets included, so the code text is drawn as the
            // image alone.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
