/*
 * Converts Chinese text to pinyin in several forms: full readings, first letters, and every
 * combination that polyphonic characters allow. getNamePingYin first swaps a leading surname for
 * its fixed uppercase reading from the lazily built DUOYINMaps table. It then hands the text to
 * getPingYin, which keeps only the first reading of each character. The combination methods work
 * in stages: converterToChars writes each character's candidate initials, discountTheChinese
 * splits that text into one key set per character, and parseTheChineseByObject or
 * parseTheChineseByList forms the cross product. getPinyin does the same for full readings through
 * the recursive DoExchange. Characters that cannot be converted are copied, dropped or turned into
 * empty strings, depending on the method.
 */
package com.pc.utils.pingyin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 
 * @Description:中文转拼音工具类 
 */
public class PingYinUtil {
    /**
     * Maps a surname prefix to its uppercase reading. It is filled once by initDuoPinMaps, only
     * read after that, and stays null until the first non-empty call to diffDuoyinMap.
     */
    private static Map<String, String> DUOYINMaps;


    /**
     * Synchronized, and because of the null check only the first call fills the table. Keys are
     * one or two characters and no key is a prefix of another, so at most one entry can match a
     * given name.
     */
    private static synchronized void initDuoPinMaps() {
        if (null == DUOYINMaps) {
            DUOYINMaps = new HashMap<String, String>();
            DUOYINMaps.put("区", "OU");
            DUOYINMaps.put("黑", "HE");
            DUOYINMaps.put("查", "ZHA");
            DUOYINMaps.put("教", "JIAO");
            DUOYINMaps.put("任", "REN");
            DUOYINMaps.put("曾", "ZENG");
            DUOYINMaps.put("晟", "CHENG");
            DUOYINMaps.put("单", "SHAN");
            DUOYINMaps.put("翟", "ZHAI");
            DUOYINMaps.put("仇", "QIU");
            DUOYINMaps.put("朴", "PIAO");
            DUOYINMaps.put("解", "XIE");
            DUOYINMaps.put("繁", "PO");
            DUOYINMaps.put("瞿", "QU");
            DUOYINMaps.put("员", "YUN");
            DUOYINMaps.put("能", "NAI");
            DUOYINMaps.put("阚", "KAN");
            DUOYINMaps.put("都", "DU");
            DUOYINMaps.put("乜", "NIE");
            DUOYINMaps.put("缪", "MIAO");
            DUOYINMaps.put("句", "GOU");
            DUOYINMaps.put("阿", "E");
            DUOYINMaps.put("要", "YAO");
            DUOYINMaps.put("华", "HUA");
            DUOYINMaps.put("过", "GUO");
            DUOYINMaps.put("应", "YING");
            DUOYINMaps.put("曲", "QU");
            DUOYINMaps.put("訾", "ZI");
            DUOYINMaps.put("哈", "HA");
            DUOYINMaps.put("钻", "ZUAN");
            DUOYINMaps.put("谌", "CHEN");
            DUOYINMaps.put("纪", "JI");
            DUOYINMaps.put("盖", "GE");
            DUOYINMaps.put("乐", "YUE");
            DUOYINMaps.put("种", "CHONG");
            DUOYINMaps.put("召", "SHAO");
            DUOYINMaps.put("覃", "QIN");
            DUOYINMaps.put("相", "XIANG");
            DUOYINMaps.put("折", "SHE");
            DUOYINMaps.put("隗", "KUI");
            DUOYINMaps.put("桓", "HUAN");
            DUOYINMaps.put("蒯", "KUAI");
            DUOYINMaps.put("厍", "SHE");
            DUOYINMaps.put("靳", "JIN");
            DUOYINMaps.put("昝", "ZAN");
            DUOYINMaps.put("逯", "LU");
            DUOYINMaps.put("郤", "XI");
            DUOYINMaps.put("郦", "LI");
            DUOYINMaps.put("麹", "QU");
            DUOYINMaps.put("璩", "QU");
            DUOYINMaps.put("郗", "XI");
            DUOYINMaps.put("妫", "GUI");
            DUOYINMaps.put("郏", "JIA");
            DUOYINMaps.put("郜", "GAO");
            DUOYINMaps.put("逄", "PANG");
            DUOYINMaps.put("殳", "SHU");
            DUOYINMaps.put("郄", "QIE");

            // Compound surnames are matched as two-character prefixes, so the whole surname
            // becomes one reading: "令狐冲" becomes "LINGHU冲" before getPingYin runs.
            DUOYINMaps.put("令狐", "LINGHU");
            DUOYINMaps.put("尉迟", "YUCHI");
            DUOYINMaps.put("万俟", "MOQI");
            DUOYINMaps.put("澹台", "TANTAI");
            DUOYINMaps.put("皇甫", "HUANGFU");
            DUOYINMaps.put("长孙", "ZHANGSUN");
            DUOYINMaps.put("宰父", "ZAIFU");
            DUOYINMaps.put("亓官", "QIGUAN");
            DUOYINMaps.put("毌丘", "GUANQIU");

            DUOYINMaps.put("虎", "HU");
            DUOYINMaps.put("吞", "TIAN");
            DUOYINMaps.put("不", "FOU");
            DUOYINMaps.put("卜", "BU");
            DUOYINMaps.put("啜", "CHUAI");
            DUOYINMaps.put("术", "ZHU");
            DUOYINMaps.put("丨", "YI");
        }
    }


