/*
 * Plain mutable holder for one game character: id, name, zone id and name, level, extra text,
 * creation time and level-change time, all kept as Strings with getters and setters and no
 * validation.
 */
package com.soltaza.wrapper.bean;

public class GameUserInfo {
	private String roleId;
	private String roleName;
	private String zoneId;
	private String zoneName;
	/**
	 * Creation time is kept as a timestamp string; this class neither parses nor checks its
	 * format.
	 */
	private String roleCTime;//timeStamp
	private String roleExt;
	private String roleLevel;
	/**
	 * The time of the last level change is also a raw string, so writers and readers must agree on
	 * its unit and format.
	 */
	private String roleLevelMTime;//timeStamp
	
	public String getRoleCTime() {
		return roleCTime;
	}
	public String getRoleExt() {
		return roleExt;
	}
	public String getRoleId() {
		return roleId;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getZoneId() {
		return zoneId;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}
	public void setRoleExt(String roleExt) {
		this.roleExt = roleExt;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	
	
	
	
}
