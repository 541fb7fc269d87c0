package com.dallalix.kdv.mt.mtapi.constant;

public enum EmMtOperateUserInfo {
	/**
	 * Ordinals are add 0, delete 1, modify 2, search 3.
	 */
	MT_OPERATE_USER_ADD, // 添加
	MT_OPERATE_USER_DELETE, // 删除
	MT_OPERATE_USER_MODIFY, // 修改
	MT_OPERATE_USER_SEARCH, // 搜索
}
