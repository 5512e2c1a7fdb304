/*
 * Tracks the player account and writes account events to the local event store. Most methods
 * update the in-memory user held by GATAUserUtil, save it through DBUserDao, then add a
 * GATAEventBean filled with device, open-id and user data to DBEventDao. Login and registration
 * also start a session and record a login time in GATAGameTimeUtil, which logout and
 * userIntoBackground later use to compute play time in whole seconds. The age, server, gender and
 * level setters do nothing unless isLogin finds a non-empty account id, and userIntoBackground
 * caches a pending time record that userIntoForeground later drops or stores.
 */
package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DBUserDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.quadatix.android.gatasdkbase.imp.GATAUser;
import com.quadatix.android.gatasdkbase.util.GATAGameTimeUtil;
import com.quadatix.android.gatasdkbase.util.GATASessionUtil;
import com.quadatix.android.gatasdkbase.util.GATASharedPreferenceHelper;
import com.quadatix.android.gatasdkbase.util.GATAStrUtil;
import com.quadatix.android.gatasdkbase.util.GATAUserUtil;

/**
 * 角色类
 * <br/>
 * 实现对应接口 
 * <br/>
 * （登录，注册，登出，设置等级，设置性别，设置年龄，设置游戏服）
 * */
public class GATAUserDao implements GATAUser {
	/**
	 * @return 返回当前用户是否已经登录 
	 * */
	private boolean isLogin() {
		// A null user, a null account id or an empty account id all count as not logged in.
		GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
		if(user==null||user.getAccountId()==null){
			return false;
		}
		if(GATAStrUtil.isEmpty(user.getAccountId())){
			return false;
		}
		return true;
	}

