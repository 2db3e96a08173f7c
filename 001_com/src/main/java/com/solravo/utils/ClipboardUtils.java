/*
 * Puts text on the system clipboard's primary clip and reads text back from it; the clipboard is
 * fetched from the utilcode app context on every call.
 */
package com.solravo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Plain text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The clipboard's text, or null when it holds none.
     */
    public static CharSequence getText() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read; coerceToText turns a URI or intent item into text instead
        // of giving null.
        return clip.getItemAt(0).coerceToText(Utils.getApp());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
