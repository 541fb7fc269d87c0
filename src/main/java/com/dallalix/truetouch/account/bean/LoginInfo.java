/*
 * Row of the recentlogin_info table describing a remembered login, mapped field by field through
 * the ORM annotations. Most string getters turn a null column into an empty string, but getJid
 * returns it unchanged. The password is held in encrypted form: setPwd encrypts before storing and
 * getPwd decrypts on read. Both use the shared EncryptorManager pair when it is set and a
 * fixed-key PBE encryptor otherwise. Equality and hashing depend on account alone, so two rows for
 * the same account compare equal.
 */
package com.dallalix.truetouch.account.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;
import com.pc.utils.encryption.PBEWithMD5AndDESEncryptor;
import com.pc.utils.sec.EncryptorManager;

@Table(name = "recentlogin_info")
public class LoginInfo{
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "account")
	private String account; // 账号
	@Column(name = "e164Number")
	private String e164Number;
	@Column(name = "companyMoId")
	private String companyMoId; // 所属公司id
	@Column(name = "pwd")
	private String pwd; // 密码
	@Column(name = "loginTime")
	private long loginTime; // 登陆时间
	@Column(name = "login")
	private boolean login;
	@Column(name = "h323")
	private boolean isH323; // 是否是H323模式
	@Column(name = "cn")
	private String cn; // 姓名
	@Column(name = "email")
	private String email; // 邮箱
	@Column(name = "jid")
	private String jid;
	@Column(name = "moid")
	private String moid;
	@Column(name = "alias")
	private String alias; // 别名
	@Column(name = "vconfNum")
	private String vconfNum; // 终端号码
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getMoid() {
		return moid == null ? "" : moid;
	}
	public void setMoid(String moid) {
		this.moid = moid;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getCn() {
		return cn == null ? "" : cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public String getAccount() {
		return account == null ? "" : account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getE164Number() {
		return e164Number == null ? "" : e164Number;
	}
	public void setE164Number(String e164Number) {
		this.e164Number = e164Number;
	}
	public String getCompanyMoId() {
		return companyMoId == null ? "" : companyMoId;
	}
	public void setCompanyMoId(String companyMoId) {
		this.companyMoId = companyMoId;
	}
	public String getEmail() {
		return email == null ? "" : email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Decrypts on every call, and only the EncryptorManager branch trims the result. If decryption
	 * throws, the stored value is returned unchanged. A null field is replaced with an empty
	 * string here, so this getter also writes to the object.
	 */
	public String getPwd() {
		try {
			if (!StringUtils.isNull(pwd)) {
				if (EncryptorManager.decryptor != null) {
					return EncryptorManager.decryptor.decrypt(pwd).trim();
				} else {
					return new PBEWithMD5AndDESEncryptor("PBE_PASSWORD_PLACEHOLDER").decrypt(pwd);
				}
			}
		} catch (Exception e) {
		}
		if (pwd == null)
			pwd = "";
		return pwd;
	}
	public void setPwd(String pwd) {
		// Input that StringUtils.isNull rejects is stored as an empty string, and getPwd then
		// returns it without decrypting.
		if(StringUtils.isNull(pwd)){
			this.pwd = "";
			return;
		}
		try {
			if (EncryptorManager.encryptor != null) {
				this.pwd = EncryptorManager.encryptor.encrypt(pwd);
			}else{
				this.pwd = new PBEWithMD5AndDESEncryptor("PBE_PASSWORD_PLACEHOLDER").encrypt(pwd);
			}
		} catch (Exception e) {
			// If encryption throws, the given value is stored as passed.
			this.pwd = pwd;
		}
	}
	public boolean isLogin() {
		return login;
	}
	public void setLogin(boolean login) {
		this.login = login;
	}
	public String getAlias() {
		return alias == null ? "" : alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getVconfNum() {
		return vconfNum == null ? "" : vconfNum;
	}
	public void setVconfNum(String vconfNum) {
		this.vconfNum = vconfNum;
	}
	public boolean isH323() {
		return isH323;
	}
	public void setH323(boolean isH323) {
		this.isH323 = isH323;
	}
	public long getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	@Override
	public boolean equals(Object o) {
		try {
			// A non-LoginInfo argument makes the cast throw, and the exception is swallowed so the
			// call falls back to identity comparison. A null argument casts without error but
			// fails on info.account, which leads to the same fallback and returns false.
			LoginInfo info = (LoginInfo) o;
			return StringUtils.equals(info.account, account);
		} catch (Exception e) {
		}
		return super.equals(o);
	}
	@Override
	public int hashCode() {
		return account == null ? 0 : account.hashCode();
	}

}
