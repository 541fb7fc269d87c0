/*
 * Formats chat message text for TextViews by turning inline tokens into spans: face tokens <\N>
 * with N from 0 to 57 become bitmap ImageSpans, mention tokens <\@jid> are rewritten to "@name"
 * with ranges for coloring, and links found by urlIndexs get clickable spans. The
 * setFormaterChatText overloads fill in a missing context from the TextView and feed setFormater.
 * setFormater sets the text as SPANNABLE and rewrites mentions first, then scans the resulting
 * text for faces and links, so every offset matches what is shown. Face bitmaps are sized from a
 * 240-dpi baseline and may be shared through a caller-supplied LruCache. findIndexs and splitMsg
 * cut an outgoing body around picture/voice tokens, and subString trims a body to a byte count
 * without cutting a token start.
 */
package com.dallalix.truetouch.chat.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.pc.text.TextViewSpanUtil;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.imgs.ImageUtil;
import com.utils.exception.SubShorterRuntimeException;
import com.utils.resource.ResourceUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 群消息格式化
 */
public class ChatManagerFormater {

    /**
     * Baseline density for icon scaling: sizes are multiplied by densityDpi / 240, so at 480 dpi a
     * 42-pixel face becomes 84 pixels and at 240 dpi it stays 42.
     */
    public static final int DPI = 240;

    /**
     * 发送消息按图片/语音拆分
     * @param body
     * @param mPicIndexs
     * @return
     */
    public static ArrayList<Integer[]> findIndexs(String body, ArrayList<String> mPicIndexs) {
        // Collects [start, end) pairs for every picture or voice token <\N> whose N is 200–999 or
        // has four or more digits, with no leading zero. mPicIndexs is only tested for being
        // non-empty, and a null body or an empty list yields an empty result.
        ArrayList<Integer[]> indexs = new ArrayList<>(3);
        if (body != null && mPicIndexs != null && !mPicIndexs.isEmpty()) {
            String reg = "\\<\\\\([1-9][0-9]{3,}|[2-9][0-9][0-9])\\>";
            Pattern pattern = Pattern.compile(reg);
            Matcher m = pattern.matcher(body);

            while (m.find()) {
                Integer start = m.start();
                Integer end = m.end();
                String index = m.group();
                indexs.add(new Integer[]{start, end});
            }
        }
        return indexs;
    }

    /**
     * Appends body to contents in pieces: the text before, between and after each token range,
     * plus each token itself, in the order of indexs. The ranges must be ascending,
     * non-overlapping and inside body. Example: body "ab<\200>cd" with indexs [[2,8]] gives "ab",
     * "<\200>", "cd".
     */
    public static void splitMsg(String body,
                                ArrayList<String> contents,
                                ArrayList<Integer[]> indexs) {
        int prevEnd = 0;
        int i = 0;
        // The loop exits through the return below once the last range is handled, so the
        // whole-body append after it runs only when indexs is null or empty.
        while (indexs != null && !indexs.isEmpty()) {
            int start = indexs.get(i)[0];
            int end = indexs.get(i)[1];
            if (i == 0 && start > 0) {
                contents.add(body.substring(0, start));
            }

            // A gap is added only when it is non-empty; adjacent tokens, where prevEnd equals
            // start, add nothing between them.
            if (i != 0 && prevEnd < start) {
                contents.add(body.substring(prevEnd, start));
            }
            contents.add(body.substring(start, end));

            // Trailing text is added once, after the last range.
            if (i == indexs.size() -1 && end < body.length()) {
                contents.add(body.substring(end));
            }

            prevEnd = end;
            if (++i > indexs.size()-1) {
                return;
            }
        }
        contents.add(body);
    }

