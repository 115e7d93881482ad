/*
 * Wraps one shared OrmDao instance for TaskRecord rows, keyed by Integer, in static helpers.
 * Lookups build a map of column name to value, pass it to query, and take the first match where
 * one row is wanted. An SQLException is swallowed and turned into null or false. createOrUpdate
 * first looks up a row by taskId and taskType, then either inserts the record or updates that row
 * under its saveId.
 */
package com.nd.smartcan.content.obj.ormlite;

import android.database.SQLException;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskOrmDao extends OrmDao<TaskRecord, Integer>{

	/**
	 * The single instance that every static helper queries through; the constructor is private, so
	 * no other instance is made.
	 */
	static TaskOrmDao taskOrmDao = new TaskOrmDao();

	private TaskOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Doubles each single quote for use inside an SQL literal, so it's becomes it''s. A null
	 * keyWord throws NullPointerException.
	 */
	public static String sqliteEscape(String keyWord) {
		keyWord = keyWord.replace("'", "''");
		return keyWord;
	}

	public static List<TaskRecord> queryTasks(String tag){
		List<TaskRecord> lstRet = null;		
		try{
			Map<String,Object> mRet = new HashMap();
			if(!TextUtils.isEmpty(tag))
				mRet.put("tag", tag);		
			lstRet = taskOrmDao.query(mRet);
		}
		catch(SQLException sqe){			
		}
		return lstRet;
	}
	
	/**
	 * Zero or a negative isSuccess leaves status unfiltered, and a taskType of -1 matches any
	 * type; for example (null, 0, -1) adds no filter at all.
	 */
	public static List<TaskRecord> queryTasks(String tag, int isSuccess, int taskType){
		List<TaskRecord> lstRet = null;		
		try{
			Map<String,Object> mRet = new HashMap();
			if(!TextUtils.isEmpty(tag))
				mRet.put("tag", tag);
			if(isSuccess > 0)
				mRet.put("status", isSuccess);
			if(taskType != -1)
				mRet.put("taskType", taskType);
			lstRet = taskOrmDao.query(mRet);
		}
		catch(SQLException sqe){			
		}
		return lstRet;
	}

	/**
	 * Returns the first row that matches both taskId and taskType, or null when no row matches or
	 * the query fails.
	 */
	public static TaskRecord queryByTaskId(String taskId, int taskType) {					
		try {
			Map<String,Object> mRet = new HashMap();
			mRet.put("taskId", sqliteEscape(taskId));
			mRet.put("taskType", taskType);
			List<TaskRecord> lstRet = taskOrmDao.query(mRet);			
			if (lstRet == null) {
				return null;
			}
			if (lstRet.size() > 0) {
				TaskRecord taskRecord = lstRet.get(0);
				return taskRecord;
			} else {
				return null;
			}
		} catch (SQLException sqe) {
		}
		return null;
	}
	
	public static TaskRecord queryByTaskId(String taskId){					
		try {		
			Map<String,Object> mRet = new HashMap();
			mRet.put("taskId", sqliteEscape(taskId));
			List<TaskRecord> lstRet = taskOrmDao.query(mRet);			
			if(lstRet == null)
				return null;		
			if(lstRet.size() > 0){
				TaskRecord taskRecord = lstRet.get(0);
				return taskRecord;				
			}
			else{
				return null;
			}
		}
		catch (SQLException sqe) {
		}
		return null;
	}
	
	public static TaskRecord queryByMd5(String md5){					
		try {		
			Map<String,Object> mRet = new HashMap();
			mRet.put("sign", md5);
			mRet.put("taskType", 2);
			List<TaskRecord> lstRet = taskOrmDao.query(mRet);			
			if(lstRet == null)
				return null;		
			if(lstRet.size() > 0){
				TaskRecord taskRecord = lstRet.get(0);
				return taskRecord;				
			}
			else{
				return null;
			}
		}
		catch (SQLException sqe) {
		}
		return null;
	}

	/**
	 * Deletes each row with this taskId one by one through its saveId; returns true even when no
	 * row matched.
	 */
	public static boolean delete(String taskId) {
		try {
			List<TaskRecord> lstRet = taskOrmDao.query("taskId", sqliteEscape(taskId));
			if(lstRet == null)
				return false;		

			for (int i = 0; i < lstRet.size(); i++) {
				TaskRecord taskRecord = lstRet.get(i);
				taskOrmDao.delete(taskRecord.getSaveId());
			}
			return true;

		} catch (SQLException sqe) {			
		}
		return false;
	}

	public static boolean createOrUpdate(TaskRecord taskRecord) {
		if(taskRecord == null){
			return false;
		}
		else{	    
			TaskRecord taskRecordOld = queryByTaskId(taskRecord.getTaskId(), taskRecord.getTaskType());
			if(taskRecordOld == null)
			{
				return taskOrmDao.insert(taskRecord);
			}
			else
			{
				// The stored row is updated by its saveId, which a new record object lacks.
				taskRecord.setSaveId(taskRecordOld.getSaveId());
				// True only when exactly one row was changed.
				return taskOrmDao.update(taskRecord) == 1 ? true : false;					
			}
		} 
	}
	
	/**
	 * Updates the row named by the record's own saveId, so the record must come from a query or
	 * carry a copied saveId.
	 */
	public static boolean updateData(TaskRecord taskRecord) {
		if(taskRecord == null){
			return false;
		}
		else{	    
			return taskOrmDao.update(taskRecord) == 1 ? true : false;					
			
		} 
	}
}
