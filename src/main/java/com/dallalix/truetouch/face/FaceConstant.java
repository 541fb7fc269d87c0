/*
 * Maps chat smileys between their icon strings in the smiley_values array and a text token made of
 * a backslash and the icon's index inside angle brackets. It can also copy a token's icon to the
 * system clipboard. Every lookup reads the string arrays from resources on each call and gives an
 * empty result for a null context.
 */
package com.dallalix.truetouch.face;

import android.content.ClipboardManager;
import android.content.Context;

import com.dallalix.truetouchlibs.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceConstant {

    public static int MAXLENGTH = 6;

    public static final int FACE_INDEX_MIN = 0;

    public static final int FACE_INDEX_MAX = 57;

    public static String[] getSmileyValues(Context context) {
        if (context == null) {
            return new String[0];
        }
        return context.getResources().getStringArray(R.array.smiley_values);
    }

    public static String[] getSmileyIndexValues(Context context) {
        if (context == null) {
            return new String[0];
        }
        return context.getResources().getStringArray(R.array.smiley_indexValues);
    }

    /**
     * Skips null and empty entries, so list positions can differ from array positions when the
     * array has blanks.
     */
    public static List<String> getSmileyIndexValueList(Context context) {
        List<String> list = new ArrayList<String>();
        String[] strs = getSmileyIndexValues(context);
        if (strs == null || strs.length == 0) {
            return list;
        }
        for (String value : strs) {
            if (value == null || value.length() == 0) {
                continue;
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 根据表情图标获取下标字符串
     */
    public static String getSmileyIndexValue(Context context, String iconText) {
        if (context == null || StringUtils.isNull(iconText)) {
            return "";
        }
        String[] smileyValues = getSmileyValues(context);
        if (smileyValues == null || smileyValues.length == 0) {
            return "";
        }
        // Linear scan where the first match wins: an icon equal to the element at index 3 yields
        // the token <\3>.
        for (int i = 0; i < smileyValues.length; i++) {
            if (StringUtils.equals(iconText, smileyValues[i])) {
                return "<\\" + i + ">";
            }
        }
        return "";
    }

    /**
     * 复制表情到系统剪贴板
     */
    public static void copyToClipboardForChatmessage(Context ctx, String faceContent) {
        if (ctx == null) {
            return;
        }
        if (StringUtils.isNull(faceContent)) {
            return;
        }
        String[] faceIconValues = ctx.getResources().getStringArray(R.array.smiley_values);
        int vIndex = -1;
        try {
            // Takes the text between the first "<\" and the first ">", so "<\12>" gives "12" and
            // index 12. A ">" before the opener, or no ">" at all, makes substring throw; that is
            // swallowed and the index stays -1.
            String tmp = faceContent.substring(faceContent.indexOf("<\\") + 2, faceContent.indexOf(">"));
            if (!StringUtils.isNull(tmp)) {
                vIndex = StringUtils.str2Int(tmp, -1);
            }
        } catch (Exception e) {
        }
        // Rejects unparsed tokens and indexes past the array, so nothing is copied.
        if (vIndex < 0 || vIndex >= faceIconValues.length) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText(faceIconValues[vIndex]);
        }
    }
}
