/*
 * Contract for account events: platform login by gaeaId, account login, logout and registration,
 * plus setting age, game server, gender and level. All of them except gaeaLogin identify the
 * account by accountId, and gender is given as GATAConstant.GATAGender.
 */
package com.quadatix.android.gatasdkbase.imp;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;

public interface GATAUser {
	void gaeaLogin(Context context, String gaeaId, String loginType);

	void login(Context context, String accountId, String serverId, int levelId);

	void logout(Context context, String accountId);

	void regist(Context context, String accountId, String serverId);

	void setAge(Context context, String accountId, int age);

	void setGameServer(Context context, String accountId, String loginServer);

	void setGender(Context context, String accountId, GATAConstant.GATAGender gender);

	void setLevel(Context context, String accountId, int levelId);
}
