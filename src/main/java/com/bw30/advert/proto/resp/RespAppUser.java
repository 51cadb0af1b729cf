package com.bw30.advert.proto.resp;

/**
 * Fields map to the JSON keys uid, openid and unionid. A null or missing uid stays null.
 */
public class RespAppUser extends Resp {
	/**
	 * 用户id
	 */
	private Integer uid;
	/**
	 * 微信openid
	 */
	private String openid;
	/**
	 * 平台unionid
	 */
	private String unionid; 

	/** 
	 * @return the uid
	 */
	public Integer getUid() {
		return uid;
	}
	/** 
	 * @param uid the uid to set
	 */
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	/** 
	 * @return the openid
	 */
	public String getOpenid() {
		return openid;
	}
	/** 
	 * @param openid the openid to set
	 */
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	/** 
	 * @return the unionid
	 */
	public String getUnionid() {
		return unionid;
	}
	/** 
	 * @param unionid the unionid to set
	 */
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	} 
}
