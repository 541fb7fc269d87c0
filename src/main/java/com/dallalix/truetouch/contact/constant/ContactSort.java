/*
 * Supplies three shared comparators for sorting lists: contacts by name, contact groups by name
 * with one pinned group first, and contacts by status, then phone-book membership, then name. Each
 * name comparison creates a new PinyinComparator for that call. Any exception thrown inside that
 * comparison counts as equal instead of being passed on. Every one of the three returns -1 as soon
 * as either argument is null, before anything else is compared.
 */
package com.dallalix.truetouch.contact.constant;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.Comparator;

public class ContactSort {
    
    /**
     * 按名字排序
     */
    public static Comparator<? super Contact> sort4Name = new Comparator<Contact>() {
        @Override
        public int compare(Contact arg0, Contact arg1) {
            if (arg0 == null || arg1 == null) {
                return -1;
            }
            int result = 0;
            String name0 = arg0.getName();
            String name1 = arg1.getName();
            // Empty names sort ahead of non-empty ones. If both are empty, they compare equal.
            if (StringUtils.isNull(name0) && StringUtils.isNull(name1)) {
                return 0;
            } else if (StringUtils.isNull(name1)) {
                return 1;
            } else if (StringUtils.isNull(name0)) {
                return -1;
            }
            // An exception from the pinyin comparison is swallowed and the pair counts as equal,
            // so sorting carries on instead of failing.
            try {
                result = new PinyinComparator(false).compare(name0, name1);
            } catch (Exception e) {
                result = 0;
            }
            return result; 
        }
        
        };
    /**
     * 组名排序 
     */
    public static Comparator<? super ContactGroup> sortGropName = new Comparator<ContactGroup>() {
        @Override
        public int compare(ContactGroup arg0, ContactGroup arg1) {
            // The group with GroupSn "1" sorts ahead of all other groups.
            if (arg0 == null || arg1 == null)  {
                return -1;
            }
            // Both sides are checked so that a pinned group always wins against an ordinary one.
            // Two pinned groups, or two ordinary ones, fall through to the name comparison. For
            // example, GroupSn "1" against "3" returns -1 here.
            boolean first0 = StringUtils.isEquals(String.valueOf(1), arg0.getGroupSn());
            boolean first1 = StringUtils.isEquals(String.valueOf(1), arg1.getGroupSn());
            if (first0 != first1) {
                return first0 ? -1 : 1;
            }
            int result = 0;
            String groupName0 = arg0.getGroupName();
            String groupName1 = arg1.getGroupName();
            // The second name is tested first, so an empty-named group is placed ahead of a named
            // one. If both names are empty, the result is 1.
            if (StringUtils.isNull(groupName1)) {
                return 1;
            } else if (StringUtils.isNull(groupName0)) {
                return -1;
            }
            try {
                result = new PinyinComparator(false).compare(groupName0, groupName1);
            } catch (Exception e) {
                result = 0;
            }
            return result;
        }
    };
    
    /**
     * 按在线状态排序
     */																						               
    public static Comparator<? super Contact> sort4Status = new Comparator<Contact>() {

        @Override
        public int compare(Contact arg0, Contact arg1) {
            if (arg0 == null || arg1 == null) {
                return -1;
            }

            // Statuses are compared as integers in ascending order. For example, status 0 against
            // status 2 gives -1, so the first contact comes first. Equal statuses go on to the
            // phone-book check. Every non-zero result is reduced to -1 or 1, and any exception
            // raised in this block ends in the final 0.
            try {
                /**比較状态，*/
                Integer status0 = Integer.valueOf(arg0.getStatus());
                Integer status1 = Integer.valueOf(arg1.getStatus());
                int result = status0.compareTo(status1);

                if (result == 0) {/**状态相等，分类为电话本联系人和其他联系人*/
                    
                    
                    if (arg1.isTelContact() == arg0.isTelContact()) {/**分类一致，按名字排序*/
                        // Only the sign of the pinyin result is kept. Equal names fall through to
                        // the final return 0.
                        result = new PinyinComparator(false).compare(arg0.getName(), arg1.getName());
                         if (result > 0) {
                             return 1;
                         } else if (result < 0) {
                             return -1;
                         }
                         
                    } else {
                        if (arg1.isTelContact()) {/**电话本联系人先于其他联系人*/
                            return 1;
                        } else if (arg0.isTelContact()) {
                            return -1;
                        } else {/**分类不一致，按名字排序*/
                            result = new PinyinComparator(false).compare(arg0.getName(), arg1.getName());
                             if (result > 0) {
                                 return 1;
                             } else if (result < 0) {
                                 return -1;
                             }
                        }
                    }
                    
                } else if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                }
            } catch (Exception e) {
            }

            
            return 0;
        }
    };
}
