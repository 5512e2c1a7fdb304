/*
 * Extends the shared record with account, gaea id, level, server and session fields, which are
 * copied from the same GATAEventBean after the base fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.util.GATAStrUtil;
import com.google.gson.annotations.Expose;

public abstract class BaseUserBean extends BaseBean {
    /** Account id. */
    @Expose private String accountId;
    @Expose private String gaeaId;
    /** Level id. */
    @Expose private int levelId;
    /** Server id. */
    @Expose private String serverId;
    /** Session id. */
    @Expose private String session;

    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns deft whenever GATAStrUtil.isEmpty reports s as empty, and s unchanged otherwise; for
     * example getEmptyStr("5", "0") gives "5".
     */
    public String getEmptyStr(String s, String deft) {
        if (GATAStrUtil.isEmpty(s)) {
            return deft;
        }
        return s;
    }

    public String getGaeaId() {
        return gaeaId;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSession() {
        return session;
    }

    /**
     * Widened to public. Because subclasses call super.init, one call gives them both the base
     * fields and the user fields.
     */
    @Override
    public void init(GATAEventBean bean) {
        super.init(bean);
        setAccountId(bean.getAccountId());
        setLevelId(bean.getLevelId());
        setServerId(bean.getServerId());
        setGaeaId(bean.getGaeaId());
        setSession(bean.getSession());
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setGaeaId(String gaeaId) {
        this.gaeaId = gaeaId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
