/*
 * Holds one task record. initBean copies duration, end time, id, type, fail point and status from
 * a GATAEventBean after the parent's init, and getjson serializes the object with nulls kept; the
 * other members are plain accessors.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 任务类
 * <br/>
 * 包括任务所有信息
 * */
public class TaskBean extends BaseUserBean{
	/**
	 * 任务执行时长,单位：秒
	 * */
	private long duration;
	/**
	 * 结束时间，数值以Unix时间计时
	 * */
	private long endTime;
	/**
	 * 任务失败发生的地点
	 * */
	private String failPoint;
	/**
	 * 任务ID
	 * */
	private String taskId;
	/**
	 * 任务执行的结果
	 * */
	private String taskStatus;
	/**
	 * 任务的类型
	 * */
	private int taskType;
	public long getDuration() {
		return duration;
	}
	public long getEndTime() {
		return endTime;
	}
	public String getFailPoint() {
		return failPoint;
	}
	public String getTaskId() {
		return taskId;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public int getTaskType() {
		return taskType;
	}
	@Override
	public String getjson() {
		// Nulls are serialized, so an unset failPoint, taskId or taskStatus still appears as a
		// null key; duration, endTime and taskType are primitives and show 0 when never set.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}
	@Override
	public void initBean(GATAEventBean eventBean) {
		super.init(eventBean);
		setDuration(eventBean.getDuration());
		setEndTime(eventBean.getEndTime());
		setTaskId(eventBean.getTaskId());
		setTaskType(eventBean.getTaskType());
		setFailPoint(eventBean.getFailPoint());
		// taskStatus is read from the event's generic status field, shared with RechargeBean's
		// orderStatus.
		setTaskStatus(eventBean.getStatus());
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setFailPoint(String failPoint) {
		this.failPoint = failPoint;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
	
}