    /**
     * 消息显示时格式化比如多人聊天@人
     *
     * @param context
     * @param tvMsg
     * @param body
     * @param isViewForList
     */
    public static void setFormaterChatText(final Context context, TextView tvMsg, String body, boolean isAt, boolean isViewForList) {
        if (tvMsg == null || StringUtils.isNullNotTrim(body)) return;

        // A null context falls back to the TextView's own context, which is then used for image
        // loading and density scaling.
        Context cxt = context;
        if (cxt == null) cxt = tvMsg.getContext();

        // With isAt, mention tokens are rewritten to "@name" text by findMentionIndex and body
        // switches to the rewritten string, so the face offsets found below refer to the displayed
        // text; no color span is applied to mentions here.
        if (isAt) {
            MentionIem mentionIem = findMentionIndex(body);
            if (mentionIem != null && !StringUtils.isNull(mentionIem.content)) {
                tvMsg.setText(mentionIem.content, TextView.BufferType.SPANNABLE);
                body = mentionIem.content;
            } else {
                tvMsg.setText(body, TextView.BufferType.SPANNABLE);
            }
        } else {
            tvMsg.setText(body, TextView.BufferType.SPANNABLE);
        }

        if (StringUtils.isNull(body)) return;

        // Icon edge in pixels at the 240-dpi baseline: 42 normally and 30 in list rows, then
        // multiplied by the factor from computeScale4DensityDpi.
        int flag = 42;//图片显示大小，与文字一一对应，必须
        if (isViewForList) {
            flag = 30;
        }

        // The cast relies on the text having been set with BufferType.SPANNABLE above; spans set
        // on it show in the TextView without another setText.
        Spannable span = (Spannable) tvMsg.getText();
        List<Integer[]> indexs = faceIndex(body);
        if (indexs != null && !indexs.isEmpty()) {
            for (int i = 0; i < indexs.size(); i++) {
                Integer[] ints = indexs.get(i);
                if (ints == null || ints.length < 2 || ints[0] == null || ints[1] == null) continue;
                // Strips the two-character "<\" prefix and the closing ">": token "<\12>" at [0,5)
                // gives id "12", which is loaded as drawable "face12".
                String id = body.substring(ints[0] + 2, ints[1] - 1);
                if (StringUtils.isNull(id)) continue;
                int imageid = -1;
                try {
                    imageid = Integer.parseInt(id);
                } catch (Exception ignored){}
                Bitmap bitmap = null;
                // The 0–57 check repeats the range accepted by faceIndex, so a failed parse, left
                // at -1, is skipped.
                if (imageid >= 0 && imageid <= 57) {
                    imageid = ResourceUtils.getDrawableResourceId("face" + id);
                    int wh = (int) (flag * TerminalUtils.computeScale4DensityDpi(cxt, DPI));
                    bitmap = ImageUtil.getBitmapByResouceId(cxt, imageid, wh, wh);
                }
                if (bitmap != null) {
                    // The image span covers the whole token, so its characters are drawn as the
                    // bitmap; tokens whose bitmap did not load stay as plain text.
                    ImageSpan imageSpan = new ImageSpan(cxt, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
                    span.setSpan(imageSpan, ints[0], ints[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }


    /**
     * Delegates with mention rewriting and mention coloring off and URL spans on, by way of the
     * private setFormater.
     */
    public static void setFormaterChatText(final Context context, TextView tvMsg, HistoryMessage data, LruCache<String, Bitmap> mFaceCache) {
        if (tvMsg == null) return;
        Context cxt = context;
        if (cxt == null) cxt = tvMsg.getContext();

        setFormater(cxt, tvMsg, data, true, mFaceCache);
    }

    /**
     * Forwards isAt, isSpanAt and isUrlSpan as isAtFormater, isAtSpan and isFormaterAtContent of
     * the public setFormater.
     */
    public static void setFormaterChatText(final Context context, TextView tvMsg, HistoryMessage data, boolean isAt, boolean isSpanAt, boolean isUrlSpan, LruCache<String, Bitmap> mFaceCache) {
        if (tvMsg == null) return;
        Context cxt = context;
        if (cxt == null) cxt = tvMsg.getContext();

        setFormater(cxt, tvMsg, data, isAt, isSpanAt, isUrlSpan, mFaceCache);
    }

    /**
     * 适配会话区聊天表情
     *
     * @param context
     * @param tvMsg
     * @param data
     * @param isFormaterAtContent
     */
    private static void setFormater(final Context context, TextView tvMsg, HistoryMessage data, boolean isFormaterAtContent, LruCache<String, Bitmap> mFaceCache) {
        if (context == null || tvMsg == null || data == null || StringUtils.isNullNotTrim(data.getContent())) return;
        // Fixes isAtFormater and isAtSpan to false and passes isFormaterAtContent through as the
        // URL-span switch.
        setFormater(context, tvMsg, data, false, false, isFormaterAtContent, mFaceCache);
    }

    /**
     *
     * @param context
     * @param tvMsg
     * @param data
     * @param isAtFormater
     * @param isAtSpan
     * @param isFormaterAtContent
     */
    public static void setFormater(final Context context, TextView tvMsg, HistoryMessage data, boolean isAtFormater, boolean isAtSpan, boolean isFormaterAtContent, LruCache<String, Bitmap> mFaceCache) {
        if (context == null || tvMsg == null || data == null || StringUtils.isNullNotTrim(data.getContent())) return;

        String body = data.getContent();
        MentionIem mentionIem = null;
        // Mention rewriting must come before setText and the face scan, because it changes the
        // text length and every later offset is taken from the rewritten body.
        if (isAtFormater) {
            mentionIem = findMentionIndex(data.getContent());
            if (mentionIem != null && !StringUtils.isNull(mentionIem.content)) body = mentionIem.content;
        }
        tvMsg.setText(body, TextView.BufferType.SPANNABLE);
        if (StringUtils.isNull(body)) return;

        // Coloring also needs isAtFormater: without it mentionIem stays null and nothing is
        // colored. The ranges come from findMentionIndex and already point into the rewritten
        // text.
        if (isAtSpan) {
            if (mentionIem != null && mentionIem.indexList != null && !mentionIem.indexList.isEmpty()) {
                TextViewSpanUtil.foregroundColor(tvMsg, mentionIem.indexList, context.getResources().getColor(R.color.blue_17a2fb));
            }
        }

        Spannable span = (Spannable) tvMsg.getText();
        List<Integer[]> indexs = faceIndex(body);
        if (indexs != null && !indexs.isEmpty()) {
            List<String> mPicIndexList = data.getPicIndexList();
            for (int i = 0; i < indexs.size(); i++) {
                Integer[] ints = indexs.get(i);
                if (ints == null || ints.length < 2 || ints[0] == null || ints[1] == null) continue;
                String id = body.substring(ints[0] + 2, ints[1] - 1);
                if (StringUtils.isNull(id)) continue;
                int imageid = -1;
                try {
                    imageid = Integer.parseInt(id);
                } catch (Exception ignored){}
                Bitmap bitmap = null;
                if (imageid >= 0 && imageid <= 57) {
                    String key = "face" + id;
                    // Bitmaps are cached under the resource name, e.g. "face12". On a miss the
                    // icon is decoded at 42 × densityDpi / 240 pixels square (56 at 320 dpi) and
                    // stored, so later messages reuse the same bitmap.
                    if (mFaceCache != null) bitmap = mFaceCache.get(key);
                    if (bitmap == null) {
                        imageid = ResourceUtils.getDrawableResourceId(key);
                        float scale = context.getResources().getDisplayMetrics().densityDpi / (float) DPI;
                        int wh = (int) (42 * scale);
                        bitmap = ImageUtil.getBitmapByResouceId(context, imageid, wh, wh);
                        if (mFaceCache != null) mFaceCache.put(key, bitmap);
                    }
                } else if (mPicIndexList != null && !mPicIndexList.isEmpty()) {
                    if (mPicIndexList.contains(id)) {
                        Drawable faceDrawable = context.getResources().getDrawable(R.drawable.chatface_defalut);
                        bitmap = ImageUtil.drawableToBitmap(faceDrawable);
                    }
                }

                if (bitmap != null) {
                    ImageSpan imageSpan = new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
                    span.setSpan(imageSpan, ints[0], ints[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // URL ranges are searched in the text now shown, so they line up with any rewritten
        // mentions.
        if (isFormaterAtContent) {//文本部分需要超链接SPAN
            String content = tvMsg.getText().toString();
            List<Integer[]> urlIndexs = urlIndexs(content);
            if (urlIndexs != null && !urlIndexs.isEmpty()) {
                for (int i = 0; i < urlIndexs.size(); i++) {
                    Integer[] ints = urlIndexs.get(i);
                    if (ints == null || ints.length != 2) continue;
                    // The URL string is captured on each iteration, so each clickable span opens
                    // its own link through AppUtil.linkURL.
                    String mstrURL = tvMsg.getText().subSequence(ints[0], ints[1]).toString();
                    TextViewSpanUtil.setTextClickableSpan(context, tvMsg, ints[0], ints[1], R.style.TextColor_MbolgSpan, new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.linkURL(context, mstrURL);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.TRANSPARENT);
                            ds.setUnderlineText(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * 适配会话区聊天表情
     *
     * @param tvMsg
     * @param body
     */
    public static void setFormater(TextView tvMsg, String body, final Context context) {
        // Applies the same face replacement at a fixed 30-pixel baseline edge scaled by densityDpi
        // / 240, with no cache, mentions or links.
        if (context == null || tvMsg == null || body == null || StringUtils.isNullNotTrim(body)) return;
        tvMsg.setText(body, TextView.BufferType.SPANNABLE);
        Spannable span = (Spannable) tvMsg.getText();
        List<Integer[]> indexs = faceIndex(body);
        if (indexs != null && !indexs.isEmpty()) {
            for (int i = 0; i < indexs.size(); i++) {
                Integer[] ints = indexs.get(i);
                if (ints == null || ints.length < 2 || ints[0] == null ||ints[1] == null) continue;
                String id = body.substring(ints[0] + 2, ints[1] - 1);
                if (StringUtils.isNull(id)) continue;
                int imageid = -1;
                try {
                    imageid = Integer.parseInt(id);
                } catch (Exception ignored){}
                Bitmap bitmap = null;
                if (imageid >= 0 && imageid <= 57) {
                    imageid = ResourceUtils.getDrawableResourceId("face" + id);
                    float scale = context.getResources().getDisplayMetrics().densityDpi / (float) DPI;
                    int wh = (int) (30 * scale);
                    bitmap = ImageUtil.getBitmapByResouceId(context, imageid, wh, wh);
                }
                if (bitmap != null) {
                    ImageSpan imageSpan = new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
                    span.setSpan(imageSpan, ints[0], ints[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 查找文本中链接的起止位置
     *
     * @param body
     * @return 索引数组
     */
    public static List<Integer[]> urlIndexs(String body) {
        // Returns [start, end) ranges; the search runs on a lowercased copy so the prefixes match
        // regardless of case.
        List<Integer[]> indexs = new ArrayList<>();
        if (StringUtils.isNull(body)) return indexs;
        String content = body.toLowerCase();
        if (!StringUtils.containsOne(content, new String[]{"http:", "https:", "www.", "ftp:"})) return indexs;

        boolean repeat = true;
        int front = 0;
        String httpFlag = "http:";
        String httpSFlag = "https:";
        String httpWWW = "www.";
        String ftpFlag = "ftp:";
        String org = content;
        // Each pass starts at front, takes the nearest of the four prefixes and scans the
        // characters after it for the end of the link. org is the remaining text, and the loop
        // ends once it holds no prefix.
        while (repeat && !StringUtils.isNullNotTrim(org) && StringUtils.containsOne(org, new String[]{"http:", "https:", "www.", "ftp:"})) {
            int indexHttp = content.indexOf("http:", front);
            int indexHttpS = content.indexOf(httpSFlag, front);
            int indexWWW = content.indexOf(httpWWW, front);
            int indexFTP = content.indexOf(ftpFlag, front);

            int startIndex = -1;
            startIndex = StringUtils.getMiniPositiveNum(indexHttp, indexHttpS, indexWWW, indexFTP);
            // The chosen start is compared with each prefix position to learn which prefix length
            // to skip; "http:" and "https:" never share a position, because "https:" does not
            // contain "http:".
            if (startIndex == indexHttp) {
                httpFlag = "http:";
            } else if (startIndex == indexHttpS) {
                httpFlag = "https:";
            } else if (startIndex == indexWWW) {
                httpFlag = "www.";
            } else if (startIndex == indexFTP) {
                httpFlag = "ftp:";
            }

            int indexS = startIndex + httpFlag.length();
            String httpsLink = content.substring(indexS);
            if (StringUtils.isNull(httpsLink)) break;
            char[] chs = httpsLink.toCharArray();
            // A prefix followed by a space, a colon or a CJK ideograph is not treated as a link;
            // the search resumes one character past the prefix.
            if ((chs[0] == ' ') || (chs[0] == ':') || Character.toString(chs[0]).matches("[\\u4E00-\\u9FA5]+")) {
                front = indexS + 1;
                org = content.substring(front);
                continue;
            }

            for (int j = 0; j < chs.length; j++) {
                char ch = chs[j];
                if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {

                    Integer[] integers = new Integer[2];
                    integers[0] = startIndex;
                    integers[1] = indexS + j;
                    indexs.add(integers);
                    front = indexS + j;
                    front += 1;
                    org = content.substring(front);
                    break;
                } else {
                    if (ch == ':') {
                        if (j == chs.length - 1) {
                            Integer[] integers = new Integer[2];
                            integers[0] = startIndex;
                            integers[1] = indexS + j;
                            indexs.add(integers);
                            front = indexS + j;
                            front += 1;
                            org = content.substring(front);
                        } else {
                            char ch2 = chs[j + 1];
                            if (ch2 == ' ' || Character.toString(ch2).matches("[\\u4E00-\\u9FA5]+")) {
                                Integer[] integers = new Integer[2];
                                integers[0] = startIndex;
                                integers[1] = indexS + j;
                                indexs.add(integers);
                                front = indexS + j;
                                front += 1;
                                org = content.substring(front);
                                break;
                            }
                        }
                    } else {
                        if (ch == ' ') {
                            Integer[] integers = new Integer[2];
                            integers[0] = startIndex;
                            integers[1] = indexS + j;
                            indexs.add(integers);
                            front = indexS + j;
                            front += 1;
                            org = content.substring(front);
                            break;
                        }

                        if (j == chs.length - 1) {
                            indexs.add(new Integer[]{startIndex, indexS + j + 1});
                            repeat = false;
                        }
                    }
                }
            }
        }
        return indexs;
    }

    /**
     * 查找群消息format格式
     *
     * @param body format：<\@jid>
     * @return 返回index的list和去掉format的body
     */
    public static MentionIem findMentionIndex(String body) {
        // content starts as body, and indexList stays null when body is null or lacks "<\@" or
        // ">", so callers must check both fields.
        MentionIem mentionIem = new MentionIem();
        mentionIem.content = body;
        List<Integer[]> indexs = new ArrayList<>();
        if (body == null) return mentionIem;
        if (!body.contains("<\\@") || !body.contains(">")) return mentionIem;

        int start = 0;
        // Each pass finds the next ">" after start and the last "<\@" before it, and at least one
        // character must lie between them. Example: "hi <\@bob> ok" gives range [3,10), and start
        // moves to 10.
        while (start != -1) {
            String org = body.substring(start);
            if (org == null || org.length() == 0) break;

            int index = org.indexOf(">");
            if (index == -1) break;
            // A ">" at the very start of the remainder cannot close a token; stepping one
            // character avoids looping on it.
            if (index == 0) {
                start += 1;
                continue;
            }

            int startIndex = org.substring(0, index).lastIndexOf("<\\@");
            if (startIndex != -1 && index != -1 && index > startIndex + 3) {
                startIndex += start;
                start += index + 1;
                String jid = "";
                try {
                    jid = body.substring(startIndex + 2, start - 1);
                } catch (Exception ignored) {}
                if (jid != null && !"".equals(jid) && !"@".equals(jid)) {
                    indexs.add(new Integer[]{startIndex, start});
                }
            } else {
                start += (index + 1);
            }
        }

        mentionIem.indexList = indexs;
        StringBuilder sb = new StringBuilder();
        //替换范围
        List<Integer[]> indexs2 = new ArrayList<>();
        // Each token is replaced by "@" plus the contact's name, else the member's display name,
        // else the raw jid. A space follows unless the text after the token already starts with
        // one.
        if (!indexs.isEmpty()) {
            ContactDao contactDao = new ContactDao();
            MemberInfoDao memberInfoDao = new MemberInfoDao();
            int indexS = 0;
            int size = 0;
            int count = 0;
            for (int i = 0; i < indexs.size(); i++) {
                Integer[] ints = indexs.get(i);
                if (ints == null || ints.length != 2 || ints[0] == null || ints[1] == null) continue;
                String jid = body.substring(ints[0] + 3, ints[1] - 1);
                String name = jid;
                Contact contact = contactDao.queryByJid(jid);
                if (contact != null) {
                    name = contact.getName();
                } else {
                    MemberInfo memberInfo = memberInfoDao.queryByJid(jid);
                    if (memberInfo != null) {
                        name = memberInfo.getDisplayName();
                    }
                }

                if (StringUtils.equals(name, jid) && StringUtils.equals(name, "00000000-0000-0000-0000-000000000000@")) {
                    name = "所有人";
                }

                sb.append(body.subSequence(indexS, ints[0]));
                sb.append("@");
                sb.append(name);
                Integer[] ints2 = new Integer[2];
                // The new start is the old start minus the 3 characters each earlier token lost
                // ("<\@" and ">" became "@"), minus each earlier jid-to-name length change (size),
                // plus each inserted space (count). The end is start + 1 + name length, so the
                // range covers "@name" without the space. Example: "hi <\@bob> ok" with name
                // "Robert" gives content "hi @Robert ok" and range [3,10).
                ints2[0] = ints[0] - i * 3 + count - size;
                size = size + (jid.length() - name.length());
                ints2[1] = ints2[0] + (ints[1] - ints[0] - 3) - (jid.length() - name.length());

                // Text after a token is appended only for the last token; for earlier tokens, the
                // next pass copies it starting from indexS.
                String sub = body.substring(ints[1]);
                if (sub != null && !sub.startsWith(" ")) {
                    count += 1;
                    sb.append(" ");
                }

                if (i == indexs.size() - 1) {
                    sb.append(sub);
                }

                indexS = ints[1];
                indexs2.add(ints2);
            }
            mentionIem.content = sb.toString();
        }
        // indexList is replaced by the adjusted ranges, which point into content, not into body.
        mentionIem.indexList = indexs2;

        return mentionIem;
    }

    /**
     * 获取表情索引
     * @return 索引数组
     */
    public static List<Integer[]> faceIndex(String body) {
        // Matches <\N> with N from 0 to 57 and no leading zero, the same range the formatters
        // accept, and returns each [start, end) pair; a null body gives an empty list.
        List<Integer[]> indexs = new ArrayList<Integer[]>();

        if (body == null) return indexs;

        String reg = "\\<\\\\([0-9]|[1-4][0-9]|[5][0-7])\\>";
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(body);
        while (m.find()) {
            Integer start = m.start();
            Integer end = m.end();
            indexs.add(new Integer[] { start, end });
        }
        return indexs;
    }

    /**
     * 从字符串中截取指定大小的字符串
     *
     * @param orignal
     *            原字符串
     * @param count
     *            截取的字节个数
     * @return 指定的字节数
     */
    public static String subString(String orignal, int count) {
        // Cuts orignal to about count UTF-8 bytes without leaving a partial face or picture token
        // at the cut. An input that StringUtils.isNull flags is returned as is, and so is one
        // whose byte length is below count.
        if ((StringUtils.isNull(orignal))) return orignal;
        // A count below 5 throws SubShorterRuntimeException.
        if (count < 5) throw new SubShorterRuntimeException("截取字节个数太少");
        if (count > orignal.getBytes(StandardCharsets.UTF_8).length) return orignal;

        // 截取字节数在字符串的字节数范围内
        StringBuffer buff = new StringBuffer();
        int index = 0;
        char c;
        int num = 0;
        boolean isNeeded = false;
        char l,lll;
        // num holds the bytes taken so far, and isNeeded marks the character that reaches or
        // passes count. Ordinary characters are appended whole, so a multi-byte one can carry the
        // result past count.
        while(index < orignal.length() && num < count) {
            c = orignal.charAt(index);
            int len = String.valueOf(c).getBytes(StandardCharsets.UTF_8).length;
            isNeeded = num + len >= count;
            // When the limit falls inside a token start, the partial start is removed: a lone "<",
            // "<\", "<\d" or "<\dd". Example: subString("ab<\12>cd", 5) reaches 5 bytes at "1",
            // finds "<\" before it and returns "ab".
            if (c == '<') {
                buff.append(c);
                if (isNeeded) {
                    buff = buff.deleteCharAt(buff.length() - 1);
                    break;
                }
            } else if (c == '\\') {
                buff.append(c);
                if (isNeeded) {
                    int l3 = buff.length();
                    l = buff.charAt(l3 - 2);
                    if (l == '<') {
                        buff = buff.delete(l3 - 2, l3);
                        break;
                    }
                }
            } else if (c >= '0' && c <= '9') {
                buff.append(c);
                if (isNeeded) {
                    int l3 = buff.length();
                    l = buff.charAt(l3 - 2);
                    lll = 0;
                    if (l == '\\') {
                        lll = buff.charAt(l3 - 3);
                        if (lll == '<') {
                            buff = buff.delete(l3 - 3, l3);
                            break;
                        }
                    }
                    if (l >= '0' && l <= '9') {
                        lll = buff.charAt(l3 - 3);
                        if (lll == '\\') {
                            lll = buff.charAt(l3 - 4);
                            if (lll == '<') {
                                buff = buff.delete(l3 - 4, l3);
                                break;
                            }
                        }
                    }
                }
            } else {
                buff.append(c);
            }

            num = num + len;
            index ++;
        }

        return buff.toString();
    }

    public static class MentionIem {
        public List<Integer[]> indexList;
        public String content;
    }
}
