/*
 * Application subclass that serves as the process-wide access point for the logged-in user's
 * state. It keeps the account name and encrypted password in default shared preferences, and
 * resolves identity values (jid, moid, display id, nickname) from account records through fallback
 * chains. It also derives per-account database names from an MD5 of the moid and reads build
 * settings from manifest meta-data. Most lookups start from getAccount(), so they give
 * account-specific results only after setAccount has stored the login. Portrait loading walks a
 * fixed chain of cached files in the head directory; the H323 login mode and a missing SD card
 * short-circuit it.
 */
package com.dallalix.truetouch.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouchlibs.R;
import com.pc.app.PcBaseApplicationImpl;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.imgs.download.PcImageFileUtil;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.EmTerminalConstants;
import com.pc.utils.encryption.PBEWithMD5AndDESEncryptor;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.sec.EncryptorManager;

public class TTBaseApplicationImpl extends PcBaseApplicationImpl {

	/**
	 * Uses the inherited mOurApplication instance, so static code can get a Context without one
	 * being passed in.
	 */
	public static Context getContext() {
		return mOurApplication.getApplicationContext();
	}
	
	// 一个APP只有一个Application。
	public static TTBaseApplicationImpl getApplication() {
		// The cast succeeds only when the running application is this class or a subclass of it.
		return (TTBaseApplicationImpl) mOurApplication;
	}

