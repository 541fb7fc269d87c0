/*
 * Holds a group name and an item list, and orders groups for display. Named groups come first in
 * pinyin order, then groups whose name StringUtils.isNull reports, and the hard-coded
 * ungrouped-contacts name comes last.
 */
package com.dallalix.truetouch.chat.model;

import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.List;

public class ChatForwardGroup implements Comparable<ChatForwardGroup> {

    private String groupName;

    /**
     * ChatForwardAdapter takes child rows through setData and does not read this list.
     */
    private List<ChatForwardItem> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ChatForwardItem> getList() {
        return list;
    }

    public void setList(List<ChatForwardItem> list) {
        this.list = list;
    }

    @Override
    public int compareTo(ChatForwardGroup another) {

        // A null other group sorts after this one.
        if (another == null) {
            return -1;
        }

        if (StringUtils.isEquals("未分组联系人", another.groupName)) {
            return StringUtils.isEquals("未分组联系人", groupName) ? 0 : -1;
        }

        if (StringUtils.isEquals("未分组联系人", groupName)) {
            return 1;
        }

        if (StringUtils.isNull(another.getGroupName())) {
            return StringUtils.isNull(getGroupName()) ? 0 : -1;
        } else if (StringUtils.isNull(getGroupName())) {
            return 1;
        }

        PinyinComparator pinyinComparator = new PinyinComparator(false);
        return pinyinComparator.compare(getGroupName(), another.getGroupName());
    }

}
