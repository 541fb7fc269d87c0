/*
 * Orders strings character by character by the first pinyin reading pinyin4j gives each character,
 * so Chinese text sorts by sound rather than by code point. Nulls sort first, and a character with
 * no reading is compared by char code. When no position decides, the shorter string sorts first.
 */
package com.pc.utils.pingyin;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

/** 
 * @Description: 对中文首字母拼音进行排列 
 */
public class PinyinComparator implements Comparator<String> {
    /**
     * When true, both strings are lowercased and readings are compared ignoring case.
     */
    private boolean mIgnoreCase = false;

    public PinyinComparator() {
        mIgnoreCase = false;
    }

    public PinyinComparator(boolean _IgnoreCase) {
        mIgnoreCase = _IgnoreCase;
    }

    @Override
    public int compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            // Two nulls are equal; a single null sorts before any string.
            return s1 == s2 ? 0 : (s1 == null ? -1 : 1);
        }
        try {
            if (mIgnoreCase) {
                if (s1 != null && s1.length() > 0) {
                    s1 = s1.toLowerCase();
                }
                if (s2 != null && s2.length() > 0) {
                    s2 = s2.toLowerCase();
                }
            }
            for (int i = 0; i < s1.length() && i < s2.length(); i++) {
                char ch1 = s1.charAt(i);
                char ch2 = s2.charAt(i);

                if (Character.isSupplementaryCodePoint(ch1) || Character.isSupplementaryCodePoint(ch2)) {
                    i++;
                }

                if (ch1 != ch2) {
                    if (Character.isSupplementaryCodePoint(ch1) || Character.isSupplementaryCodePoint(ch2)) {
                        return Integer.valueOf((int) ch1).compareTo(Integer.valueOf((int) ch2));
                    } else {
                        // Two different characters with the same reading do not decide the order;
                        // the loop moves on to the next position.
                        String pinyin1 = pinyin(ch1);
                        String pinyin2 = pinyin(ch2);

                        if (pinyin1 == null || pinyin2 == null) {
                            // Example: for "a" against "张", "a" has no reading, so 97 is compared
                            // with the code of 张 and "a" sorts first.
                            return Integer.valueOf((int) ch1).compareTo(Integer.valueOf((int) ch2));
                        }

                        if (!pinyin1.equals(pinyin2)) {
                            if (mIgnoreCase) {
                                return pinyin1.compareToIgnoreCase(pinyin2);
                            } else {
                                return pinyin1.compareTo(pinyin2);
                            }
                        }
                    }
                }
            }

            return Integer.valueOf(s1.length()).compareTo(Integer.valueOf(s2.length()));
        } catch (Exception ex) {
            // Any exception makes the pair compare as equal.
            return 0;
        }

    }

    private String pinyin(char chinese) {
        // Uses pinyin4j's default output format and returns only the first reading.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chinese);
        if (pinyin == null) {
            return null;
        }

        return pinyin[0];

    }
}
