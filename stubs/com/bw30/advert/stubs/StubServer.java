package com.bw30.advert.stubs;

import com.bw30.advert.AppConstants;
import com.bw30.advert.json.JsonDeserializer;
import com.bw30.advert.json.JsonSerializer;
import com.bw30.advert.proto.req.ReqLogin;
import com.bw30.advert.proto.resp.RespAppUser;
import com.bw30.advert.util.AdvertConfig;
import com.bw30.advert.util.Cipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the app's server, on the loopback address of AppConstants.SERVER_URL (JDK HTTP
 * server). The *.do calls speak the app's protocol (AES-encrypted JSON both ways): login.do keeps
 * users by login name and answers each its own uid; version.do and appDatas.do answer from the
 * files in stubs/data. Any other path is a file of stubs/www: pages, images, the update APK.
 */
public final class StubServer implements HttpHandler {
	/** Answers of the *.do calls other than login, by call name; read anew from stubs/data at each start. */
	public static final Map<String, String> answers = new HashMap<String, String>();
	private static final Map<String, Integer> users = new HashMap<String, Integer>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		answers.put("version.do", read(Paths.get("stubs/data/version.json")));
		answers.put("appDatas.do", read(Paths.get("stubs/data/appDatas.json")));
		if (server != null) {
			return;
		}
		URL url = new URL(AppConstants.SERVER_URL);
		try {
			server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		} catch (BindException e) {
			return; // already serving from an earlier start in this process
		}
		server.createContext(url.getPath(), new StubServer());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
		byte[] body;
		int status = 200;
		try {
			if (name.endsWith(".do")) {
				String key = AdvertConfig.getAppKey(), iv = AdvertConfig.getAppSecret();
				String request = Cipher.decrypt(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), key, iv);
				String answer = name.equals("login.do") ? login(request) : answers.get(name);
				body = Cipher.encrypt(answer, key, iv).getBytes(StandardCharsets.UTF_8);
			} else {
				body = Files.readAllBytes(Paths.get("stubs/www", name));
			}
		} catch (Exception e) {
			status = 404;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String login(String request) throws Exception {
		ReqLogin req = (ReqLogin) new JsonDeserializer().fromJson(request, ReqLogin.class);
		String loginName = req.getLoginName();
		synchronized (users) {
			if (!users.containsKey(loginName)) {
				users.put(loginName, 1000 + users.size());
			}
		}
		RespAppUser user = new RespAppUser();
		user.setUid(users.get(loginName));
		user.setOpenid("openid-" + loginName);
		user.setUnionid("unionid-" + loginName);
		return new JsonSerializer().toJson(user);
	}

	private static String read(Path path) throws IOException {
		return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
	}
}
