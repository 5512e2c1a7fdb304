/*
 * Holds one match's data (map, hero, sides, contest and status) on top of the base user fields.
 * initBean fills it from a stored GATAEventBean, and getjson writes it as JSON with nulls kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * MOBA游戏
 */
public class MobaBean  extends BaseUserBean {

	/*  ------------- 数据对象  -------------------- */

	private String allies;
	private String battleInfo;
	private String contestId;
	private long duration;
	private long endTime;
	/**
	 * The field is spelled heroIole, and Gson uses that name as the JSON key. Renaming the field
	 * changes the output key.
	 */
	private String heroIole;
	private String mapId;
	private String opponent;
	private String status;

	public String getAllies()
	{
		return this.allies;
	}

	public String getBattleInfo()
	{
		return this.battleInfo;
	}

	public String getContestId()
	{
		return this.contestId;
	}

	public long getDuration()
	{
		return this.duration;
	}

	public long getEndTime()
	{
		return this.endTime;
	}

	public String getHeroIole()
	{
		return this.heroIole;
	}

	public String getMapId()
	{
		return this.mapId;
	}

	public String getOpponent()
	{
		return this.opponent;
	}

	public String getStatus()
	{
		return this.status;
	}

	@Override
	public String getjson()
	{
		// Inherited fields are written too. An event without match data still produces keys such
		// as "allies":null and "mapId":null.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

	@Override
	public void initBean(final GATAEventBean bean)
	{
		super.init(bean);
		this.setDuration(bean.getDuration());
		this.setEndTime(bean.getEndTime());
		this.setMapId(bean.getMapId());
		// Three fields change name on the way in: heroRole becomes heroIole, battleId becomes
		// battleInfo, and status comes from the event's task_status column.
		this.setHeroIole(bean.getHeroRole());
		this.setBattleInfo(bean.getBattleId());
		this.setContestId(bean.getContestId());
		this.setAllies(bean.getAllies());
		this.setOpponent(bean.getOpponent());
		this.setStatus(bean.getStatus());
	}

	public void setAllies(final String allies)
	{
		this.allies = allies;
	}

	public void setBattleInfo(final String battleInfo)
	{
		this.battleInfo = battleInfo;
	}

	public void setContestId(final String contestId)
	{
		this.contestId = contestId;
	}

	public void setDuration(final long duration)
	{
		this.duration = duration;
	}

	public void setEndTime(final long endTime)
	{
		this.endTime = endTime;
	}

	public void setHeroIole(final String heroIole)
	{
		this.heroIole = heroIole;
	}

	public void setMapId(final String mapId)
	{
		this.mapId = mapId;
	}

	public void setOpponent(final String opponent)
	{
		this.opponent = opponent;
	}

	public void setStatus(final String status)
	{
		this.status = status;
	}

}
