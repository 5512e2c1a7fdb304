/*
 * Keeps one process-wide holder of the current user bean. isLogin is true only when a bean is set
 * and its account id is non-null and not empty by GATAStrUtil.isEmpty.
 */
package com.quadatix.android.gatasdkbase.util;

import com.quadatix.android.gatasdkbase.bean.GATAUserBean;

public class GATAUserUtil {
	private static GATAUserUtil userUtil;
	private GATAUserBean userBean;
	
	public static GATAUserUtil getUserInstall(){
		synchronized (GATAUserUtil.class) {
			if(null == userUtil){
				userUtil = new GATAUserUtil();
			}
			
			return userUtil;
		}
	}
	
	public GATAUserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(GATAUserBean userBean) {
		this.userBean = userBean;
	}
	
	public boolean isLogin(){
		if(null != getUserBean() && null != getUserBean().getAccountId() && !GATAStrUtil.isEmpty(userBean.getAccountId())){
			return true;
		}else{
			return false;
		}
		
	}
}
