package com.bw30.advert;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bw30.advert.json.JsonDeserializer;
import com.bw30.advert.json.JsonValues;
import com.bw30.advert.proto.req.ReqLogin;
import com.bw30.advert.proto.resp.RespAppDatas;
import com.bw30.advert.proto.resp.RespAppDatas.RespAppData;
import com.bw30.advert.proto.resp.RespAppUser;
import com.bw30.advert.proto.resp.RespVersion;
import com.bw30.advert.util.AdvertConfig;
import com.bw30.advert.util.AdvertPrefs;
import com.bw30.advert.util.Cipher;
import com.bw30.advert.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * 应用的公共操作：提示、页面地址、登录用户和服务器请求
 */
public final class AdvertHelper {
	private static final String TAG = "AdvertHelper";
	private static final String USER_KEY = "user";
	private static final AdvertHelper instance = new AdvertHelper();

	private Context context;

	public static AdvertHelper getInstance() {
		return instance;
	}

	final void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 在主线程显示提示，JS桥的线程也可调用
	 */
	public final void showToast(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 服务器页面地址，api为空时返回null
	 */
	public final String buildUrl(String api, String params) {
		if (TextUtils.isEmpty(api)) {
			return null;
		}
		return AppConstants.SERVER_URL + api + (TextUtils.isEmpty(params) ? "" : "?" + params);
	}

	/**
	 * 已登录的用户，未登录时为null
	 */
	public final RespAppUser getUser() {
		return (RespAppUser) parse(AdvertPrefs.getPrefs(context).getString(USER_KEY, null), RespAppUser.class);
	}

	/**
	 * 服务器的最新版本
	 */
	public final RespVersion getVersion() {
		return (RespVersion) request("version.do", null, RespVersion.class);
	}

	/**
	 * 用微信的code登录，保存并返回用户
	 */
	public final RespAppUser login(String code) {
		ReqLogin req = new ReqLogin();
		req.setLoginName(code);
		req.setType(ReqLogin.LOGIN_TYPE_WX);
		String json = post("login.do", req);
		RespAppUser user = (RespAppUser) parse(json, RespAppUser.class);
		if (user != null) {
			SharedPreferences.Editor editor = AdvertPrefs.getPrefs(context).edit();
			editor.putString(USER_KEY, json);
			editor.commit();
		}
		return user;
	}

	/**
	 * 服务器应用列表中本机已安装的一个，随机选取；没有时为null
	 */
	public final RespAppData getRandomApp(Context context) {
		RespAppDatas datas = (RespAppDatas) request("appDatas.do", null, RespAppDatas.class);
		if (datas == null || datas.getAppDatas() == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		List<RespAppData> installed = new ArrayList<RespAppData>();
		for (RespAppData app : datas.getAppDatas()) {
			try {
				pm.getPackageInfo(app.getPkg(), 0);
				installed.add(app);
			} catch (PackageManager.NameNotFoundException e) {
				// 未安装
			}
		}
		return installed.isEmpty() ? null : installed.get(new Random().nextInt(installed.size()));
	}

	private Object request(String action, Object req, Class<?> clazz) {
		return parse(post(action, req), clazz);
	}

	/**
	 * 发送加密的JSON请求，返回解密后的应答JSON，失败时为null
	 */
	private String post(String action, Object req) {
		String key = AdvertConfig.getAppKey(), iv = AdvertConfig.getAppSecret();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.SERVER_URL + action).openConnection();
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(JsonValues.writeValue(req, new String[] { key, iv }).getBytes("UTF-8"));
			os.close();
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String answer = scanner.hasNext() ? scanner.next() : null;
			scanner.close();
			return Cipher.decrypt(answer, key, iv);
		} catch (Exception e) {
			Logger.log(TAG, action + ": " + e);
			return null;
		}
	}

	private Object parse(String json, Class<?> clazz) {
		try {
			return json == null ? null : new JsonDeserializer().fromJson(json, clazz);
		} catch (Exception e) {
			Logger.log(TAG, e.toString());
			return null;
		}
	}
}
