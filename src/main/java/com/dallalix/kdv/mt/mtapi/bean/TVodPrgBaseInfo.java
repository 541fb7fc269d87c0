/*
 * Holds one program's list entry: id, alias, description, state, times, total duration and size,
 * watermark flag and stream path. Equality and hashing use only the id and alias. The natural
 * order sorts entries by the pinyin spelling of the alias and puts blank aliases first.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 * 节目基本信息(列表) <br>
 */
public class TVodPrgBaseInfo extends TMtApi implements Comparable<TVodPrgBaseInfo> {
    /** 节目ID */
    public int dwPrgId;
    /** 节目别名,最大长度为maxlen_vod_program_alias */
    public String achPrgAlias;
    /** 节目描述,最大长度为maxlen_vod_program_desc */
    public String achPrgDesc;
    /**
     * 节目生命状态
     */
    /*
     * emAllFileReay = 0,//节目的所有分镜头已经就绪
     * emPartFileReady = 1,//部分分镜头就绪
     * emAllFileNotReady = 2,//所有分镜头均不可用
     */
    public int dwPrgState;
    /** 创建时间 */
    public long dwCreateTime;
    /** 发布时间 */
    public long dwIssueTime;
    /** 节目的所有分镜头的总时长 */
    public int dwPrgAllDuration;
    /** 节目的所有分镜头的总大小 */
    public long dwPrgAllSize;
    /**
     * 是否启用的水印信息（这里对应TvOD中PrgWaterMarkInfo数据） 1:启动 0:关闭
     */
    public int dwPrgWaterMarkOpen;
    /** 数据存放的相对路径,最大长度为maxlen_vod_file_stream_path */
    public String achStreamJsonPath;

    /**
     * A null argument or one that is not a program makes the cast or field read throw, and the
     * catch hands the check to the inherited equals.
     */
    @Override
    public boolean equals(Object o) {
        try {
            return dwPrgId == ((TVodPrgBaseInfo) o).dwPrgId
                    && StringUtils.equals(achPrgAlias, ((TVodPrgBaseInfo) o).achPrgAlias);

        } catch (Exception e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        try {
            // Combines the id and alias, the same pair that equals compares, so entries that are
            // equal under equals hash alike.
            HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
            hashCodeHelper.appendObj(dwPrgId).appendObj(achPrgAlias);
            return hashCodeHelper.getHashCode();
        } catch (Exception e) {
            e.printStackTrace();
            return super.hashCode();
        }
    }

    /** 根据name排序 */
    @Override
    public int compareTo(TVodPrgBaseInfo another) {
        // Returns -1 when the other side is null. An alias for which StringUtils.isNull holds
        // sorts before any other alias, and two such aliases count as equal.
        if (null == another) {
            return -1;
        }
        if (StringUtils.isNull(achPrgAlias) || StringUtils.isNull(another.achPrgAlias)) {
            boolean thisNull = StringUtils.isNull(achPrgAlias);
            // For alias "A" against a blank alias, thisNull is false and the other test is true.
            // They differ, so the result is 1.
            return thisNull == StringUtils.isNull(another.achPrgAlias) ? 0 : (thisNull ? -1 : 1);
        }
        try {
            PinyinComparator pinyinComparator = new PinyinComparator(false);
            return pinyinComparator.compare(achPrgAlias, another.achPrgAlias);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the pinyin comparator throws, in which case the two aliases count as
        // equal.
        return 0;
    }

    /**
     * 水印是否开启
     */
    public boolean waterMarkOpen() {
        // Only the value 1 counts as on. Zero and any other number give false.
        return this.dwPrgWaterMarkOpen == 1;
    }
}
