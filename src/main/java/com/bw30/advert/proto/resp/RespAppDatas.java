package com.bw30.advert.proto.resp;

import java.util.List;

/**
 * JsonDeserializer fills appDatas from a JSON array and builds each element as
 * RespAppDatas$RespAppData.
 */
public class RespAppDatas extends Resp {
	/**
	 * 应用数据列表
	 */
	private List<RespAppDatas$RespAppData> appDatas;

	/**
	 * @return the appDatas
	 */
	public List<RespAppDatas$RespAppData> getAppDatas() {
		return appDatas;
	}

	/**
	 * @param appDatas the appDatas to set
	 */
	public void setAppDatas(List<RespAppDatas$RespAppData> appDatas) {
		this.appDatas = appDatas;
	} 


}
