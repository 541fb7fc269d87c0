/*
 * Maps a row of the department table. Getters for the text columns turn null into an empty string,
 * so callers need no null checks, while setters store null as given. Equality and hashing use only
 * departmentId. Two rows with different _id, name or path but the same department id count as one
 * in sets and maps.
 */
package com.dallalix.truetouch.organization.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/**
 * 部门信息
 */
@Table(name = "department")
public class Department {

    @Id
    @Column(name = "_id")
    private int _id;

    /* 部门ID */
    @Column(name = "departmentId")
    private int departmentId;

    /* 部门名字 */
    @Column(name = "departmentName")
    private String departmentName;

    /* 部门树中的完整路径 */
    @Column(name = "fullPath")
    private String fullPath;

    /* 职位 */
    @Column(name = "deptPosition")
    private String deptPosition;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        // For example, after setDepartmentName(null) the getter returns "" while the field stays
        // null.
        return null == departmentName ? "" : departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getFullPath() {
        return null == fullPath ? "" : fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getDeptPosition() {
        return null == deptPosition ? "" : deptPosition;
    }

    public void setDeptPosition(String deptPosition) {
        this.deptPosition = deptPosition;
    }

    /**
     * 同一部门ID即同一部门
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Department)) return false;
        return departmentId == ((Department) o).departmentId;
    }

    @Override
    public int hashCode() {
        // Returns departmentId itself, which keeps it consistent with equals.
        return departmentId;
    }
}
