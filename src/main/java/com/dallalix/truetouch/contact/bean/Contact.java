/*
 * A contact record mapped to the "contacts" table by its ORM annotations, identified by a moId
 * that is looked up from the jid and stored on first use. Presence comes from ContactStateManager
 * for the jid, except telephone and FXO members, which getStatus always reports as online. That
 * status drives the is* predicates, list ordering and the portrait shown. The display name falls
 * back from markName to realName to mailName, and optionally to a moId derived from the jid.
 * Portraits are read from a file under the head directory named by the portrait URL's cache key;
 * they are grayed when offline or invalid and cropped to a circle, with bundled drawables used
 * when no file can be decoded.
 */
package com.dallalix.truetouch.contact.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.status.StatusUtil;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouchlibs.R;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.file.FileUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.pingyin.PingYinUtil;
import com.pc.utils.pingyin.PinyinComparator;

import java.io.Serializable;

@Table(name="contacts")
public class Contact implements Comparable<Contact>, Serializable{
	@Column(name="_id")
	@Id
	private int _id;
	
	/**
	 * The jid is stored in the MemberNo column and is the key passed to ContactStateManager and
	 * Jid2MoidManager.
	 */
	@Column(name="MemberNo")
	private String jid; 
	@Column(name="moId")
	private String moId; 
	@Column(name="MemberSn")
	private String sn;
	@Column(name="GroupSn")
	private String groupSn;
	@Column(name="MarkName")
	private String markName;
	@Column(name="MemberType")
	private int memberType;
	@Column(name="BitRate")
	private int bitRate;
	@Column(name="realName")
	private String realName;
	@Column(name="description")
	private String description;
	@Column(name="mailName")
	private String mailName;
	@Column(name="portraitUrl")
	private String portraitUrl;
	@Column(name="e164")
	private String e164;
	/**
	 * Holds the first-letter spelling of markName; getFirstSpellName returns it whenever markName
	 * is set.
	 */
	@Column(name="firstSpellMakeName")
	private String firstSpellMakeName;
	@Column(name="firstSpellRealName")
	private String firstSpellRealName;
	

	@Override
	public String toString() {
		// Uses forceMoId, so a toString call can fill in a missing moId; when none can be resolved
		// it falls back to Object's default form.
		String realToString = forceMoId();
		if(!StringUtils.isNull(realToString)){
			return realToString;
		}else{
			return super.toString();
		}
		
	}
	

	public int get_id() {
		return _id;
	}
	public void set_id(int id) {
		this._id = id;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getMoId() {
		
		// The lookup goes first to the Jid2MoidManager instance's getMoid, then to the static
		// jid2Moid conversion. The result is written back to the field, so later calls skip the
		// lookup unless it came back empty.
		if(StringUtils.isNull(moId)){
			moId = new Jid2MoidManager().getMoid(jid);
			if(StringUtils.isNull(moId)){
				moId = Jid2MoidManager.jid2Moid(jid);
			}
		}
		return moId;
	}
	public void setMoId(String moId) {
		this.moId = moId;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getGroupSn() {
		return groupSn;
	}
	public void setGroupSn(String groupSn) {
		this.groupSn = groupSn;
	}
	public String getMarkName() {
		return markName;
	}
	public void setMarkName(String markName) {
		this.markName = markName;
	}
	public String getFirstSpellMakeName() {
		return firstSpellMakeName;
	}

	public void setFirstSpellMakeName(String firstSpellMakeName) {
		this.firstSpellMakeName = firstSpellMakeName;
	}

	public int getMemberType() {
		return memberType;
	}
	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}
	public int getBitRate() {
		return bitRate;
	}
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}
	public String getRealName() {
		return realName;
	}
	
	public String getMailName() {
		return mailName;
	}