	/**
	 * Cached once in onCreate so that isTablet() needs no Context.
	 */
	private boolean isTablet;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Computed once per process, so a later configuration change does not update the cached
		// flag.
		isTablet = isTablet(getApplicationContext());
	}

	public boolean isTablet(Context mContext) {
		// Masks out the size bits of screenLayout; the size constants increase from SMALL to
		// XLARGE, so both LARGE and XLARGE screens count as tablets.
		if (((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)) {
			return true;
		} else {
			return false;
		}
	}

	public String getAccount() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key yields "", which most identity lookups below treat as no logged-in user.
		String account = preferences.getString("thisloginaccount", "");
		return account != null ? account : "";
	}
	public void setAccount(String account) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("thisloginaccount", account);
		editor.commit();
	}

	public String getUserPwd() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored value is ciphertext. It is decrypted with the shared EncryptorManager
		// decryptor when one is set, otherwise with a fixed-passphrase PBE instance, matching the
		// choice made in setUserPwd.
		String userPwd = preferences.getString("thisloginuserpwd", "");
		if (StringUtils.isNull(userPwd)) { 
			userPwd = "";
		} else {
			try {
				if (!StringUtils.isNull(userPwd)) {
					if (EncryptorManager.decryptor != null) {
						userPwd = EncryptorManager.decryptor.decrypt(userPwd);
					} else {
						PBEWithMD5AndDESEncryptor pbe = new PBEWithMD5AndDESEncryptor("PBE_PASSWORD_PLACEHOLDER");
						userPwd = pbe.decrypt(userPwd);
					}
				}
			} catch (Exception e) {
				// If decryption throws, the exception is printed and the value read from
				// preferences is returned as is.
				e.printStackTrace();
			}
		}
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		// Null becomes "", and an empty password skips encryption, so getUserPwd later returns ""
		// without trying to decrypt.
		if (userPwd == null) {
			userPwd = "";
		}
		try {
			if (!StringUtils.isNull(userPwd)) {
				// The encryptor choice must mirror getUserPwd; otherwise the stored text cannot be
				// read back.
				if (EncryptorManager.encryptor != null) {
					userPwd = EncryptorManager.encryptor.encrypt(userPwd);
				} else {
					PBEWithMD5AndDESEncryptor pbe = new PBEWithMD5AndDESEncryptor("PBE_PASSWORD_PLACEHOLDER");
					userPwd = pbe.encrypt(userPwd);
				}
			}
		} catch (Exception e) {
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("thisloginuserpwd", userPwd);
		// commit() writes synchronously, so the value is on disk before this method returns.
		editor.commit();
	}

	public Bitmap getMyPortrait() {
		// With no filename, the logged-in user's portrait is resolved from account and member
		// records, and the default drawable is used when nothing is found.
		return getMyPortrait(true);
	}
	
	public Bitmap getMyPortrait(String filename) {
		return getMyPortrait(filename, true);
	}
	public Bitmap getMyPortrait(boolean isUserDef) {
		return getMyPortrait("", isUserDef);
	}
	
	/**
	 * 创建当前用户头像文件名称
	 * @return moid.jpg；没有moid返回""
	 */
	public String createMoidPortrait() {
		// Builds the name from the moid, e.g. moid "abc" gives "abc.jpg". Each getMoid call
		// re-reads preferences and the account record.
		if (StringUtils.isNull(getMoid())) {
			return "";
		}
		return getMoid() + ".jpg";
	}

	/**
	 * Uses the same lookup order as getMyPortrait(String, boolean), but sets the result on the
	 * view. When no cached file decodes, it downloads the chosen portrait URL into the head
	 * directory instead of only falling back. isUserDef decides whether the default drawable is
	 * shown when nothing is available.
	 */
	public void displayMyPortrait(ImageView imageView, String filename, boolean isUserDef) {
		if(null == imageView) {
			return;
		}

		// The H323 login mode never shows custom portraits; when isUserDef is false the view is
		// left unchanged.
		if (currLoginModle() == EmModle.customH323) {
			if (isUserDef) {
				imageView.setImageResource(R.drawable.truetouch_libs_portrait_online);
			}
			return;
		}
		// Without usable SD storage, the default drawable is shown regardless of isUserDef.
		if (!PcSDcardUtil.isCanUseSD()) {
			imageView.setImageResource(R.drawable.truetouch_libs_portrait_online);
			return;
		}

		Bitmap bitmap = null;
		if (!StringUtils.isNull(filename)) {
			// An explicit filename is taken relative to the head directory, and no download is
			// attempted for it.
			String filePath = TTPathManager.getHeadDir() + filename;
			if (!StringUtils.isNull(filePath)) {
				bitmap = ImageUtil.decodeFile(filePath);
			}
			if(bitmap != null) {
				imageView.setImageBitmap(ImageUtil.createCircleBimap(bitmap));
			} else if (isUserDef) {
				imageView.setImageResource(R.drawable.truetouch_libs_portrait_online);
			}
		} else {
			// 登录用户
			String portraitFilePath = TTPathManager.getHeadDir();
			String filePath = "";

			// The account record supplies three portrait URLs. Cached files are named by
			// PcImageFileUtil.getFilename of the URL and tried in the order L, plain, then XL,
			// before falling back to the member record.
			ClientAccountInformation clientAccount = new ClientAccountInformation(getAccount(), this);
			String clientAccountPortrait = clientAccount.getPortrait();
			String clientAccountPortraitL = clientAccount.getPortraitL();
			String clientAccountPortraitXL = clientAccount.getPortraitXL();
			// Holds the URL to download if no file decodes. It stays the L URL when that is
			// present, otherwise it becomes the first non-empty URL met later in the chain. E.g.
			// with L and plain empty but XL set, the XL URL is downloaded.
			String needSaveFileportraitL = clientAccountPortraitL;
			if (!StringUtils.isNull(clientAccountPortraitL)) {
				filePath = portraitFilePath + PcImageFileUtil.getFilename(clientAccountPortraitL);
			} else {
				needSaveFileportraitL = "";
			}
			if (!StringUtils.isNull(filePath)) {
				bitmap = ImageUtil.decodeFile(filePath);
			}

			if (bitmap == null) {
				if (!StringUtils.isNull(clientAccountPortrait)) {
					if (StringUtils.isNull(needSaveFileportraitL)) {
						// 没有中图，则用小图作为保存到文件的文件名。
						needSaveFileportraitL = clientAccountPortrait;
					}
					filePath = portraitFilePath + PcImageFileUtil.getFilename(clientAccountPortrait);
				}
				if (!StringUtils.isNull(filePath)) {
					bitmap = ImageUtil.decodeFile(filePath);
				}
			}

			if (bitmap == null) {
				// 此处如果没有取到小图，就取大图。
				if (!StringUtils.isNull(clientAccountPortraitXL)) {
					if (StringUtils.isNull(needSaveFileportraitL)) {
						// 没有中图，则用大图作为保存到文件的文件名。
						needSaveFileportraitL = clientAccountPortraitXL;
					}
					filePath = portraitFilePath + PcImageFileUtil.getFilename(clientAccountPortraitXL);
				}
				if (!StringUtils.isNull(filePath)) {
					bitmap = ImageUtil.decodeFile(filePath);
				}
			}

			if (bitmap == null) {
				// 从成员信息中查找头像
				MemberInfoDao memberInfoDao = new MemberInfoDao();
				// The member record, looked up by the account's moid, is a second source of
				// portrait URLs, tried in the order 128, 64, then 256.
				MemberInfo memberInfo = memberInfoDao.queryByMoId(clientAccount.forceGetMoid());
				if (null != memberInfo) {
					if (!StringUtils.isNull(memberInfo.getPortrait128())) {
						if (StringUtils.isNull(needSaveFileportraitL)) {
							// 没有中图，则用小图作为保存到文件的文件名。
							needSaveFileportraitL = memberInfo.getPortrait128();
						}
						filePath = portraitFilePath + PcImageFileUtil.getFilename(memberInfo.getPortrait128());
					}
					if (!StringUtils.isNull(filePath)) {
						bitmap = ImageUtil.decodeFile(filePath);
					}
					if (bitmap == null) {
						// 无图
						if (!StringUtils.isNull(memberInfo.getPortrait64())) {
							if (StringUtils.isNull(needSaveFileportraitL)) {
								// 没有中图，则用小图作为保存到文件的文件名。
								needSaveFileportraitL = memberInfo.getPortrait64();
							}
							filePath = portraitFilePath + PcImageFileUtil.getFilename(memberInfo.getPortrait64());
						}
						if (!StringUtils.isNull(filePath)) {
							bitmap = ImageUtil.decodeFile(filePath);
						}
					}
					if (bitmap == null) {
						// 此处如果没有取到小图，就取大图。
						if (!StringUtils.isNull(memberInfo.getPortrait256())) {
							if (StringUtils.isNull(needSaveFileportraitL)) {
								// 没有中图，则用大图作为保存到文件的文件名。
								needSaveFileportraitL = memberInfo.getPortrait256();
							}
							filePath = portraitFilePath + PcImageFileUtil.getFilename(memberInfo.getPortrait256());
						}
						if (!StringUtils.isNull(filePath)) {
							bitmap = ImageUtil.decodeFile(filePath);
						}
					}
				}
			}

			if (bitmap != null) {
				// For the one terminal model checked here, a decoded bitmap is dropped, so display
				// goes through the downloader or the default drawable.
				if (EmTerminalConstants.isTerminal("MHA-AL00")) {
					bitmap = null;
				}
			}

			if (bitmap != null) {
				// Cached portraits are cropped to a circle before display.
				imageView.setImageBitmap(ImageUtil.createCircleBimap(bitmap));
			} else {
				// With no URL found anywhere, only the default drawable is possible, and even that
				// only when isUserDef is true.
				if (StringUtils.isNull(needSaveFileportraitL)) {
					// 没有中图
					if (isUserDef) {
						imageView.setImageResource(R.drawable.truetouch_libs_portrait_online);
					}
				} else {
					// The downloader circle-crops the image, skips animation, keeps the original
					// image and saves it into the head directory, so a later lookup can find the
					// file locally.
					PcImageDownloader imageDownloader = new PcImageDownloader(this);
					imageDownloader.setCircleAtDisplay(true);
					imageDownloader.setAnimation(false);
					imageDownloader.setDir(portraitFilePath);
					imageDownloader.setType(EmImageOperationType.ORIGINALIMG);
					imageDownloader.display(imageView, needSaveFileportraitL, null, null);
				}
			}
		}
	}
	
	/**
	 * Follows the same file order as displayMyPortrait but returns the first bitmap that decodes
	 * and never downloads. It returns null when nothing decodes and isUserDef is false.
	 */
	public Bitmap getMyPortrait(String filename, boolean isUserDef) {
		EmModle modle = currLoginModle();
		if (modle == EmModle.customH323) {
			// h323模式不显示自定义头像
			Bitmap bitmap = null;
			if (isUserDef) {
				bitmap = ImageUtil.getBitmapByResouceId(this, R.drawable.truetouch_libs_portrait_online);
			}
			return bitmap;
		}
		if (!PcSDcardUtil.isCanUseSD()) {
			// Without SD storage, the default bitmap is returned even when isUserDef is false.
			return ImageUtil.getBitmapByResouceId(this, R.drawable.truetouch_libs_portrait_online);
		}

		Bitmap bitmap = null;
		if (!StringUtils.isNull(filename)) {
			String filePath = TTPathManager.getHeadDir() + filename;
			if (!StringUtils.isNull(filePath)) {
				bitmap = ImageUtil.decodeFile(filePath);
			}
			if (bitmap == null) {
				if (isUserDef) {
					bitmap = ImageUtil.getBitmapByResouceId(this, R.drawable.truetouch_libs_portrait_online);
				}
			}
		} else {
			String filePath = "";

			ClientAccountInformation clientAccount = new ClientAccountInformation(getAccount(), this);
			String clientAccountPortrait = clientAccount.getPortrait();
			String clientAccountPortraitL = clientAccount.getPortraitL();
			String clientAccountPortraitXL = clientAccount.getPortraitXL();
			if (!StringUtils.isNull(clientAccountPortraitL)) {
				filePath = TTPathManager.getHeadDir() + PcImageFileUtil.getFilename(clientAccountPortraitL);
			}
			if (!StringUtils.isNull(filePath)) {
				bitmap = ImageUtil.decodeFile(filePath);
			}

			if (bitmap != null) {
				return bitmap;
			}

			if (!StringUtils.isNull(clientAccountPortrait)) {
				filePath = TTPathManager.getHeadDir() + PcImageFileUtil.getFilename(clientAccountPortrait);
			}
			if (!StringUtils.isNull(filePath)) {
				bitmap = ImageUtil.decodeFile(filePath);
			}

			if (bitmap != null) {
				return bitmap;
			}

			if (!StringUtils.isNull(clientAccountPortraitXL)) {
				filePath = TTPathManager.getHeadDir() + PcImageFileUtil.getFilename(clientAccountPortraitXL);
			}
			if (!StringUtils.isNull(filePath)) {
				bitmap = ImageUtil.decodeFile(filePath);
			}

			if (bitmap != null) {
				return bitmap;
			}

			MemberInfoDao memberInfoDao = new MemberInfoDao();
			MemberInfo memberInfo = memberInfoDao.queryByMoId(clientAccount.forceGetMoid());
			if (null != memberInfo) {
				if (!StringUtils.isNull(memberInfo.getPortrait128())) {
					filePath = TTPathManager.getHeadDir() + PcImageFileUtil.getFilename(memberInfo.getPortrait128());
				}
				if (!StringUtils.isNull(filePath)) {
					bitmap = ImageUtil.decodeFile(filePath);
				}

				if (bitmap != null) {
					return bitmap;
				}

				if (!StringUtils.isNull(memberInfo.getPortrait64())) {
					filePath = TTPathManager.getHeadDir() + PcImageFileUtil.getFilename(memberInfo.getPortrait64());
				}
				if (!StringUtils.isNull(filePath)) {
					bitmap = ImageUtil.decodeFile(filePath);
				}

				if (bitmap != null) {
					return bitmap;
				}

				if (!StringUtils.isNull(memberInfo.getPortrait256())) {
					filePath = TTPathManager.getHeadDir() + PcImageFileUtil.getFilename(memberInfo.getPortrait256());
				}
				if (!StringUtils.isNull(filePath)) {
					bitmap = ImageUtil.decodeFile(filePath);
				}

				if (bitmap != null) {
					return bitmap;
				}
			}

			if (isUserDef) {
				bitmap = ImageUtil.getBitmapByResouceId(this, R.drawable.truetouch_libs_portrait_online);
			}
		}
		
		return bitmap;
	}

	/**
	 * 获取登录的jid
	 */
	public String getLoginJid() {
		String account = getAccount();
		ClientAccountInformation clientAccount = new ClientAccountInformation(account, this);
		// The account record is tried first; the account-to-jid mapping in TTPreferences is the
		// fallback, and it is skipped when no account is stored.
		String jid = clientAccount.getJid("");
		if (StringUtils.isNull(jid) && !StringUtils.isNull(account)) {
			jid = TTPreferences.getJidByAccount(this,account);
		}
		return jid;
	}
	
	public String getMoid() {
		String account = getAccount();
		ClientAccountInformation clientAccount = new ClientAccountInformation(account, this);
		String moid = clientAccount.forceGetMoid();
		// When the account record has no moid, it is derived from the jid mapped to the account
		// through Jid2MoidManager.
		if (StringUtils.isNull(moid) && !StringUtils.isNull(account)) {
			String jid = TTPreferences.getJidByAccount(this,account);
			Jid2MoidManager manager = new Jid2MoidManager();
			moid = manager.getMoid(jid);
		}
		return moid;
	}

	/**
	 * 获取界面显示时需要的Account
	 */
	public String getAccountId() {
		String accountId;

		// In H323 mode the id comes from the H323 account info. Otherwise the order is moid, then
		// login jid, then the raw account name.
		if (currLoginModle() == EmModle.customH323) {
			ClientAccountInformationH323 information = new ClientAccountInformationH323();
			accountId = information.getAccount(getAccount());
		} else {
			accountId = getMoid();
			if (StringUtils.isNull(accountId)) {
				// 如果moid为空的时候，暂时先用loginJid。
				accountId = getLoginJid();
			}
			if (StringUtils.isNull(accountId)) {
				accountId = getAccount();
			}
		}

		return accountId;
	}
	
	public String getNickname() {
		String nick = "";
		
		if(currLoginModle() == EmModle.customH323) {
			nick = new ClientAccountInformationH323().getAlias(getAccount());
		} else {
			ClientAccountInformation clientAccount = new ClientAccountInformation(getAccount(), this);
			// Fallback order is nick, then the mail's local part, then E164. E.g. mail
			// "alice@host" gives "alice".
			nick = clientAccount.getNick();
			if (StringUtils.isNull(nick)) {
				nick = clientAccount.getMail();
				if (!StringUtils.isNull(nick) && nick.contains("@")) {
					nick = nick.substring(0, nick.indexOf("@"));
				}
			}
			if (StringUtils.isNull(nick)) {
				nick = clientAccount.getE164();
			}
		}

		// Never returns null, so callers can display the result directly.
		return nick == null ? "" : nick;
	}
	
	/**
	 * 获取h323设备默认别名
	 */
	private String toH323DefaultAlias() {
		// The no-argument variant returns the stored account name unchanged.
		return getAccount();
	}
	
	/**
	 * 传入e164号返回h323设备别名
	 * @param e164
	 */
	public String toH323DefaultAlias(String e164) {
		String alias = "";
		// An empty E164 uses the default alias string; otherwise the number is formatted into the
		// profile_myAlias string.
		if (StringUtils.isNull(e164)) {
			alias = getString(R.string.profile_myAlias_def);
		} else {
			alias = getString(R.string.profile_myAlias, e164);
		}
		return alias;
	}
	
	/**
	 * 根据moid得到数据库名字。
	 */
	public String getDBname() {
		String mId = getMoid();
		// Each account gets its own file named MD5(moid) + "_tt.db". Without a moid, all users
		// share one fixed name, so this should be called after login.
		String dbName = StringUtils.isNull(mId) ? "TrueTouch_tt.db" : PcMd5.MD5(mId) + "_tt.db";
		return dbName;
	}

	/**
	 * 获取和账号无关的数据库。
	 */
	public static String getGeneralDBname() {
		// The name is fixed and independent of the logged-in account, so its data is shared by
		// every account.
		String dbName = PcMd5.MD5("TrueTouch") + "_dallalix.db";
		return dbName;
	}

	/**
	 * 根据moid得到数据库名字。
	 */
	public String getHismessageDBname() {
		String mId = getMoid();
		// Follows the same per-account naming as getDBname, with the "_msg.db" suffix.
		String dbName = StringUtils.isNull(mId) ? "TrueTouchMsg_msg.db" : PcMd5.MD5(mId) + "_msg.db";
		return dbName;
	}
	
	public String getMettingDBname() {
		String mId = getMoid();
		// Follows the same per-account naming, with the "_meeting.db" suffix.
		String dbName = StringUtils.isNull(mId) ? "TrueTouchMsg_meeting.db" : PcMd5.MD5(mId) + "_meeting.db";
		return dbName;
	}

	public String getAppid() {
		Context context = getApplicationContext();
		String packageName = context.getPackageName();
		String sourceDir = null;
		try {
			PackageManager pkgMag = getPackageManager();
			ApplicationInfo appInfo = pkgMag.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// Returns null when the manifest has no meta-data or no PUSH_APPID entry. getAppsecret
			// and getAppkey follow the same pattern with their own keys.
			if (appInfo.metaData != null && appInfo.metaData.get("PUSH_APPID") != null) {
				sourceDir = appInfo.metaData.get("PUSH_APPID").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sourceDir;
	}

	public String getAppsecret() {
		Context context = getApplicationContext();
		String packageName = context.getPackageName();
		String sourceDir = null;
		try {
			PackageManager pkgMag = getPackageManager();
			ApplicationInfo appInfo = pkgMag.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get("PUSH_APPSECRET") != null) {
				sourceDir = appInfo.metaData.get("PUSH_APPSECRET").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sourceDir;
	}

	public String getAppkey() {
		Context context = getApplicationContext();
		String packageName = context.getPackageName();
		String sourceDir = null;
		try {
			PackageManager pkgMag = getPackageManager();
			ApplicationInfo appInfo = pkgMag.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get("PUSH_APPKEY") != null) {
				sourceDir = appInfo.metaData.get("PUSH_APPKEY").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sourceDir;
	}

	/**
	 * 获取SD卡根目录名称
	 */
	@Override
	public String getRootDirName() {
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// When the application has no meta-data bundle, this line throws; the catch then
			// returns the same default as an empty entry.
			String dirname = applicationInfo.metaData.getString("com.privatecustom.publiclibs.root");
			if (StringUtils.isNull(dirname)) {
				dirname = "dallalix";
			}
			return dirname;
		} catch (Exception e) {
			return "dallalix";
		}
	}

	/**
	 * 获取APP目录名称
	 */
	@Override
	public String getApprootDirName() {
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Same pattern as getRootDirName, with its own meta-data key and default name.
			String dirName = applicationInfo.metaData.getString("com.dallalix.truetouch.app.root");
			if (StringUtils.isNull(dirName)) {
				dirName = "TrueTouch";
			}
			return dirName;
		} catch (Exception e) {
			return "TrueTouch";
		}
	}
	
	public String getAppActionTag(){
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String actionTag = applicationInfo.metaData.getString("com.dallalix.truetouch.app.action.tag");
			if (StringUtils.isNull(actionTag)) {
				actionTag = "";
			}
			return actionTag;
		} catch (Exception e) {
			return "";
		}
	}
	
	public boolean isCommerceVersion() {
		boolean bIsCommerce = false;
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Returns false when the key is missing or the lookup throws.
			bIsCommerce = applicationInfo.metaData.getBoolean("com.dallalix.truetouch.app.version.info.commerce", false);
		} catch (Exception e) {
		}
		return bIsCommerce;
	}
	
	public String getOEMName() {
		String strOEMName = "";
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Returns "" when the key is missing or the lookup throws.
			strOEMName = applicationInfo.metaData.getString("com.dallalix.truetouch.oem.name", "");
		} catch (Exception e) {
		}
		return strOEMName;
	}
	
	public boolean isMovisionPlatform() {
		boolean bIsMovisionPlatform = false;
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			bIsMovisionPlatform = applicationInfo.metaData.getBoolean("com.dallalix.truetouch.app.platform.version.movision", false);
		} catch (Exception e) {
		}
		return bIsMovisionPlatform;
	}

	public EmModle currLoginModle() {
		// Defaults to rental when no login settings are stored. The settings file is re-read on
		// every call, with no caching.
		EmModle modle = EmModle.rental;
		LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
		LoginSettingsBean loginSettingsBean = loginSettingsFile.getLoginSettingsBeanInfo();
		if(null != loginSettingsBean) {
			modle = loginSettingsBean.currModle();
		}
		return modle;
	}
	
	public boolean isTablet() {
		// Returns the value cached in onCreate, not a fresh reading of the configuration.
		return isTablet;
	}
	
	public boolean isSkyWebRtcApp() {
		return "com.dallalix.truetouch.sky.rtc".equals(getPackageName());
	}
	
	public boolean isTrueLinkWebRtcApp() {
        return "com.dallalix.truetouch.truelink.rtc".equals(getPackageName());
    }

	public boolean isNewVisionWebRtcApp() {
		return "com.dallalix.telecomnewvision.truetouch.v5r0.rtc".equals(getPackageName());
	}

	public boolean isWebRtcApp() {
		// True when the package name matches any one of the three checks above.
		return isSkyWebRtcApp() || isTrueLinkWebRtcApp() || isNewVisionWebRtcApp();
	}
}
