package com.bw30.advert.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;

import com.bw30.advert.AppTestCase;
import com.bw30.advert.json.JsonDeserializer;
import com.bw30.advert.json.JsonSerializer;
import com.bw30.advert.json.JsonValues;
import com.bw30.advert.proto.resp.RespAppDatas;
import com.bw30.advert.proto.resp.RespAppUser;
import com.bw30.advert.proto.resp.RespVersion;
import com.bw30.advert.wx.util.WXEncry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ProtocolTest extends AppTestCase {
	private static final String[] KEYS = { AdvertConfig.getAppKey(), AdvertConfig.getAppSecret() };

	private static Object roundTrip(Object obj) throws Exception {
		String answer = Cipher.decrypt(JsonValues.writeValue(obj, KEYS), KEYS[0], KEYS[1]);
		return new JsonDeserializer().fromJson(answer, obj.getClass());
	}

	@Test
	public void requestsAndAnswersSurviveEncryptionAndJson() throws Exception {
		RespAppDatas.RespAppData app = new RespAppDatas.RespAppData();
		app.setAid("wx1");
		app.setPkg("com.example.app");
		RespAppDatas datas = new RespAppDatas();
		datas.setAppDatas(Arrays.asList(app));
		RespAppDatas.RespAppData back = ((RespAppDatas) roundTrip(datas)).getAppDatas().get(0);
		assertEquals("wx1", back.getAid());
		assertEquals("com.example.app", back.getPkg());

		RespVersion version = new RespVersion();
		version.setVer("1.2");
		version.setIs_must(RespVersion.IS_MUST_YES);
		assertEquals(RespVersion.IS_MUST_YES, ((RespVersion) roundTrip(version)).getIs_must());

		RespAppUser user = (RespAppUser) new JsonDeserializer().fromJson("{\"uid\":null,\"openid\":\"o\"}", RespAppUser.class);
		assertNull(user.getUid());
		assertEquals("o", user.getOpenid());

		assertNull(JsonValues.writeValue(version, new String[] { KEYS[0] }));
		assertNull(Cipher.decrypt("bm90IGNpcGhlcg==", KEYS[0], KEYS[1]));
	}

	public static class Journey {
		private Date departure;
		private Checkpoint start;
		private List<Roadmap> roadmaps;
		public Date getDeparture() { return departure; }
		public void setDeparture(Date departure) { this.departure = departure; }
		public Checkpoint getStart() { return start; }
		public void setStart(Checkpoint start) { this.start = start; }
		public List<Roadmap> getRoadmaps() { return roadmaps; }
		public void setRoadmaps(List<Roadmap> roadmaps) { this.roadmaps = roadmaps; }
	}

	public static class Checkpoint {
	}

	public static class Roadmap {
	}

	@Test
	public void beansKeepDatesNestedBeansListsAndNullsAndStringsStayValid() throws Exception {
		Journey journey = new Journey();
		journey.setDeparture(new Date(1234));
		journey.setStart(new Checkpoint());
		journey.setRoadmaps(Arrays.asList(new Roadmap()));
		Journey back = (Journey) roundTrip(journey);
		assertEquals(1234, back.getDeparture().getTime());
		assertNotNull(back.getStart());
		assertEquals(1, back.getRoadmaps().size());

		assertNull(((RespAppDatas) new JsonDeserializer().fromJson("{\"appDatas\":null}", RespAppDatas.class)).getAppDatas());
		assertEquals("\"a\\nb\\t\"", new JsonSerializer().toJson("a\nb\t"));
	}

	@Test
	public void stringCodecGivesUnpaddedBase64InLinesOf76() {
		assertEquals("YWJjZA\n", StringCodec.encode("abcd".getBytes(), android.util.Base64.NO_PADDING));
		byte[] bytes = new byte[58];
		Arrays.fill(bytes, (byte) 'a');
		String first = Base64.getEncoder().encodeToString(Arrays.copyOf(bytes, 57));
		assertEquals(first + "\nYQ\n", StringCodec.encode(bytes, android.util.Base64.NO_PADDING));
	}

	@Test
	public void signatureIsMd5OfKeyOrderTimeAndSecret() throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest("key122026SIGN_KEY_PLACEHOLDER".getBytes());
		assertEquals(String.format("%032x", new BigInteger(1, md5)),
				new String(WXEncry.buildSignature("key", 12, "2026")));
	}

	@Test
	public void readsTheApkComment() throws Exception {
		final File apk = File.createTempFile("advert", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		// the comment ends with the little-endian length of what stands before it
		zip.setComment("channel-7\t\0");
		zip.close();
		assertEquals("channel-7", ApkCommentReader.readApkComment(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageCodePath() {
				return apk.getPath();
			}
		}));
	}

	@Test
	public void imageDownloaderGivesNullForAnUnreachableImage() {
		assertNull(ImageDownloader.download("http://127.0.0.1:18930/advert/missing.png"));
	}
}