    /** 
     * 获取姓名的拼音，姓氏按多音字表中的读音（大写）处理
     * 
     * @param inputString 姓名 
     * @return 拼音
     */
    public static String getNamePingYin(String inputString) {
        // Null and "" come back unchanged rather than as pinyin.
        if (null == inputString || inputString.length() == 0) {
            return inputString;
        }

        // The result is mixed case, because getPingYin copies the already-Latin surname unchanged:
        // "单田" becomes "SHAN田", then "SHAN" followed by the lowercase reading of 田.
        String result = getPingYin(diffDuoyinMap(inputString)); // 先替换姓氏多音字，再转换其余拼音
        return result;
    }


    /**
     * 多音字的处理
     */
    private static String diffDuoyinMap(String inputString) {
        // Only the start of the string is checked, and the first match ends the loop. Since no key
        // is a prefix of another, the HashMap iteration order cannot change the result.
        if (!TextUtils.isEmpty(inputString)) {
            initDuoPinMaps();
            Iterator iter = DUOYINMaps.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // The length check keeps substring from throwing on a name shorter than a compound
                // key.
                if (inputString.length() >= key.length() && inputString.substring(0, key.length()).equals(key)) {
                    // Only the matched prefix is replaced; the rest of the name is left for
                    // getPingYin.
                    inputString = DUOYINMaps.get(key) + inputString.substring(key.length(), inputString.length());
                    break;
                }
            }
        }