	public void setMailName(String mailName) {
		this.mailName = mailName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getFirstSpellRealName() {
		return firstSpellRealName;
	}

	public void setFirstSpellRealName(String firstSpellRealName) {
		this.firstSpellRealName = firstSpellRealName;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getDescription() {
		return description;
	}
	
	public String getDescription(int defResId){
		if(!StringUtils.isNull(description)){
			return description;
		}else{
			// When no description is set, the resource string is read through the application
			// context.
			return TTBaseApplicationImpl.getApplication().getString(defResId);
		}
	}
	public String getDescription(String def){
		if(!StringUtils.isNull(description)){
			return description;
		}else{
			return def ;
		}
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getE164() {
		return e164;
	}

	public void setE164(String e164) {
		this.e164 = e164;
	}
	
	private boolean isInvalid = false;

	public Contact(){
		
	}
	
	public String getFilename(){
		// With no portrait URL the file name is the empty string rather than null.
		if(StringUtils.isNull(portraitUrl)){
			return "";
		}
		return PcImageDownloadCache.getCacheKey(portraitUrl);
	}
	
	public String getAbsolutePath(){
		if(StringUtils.isNull(portraitUrl)){
			return "";
		}
		
		// The path is the head directory followed by the URL's cache key. isDefaultPortrait checks
		// this exact path and getHeadDrawable decodes it.
		return new StringBuilder()
		.append(TTPathManager.getHeadDir())
		.append(PcImageDownloadCache.getCacheKey(portraitUrl))
		.toString();
			
	}
	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		}
		// A non-Contact argument fails the cast and ends in false. Two contacts are equal only
		// when the other's moId is non-empty and matches this one's, and both moIds may be
		// resolved lazily here.
		try {
			Contact ds = (Contact) o;
			if(ds!=null && !StringUtils.isNull(ds.getMoId()) && ds.getMoId().equals(getMoId())){
				return true;
			}
		} catch (Exception e) {
		}		
		return false;
	}
	@Override
	public int hashCode() {
		
		try{
			// The hash is built from moId alone. Any failure falls back to the identity hash.
			return HashCodeHelper
					.getInstance()
					.appendObj(getMoId())
					.getHashCode();
	
		}catch (Exception e) {
			return super.hashCode();
		}
	}
	
	public int getStatus() {
		
		// Telephone and FXO members have no presence entry, so they are always reported online and
		// no lookup is made.
		if(memberType == EmMtMemberType.EM_MEMBER_TELEPHONE.ordinal()){
			return EmStateLocal.online.ordinal();
		}
		if(memberType == EmMtMemberType.EM_MEMBER_FXO.ordinal()){
			return EmStateLocal.online.ordinal();
		}
		
		// For every other member type the status is the maximum state the manager holds for the
		// jid.
		return ContactStateManager.getMaxState(jid);
	}
	
	public Drawable getStatuDrawable(Context context){
		int statusValue = getStatus();
		return EmStateLocal.getStatuDrawable(context, statusValue);
	}
	
	public int getStatuResid(Context context){
		int statusValue = getStatus();
		return EmStateLocal.getStatuResid(context, statusValue);
	}

	public boolean isTelContact(){
		return memberType == EmMtMemberType.EM_MEMBER_TELEPHONE.ordinal()
				||memberType == EmMtMemberType.EM_MEMBER_FXO.ordinal();
	}
	
	public String getName(){
		return getName(false);
	}

	public String getName(boolean dispalyMoid) {
		
		if(!StringUtils.isNull(markName)){
			return markName;
		}
		
		if(!StringUtils.isNull(realName)){
			return realName;
		}
		
		if(!StringUtils.isNull(mailName)){
			return mailName;
		}
		
		// The moId fallback is used only on request; in every other case an unnamed contact yields
		// "".
		if(dispalyMoid && !StringUtils.isNull(jid)){
			String moidFromJid = Jid2MoidManager.jid2Moid(jid);
			if(moidFromJid != null){
				return moidFromJid;
			}else{
				return "";
			}
		}else{
			return "";
		}
	}
	
	public String getSpellName(){
		// Uses the no-argument getName, so a contact known only by its jid has an empty spell
		// name.
		return PingYinUtil.converterToFirstSpell_2(getName());
	}

	@Override
	public int compareTo(Contact another) {
		// The order is: lower state first, then telephone contacts before others, then the name. A
		// null argument sorts after this contact.
		if(this == another){
			return 0;
		}
		if(another==null){
			return -1;
		}
		
		// These starting values are always overwritten before they are compared.
		int one = 0;
		int two = 1;
		try{
			// Reads ContactStateManager directly instead of getStatus, so telephone and FXO
			// contacts are ordered by their jid's state, not by the forced online value.
			one = ContactStateManager.getMaxState(jid);
			two = ContactStateManager.getMaxState(another.getJid());
			if(two==one){
				if(another.isTelContact()==isTelContact()){
					return compareToName(getName(), another.getName());
				}else if(another.isTelContact())
					return 1;
				else if(isTelContact())
					return -1;
				else{
					// This branch is reached only when both contacts are of the same kind, which
					// the first test already handles.
					return compareToName(getName(), another.getName());
				}
			}else if(two < one)
				return 1;
			else
				return -1;
		}catch (Exception e) {
			// Any exception counts the two contacts as equal.
			return 0;
		}
	}
	private int compareToName(String l, String r){
		// Empty names sort before non-empty ones; two empty names are equal; otherwise a pinyin
		// comparison decides.
		if(StringUtils.equals(l, r)){
			return 0;
		}
		if(StringUtils.isNull(r)){
			return StringUtils.isNull(l) ? 0 : 1;
		}
		if(StringUtils.isNull(l)){
			return -1;
		}
		return new PinyinComparator(false).compare(l, r);
	}

	public String getFirstSpellName() {
		
		// Follows the same markName-then-realName priority as getName. With neither set it returns
		// mailName as it is, not a spelling of it.
		if(!StringUtils.isNull(markName)){
			return firstSpellMakeName;
		}else if(!StringUtils.isNull(realName)){
			return firstSpellRealName;
		}else{
			return mailName;
		}
		
	}
	
	public boolean isOnline() {
		return getStatus() == EmStateLocal.online.ordinal();
	}

	public boolean isOffline() {
		return getStatus() == EmStateLocal.offline.ordinal();
	}
	
	public boolean isNotOffline() {
		return StatusUtil.isNotOffline( getStatus() );
	}
	
	public boolean isConfStatus() {
		int status = getStatus();
		// True for online, leave or offline; false for conference, no-disturb, invalid and any
		// other state.
		return status == EmStateLocal.online.ordinal()
				|| status == EmStateLocal.leave.ordinal()
				|| status == EmStateLocal.offline.ordinal();
	}
	
	public boolean isConference() {
		return getStatus() == EmStateLocal.conference.ordinal();
	}

	public boolean isNoDisturb() {
		return getStatus() == EmStateLocal.no_disturb.ordinal();
	}

	public boolean isLeave() {
		return getStatus() == EmStateLocal.leave.ordinal();
	}

	public boolean isStateInvalid() {
		return getStatus() == EmStateLocal.invalid.ordinal();
	}
	
	public boolean isQueriedMemberInfo(){
		
		// Telephone contacts and contacts with an invalid state count as already queried.
		if(isTelContact()){
			return true;
		}
		
		if(isStateInvalid()){
			return true;
		}
		
		
		// Otherwise the info counts as queried once any of realName, description, portraitUrl or
		// mailName is non-empty.
		return (getRealName()!=null&&getRealName().length()>0)
				|| (getDescription()!=null&&getDescription().length()>0)
				|| (getPortraitUrl()!=null&&getPortraitUrl().length()>0)
				|| (getMailName()!=null&&getMailName().length()>0);
		
		
	}
	
	public String forceMoId() {
		// Resolves the moId the same way getMoId does, but tests for null or empty length
		// directly.
		if(moId==null||moId.length()==0){
			moId = new Jid2MoidManager().getMoid(jid);
			if(moId==null||moId.length()==0)
				moId = Jid2MoidManager.jid2Moid(jid);
		}
		return moId;
	}
	
	public boolean isDefaultPortrait(){
		if(isTelContact()){
			return true;
		}
		
		if(StringUtils.isNull(portraitUrl)){
			return true;
		}
		// A portrait URL whose file is not yet on disk still counts as the default portrait.
		if(FileUtil.existsFile(getAbsolutePath())){
			return false;
		}else{
			return true;
		}
	}
	
	public Bitmap getDefaultHeadDrawable(boolean bDistinguishStatus){
		return ImageUtil.getBitmapByResouceId(TTBaseApplicationImpl.getContext()
				, getDefaultHeadResId(bDistinguishStatus));
	}
	
	public int getDefaultHeadResId(boolean bDistinguishStatus) {

		if (isTelContact()) {
			return R.drawable.truetouch_libs_phone_contact;

		}

		// Without status distinction a non-telephone contact always gets the online portrait.
		if (!bDistinguishStatus) {
			return R.drawable.truetouch_libs_portrait_online;
		}

		int status = getStatus();
		// Only offline and invalid count as not online; a leave or conference status still gets
		// the online portrait.
		boolean bOnline = status != EmStateLocal.offline.ordinal()
				&& status != EmStateLocal.invalid.ordinal();
		if (bOnline) {
			return R.drawable.truetouch_libs_portrait_online;
		} else {
			return R.drawable.truetouch_libs_portrait_offline;
		}
	}
	
	/**
	 * Here the int argument is a status ordinal, not a flag; it is tested the same way getStatus
	 * is in the boolean overload.
	 */
	public int getDefaultHeadResId(int bDistinguishStatus) {

		if (isTelContact()) {
			return R.drawable.truetouch_libs_phone_contact;

		}

		boolean bOnline = bDistinguishStatus != EmStateLocal.offline.ordinal()
				&& bDistinguishStatus != EmStateLocal.invalid.ordinal();
		if (bOnline) {
			return R.drawable.truetouch_libs_portrait_online;
		} else {
			return R.drawable.truetouch_libs_portrait_offline;
		}
	}
	
	public Bitmap getHeadDrawable(boolean bDistinguishStatus) {
		return getHeadDrawable(true,bDistinguishStatus);
	}
	
	public Bitmap getHeadDrawable(int bDistinguishStatus) {

		// The argument is a status ordinal, and offline or invalid makes the decoded file gray.
		boolean bOnline = bDistinguishStatus != EmStateLocal.offline.ordinal()
				&& bDistinguishStatus != EmStateLocal.invalid.ordinal();

		if (isTelContact()) {
			return ImageUtil.getBitmapByResouceId(
					TTBaseApplicationImpl.getContext(),
					R.drawable.truetouch_libs_phone_contact);
		}

		// When the SD card is unavailable, the bundled drawable is used without trying the file.
		if (!PcSDcardUtil.isCanUseSD()) {
			return ImageUtil.getBitmapByResouceId(
					TTBaseApplicationImpl.getContext(),
					getDefaultHeadResId(bDistinguishStatus));
		}
		String absolutePath = getAbsolutePath();
		if (StringUtils.isNull(absolutePath)) {
			return ImageUtil.getBitmapByResouceId(
					TTBaseApplicationImpl.getContext(),
					getDefaultHeadResId(bDistinguishStatus));
		}
		Bitmap bitmap = ImageUtil.decodeFile(absolutePath);

		if (bitmap == null) {
			return ImageUtil.getBitmapByResouceId(
					TTBaseApplicationImpl.getContext(),
					getDefaultHeadResId(bDistinguishStatus));
		}

		if (!bOnline) {
			bitmap = ImageUtil.grayBitmap(bitmap, 0f);
		}

		bitmap = ImageUtil.createCircleBimap(bitmap);

		return bitmap;
	}
	
	public Bitmap getHeadDrawable(boolean bDefault,boolean bDistinguishStatus){
		// An invalid state always makes bOnline false, but offline does so only when status is
		// distinguished.
		boolean bOnline = !( (bDistinguishStatus && (getStatus() == EmStateLocal.offline.ordinal()))
				|| getStatus() == EmStateLocal.invalid.ordinal() );

		// Telephone contacts and an unusable SD card always return a default bitmap, even when
		// bDefault is false.
		if (isTelContact()) {
			return getDefaultHeadDrawable(bDistinguishStatus);
		}

		if (!PcSDcardUtil.isCanUseSD()) {
			return getDefaultHeadDrawable(bDistinguishStatus);
		}
		String absolutePath = getAbsolutePath();
		if (StringUtils.isNull(absolutePath)) {
			// With bDefault false, a missing path or an undecodable file returns null instead of
			// the default.
			if(bDefault){
				return	getDefaultHeadDrawable(bDistinguishStatus);
			}else{
				return null;
			}
		}
		Bitmap bitmap = ImageUtil.decodeFile(absolutePath);

		if (bitmap == null) {
			if(bDefault){
				return	getDefaultHeadDrawable(bDistinguishStatus);
			}else{
				return null;
			}
		}

		// Graying also needs bDistinguishStatus, so an invalid contact is not grayed when status
		// is not distinguished.
		if (bDistinguishStatus && !bOnline) {
			bitmap = ImageUtil.grayBitmap(bitmap, 0f);
		}

		bitmap = ImageUtil.createCircleBimap(bitmap);

		return bitmap;
		
	}
	
	public void displayHeadDrawable(PcImageDownloader imageDownLoader, ImageView imageView, boolean bDistinguishStatus){
		displayHeadDrawable(imageDownLoader,imageView,bDistinguishStatus,true);
	}

	public void displayHeadDrawable(PcImageDownloader imageDownLoader, ImageView imageView, boolean bDistinguishStatus,boolean animation){
		// A null view is ignored without error.
		if(imageView == null){
			return;
		}
		
		if(isDefaultPortrait()){
			Drawable drawable = TTBaseApplicationImpl.getApplication().getResources()
					.getDrawable(getDefaultHeadResId(bDistinguishStatus));
			// With animation on, the drawable is wrapped and faded in over 200 ms.
			if(animation){
				TransitionDrawable transitionDrawable = ImageUtil.drawableToTransitionDrawable(drawable);
				imageView.setImageDrawable(transitionDrawable);
				transitionDrawable.startTransition(200);
			}else{
				imageView.setImageDrawable(drawable);
			}
		}else{
			// A custom portrait needs a downloader; without one the view is left unchanged.
			if(imageDownLoader == null){
				return ;
			}
			// Unlike getHeadDrawable, an invalid state grays the portrait here even when status is
			// not distinguished.
			if((bDistinguishStatus && getStatus() == EmStateLocal.offline.ordinal()) 
					|| getStatus() == EmStateLocal.invalid.ordinal()){
				// Both branches set the gray flag, so no earlier setting of this downloader
				// carries over.
				imageDownLoader.setGrayAtDiaplay(true);
			}else{
				imageDownLoader.setGrayAtDiaplay(false);
			}
			
			imageDownLoader.setCircleAtDisplay(true);				
			imageDownLoader.setAnimation(animation);
			// The download directory is the same head directory that getAbsolutePath and
			// isDefaultPortrait check.
			imageDownLoader.setDir(TTPathManager.getHeadDir());
			imageDownLoader.setType(EmImageOperationType.ORIGINALIMG);
			imageDownLoader.display(imageView,getPortraitUrl());
		}
		
	}

	public boolean isInvalid() {
		return isInvalid;
	}

	public void setInvalid(boolean invalid) {
		isInvalid = invalid;
	}
}
