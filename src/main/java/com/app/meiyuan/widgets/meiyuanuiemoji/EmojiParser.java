/*
 * Walks the text one code point at a time, turns code points in two fixed ranges into the emoji
 * code, and copies everything else through unchanged.
 */
package com.app.meiyuan.widgets.meiyuanuiemoji;

import android.content.Context;

/**
 * 把文字里的emoji字符换成表情代码 [e]十六进制码点[/e]（例如 😄 → [e]1f604[/e]），
 * 再由ParseEmojiMsgUtil把代码换成表情图片；其余文字原样保留。
 * emoji后面的变体选择符U+FE0F一并去掉。
 */
public class EmojiParser {

    private static EmojiParser sParser;

    private EmojiParser() {
    }

    /**
     * The context is not used; the single instance is created on the first call.
     */
    public static EmojiParser getInstance(Context context) {
        if (sParser == null) {
            sParser = new EmojiParser();
        }
        return sParser;
    }

    /**
     * @return 换成表情代码后的文字；null返回空串
     */
    public String parseEmoji(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            // codePointAt joins a surrogate pair, so an emoji above U+FFFF is read and encoded as
            // one code point rather than two chars.
            int codePoint = input.codePointAt(i);
            i += Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                // toHexString gives lowercase hex with no padding, so U+2600 becomes [e]2600[/e].
                result.append("[e]").append(Integer.toHexString(codePoint)).append("[/e]");
                // Only one U+FE0F directly after the emoji is dropped; a selector anywhere else is
                // copied as ordinary text.
                if (i < input.length() && input.charAt(i) == '\uFE0F') {
                    i++;
                }
            } else {
                result.appendCodePoint(codePoint);
            }
        }
        return result.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
