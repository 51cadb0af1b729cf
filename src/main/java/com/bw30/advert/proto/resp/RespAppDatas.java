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
	private List<RespAppData> appDatas;

	/**
	 * @return the appDatas
	 */
	public List<RespAppData> getAppDatas() {
		return appDatas;
	}

	/**
	 * @param appDatas the appDatas to set
	 */
	public void setAppDatas(List<RespAppData> appDatas) {
		this.appDatas = appDatas;
	} 


	public static class RespAppData {
		private String aid;
		private String pkg;
		/**
		 * JsonDeserializer creates instances through this public no-argument constructor.
		 */
		public RespAppData() {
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
}
