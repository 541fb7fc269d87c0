/*
 * Static helpers for the contact feature, built on default SharedPreferences, the local contact
 * table (ContactDao) and the organization member table (MemberInfoDao). Two JSON string lists are
 * kept in preferences and deduplicated: group serial numbers, and member ids waiting for an info
 * lookup. batchPutNeedQueryMemberInfoIds adds ids to the second list until
 * queryMemberInfoFromTmpList sends them through RmtContactLibCtrl and then clears it. Name and
 * portrait lookups check the contact table first and the member table second, then fall back to a
 * default. The details-screen overloads without a Fragment all pass their arguments down to one
 * nine-argument method, which serializes a ContactDetailbundleBean into the launch Bundle.
 */
package com.dallalix.truetouch.contact.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bundle.ContactDetailbundleBean;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.controller.ContactDetailsUI;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.imgs.download.PcImageDownloadItem;
import com.pc.imgs.download.PcImageDownloadPool;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.pingyin.PingYinUtil;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactManger {

    /**
     * Preferences key whose value is a JSON array of group serial numbers;
     * needQueryMembersGroupSnList reads it and saveNeedQueryMembersGroupSnBind writes it.
     */
    public static final String KEY_TMP_MEMBERS_GROUPSN = "tmp_groupSn";
	/**联系人最大数量*/
	public static final int MAX_CONTACTS_NUM = 256;

	/**获取需要加载群组成员信息的群组列表*/
	public static List<String> needQueryMembersGroupSnList(){
	    // Returns null, not an empty list, when the key is missing or empty or the stored JSON
	    // fails to parse, so callers must check for null.
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal.getContext());
	    String json = sp.getString(KEY_TMP_MEMBERS_GROUPSN, "");
	    if(StringUtils.isNull(json)) return null;
	    try {
	        return new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
	    } catch (Exception e) {
	        return null;
	    }
	}

	/**
	 * 保存需要加载群组成员信息的群组
	 * @param need 是否覆盖,<b>true - 覆盖;false - 追加到已保存的列表</b>
	 * */
	public static void saveNeedQueryMembersGroupSnBind(List<String> groupSnList,
	        boolean need) {
	    // With need true, the stored list is ignored and replaced. With need false, the new
	    // serials are appended to it; a null read, such as when nothing is stored yet, also starts
	    // a fresh list.
	    List<String> localGsn = need ? null : needQueryMembersGroupSnList();
	    if (localGsn == null) {
            localGsn = new ArrayList<String>();
        }if(groupSnList != null && !groupSnList.isEmpty()){
            localGsn.addAll(groupSnList);
        }
        // Strips entries matched by NullCollection before deduplicating, so those entries never
        // get serialized.
        localGsn.removeAll(new NullCollection());
        if(!localGsn.isEmpty()){
            // Deduplicates through a HashSet, so the saved order is not the input order: [a, b, a]
            // is saved as two entries in hash order.
            ArrayList<String> tmp = new ArrayList<String>(new HashSet<String>(localGsn));
            if(!tmp.isEmpty()){
                localGsn.clear();
                localGsn.addAll(tmp);
            }
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal
                .getContext());
        SharedPreferences.Editor spEdit = sp.edit();
        // An empty result removes the key instead of storing "[]", so a later read returns null
        // rather than an empty list.
        if(localGsn == null || localGsn.isEmpty()){
            spEdit.remove(KEY_TMP_MEMBERS_GROUPSN);
        }else{
            spEdit.putString(KEY_TMP_MEMBERS_GROUPSN, new Gson().toJson(localGsn));
        }
        // commit writes synchronously, so the new list is visible to the next read on any thread.
        spEdit.commit();
    }
	
	/**
	 * Uses the literal key "NeedQueryMemberInfo". Parse errors are swallowed and a missing value
	 * gives an empty list, so this method never returns null.
	 */
	public static List<String> getNeedQueryMemberInfoIds(Context context){
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	    List<String> needQueryMemberInfoList = null;
	    try {
            needQueryMemberInfoList = new Gson().fromJson(sp.getString("NeedQueryMemberInfo", ""),
                    new TypeToken<List<String>>() {
                    }.getType());
        } catch (Exception e) {
        }
        return needQueryMemberInfoList == null ? new ArrayList<String>() : needQueryMemberInfoList;
	}
	/**
     * 将需要查询的成员id批量加入临时列表
     * @param need 为false且传入的列表为空时清除临时列表
     */
    public static void batchPutNeedQueryMemberInfoIds(Context context, boolean need,
            List<String> needQueryMemberInfo){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // 当前存入的ids为空且不是强制写入则清除临时列表
        if(!need && (needQueryMemberInfo == null || needQueryMemberInfo.isEmpty())){
            // If nothing is stored, there is nothing to clear, and the method returns without
            // opening a write.
            if(!sp.contains("NeedQueryMemberInfo")){
                return;
            }
            editor.remove("NeedQueryMemberInfo");
            editor.commit();
            return;
        }
        // Merges with what is already queued, so ids accumulate across calls until the queue is
        // cleared.
        List<String> needQueryMemberInfoList = getNeedQueryMemberInfoIds(context);
        if (needQueryMemberInfoList == null) {
            needQueryMemberInfoList = new ArrayList<String>();
        }
        needQueryMemberInfoList.addAll(needQueryMemberInfo);
        // Duplicates are removed through a HashSet, so the whole queue is rewritten in hash order
        // rather than insertion order.
        Set<String> needQueryMemberInfoSet = new HashSet<String>(needQueryMemberInfoList);
        needQueryMemberInfoList.clear();
        needQueryMemberInfoList.addAll(needQueryMemberInfoSet);
        editor.putString("NeedQueryMemberInfo", new Gson().toJson(needQueryMemberInfoList));
        editor.commit();
    }
    /**
     * 将临时列表中的联系人信息获取并缓存
     */
    public static void queryMemberInfoFromTmpList(final Context context){
        if (context == null) {
            return;
        }
        // Does nothing until the platform login state reports success, so the ids stay queued for
        // a later call.
        if(!LoginPlatformStateManager.isPlatStateSuccessed()){
            return;
        }
        List<String> needQueryMemberInfoList = getNeedQueryMemberInfoIds(context);
        if(needQueryMemberInfoList == null || needQueryMemberInfoList.isEmpty()){
            return;
        }
        // The whole queued list goes out in one request, and the queue is cleared straight after.
        // Calling with need false and a null list takes the removal branch of
        // batchPutNeedQueryMemberInfoIds.
        RmtContactLibCtrl.queryUserInfoReqFromThread(needQueryMemberInfoList);
        batchPutNeedQueryMemberInfoIds(context, false, null);
    }
	/**获取默认群组名称*/
	public static String getDefGroupName(){
		String defGroupName = TruetouchApplication.getApplication().getString(R.string.group_def);
		// A literal Chinese name is used when the string resource resolves to an empty value.
		return StringUtils.isNull(defGroupName) ? "未分组联系人" : defGroupName;
	}
	/**创建默认的群组对象*/
	public static ContactGroup createDefGroup(){
		ContactGroup defGroup = new ContactGroup();
        defGroup.setGroupName(getDefGroupName());
        // The default group always gets serial number "1" and an empty, non-null contact list.
        defGroup.setGroupSn(String.valueOf(1));
        defGroup.setContactlist(new ArrayList<Contact>());
		return defGroup;
	}
	
	
	/**从成员信息对象更新联系人对象*/
    public static Contact updateContactFromMemberInfo(Contact src, MemberInfo memInfo) {
        // A null src comes back as null.
        if(src == null) return src;
        // Proceeds only if jid or moId matches. For example, same jid with a different moId still
        // updates, but two mismatches return src untouched.
        if(!(StringUtils.isEquals(src.getJid(), memInfo.getJid())) && 
                !(StringUtils.isEquals(src.getMoId(), memInfo.getMoId()))){
            return src;
        }
        // Identity and name fields are copied only when non-empty, so a sparse MemberInfo cannot
        // blank them out.
        if(!StringUtils.isNull(memInfo.getJid())){
            src.setJid(memInfo.getJid());
        }
        if(!StringUtils.isNull(memInfo.getMoId())){
            src.setMoId(memInfo.getMoId());
        }
        if(!StringUtils.isNull(memInfo.getE164())){
            src.setE164(memInfo.getE164());
        }
        if(!StringUtils.isNull(memInfo.getDisplayName())){
            src.setRealName(memInfo.getDisplayName());
            // The first-spell form of the name is recomputed together with the real name so that
            // first-spell searches in isContactMatchKey stay in step with it.
            src.setFirstSpellRealName(PingYinUtil.converterToFirstSpell_2(memInfo.getDisplayName()));
        }
        // Unlike the fields above, description and the 64-pixel portrait URL are overwritten even
        // when the member values are empty.
        src.setDescription(memInfo.getBrief());
        src.setPortraitUrl(memInfo.getPortrait64());
        if(!StringUtils.isNull(memInfo.getEntMail())){
            if(memInfo.getEntMail().contains("@")){
                src.setMailName(memInfo.getEntMail().substring(0,memInfo.getEntMail().indexOf("@")));
            }else{
                src.setMailName(memInfo.getEntMail());
            }
        }else {
            src.setMailName(memInfo.getAccount());
        }
        return src;
    }
	
	
	/**判断群组列表中是否存在该联系人*/
	public static boolean isMyFriend(String jid){
		if(StringUtils.isNull(jid)){
			return false;
		}
		// Converts the jid to a moId and checks only the local contact table for a row with that
		// moId.
		String moId = Jid2MoidManager.jid2Moid(jid);
        Contact contact = new ContactDao().queryByMoId(moId);
        return contact != null;
	}

    
	/**判断群组列表中是否存在该联系人*/
    public static boolean isMyFriendForE164(String e164){
        if(StringUtils.isNull(e164)){
            return false;
        }
        Contact contact = new ContactDao().queryByE164(e164);
        return contact != null;
    }
	
	
	/**判断该联系人是否在我的所有群组中出现*/
	public static boolean isLocateAllGroup(String jid){
	    if(StringUtils.isNull(jid)){
            return false;
        }
        // Returns true only when every non-null group lists the contact. If no groups are stored,
        // or any group has a missing or empty list, it returns false.
        List<ContactGroup> groupList = new ContactGroupDao().queryData();
        if(groupList == null || groupList.isEmpty()){
            return false;
        }
        // A probe Contact with jid and derived moId is matched through List.contains, so the
        // result depends on Contact.equals.
        Contact contact = new Contact();
        contact.setJid(jid);
        contact.setMoId(Jid2MoidManager.jid2Moid(jid));
        for (ContactGroup group : groupList) {
            if(group == null) continue;
            List<Contact> contacts = group.getContactlist();
            if(contacts == null || contacts.isEmpty() || !contacts.contains(contact)){
                return false;
            }
        }
        return true;
	}

	public static boolean isSelf(String moid){
		if(StringUtils.isNull(moid)){
			return false;
		}
		// The argument goes through jid2Moid before it is compared with the moid of the logged-in
		// application account.
		String str = Jid2MoidManager.jid2Moid(moid);
		return StringUtils.equals(TruetouchApplication.getApplication().getMoid(), str);
	}
	
	public static boolean isSelfFromE164(String e164){
		if(StringUtils.isNull(e164)){
			return false;
		}
		// Compares against the E164 number held by ClientAccountInformation for the current
		// account.
		String str = new ClientAccountInformation().getE164();
		return StringUtils.equals(str, e164);
	}
	
    /**是否是企业外部联系人*/
    public static boolean isOutsideTheEnterprise(String companyName){
        // An empty company name counts as inside the enterprise. Any other value that differs from
        // the account's company name counts as outside.
        if(StringUtils.isNull(companyName)){
            return false;
        }
        String str = new ClientAccountInformation().getCompanyName();
        return !StringUtils.equals(str, companyName);
    }
	
	
    /**获取联系人名称*/
    public static String getContactName(String jid){
        // The moId derived from the jid becomes the fallback name when neither table has a match.
        return getContactName(jid,Jid2MoidManager.jid2Moid(jid));
    }
	
    /**获取联系人名称*/
    public static String getContactName(String jid, String defaultName){
        // Lookup order is the contact table name, then the member display name, then defaultName;
        // an empty moId skips both tables.
        String moId = Jid2MoidManager.jid2Moid(jid);
        if (StringUtils.isNull(moId)) {
            return defaultName;
        }
        Contact temp = new ContactDao().queryByMoId(moId);
        if(temp != null){
            return temp.getName();
        }
        MemberInfo memberInfo = new MemberInfoDao().queryByMoId(moId);
        if(memberInfo != null){
            return memberInfo.getDisplayName();
        }
        return defaultName;
    }
    public static String getContactNameFromE164(String e164, String defaultName) {
        if (StringUtils.isNull(e164)) {
            return defaultName;
        }
        // Same two-table fallback as getContactName, but keyed by E164 number.
        Contact temp = new ContactDao().queryByE164(e164);
        if(temp != null){
            return temp.getName();
        }
        MemberInfo memberInfo = new MemberInfoDao().queryByE164(e164);
        if(memberInfo != null){
            return memberInfo.getDisplayName();
        }
        return defaultName;
    }
    /**更新联系人状态*/
    public static void updateContactState(String moid){
        if(StringUtils.isNull(moid)) return; 
        // Refreshes the online status only if a ChatWindowActivity is currently registered with
        // AppGlobal. The history message view is refreshed either way.
        ChatWindowActivity chatwind = (ChatWindowActivity)AppGlobal.getActivity(ChatWindowActivity.class);
        if(chatwind!=null){
        	chatwind.updateOnlineStatus(moid);
        }
        SlidingMenuManager.refreshHistoryMessageView();
	}
    /**根据图像地址下载图片*/
    public static void downloadPortrait(String url){
        if(StringUtils.isNull(url)){
			return;
		}
		//判断缓存中是否已经存在该文件
		PcImageDownloadItem pcItem = new PcImageDownloadItem();
		// Width and height keep the item's defaults, so the cache key is built from the URL, those
		// defaults and ORIGINALIMG. It must match the key the download pool stores under, or
		// cached portraits are fetched again.
		pcItem.dir = TTPathManager.getHeadDir();
		pcItem.type = EmImageOperationType.ORIGINALIMG;//头像图片默认原始尺寸
		pcItem.imageUrl = url;
		pcItem.bitmap = PcImageDownloadCache.getBitmapFromCache(PcImageDownloadCache.getCacheKey(pcItem.imageUrl, pcItem.width, pcItem.height, pcItem.type));
		if(pcItem.bitmap!=null){
			return;
		}
		// Queued for asynchronous download only when no bitmap is cached yet.
		PcImageDownloadPool.getInstance().download(pcItem);
    }
    
    /**根据图像地址下载图片*/
    public static void downloadPortrait(List<String> urlList){
        if(urlList==null||urlList.isEmpty()){
            return;
        }
        String defPath = TTPathManager.getHeadDir();
        for (String url : urlList) {
            // Null and empty URLs are skipped one by one rather than aborting the batch.
            if(url != null && !"".equals(url)){
                PcImageDownloadItem pItem = new PcImageDownloadItem();
                pItem.dir = defPath;
                pItem.imageUrl = url;
                pItem.type = EmImageOperationType.ORIGINALIMG;
                // Each URL is checked against the cache with the same key scheme as the single-URL
                // overload; cached ones are skipped and the rest are queued.
                pItem.bitmap = PcImageDownloadCache.getBitmapFromCache(PcImageDownloadCache.getCacheKey(pItem.imageUrl, pItem.width, pItem.height, 
                		                                                                                     pItem.type));
                if(pItem.bitmap!=null){
					continue;
				}
                PcImageDownloadPool.getInstance().download(pItem);
            }
        }
    }
    
	/**根据moId获取该联系人图像资源*/
	public static Bitmap getHeadDrawableByMoid(String moid,String portraitUrl,boolean isMim) {
		// A missing moid or portrait URL gives the online default portrait.
		if (StringUtils.isNull(moid)||StringUtils.isNull(portraitUrl)) {
			return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext(),R.drawable.truetouch_libs_portrait_online);
		}
		// The stored contact, or a blank one if none is stored, gets the given URL set on it
		// before its head drawable is built, so the URL passed in always wins over the stored one.
		Contact temp = new ContactDao().queryByMoId(moid);
		if(temp == null){
		    temp = new Contact();
		}
		temp.setPortraitUrl(portraitUrl);
		return temp.getHeadDrawable(isMim);
	}

	/**
	 * Fallback chain: a stored contact's drawable, then a temporary Contact built from member
	 * info, then a default portrait.
	 */
	public static Bitmap getHeadDrawableByMoid(String moid,boolean isMim,boolean isLoadLargePortrait){
		if (StringUtils.isNull(moid)) {
			return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext(),R.drawable.truetouch_libs_portrait_online);
		}
		Contact temp = new ContactDao().queryByMoId(moid);
		if (temp != null) {
			return temp.getHeadDrawable(isMim);
		}
		MemberInfo memberInfo = new MemberInfoDao().queryByMoId(moid);
        if (memberInfo == null) {
            // With isMim false and no member info, the online default is returned without checking
            // presence.
            if(!isMim){
                return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext(),R.drawable.truetouch_libs_portrait_online);
            }
            String jid = Jid2MoidManager.moid2Jid(moid);
            int status = ContactStateManager.getMaxState(jid);
            // Online means the highest presence state for the derived jid is neither offline nor
            // invalid; otherwise the offline default portrait is used.
            boolean online = status != EmStateLocal.offline.ordinal() && status != EmStateLocal.invalid.ordinal();
            if(online){
                return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext(),R.drawable.truetouch_libs_portrait_online);
            }else {
                return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext(),R.drawable.truetouch_libs_portrait_offline);
            }
        }
        Contact tmp = new Contact();
        tmp.setMoId(moid);
        tmp.setJid(memberInfo.getJid());
        // isLoadLargePortrait chooses the 128-pixel portrait URL over the 64-pixel one.
        if(isLoadLargePortrait){
            tmp.setPortraitUrl(memberInfo.getPortrait128());
        }else{
            tmp.setPortraitUrl(memberInfo.getPortrait64());
        }
        return tmp.getHeadDrawable(isMim);
	}
	
	/**打开联系人详情页面*/
	public static void openDetailsData(Activity activity, String moid, String nick,
										boolean isTelphone,boolean isChatWindowsIntoContactDetails,boolean isEntRealName) {
		// Defaults: empty e164 and isFriend true.
		openDetailsData(activity, moid, "", nick,true, isTelphone,isChatWindowsIntoContactDetails,isEntRealName);
	}



	/**打开联系人详情页面*/
	public static void openDetailsData(Activity activity, String moid, String nick, boolean isFriend,
									   boolean isTelphone,boolean isChatWindowsIntoContactDetails,boolean isEntRealName) {
		// Defaults e164 to empty.
		openDetailsData(activity, moid, "", nick, isFriend,isTelphone,isChatWindowsIntoContactDetails,isEntRealName);
	}
	
	/**打开联系人详情页面*/
	public static void openDetailsData(Activity activity, String moid,String e164, String nick, boolean isFriend,
									   boolean isTelphone,boolean isChatWindowsIntoContactDetails,boolean isEntRealName) {
		// Defaults isQueryAccount to true.
		openDetailsData(activity, moid, e164, nick,isFriend,isTelphone,true, isChatWindowsIntoContactDetails,isEntRealName);
	}
	
	
	/**打开联系人详情页面*/
	public static void openDetailsData(Activity activity, String moid, String nick, boolean isFriend,
									   boolean isTelphone,boolean isQueryAccount,boolean isChatWindowsIntoContactDetails,boolean isEntRealName) {
		openDetailsData(activity, moid, "", nick, isFriend,isTelphone,isQueryAccount,isChatWindowsIntoContactDetails,isEntRealName);
	}

	/**打开联系人详情页面*/
	public static void openDetailsData(Activity activity, String moid,String e164, String nick, boolean isFriend,
									   boolean isTelphone,boolean isQueryAccount,boolean isChatWindowsIntoContactDetails,boolean isEntRealName) {
		// Returns silently without an activity, or when neither a moid nor an e164 is given.
		if (activity == null) {
			return;
		}
		if(StringUtils.isNull(moid) && StringUtils.isNull(e164)){
			return;
		}
		Bundle bundle = new Bundle();
		ContactDetailbundleBean detailsBean = new ContactDetailbundleBean();
		detailsBean.moid = moid;
		detailsBean.e164 = e164;
		detailsBean.nick = nick;
		detailsBean.isToChat = isFriend;
		// isSelf is first computed from the moid. When the moid is empty it is replaced below by
		// comparing the e164 with the account's own number.
		detailsBean.isSelf = isSelf(moid);
		detailsBean.isTelphone = isTelphone;
		detailsBean.isQueryAccount = isQueryAccount;
		// The isEntRealName argument is stored in the isOutsideTheEnterprise field.
		detailsBean.isOutsideTheEnterprise = isEntRealName;
		detailsBean.isChatWindowsIntoContactDetails  = isChatWindowsIntoContactDetails;
		if(StringUtils.isNull(moid)){
			detailsBean.isSelf = isSelfFromE164(e164);
		}
		// The bean travels as JSON under its class's simple name; ContactDetailsUI has to read the
		// same key.
		bundle.putString(ContactDetailbundleBean.class.getSimpleName(),
				ContactDetailbundleBean.toJson(detailsBean));
		ActivityUtils.openActivity(activity, ContactDetailsUI.class, bundle);
	}
	
	
	/**打开联系人详情页面*/
    public static void openDetailsData(Fragment f,Activity activity, int requestCode, String moid,String e164, String nick, boolean isFriend,
                                       boolean isTelphone,boolean isQueryAccount,boolean isChatWindowsIntoContactDetails,boolean isEntRealName) {
        if (activity == null) {
            return;
        }
        if(StringUtils.isNull(moid) && StringUtils.isNull(e164)){
            return;
        }
        Bundle bundle = new Bundle();
        ContactDetailbundleBean detailsBean = new ContactDetailbundleBean();
        detailsBean.moid = moid;
        detailsBean.e164 = e164;
        detailsBean.nick = nick;
        detailsBean.isToChat = isFriend;
        detailsBean.isSelf = isSelf(moid);
        detailsBean.isTelphone = isTelphone;
        detailsBean.isQueryAccount = isQueryAccount;
        detailsBean.isOutsideTheEnterprise = isEntRealName;
        detailsBean.isChatWindowsIntoContactDetails  = isChatWindowsIntoContactDetails;
        if(StringUtils.isNull(moid)){
            detailsBean.isSelf = isSelfFromE164(e164);
        }
        bundle.putString(ContactDetailbundleBean.class.getSimpleName(),
                ContactDetailbundleBean.toJson(detailsBean));
        Intent intent = new Intent(activity, ContactDetailsUI.class);
        intent.putExtras(bundle);
        // A negative requestCode starts the screen without expecting a result. Zero or more uses
        // startActivityForResult.
        if(requestCode < 0){
            f.startActivity(intent);
        }else {
            f.startActivityForResult(intent, requestCode);
        }
    }
	
	
	/**模糊查询联系人，只有真实姓名和备注名符合该查询条件的才会被加入到新的List
	 * @param excepMoids 需要排除的moid列表*/
	public synchronized static List<Contact> fuzzyQuery(List<Contact> srcList,String parameter, List<String> excepMoids) {
		// Synchronized on the class, so it never runs at the same time as the other synchronized
		// static helpers.
		List<Contact> eList = new ArrayList<Contact>();
		if (srcList == null || srcList.isEmpty()) {
			return eList;
		} else if (StringUtils.isNull(parameter)) {
			// An empty search term returns the caller's own list instance, with no exclusions and
			// no moId filtering applied.
			return srcList;
		} else {
			for (int i = 0; i < srcList.size(); i++) {
				Contact temp = srcList.get(i);
				if (temp == null || temp.getMoId() == null
						|| temp.getMoId().length() == 0 || (excepMoids != null 
						        && !excepMoids.isEmpty() && excepMoids.contains(temp.getMoId()))) {
					// 如果列表中的联系服务器编号为空则表示排除掉该联系人
					continue;
				}
				// The key is trimmed before matching. Duplicates are dropped using Contact.equals,
				// and result order follows srcList.
				boolean isContain = isContactMatchKey(parameter.trim(), temp);
				if (isContain) {
					if (!eList.contains(temp)) {
						eList.add(temp);
					}
				}
			}
		}
		return eList;
	}

	/**
	 * Same filtering as fuzzyQuery, except exclusion is by Contact equality instead of moId
	 * string.
	 */
	public synchronized static List<Contact> fuzzyQuery2(List<Contact> srcList, String parameter, List<Contact> excepContacts) {
		List<Contact> dstList = new ArrayList<Contact>();
		if (srcList == null || srcList.isEmpty()) {
			return dstList;
		} else if (StringUtils.isNull(parameter)) {
			// As in fuzzyQuery, an empty term returns srcList itself, unfiltered.
			return srcList;
		} else {
			for (int i = 0; i < srcList.size(); i++) {
				Contact temp = srcList.get(i);
				if (temp == null || temp.getMoId() == null
						|| temp.getMoId().length() == 0) {
					// 如果列表中的联系服务器编号为空则表示排除掉该联系人
					continue;
				}
				if (excepContacts != null && !excepContacts.isEmpty() && excepContacts.contains(temp)) {
					continue;
				}
				boolean isContain = isContactMatchKey(parameter.trim(), temp);
				if (isContain) {
					if (!dstList.contains(temp)) {
						dstList.add(temp);
					}
				}
			}
		}
		return dstList;
	}

	/**
	 * Public entry point to the private matcher used by both fuzzy queries.
	 */
	public static boolean isContMatchKey(String key,Contact contact){
		return isContactMatchKey(key,contact);
	}
	
	/**
	 * Tries the remark name first, then the real name. For each it checks the raw text, its pinyin
	 * conversion and its stored first-spell form, returning on the first hit. A key typed in
	 * pinyin can therefore match a Chinese name.
	 */
	private static boolean isContactMatchKey(String key, Contact contact) {
		if (StringUtils.isNull(key) || contact == null) {
			return false;
		}
		if (!StringUtils.isNull(contact.getMarkName())) {
			boolean isContains = StringUtils.containsOne(contact.getMarkName(),
					true, key);
			if (isContains) {
				return true;
			}
			isContains = StringUtils.containsOne(PingYinUtil
					.getPingYin(contact.getMarkName()), true, key);
			if (isContains) {
				return true;
			}
			
			isContains = StringUtils.containsOne(contact.getFirstSpellMakeName(), true, key);
			if(isContains){
				return true;
			}
		}
		if (!StringUtils.isNull(contact.getRealName())) {
			boolean isContains = StringUtils.containsOne(
					contact.getRealName(), true, key);
			if (isContains) {
				return true;
			}
			isContains = StringUtils.containsOne(PingYinUtil
					.getPingYin(contact.getRealName()), true, key);
			if (isContains) {
				return true;
			}
			isContains = StringUtils.containsOne(contact.getFirstSpellRealName(), true, key);
			if(isContains){
				return true;
			}
		}
		return false;
	}


	/**排序群组列表*/
	public synchronized static void sortGroups(List<ContactGroup> groupList) {
		if(groupList == null || groupList.isEmpty()){
			return;
		}
		try {
			// Uses ContactGroup's natural ordering. Any exception during sorting is swallowed and
			// the list is left as the sort left it.
			Collections.sort(groupList);
		} catch (Exception e) {
			
		}
	}
	
	/**获取默认群组在群组列表中的位置*/
	public static int indexOfDefGroup(List<ContactGroup> groupList,ContactGroup defGroup){
		if(groupList == null || groupList.isEmpty() || defGroup == null){
			return -1;
		}
		try {
			// Relies on ContactGroup.equals. Returns -1 for null or empty input, for no match, or
			// when indexOf throws.
			return groupList.indexOf(defGroup);
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	
	/**根据联系人号码来查询联系人
	 * 如果联系人列表中的号码和查询号码相符的话那么该联系人需要被记录
	 * @param srcList 原来的联系人集合
	 * @param numStr 联系人号码
	 * @return 查询得到的联系人集合
	 * */
	public synchronized static List<Contact> contionQuery(List<Contact> srcList,String numStr) {
		// A null or empty source list is returned as is; other input always yields a new list.
		if (srcList == null || srcList.isEmpty()) {
			return srcList;
		}
		List<Contact> eList = new ArrayList<Contact>();
		for (int i = 0; i < srcList.size(); i++) {
			Contact temp = srcList.get(i);
			// Contacts without an E164 number can never match and are skipped.
			if(temp==null ||  StringUtils.isNull(temp.getE164())){
				continue;
			}
			boolean isMatch = isMatch(temp.getE164(), numStr);
			if (isMatch) {
				eList.add(temp);
			}
		}
		return eList;
	}

	
	/**判断E164是否符合输入的数字
	 * 需要保证顺序一致*/
	private static boolean isMatch(String E164,String numStr){
		// An empty number, an empty query or a query longer than the number fails at once.
		if(E164.length() == 0 || numStr.length() == 0 || numStr.length() > E164.length()){
			return false;
		}
		// Subsequence test: one pass over E164, advancing idx on each matching digit. "12345" with
		// "135" matches 1, 3 and 5 and returns true; "531" returns false because order must hold.
		int idx = 0;
		for(int i = 0;i < E164.length();i++){
			if(numStr.charAt(idx) == E164.charAt(i)){
				if(idx==numStr.length()-1){
					return true;
				}
				idx++;
			}
		}
		return false;
    }

    /**
     * synchronized only covers starting the thread; the database query and the callback both run
     * on the new background thread.
     */
    public static synchronized void queryContactList(final ContactInterface contactInterface) {
		if (contactInterface == null) {
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				List<ContactGroup> cGroupsList = new ContactGroupDao().queryData();
				if (cGroupsList == null || cGroupsList.isEmpty()) {
					// No stored groups means the callback gets null, not an empty list.
					contactInterface.queryContactlistResult(null);
					return;
				}

				List<Contact> allContactsList = new ArrayList<Contact>();
				Set<Contact> allContactSet = new HashSet<Contact>();

				for (ContactGroup contactGroup : cGroupsList) {
					List<Contact> cList = contactGroup.getContactlist();
					if (cList != null && !cList.isEmpty()) {
						// Contacts that appear in several groups are merged by Contact equals and
						// hashCode, and the resulting list has no defined order.
						allContactSet.addAll(cList);  //自动去重
					}
				}
				allContactsList.addAll(allContactSet);

				contactInterface.queryContactlistResult(allContactsList);
			}
		});
		thread.start();
	}

    /**
     * Null contacts sort first. Otherwise lower status values come first, and equal statuses are
     * ordered by pinyin of the display name: a status of 3 against 1 returns 1, so the status-3
     * contact goes after. An exception during comparison yields 0.
     */
    public static final Comparator<? super Contact> contactSortForStatusAndName = new Comparator<Contact>() {

		@Override
		public int compare(Contact lhs, Contact rhs) {
			if(lhs == null || rhs == null){
				return lhs == rhs ? 0 : (lhs == null ? -1 : 1);
			}
			if(rhs == null || lhs == null){
				return -1;
			}
			try {
				if(rhs.getStatus() == lhs.getStatus()){
                    PinyinComparator pinyinCmp = new PinyinComparator(false);
                    return pinyinCmp.compare(lhs.getName(),rhs.getName());

				}
				if(rhs.getStatus() < lhs.getStatus()){
					return 1;
				}else{
					return -1;
				}
			} catch (Exception e) {
			    
			}

			return 0;
		}
	};

	/**
	 * Callback for queryContactList; it is invoked on a background thread and may receive null.
	 */
	public interface ContactInterface{
		void queryContactlistResult(List<Contact> contactlist);
	}
}
