package com.bw30.advert.proto.resp;

public class RespAppDatas$RespAppData {
	private String aid;
	private String pkg;
	/**
	 * JsonDeserializer creates instances through this public no-argument constructor.
	 */
	public RespAppDatas$RespAppData() {
		super();
	}
	/**
	 * @return the aid
	 */
	public String getAid() {
		return aid;
	}
	/**
	 * @param aid the aid to set
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}
	/**
	 * @return the pkg
	 */
	public String getPkg() {
		return pkg;
	}
	/**
	 * @param pkg the pkg to set
	 */
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
}
