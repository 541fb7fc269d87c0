/*
 * Saves User beans keyed by their id field. updateOrSaveData finds a stored row with the same id,
 * copies that row's _id into the given bean and updates it, or inserts the bean when none exists;
 * it returns -1 for a null bean.
 */
package com.dallalix.truetouch.organization.dao;

import com.dallalix.truetouch.database.GeneralSQLiteDatabaseHelper;
import com.dallalix.truetouch.organization.bean.User;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

public class UserDao extends DbDaoImpl<User>{

  /*************************************************************************************
   * User存库
   *************************************************************************************/
  public UserDao() {
      super(new GeneralSQLiteDatabaseHelper(), User.class);
  }

  public long updateOrSaveData(User item) {
      if(null==item) {
          return -1 ;
      }
      startWritableDatabase(false) ;
      // An id of 0, the int default, matches any stored row whose id is 0.
      List<User> queryResult = this.queryList(null, "id = ?", new String[] { String.valueOf(item.getId()) }, null, null, null, null);
      long result = -1 ;
      if(null!=queryResult&&!queryResult.isEmpty()) {
          item.set_id(queryResult.get(0).get_id());
          result = this.update(item) ;
      }else {
          result = this.insert(item) ;
      }
      closeDatabase(false) ;
      return result ;
  }
}
