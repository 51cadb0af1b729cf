/*
 * Holds login request fields behind getters and setters. JsonSerializer therefore writes the keys
 * loginName, loginPass and type, and leaves out any that are null.
 */
package com.bw30.advert.proto.req;

public class ReqLogin {
    /**
     * 登录方式：微信登录
     */
    public static final int LOGIN_TYPE_WX = 1;
    /**
     * 登录方式：手机号登录
     */
    public static final int LOGIN_TYPE_PH = 2;
    /**
     * 登录用户名
     */
    private String loginName;
    /**
     * 登录密码
     */
    private String loginPass;
    /**
     * 登录方式
     */
    private Integer type;

    /**
     * 获取登录用户名
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * 设置登录用户名
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * 获取登录密码
     */
    public String getLoginPass() {
        return loginPass;
    }

    /**
     * 设置登录密码
     */
    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    /**
     * 获取登录方式
     */
    public Integer getType() {
        return type;
    }

    /**
     * 设置登录方式
     */
    public void setType(Integer type) {
        // Nothing ties type to the LOGIN_TYPE_ constants here; any Integer, including null, is
        // stored.
        this.type = type;
    }
}
