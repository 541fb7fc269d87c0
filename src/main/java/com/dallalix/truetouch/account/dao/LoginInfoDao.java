/*
 * Stores and reads LoginInfo rows through a DbDaoImpl bound to a GeneralSQLiteDatabaseHelper. The
 * two saveData variants return 0 for a null entity, and the mode-aware one also returns 0 for an
 * entity missing the fields its mode needs. Each query opens a readable database, runs queryList,
 * and closes it before looking at the list, returning one row or null. The last-login lookups sort
 * by loginTime descending and return the first row that fits a category: ordinary, H323 or vconf.
 */
package com.dallalix.truetouch.account.dao;

import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.database.GeneralSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;

import java.util.List;

/**
 * 功能描述：用户数据库操作类
 */
public class LoginInfoDao extends DbDaoImpl<LoginInfo>{

    public LoginInfoDao() {
        super(new GeneralSQLiteDatabaseHelper(), LoginInfo.class);
    }

    /**
     * 保存用户数据
     * @param _entity 登录用户
     */
    @Override
    public long saveData(LoginInfo _entity) {

        // A null entity returns 0 without calling the parent save.
        if ( _entity == null ) {

            return 0;
        }

        return super.saveData(_entity);
    }

    /**
     * 保存用户数据
     * @param _entity 登录用户
     * @param _modle 主导航（标准模式、会议模式、h323 模式）
     */
    public long saveData(LoginInfo _entity, EmModle _modle) {

        if ( _entity == null ) {

            return 0;
        }

        // With no mode, only the null check applies, as in the one-argument saveData.
        if ( _modle == null ) {

            return super.saveData(_entity);
        }

        // Vconf mode needs both alias and vconfNum. For example, an alias with an empty vconfNum
        // returns 0 and nothing is written.
        if ( _modle == EmModle.vconf ) {//会议

            if ( !StringUtils.isNull(_entity.getAlias()) && !StringUtils.isNull(_entity.getVconfNum()) ) {

                return super.saveData(_entity);
            }
            return 0;
        }

        // H323 mode needs both an E164 number and an account before saving.
        if ( _modle == EmModle.customH323 ) {//H323

            if ( !StringUtils.isNull(_entity.getE164Number()) && !StringUtils.isNull(_entity.getAccount())) {

                return super.saveData(_entity);
            }
            return 0;
        }

        // Every other mode only needs a non-empty account.
        if ( StringUtils.isNull(_entity.getAccount())) {

            return 0;
        }

        return super.saveData(_entity);
    }

    /**
     * 查询用户数据表中的数据
     * @param _account 登录账号
     * @return {@link LoginInfo}
     */
    public LoginInfo queryByAccount(String _account) {

        // Open and close bracket a single query, and the returned list is examined only after the
        // close.
        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, "account = ?", new String[]{_account} , null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            // Unlike the other lookups, this takes the last of several matching rows, not the
            // first. With no orderBy, which row is last depends on the order queryList returns.
            return list.get( list.size() - 1 );
        }

        return null;
    }

    /**
     * 查询用户数据表中的数据
     * @param _moid 用户moid
     * @return {@link LoginInfo}
     */
    public LoginInfo queryByMoid(String _moid) {

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, "moid = ?", new String[]{_moid} , null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            // With no orderBy, the first of several rows sharing a moid is whichever queryList
            // yields first.
            return list.get( 0 );
        }

        return null;
    }

    /**
     * 查询用户数据表中的数据
     * @param _vconfNum 会议账号
     * @return {@link LoginInfo}
     */
    public LoginInfo queryByVconfNum(String _vconfNum) {

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, "vconfNum = ?", new String[]{_vconfNum} , null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            return list.get( 0 );
        }

        return null;
    }

    /**
     * 查询用户数据表中的数据
     * @param _e164Number E164号码
     * @return {@link LoginInfo}
     */
    public LoginInfo queryByE164Number(String _e164Number) {

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, "e164Number = ?", new String[]{_e164Number} , null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            return list.get( 0 );
        }

        return null;
    }

    /**
     *通过Jid查询用户
     *@param jid 用户的jid
     */
    public LoginInfo queryByJid(String jid){

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, "jid = ?", new String[]{jid}, null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            return list.get(0);
        }

        return null;
    }

    /**
     *通过email查询用户
     *@param email 用户的email
     */
    public LoginInfo queryByEmail(String email){

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, "email = ?", new String[]{email}, null, null, null, null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            return list.get(0);
        }

        return null;
    }

    /**
     * 查询最后一次登录的用户
     * @return {@link LoginInfo}
     */
    public LoginInfo lastLoginUser() {

        startReadableDatabase(false);
        // Ordering by "loginTime desc" puts the newest login first, so element 0 is the most
        // recent login of any kind.
        List<LoginInfo> list = queryList(null, null , null, null, null, "loginTime desc", null);
        closeDatabase(false);

        if(list != null && list.size() > 0){

            return list.get( 0 );
        }

        return null;
    }

    /**
     * 最后一次登录的用户信息（非h323、非会议账号）
     * @return {@link LoginInfo}
     */
    public LoginInfo lastLoginInfo() {

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, null , null, null, null, "loginTime desc", null);
        closeDatabase(false);

        if(list != null && !list.isEmpty()){

            for (LoginInfo loginInfo : list) {

                if ( loginInfo == null ) {

                    continue;
                }

                // Rows flagged H323, and rows with a vconfNum, are skipped, so the first remaining
                // row is the newest ordinary login. For example, newest-first rows [H323, vconf,
                // plain] return the plain one.
                if ( loginInfo.isH323() ) {

                    continue;
                }

                if ( !StringUtils.isNull(loginInfo.getVconfNum()) ) {

                    continue;
                }
                return loginInfo;
            }
        }

        return null;
    }

    /**
     * 最后一次登录的用户信息(h323)
     * @return {@link LoginInfo}
     */
    public LoginInfo lastLoginInfoForH323() {

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, null , null, null, null, "loginTime desc", null);
        closeDatabase(false);

        if(list != null && !list.isEmpty()){

            for (LoginInfo loginInfo : list) {

                if ( loginInfo == null ) {

                    continue;
                }

                // Returns the newest row flagged H323, whatever its vconfNum holds.
                if ( loginInfo.isH323() ) {

                    return loginInfo;
                }
            }
        }

        return null;
    }

    /**
     * 最后一次登录的用户信息(vconf)
     * @return {@link LoginInfo}
     */
    public LoginInfo lastLoginInfoForVConf() {

        startReadableDatabase(false);
        List<LoginInfo> list = queryList(null, null , null, null, null, "loginTime desc", null);
        closeDatabase(false);

        if(list != null && !list.isEmpty()){

            for (LoginInfo loginInfo : list) {

                if ( loginInfo == null ) {

                    continue;
                }

                // A row counts as vconf whenever vconfNum is non-empty, so a row that is also
                // flagged H323 can be returned here too.
                if ( StringUtils.isNull(loginInfo.getVconfNum()) ) {

                    continue;
                }

                return loginInfo;
            }
        }

        return null;
    }
}
