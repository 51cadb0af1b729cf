/*
 * Carries the server's version-check reply: the latest version, the update path and whether the
 * update is forced. When JsonDeserializer fills it, the setter names map to the JSON keys ver,
 * path and is_must. A null number or a missing key leaves that field null.
 */
package com.bw30.advert.proto.resp;

public class RespVersion extends Resp {
    /**
     * 服务器最新版本
     */
    private String ver;
    /**
     * 版本更新地址
     */
    private String path;
    /**
     * 是否强制更新
     * IS_MUST_NO = 0是可选更新；IS_MUST_YES = 1为强制更新
     */
    private Integer is_must;
    /**
     * 是否强制更新，否
     */
    public static final Integer IS_MUST_NO = 0;
    /**
     * 是否强制更新，是
     */
    public static final Integer IS_MUST_YES = 1;

    /**
     * 获取服务器最新版本
     */
    public String getVer() {
        return ver;
    }

    /**
     * 设置服务器最新版本
     */
    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * 获取版本更新地址
     */
    public String getPath() {
        return path;
    }

    /**
     * 设置版本更新地址
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 获取是否强制更新
     * IS_MUST_NO = 0是可选更新；IS_MUST_YES = 1为强制更新
     */
    public Integer getIs_must() {
        return is_must;
    }

    /**
     * 设置是否强制更新
     * IS_MUST_NO = 0是可选更新；IS_MUST_YES = 1为强制更新
     */
    public void setIs_must(Integer is_must) {
        // is_must and the IS_MUST_ constants are Integer objects, so equals compares their values;
        // null here means the key was absent or held null.
        this.is_must = is_must;
    }

}