	/**
	 * 设置Gaea帐户登录
	 * @param context 上下文
	 * @param gaeaId 玩家Gaea帐户id
	 * @param loginType 玩家Gaea帐户的登陆方式
	 * */
	@Override
	public void gaeaLogin(Context context,String gaeaId, String loginType) {
		// Gaea login only sets the login type and Gaea id on the current user, creating one if
		// none exists; unlike login it starts no session and sets no login time.
		GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
		if(user==null){
			user = new GATAUserBean();
		} 
		user.setLoginType(loginType);
		user.setGaeaId(gaeaId);
		GATAUserUtil.getUserInstall().setUserBean(user);
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean bean = new GATAEventBean();
		bean.setDataType(GATAConstant.GAEA_LOGIN);
		// The returned beans are not reassigned here, so only changes made to the passed object
		// reach db.add.
		DaoUtil.initUserBean(context, bean);
		DaoUtil.initDeviceBean(context, bean);
		DaoUtil.initOpenId(context, bean);
		bean.setBeginTime(System.currentTimeMillis());
		db.add(bean);
	}
	/**
	 * 用户登录
	 * <br/>
	 * @param context 上下文
	 * @param accountId 帐户自身id
	 * @param serverId 用户登录的服务器信息
	 * @param levelId 登录时用户的等级
	 * */
	@Override
	public void login(Context context, String accountId, String serverId, int levelId) {
		DBUserDao userDB = DBUserDao.getinstall(context);
		GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
		if(user==null){
			user = new GATAUserBean();
		}
		// One timestamp serves as both the login time and the event's begin time, so the two match
		// exactly.
		long temp = System.currentTimeMillis();
		// A session and login time start only when the current user has no account id yet; a
		// repeat login keeps the existing session and the earlier login time.
		if(GATAStrUtil.isEmpty(user.getAccountId())){
			GATASessionUtil.getSessionInstall().createSession();
			GATAGameTimeUtil.getGameTimeInstall().setLoginTime(temp);
		}
		user.setAccountId(accountId);
		user.setServerId(serverId);
		user.setLevelId(levelId);
		userDB.add(user);
		// The in-memory user is replaced by the row read back from DBUserDao for this account, not
		// by the object just built.
		GATAUserUtil.getUserInstall().setUserBean(userDB.selectUser(accountId));
		
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean bean = new GATAEventBean();
		bean.setDataType(GATAConstant.LOGIN_TYPE);
		bean = DaoUtil.initDeviceBean(context, bean);
		bean = DaoUtil.initOpenId(context, bean);
		bean = DaoUtil.initUserBean(context, bean);
		// Account and server are set from the arguments after initUserBean, so the event carries
		// this login's values.
		bean.setAccountId(accountId);
		bean.setServerId(serverId);
		// The action is stored as the enum ordinal, so reordering GATAAction constants would
		// change the recorded values.
		bean.setAction(GATAConstant.GATAAction.GATA_LOGIN.ordinal());
		bean.setBeginTime(temp);
		db.add(bean); 
	} 
	/**
	 * 用户登出
	 * <br/> 
	 * @param context 上下文
	 * @param accountId 帐户自身id
	 * */
	@Override
	public void logout(Context context, String accountId) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean bean = new GATAEventBean();
		bean.setDataType(GATAConstant.LOGIN_TYPE);
		bean = DaoUtil.initDeviceBean(context, bean);
		bean = DaoUtil.initOpenId(context, bean);
		bean = DaoUtil.initUserBean(context, bean);
		bean.setAccountId(accountId);
		long temp = System.currentTimeMillis();
		bean.setEndTime(temp);
		// This uses GATAUserUtil's isLogin, not the private one above. Duration is whole seconds
		// from the stored login time: a login at 1,000,000 ms and a logout at 1,065,500 ms give
		// 65,500 / 1000 = 65.
		if(GATAUserUtil.getUserInstall().isLogin()){
			long loginTime = GATAGameTimeUtil.getGameTimeInstall().getLoginTime();
			bean.setBeginTime(loginTime);
			bean.setDuration((temp-loginTime)/1000);
		}else{
			// Without a login, the begin time falls back to the game-time begin time and the
			// duration is 0. Logout only adds an event and leaves the in-memory user and session
			// as they are.
			bean.setBeginTime(GATAGameTimeUtil.getGameTimeInstall().getBeginTime());
			bean.setDuration(0);
		} 
		bean.setAction(GATAConstant.GATAAction.GATA_LOGOUT.ordinal());
		db.add(bean);
	}

	/**
	 * 用户注册。
	 * <br/>
	 * 用于游戏中用户的注册记录
	 * <br/>
	 * @param context 上下文
	 * @param accountId 帐户自身id
	 * @param serverId 用户登录的服务器信息
	 * */
	@Override
	public void regist(Context context, String accountId, String serverId) {
		DBUserDao userDB = DBUserDao.getinstall(context);
		GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
		if(user==null){
			user = new GATAUserBean();
		} 
		// Registration always creates a new session, whether or not an account was already set.
		GATASessionUtil.getSessionInstall().createSession(); 
		user.setAccountId(accountId);
		user.setServerId(serverId);
		userDB.add(user);
		// Unlike login, the object just built is kept in memory rather than a row read back from
		// the database.
		GATAUserUtil.getUserInstall().setUserBean(user);
		
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean bean = new GATAEventBean();
		bean.setDataType(GATAConstant.LOGIN_TYPE);
		bean = DaoUtil.initUserBean(context, bean);
		bean = DaoUtil.initDeviceBean(context, bean);
		bean = DaoUtil.initOpenId(context, bean);
		long temp = System.currentTimeMillis();
		// The login time is set to the registration moment, so later logout and background records
		// measure from here.
		GATAGameTimeUtil.getGameTimeInstall().setLoginTime(temp);
		bean.setBeginTime(temp);
		bean.setAction(GATAConstant.GATAAction.GATA_REGIST.ordinal());
		db.add(bean);
	}

	/**
	 * 设置玩家年龄
	 * <br/>
	 * @param context 上下文
	 * @param accountId 帐户自身Id
	 * @param age 玩家年龄
	 * */
	@Override
	public void setAge(Context context, String accountId, int age) {
		if(isLogin()){
			GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
			// The age is applied only when the account matches the current user, but the user is
			// saved again and the event is recorded with the given accountId and age either way.
			if(user.getAccountId().equals(accountId)){
				user.setAge(age);
			}
			DBUserDao.getinstall(context).add(user);
			DBEventDao db = DBEventDao.getinstall(context);
			GATAEventBean bean = new GATAEventBean();
			bean.setDataType(GATAConstant.USER_AGE);
			bean = DaoUtil.initDeviceBean(context, bean);
			bean = DaoUtil.initOpenId(context, bean);
			bean = DaoUtil.initUserBean(context, bean);
			bean.setAccountId(accountId);
			bean.setAge(age);
			bean.setBeginTime(System.currentTimeMillis());
			db.add(bean);
		}
	}

	/**
	 * 设置游戏的服务器信息
	 * <br/>
	 * @param context 上下文
	 * @param accountId 帐户自身Id
	 * @param loginServer 登录的服务器信息
	 * */
	@Override
	public void setGameServer(Context context, String accountId, String loginServer) {
		if(isLogin()){
			GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
			// The server changes only for a matching account; the event gets no explicit account
			// or server and carries only what initUserBean copies.
			if(user.getAccountId().equals(accountId)){
				user.setServerId(loginServer);
			}
			DBUserDao.getinstall(context).add(user);
			
			DBEventDao db = DBEventDao.getinstall(context);
			GATAEventBean bean = new GATAEventBean();
			bean.setDataType(GATAConstant.USER_SERVER);
			bean = DaoUtil.initDeviceBean(context, bean);
			bean = DaoUtil.initOpenId(context, bean);
			bean = DaoUtil.initUserBean(context, bean);
			bean.setBeginTime(System.currentTimeMillis());
			db.add(bean);
		}
	}
	/**
	 * 设置用户性别特征
	 * @param context 上下文
	 * @param accountId 帐户自身Id
	 * @param gender 用户的性别
	 * */
	@Override
	public void setGender(Context context, String accountId, GATAConstant.GATAGender gender) {
		if(isLogin()){
			GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
			if(user.getAccountId().equals(accountId)){
				// Gender is stored as the enum ordinal, both on the user and in the event.
				user.setGender(gender.ordinal());
			}
			DBUserDao.getinstall(context).add(user);
			DBEventDao db = DBEventDao.getinstall(context);
			GATAEventBean bean = new GATAEventBean();
			bean.setDataType(GATAConstant.USER_GENDER);
			bean = DaoUtil.initDeviceBean(context, bean);
			bean = DaoUtil.initOpenId(context, bean);
			bean = DaoUtil.initUserBean(context, bean);
			bean.setAccountId(accountId);
			bean.setGender(gender.ordinal());
			bean.setBeginTime(System.currentTimeMillis());
			db.add(bean);
		}
	}
	/**
	 * 设置用户等级
	 * <br/>
	 * @param context 上下文
	 * @param accountId 帐户自身Id
	 * @param levelId 玩家当前等级
	 * */
	@Override
	public void setLevel(Context context, String accountId, int levelId) {
		if(isLogin()){
			GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
			// These null checks repeat what isLogin has already ensured.
			if(user!=null&&user.getAccountId()!=null){
				if(user.getAccountId().equals(accountId)){
					user.setLevelId(levelId);
				}
			}
			DBUserDao.getinstall(context).add(user);
			DBEventDao db = DBEventDao.getinstall(context);
			GATAEventBean bean = new GATAEventBean();
			bean.setDataType(GATAConstant.USER_LEVEL);
			bean = DaoUtil.initDeviceBean(context, bean);
			bean = DaoUtil.initOpenId(context, bean);
			bean = DaoUtil.initUserBean(context, bean);
			bean.setAccountId(accountId);
			bean.setLevelId(levelId);
			bean.setBeginTime(System.currentTimeMillis());
			db.add(bean);
		}
	}

	/**
	 * 用户进入后台时缓存本次游戏时长记录
	 * @param context 上下文
	 * @param accID 账号ID
	 * */
	public void userIntoBackground(Context context, String accID) {
		// Nothing is cached for a null or empty account id.
		if(!GATAStrUtil.isEmpty(accID)){
			GATAEventBean logout = new GATAEventBean();
			logout.setDataType(GATAConstant.LOGIN_TYPE);
			logout = DaoUtil.initDeviceBean(context, logout);
			logout = DaoUtil.initOpenId(context,logout);
			logout = DaoUtil.initUserBean(context, logout);
			logout.setAccountId(accID);
			long loginTime = GATAGameTimeUtil.getGameTimeInstall().getLoginTime();
			long temp = System.currentTimeMillis();
			logout.setBeginTime(loginTime);	
			logout.setEndTime(temp);
			// Duration is whole seconds since the stored login time; for example, 125,900 ms
			// elapsed becomes 125.
			logout.setDuration((temp-loginTime)/1000);
			logout.setAction(GATAConstant.GATAAction.GATA_TIME.ordinal());
			// The record is serialized and cached with the current session and pause time instead
			// of being stored, so a quick return can discard it.
			String jsonLogout = logout.beanToJSON();
			String session = GATASessionUtil.getSessionInstall().getSession();
			GATASharedPreferenceHelper.setCache(context, jsonLogout,session, 
					""+temp);
		}
	}

	/**
	 * 用户从后台返回前台上报函数
	 * <br/>
	 * 同一会话且离开不超过30秒时丢弃缓存记录，否则将缓存记录入库
	 * */
	public void userIntoForeground(Context context){
		long now = System.currentTimeMillis();
		String json = GATASharedPreferenceHelper.getRecord(context);
		String lastSession = GATASharedPreferenceHelper.getSession(context);
		String lastPause = GATASharedPreferenceHelper.getLastPauseTime(context);
		// With no cached record, nothing happens.
		if(!GATAStrUtil.isEmpty(json)){
			// The cache is dropped when the session is unchanged and the pause lasted at most
			// 30,000 ms: a pause at 1,000,000 and a resume at 1,025,000 give 25,000, so the record
			// is discarded, while 1,040,000 gives 40,000 and it is stored. lastPause must parse as
			// a long here.
			if(lastSession!=null&&lastSession.equals(GATASessionUtil.getSessionInstall().getSession())
					&&(now-Long.parseLong(lastPause)<=30000)){
				GATASharedPreferenceHelper.setCache(context, null,null, null);
			}else{
				// Otherwise the cached JSON is rebuilt into an event and stored; both branches
				// then clear the cache by passing nulls.
				GATAEventBean gaeanbean = GATAEventBean.JsonToBean(json);
				DBEventDao.getinstall(context).add(gaeanbean);
				GATASharedPreferenceHelper.setCache(context, null,null, null);
			}
		}
	}
}
