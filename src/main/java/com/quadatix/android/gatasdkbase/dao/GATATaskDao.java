/*
 * Records task start and completion rows in DBEventDao. Both go through newTaskBean for the shared
 * type, user, device, open id and task id fields. onTaskComplete then scans the stored TASK_START
 * rows for the same taskId to take over its begin time and task type, so it depends on the begin
 * row still being stored.
 */
package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;

import java.util.List;

/**
 * 任务类
 * <br/>
 * (开始，完成)
 * */
public class GATATaskDao {
	/**
	 * 任务开始
	 * @param context 上下文
	 * @param taskId 任务ID
	 * @param taskType 任务类型（GATATaskType 的序号）
	 * */
	public void onTaskBegin(Context context, String taskId, int taskType) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = newTaskBean(context, GATAConstant.TASK_START, taskId);
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setTaskType(taskType);
		db.add(eventBean);
	}

	/**
	 * 任务完成
	 * <br/>
	 * 开始记录还在库中时，沿用它的开始时间和类型，时长以秒计
	 * @param context 上下文
	 * @param taskId 任务ID
	 * @param taskName 任务描述
	 * @param result 任务结果
	 * */
	public void onTaskComplete(Context context, String taskId, String taskName, GATAConstant.GATATaskResult result) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = newTaskBean(context, GATAConstant.TASK_COMPLETE, taskId);
		long temp = System.currentTimeMillis();
		eventBean.setBeginTime(temp);
		List<GATAEventBean> begins = db.SelectDataByDataType(GATAConstant.TASK_START, -1);
		if (begins != null) {
			// Every match overwrites, so with several begins of one taskId the last row returned
			// wins; a null taskId or no match leaves begin at now, which gives duration 0 and no
			// task type.
			for (GATAEventBean begin : begins) {
				if (taskId != null && taskId.equals(begin.getTaskId())) {
					eventBean.setBeginTime(begin.getBeginTime());
					eventBean.setTaskType(begin.getTaskType());
				}
			}
		}
		eventBean.setEndTime(temp);
		// Integer division truncates to whole seconds: begin 10,000 ms and end 72,500 ms give 62.
		eventBean.setDuration((temp - eventBean.getBeginTime()) / 1000);
		// The task description is stored in the failPoint field.
		eventBean.setFailPoint(taskName);
		eventBean.setStatus(String.valueOf(result.ordinal()));
		db.add(eventBean);
	}

	private GATAEventBean newTaskBean(Context context, int dataType, String taskId) {
		GATAEventBean eventBean = new GATAEventBean();
		eventBean.setDataType(dataType);
		eventBean = DaoUtil.initUserBean(context, eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		eventBean.setTaskId(taskId);
		return eventBean;
	}
}
