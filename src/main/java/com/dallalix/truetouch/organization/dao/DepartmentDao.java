/*
 * Stores Department rows through the ORM base class and looks them up by departmentId.
 * updateOrSaveData looks for a stored row with the same departmentId, copies its _id into the
 * given item and updates it, or inserts the item when none is found. queryByDepartmentId returns
 * the first matching row or null. Each method opens the database before its query and closes it
 * before returning.
 */
package com.dallalix.truetouch.organization.dao;

import com.dallalix.truetouch.database.GeneralSQLiteDatabaseHelper;
import com.dallalix.truetouch.organization.bean.Department;
import com.pc.db.orm.dao.DbDaoImpl;

import java.util.List;

public class DepartmentDao extends DbDaoImpl<Department> {

    /*************************************************************************************
     * Department存库
     *************************************************************************************/
    public DepartmentDao() {
        super(new GeneralSQLiteDatabaseHelper(), Department.class);
    }

    public long updateOrSaveData(Department item) {
        if(null==item) {
            return -1 ;
        }
        startWritableDatabase(false) ;
        List<Department> queryResult = this.queryList(null, "departmentId = ?", new String[] { String.valueOf(item.getDepartmentId()) }, null, null, null, null) ;
        long result = -1 ;
        if(null!=queryResult&&!queryResult.isEmpty()) {
            // The caller's item is changed here. For example, if departmentId 12 is stored under
            // _id 5, the item gets _id 5 so that update targets that row.
            item.set_id(queryResult.get(0).get_id());
            result = this.update(item) ;
        }else {
            result = this.insert(item) ;
        }
        closeDatabase(false) ;
        return result ;
    }
    
    @Override
    public List<Department> queryData() {
        return super.queryData();
    }

    public Department queryByDepartmentId(int id) {
        startReadableDatabase(false) ;
        List<Department> queryResult = this.queryList(null, "departmentId = ?", new String[] { String.valueOf(id) }, null, null, null, null) ;
        closeDatabase(false) ;
        // Only the first match is returned, even if several rows share the departmentId.
        if(null!=queryResult&&queryResult.size()>0) {
            return queryResult.get(0) ;
        }
        return null ;
    }
    
   
}