        return inputString;
    }

    /**
     * 获取名字全部拼音
     * 
     * @param inputName 输入字符串
     * @return 拼音
     */
    public static String getPingYin(String inputName) {
        // Null and "" are returned as they are.
        if (null == inputName || inputName.length() == 0) {
            return inputName;
        }

        String name = inputName;

        // 输出拼音全部小写
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing whitespace is dropped here, so the result can be shorter than the
        // input even when it holds no Chinese.
        char[] chars = name.trim().toCharArray();
        if (chars != null && chars.length > 0) {
            StringBuffer buffer = new StringBuffer();
            // A rejected format ends the whole loop, and the text built so far is still returned.
            try {
                for (int i = 0; i < chars.length; i++) {
                    // Only characters in U+4E00 to U+9FA5 are converted. Anything outside that
                    // range, including Latin letters and digits, is copied unchanged.
                    if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {//匹配中文
                        String[] res = PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                        // A character with no reading is skipped, so it vanishes from the output.
                        if (null == res || res.length == 0) {
                            continue;
                        }

                        // Only the first reading is used, so a polyphonic character always gets
                        // that one reading whatever the context.
                        buffer.append(res[0]);
                    } else {
                        buffer.append(chars[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }

            name = buffer.toString();
        }

        return name;
    }

    /** 
     * 汉字转换位汉语拼音首字母，英文字符不变 
     * 
     * @param chines 汉字 
     * @return 拼音 
     */
    public static String converterToFirstSpell(String chines) {
        // Null and "" are returned as they are.
        if (null == chines || chines.length() == 0) {
            return chines;
        }
        StringBuffer pinyinName = new StringBuffer();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // Uppercase here, but the whole result is lowercased at the end.
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Any char above 128 goes to pinyin4j and ASCII is copied, so "张a" gives "Za" and,
            // after lowercasing, "za".
            if (nameChar[i] > 128) {
                try {
                    String[] res = null;

                    res = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);

                    // When pinyin4j returns null the character is dropped. Otherwise only the
                    // first letter of the first reading is kept.
                    if (res != null) {
                        pinyinName.append(res[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // 无法转换的字符被忽略
                }
            } else {
                pinyinName.append(nameChar[i]);
            }
        }
        return pinyinName.toString().toLowerCase();
    }

    /** 
     * 汉字转换位汉语拼音首字母的所有组合（逗号分隔），英文字符不变 
     * 
     * @param chines 汉字 
     * @return 拼音 
     */
    public static String converterToFirstSpell_2(String chines) {
        // Runs the pipeline: initials per character, split into key sets, cross product, joined by
        // commas and lowercased. For two characters whose initials are {Z, C} and {S}, the result
        // is "zs,cs" in unspecified order.
        return (parseTheChineseByObject(discountTheChinese(converterToChars(chines).toString()))).toLowerCase();
    }

    /**
     * Same pipeline, but returns the lowercase combinations as a set instead of joining them.
     */
    public static Set<String> converterSetToFirstSpell_2(String chines) {
        return parseTheChineseByList(discountTheChinese(converterToChars(chines).toString()));
    }

    /**
     * 解析汉字
     * 
     * @param list 每个字可能的首字母
     * @return 逗号分隔的所有组合
     */
    private static String parseTheChineseByObject(List<Map<String, Integer>> list) {
        // Holds the prefixes built so far; the Integer values are only placeholders.
        Map<String, Integer> first = null; // 已组成的词
        // 解析所有字
        Map<String, Integer> temp = null;
        // Each step pairs every saved prefix with every initial of the next character, so counts
        // multiply: 2 and 3 candidates give 6 strings.
        for (int i = 0; i < list.size(); i++) {
            temp = new Hashtable<String, Integer>();
            // 从索引1的字开始，跟前面所有已保存的字组成一个词
            if (first != null) {
                for (String s : first.keySet()) {
                    for (String s2 : list.get(i).keySet()) {
                        temp.put(s + s2, 1);
                    }
                }

                // 清空上一次保存的词,保留新组成的词
                if (temp.size() > 0) {
                    // The old map is cleared only when new combinations exist. Otherwise it stays
                    // as the result.
                    first.clear();
                }
            } else {
                // 第一个字
                for (String s : list.get(i).keySet()) {
                    temp.put(s, 1);
                }
            }

            // 保存新组成的词
            if (temp.size() > 0) {
                first = temp;
            }
        }

        // 获取结果
        String result = "";
        // first stays null for an empty list, which gives "".
        if (first != null) {
            Iterator iter = first.keySet().iterator();
            while (iter.hasNext()) {
                result += iter.next() + ",";
            }
        }

        if (result.length() > 0) {
            // Removes the trailing comma left by the loop.
            result = result.substring(0, result.length() - 1);
        }

        // Order follows Hashtable iteration, not input order.
        return result.toLowerCase();
    }

    /**
     * 解析汉字
     * 
     * @param list 每个字可能的首字母
     * @return 所有组合
     */
    public static Set<String> parseTheChineseByList(List<Map<String, Integer>> list) {
        // Builds the same cross product as parseTheChineseByObject. Repeats collapse because both
        // the maps and the returned HashSet keep unique entries.
        Set<String> resultSet = new HashSet<String>();

        Map<String, Integer> first = null; // 已组成的词
        // 解析所有字
        Map<String, Integer> temp = null;
        for (int i = 0; i < list.size(); i++) {
            temp = new Hashtable<String, Integer>();
            // 从索引1的字开始，跟前面所有已保存的字组成一个词
            if (first != null) {
                for (String s : first.keySet()) {
                    for (String s2 : list.get(i).keySet()) {
                        temp.put(s + s2, 1);
                    }
                }

                // 清空上一次保存的词,保留新组成的词
                if (temp.size() > 0) {
                    first.clear();
                }
            } else {
                // 第一个字
                for (String s : list.get(i).keySet()) {
                    temp.put(s, 1);
                }
            }

            // 保存新组成的词
            if (temp.size() > 0) {
                first = temp;
            }
        }

        // 获取结果
        if (first != null) {
            Iterator iter = first.keySet().iterator();
            while (iter.hasNext()) {
                // Each entry is lowercased. An empty list gives an empty set, not null.
                resultSet.add(iter.next().toString().toLowerCase());
            }
        }

        return resultSet;
    }

    /**
     * 汉字转换为汉语拼音首字母，多音字的首字母以逗号分隔，每个字后加空格，英文字符不变
     * 
     * @param chines  汉字
     * @return  拼音
     */
    private static String converterToChars(String chines) {
        if (null == chines || chines.length() == 0) {
            return chines;
        }

        StringBuffer pinyinName = new StringBuffer();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Same split as converterToFirstSpell: chars above 128 go to pinyin4j and the rest are
            // copied.
            if (nameChar[i] > 128) {
                try {
                    String[] res = null;

                    res = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);

                    if (res != null) {
                        // Writes the first letter of every reading, separated by commas, so a
                        // character read ZHANG or CHANG gives "Z,C". Repeats such as "S,S" are
                        // kept here and merged later by discountTheChinese.
                        for (int j = 0; j < res.length; j++) {
                            pinyinName.append(res[j].charAt(0));
                            if (j != res.length - 1) {
                                pinyinName.append(",");
                            }
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // 无法转换的字符被忽略
                }
            } else {
                pinyinName.append(nameChar[i]);
            }

            // The space ends every character's group, even for ASCII and dropped characters. A
            // dropped character leaves an empty group, which adds "" to each combination and so
            // changes nothing.
            pinyinName.append(" ");
        }
        return pinyinName.toString();
    }

    /**
     * 分拆各个字的首字母
     * 
     * @param theStr 组合过的字
     * @return List
     */
    private static List<Map<String, Integer>> discountTheChinese(String theStr) {
        // One map per character group, in input order.
        List<Map<String, Integer>> resultList = new ArrayList<Map<String, Integer>>();

        // 先分别计算出各个字的可能次数
        Map<String, Integer> tempMap = null;
        Integer count = null;
        // String.split drops trailing empty strings, so the final space adds no extra group.
        for (String str : theStr.split(" ")) {
            tempMap = new Hashtable<String, Integer>();

            // Counts how often each initial occurs within one character. The parse methods use
            // only the keys, so "S,S" acts the same as "S".
            for (String s : str.split(",")) {
                count = tempMap.get(s);
                if (count == null) {
                    tempMap.put(s, new Integer(1));
                } else {
                    tempMap.remove(s);
                    tempMap.put(s, count.intValue() + 1);
                }
            }

            resultList.add(tempMap);
        }

        return resultList;
    }

    /**
     * 将String类型的Set中的值整合成一个String
     * 
     * @param stringSet  字符串的Set
     * @return 一个字符串
     */
    public static String makeStringByStringSet(Set<String> stringSet) {
        // A null or empty set gives "".
        if (stringSet != null && !stringSet.isEmpty()) {
            StringBuilder str = new StringBuilder();
            int i = 0;
            for (String s : stringSet) {
                str.append(s);
                // A Set has no positions, so a running index decides which element is last and
                // gets no comma.
                if (i != stringSet.size() - 1) {
                    str.append(",");
                }
                i++;
            }

            return str.toString().toLowerCase();
        } else {
            return "";
        }
    }

    /** 
     * 转换字符串包含英文，数字，汉字，空格等
     * 
     * @param src 输入字符串
     * @return 所有可能的拼音
     */
    public static Set<String> getPinyin(String src) {

        // 判断字符串是否为空
        if (src == null || src.length() == 0) {
            // Null, "" and whitespace-only input all return null, not an empty set.
            return null;
        }

        // 判断字符串是否为空格
        if (src.trim().equalsIgnoreCase("")) {
            return null;
        }

        char[] strArray = null;
        strArray = src.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // One row per char, holding that char's alternatives. A row of {""} adds nothing to the
        // joined strings.
        String[][] hanyupinyin = new String[src.length()][];
        for (int i = 0; i < strArray.length; i++) {
            char c = strArray[i];
            if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    // All readings are kept, lowercase and without tones, unlike getPingYin, which
                    // keeps only the first.
                    hanyupinyin[i] = PinyinHelper.toHanyuPinyinStringArray(strArray[i], format);
                    if (hanyupinyin[i] == null || hanyupinyin[i].length == 0) {
                        hanyupinyin[i] = new String[] { "" };
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    continue;
                }
            } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {// 英文
                // ASCII letters keep their case. Digits, spaces and punctuation fall to the next
                // branch and become "", so "a1" gives {"a"}.
                hanyupinyin[i] = new String[] { String.valueOf(strArray[i]) };
            } else {
                hanyupinyin[i] = new String[] { "" };
            }
        }

        // 解析所有拼音
        String[] pinyinStr = PingYinUtil.Exchange(hanyupinyin);

        // 保存解析的拼音
        Set<String> pinyinSet = new HashSet<String>();
        // The set removes repeats, such as two reading paths that join to the same string.
        for (int i = 0; i < pinyinStr.length; i++) {
            pinyinSet.add(pinyinStr[i]);
        }

        return pinyinSet;
    }

    /** 
     * 递归算法
     * 
     * @param strJaggedArray 每个字的拼音数组
     * @return 所有组合
     */
    private static String[] Exchange(String[][] strJaggedArray) {

        // DoExchange folds all rows into one, so row 0 holds every combination. There is always at
        // least one row because getPinyin rejects empty strings.
        String[][] temp = DoExchange(strJaggedArray);

        return temp[0];
    }

    /** 
     * 递归算法
     * @param strJaggedArray 每个字的拼音数组
     * @return 合并后的数组
     */
    private static String[][] DoExchange(String[][] strJaggedArray) {
        // 如果是数组本身 则退出递归

        if (strJaggedArray == null) {
            return null;
        }

        // Fewer than two rows is the base case, since a single row is already the full product.
        int length = strJaggedArray.length;
        if (length >= 2) {

            //这里是把第前两个数组 相乘 组成一个数据

            int len1 = strJaggedArray[0].length;

            int len2 = strJaggedArray[1].length;

            // 某到这里总的行数为第一列行数 * 第二列行数 

            int lineNum = len1 * len2;

            // The size is the product of the two row lengths, so many polyphonic characters can
            // make a large array.
            String[] temp = new String[lineNum];

            int index = 0;

            // Fills in row-major order: [[a,b],[c,d]] yields ac, ad, bc, bd.
            for (int i = 0; i < len1; i++) {

                for (int j = 0; j < len2; j++) {

                    // 这部分主要是把两个数组 第一行的值分别取出来相乘 保存到temp数组中。

                    temp[index] = strJaggedArray[0][i] + strJaggedArray[1][j];

                    index++;
                }
            }

            //每次都把已经相乘的两行去掉 并把相乘组成的新数组 付给它本身。这样循环就可以完成

            String[][] newArray = new String[length - 1][];

            // Rows from index 2 move down by one and slot 0 gets the merged row. So
            // [[a,b],[c],[d,e]] becomes [[ac,bc],[d,e]], then [[acd,ace,bcd,bce]].
            for (int i = 2; i < length; i++) {
                newArray[i - 1] = strJaggedArray[i];
            }

            newArray[0] = temp;

            // Each call removes one row, so recursion depth is one less than the number of input
            // characters.
            strJaggedArray = DoExchange(newArray);
        }

        return strJaggedArray;
    }
}
