/*
 * Derives and caches device identifiers for analytics. getDeviceId returns an MD5 of IMEI, IMSI
 * and the salt from CommonUtil, kept in a static field and in shared preferences so it is computed
 * once per install. Platform calls for the system service, device id, subscriber id and hardware
 * address are not made directly. They go through aspect objects, using join point descriptors
 * built in the static initializer and closure objects that call the matching aroundBody methods.
 * MAC lookup depends on API level and falls back from device admin to the interface list to
 * reading system files.
 */
package com.talvotix.utils.cobub;

import android.annotation.SuppressLint;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeviceInfo {
	// AspectJ 织入生成的连接点静态信息
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;

	static {
		// The static block runs before the field initializers below. The join point descriptors
		// must exist before any makeJP call reads them.
		ajc$preClinit();
	}

	static String deviceInfoId = "";
	static String deviceId = "";
	private static TelephonyManager telephonyManager;

	private static String tag = "com.talvotix.utils.cobub.DeviceInfo";
	/**
	 * Taken from the global holder at class load; init replaces it.
	 */
	private static Context context = AppContextHolder.getContext();

	private static void ajc$preClinit() {
		Factory factory = new Factory("DeviceInfo.java", DeviceInfo.class);
		ajc$tjp_0 = factory.makeSJP("method-call",
				factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
						"java.lang.Object"), 54);
		ajc$tjp_1 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getDeviceId", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 109);
		ajc$tjp_2 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getSubscriberId", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 137);
		ajc$tjp_3 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getHardwareAddress", "java.net.NetworkInterface", "", "", "java.net.SocketException", "[B"),
				186);
	}

	/**
	 * Replaces the context and tries to resolve the telephony manager eagerly. A failure is
	 * printed and reported rather than thrown.
	 */
	public static void init(Context baseContext) {
		context = baseContext;
		try {
			telephonyManager = getTelephonyManager();
		} catch (Exception e) {
			e.printStackTrace();

			CrashReporter.reportTryCatchException(context, e);
		}
	}

	public static TelephonyManager getTelephonyManager() {
		try {
			// The manager is cached in a static field, so the aspect path runs only until it
			// yields a non-null manager.
			if (telephonyManager == null) {
				JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, context, Context.TELEPHONY_SERVICE);
				AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
				// The closure carries the context, the service name and the join point. The value
				// AspectjUtil.location returns is cast to the manager.
				telephonyManager = (TelephonyManager) aspectjUtil.location(new DeviceInfo$AjcClosure1(
						new Object[]{context, Context.TELEPHONY_SERVICE, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportTryCatchException(context, e);
			return null;
		} catch (Throwable throwable) {
			// Throwables that are not Exceptions are rethrown unchanged through sneakyThrow.
			throw sneakyThrow(throwable);
		}
		return telephonyManager;
	}

	/**
	 * Lookup order is the static field, then shared preferences, then a fresh hash. With IMEI ""
	 * and IMSI "", the id is the MD5 of the salt alone. An exception before the hash is computed
	 * returns null, not "".
	 */
	public static String getDeviceId() {
		String md5DeviceId = null;
		try {
			if (EmptyCheckUtil.isNotEmpty(deviceInfoId)) {
				return deviceInfoId;
			}

			SharedPrefUtil spUtil = new SharedPrefUtil(context);
			deviceInfoId = spUtil.getValue("deviceinfo_deviceid", "");
			if (EmptyCheckUtil.isNotEmpty(deviceInfoId)) {
				return deviceInfoId;
			}
			String imei = getDeviceIMEI();

			md5DeviceId = CommonUtil.md5Appkey(imei + getIMSI()
					+ CommonUtil.getSALT(context));
			deviceInfoId = md5DeviceId;

			// Once persisted, later calls, even after a restart, return this value without reading
			// IMEI or IMSI again.
			spUtil.setValue("deviceinfo_deviceid", md5DeviceId);
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}

		return md5DeviceId;
	}


	@SuppressLint("MissingPermission")
	public static String getDeviceIMEI() {
		String myID = "";
		try {
			// Permission check
			if (!CommonUtil.checkPermissions(context, "android.permission.READ_PHONE_STATE")) {
				LogUtil.f(tag, "READ_PHONE_STATE permission should be added into AndroidManifest.xml.");
				return "";
			}
			// A device id already held by Session takes priority and is copied into the static
			// field.
			deviceId = Session.getInstance().getDeviceId();
			if (EmptyCheckUtil.isNotEmpty(deviceId)) {
				return deviceId;
			}

			// From Q the platform call is skipped, and the Session value that just failed the
			// non-empty check is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				return deviceId;
			}

			//如果tm为空时再进行一次赋值操作
			telephonyManager = getTelephonyManager();
			if (telephonyManager == null) {
				myID = "";
			} else {
				JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, telephonyManager);
				AspectJFix aspectJFix = AspectJFix.aspectOf();
				// AspectJFix.blockDeviceId advises the call and answers "" without proceeding to
				// getDeviceId_aroundBody4 and the manager.
				myID = (String) aspectJFix.blockDeviceId(new DeviceInfo$AjcClosure5(
						new Object[]{telephonyManager, joinPoint}).linkClosureAndJoinPoint(16));
				deviceId = myID;
			}
			// A null from the advice falls through, which resets deviceId to "" and returns "".
			if (myID != null) {
				return myID;
			}
			deviceId = "";
		} catch (Exception e) {
			LogUtil.e(tag, e);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}

		return "";
	}

	static final String getDeviceId_aroundBody2(TelephonyManager manager, JoinPoint joinPoint) {
		return manager.getDeviceId();
	}

	/**
	 * Passes the manager through AspectjUtil.handleGlobalGetDeviceInfo inside a
	 * DeviceInfo$AjcClosure3. When reached from getDeviceIMEI, the call is therefore advised at
	 * two levels.
	 */
	static final String getDeviceId_aroundBody4(TelephonyManager manager, JoinPoint joinPoint) {
		AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
		return (String) aspectjUtil.handleGlobalGetDeviceInfo(new DeviceInfo$AjcClosure3(
				new Object[]{manager, joinPoint}).linkClosureAndJoinPoint(16));
	}

	static final String getSubscriberId_aroundBody6(TelephonyManager manager, JoinPoint joinPoint) {
		return manager.getSubscriberId();
	}

	static final Object getSystemService_aroundBody0(Context context, String name, JoinPoint joinPoint) {
		return context.getSystemService(name);
	}

	/**
	 * getHardwareAddress declares SocketException. sneakyThrow lets it escape without a throws
	 * clause, so this fits the closure's run signature.
	 */
	static final byte[] getHardwareAddress_aroundBody8(NetworkInterface networkInterface, JoinPoint joinPoint) {
		try {
			return networkInterface.getHardwareAddress();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * The IMSI is stored under "quasalia_subscriber_id" only when non-null. A null result returns
	 * "" and is not stored, so the next call queries again.
	 */
	@SuppressLint("MissingPermission")
	public static String getIMSI() {
		String subscriberId = "";

		try {
			SharedPrefUtil spUtil = new SharedPrefUtil(context);
			if (!CommonUtil.checkPermissions(context, "android.permission.READ_PHONE_STATE")) {
				LogUtil.f(tag, "READ_PHONE_STATE permission should be added into AndroidManifest.xml.");
				return "";
			}

			// A stored non-empty IMSI returns early, but only after the permission check above.
			subscriberId = spUtil.getValue("quasalia_subscriber_id", "");
			if (EmptyCheckUtil.isNotEmpty(subscriberId)) {
				return subscriberId;
			}

			TelephonyManager tm = getTelephonyManager();
			if (tm != null) {
				JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, tm);
				AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
				subscriberId = (String) aspectjUtil.handleGlobalGetDeviceInfo(new DeviceInfo$AjcClosure7(
						new Object[]{tm, joinPoint}).linkClosureAndJoinPoint(16));
			} else {
				// No manager is treated like a null IMSI: "" is returned and nothing is stored.
				subscriberId = null;
			}

			LogUtil.i(tag, "getIMSI()=" + subscriberId);
			if (subscriberId == null)
				return "";

			spUtil.setValue("quasalia_subscriber_id", subscriberId);
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}

		return subscriberId;
	}

	/**
	 * Formats the current time to the second in the US locale. A new SimpleDateFormat per call
	 * avoids sharing a formatter across threads.
	 */
	public static String getDeviceTime() {
		try {
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.US);
			String dd = dateFormat.format(now);

			return dd;
		} catch (Exception e) {
		}
		return "";

	}

	/**
	 * Reads the first line of wlan0's address through a shell cat. If that yields nothing, it
	 * reads eth0's address file, upper-cases it and keeps 17 characters, the length of the
	 * XX:XX:XX:XX:XX:XX form.
	 */
	public static String getMac() {
		String macSerial = "";
		String line = "";

		try {

			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// The loop breaks on the first non-null line, so only one line is used.
			for (; null != line;) {
				line = input.readLine();
				if (line != null) {
					// 获取的字符串如：XX:XX:XX:XX:XX:XX；
					macSerial = line.trim();
					break;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		// 如果没有获取到的话，从Linux文件中获取
		if (macSerial == null || "".equals(macSerial)) {
			try {
				// substring throws when the file holds fewer than 17 characters; this is caught
				// and the empty macSerial is returned.
				return loadFileAsString("/sys/class/net/eth0/address")
						.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return macSerial;

	}

	/**
	 * From Q, a device-admin query comes first and is used only when that admin component is
	 * active. After that, N and later read the interface list and older levels use getMac. Any
	 * exception gives "".
	 */
	public static String getWifiMac(){
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				DeviceAdminReceiver receiver = new DeviceAdminReceiver();
				DevicePolicyManager manager = receiver.getManager(context.getApplicationContext());
				ComponentName componentName = receiver.getWho(context.getApplicationContext());
				boolean active = manager.isAdminActive(componentName);
				if (active) {
					return manager.getWifiMacAddress(componentName);
				}
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				return getMacFromHardware();
			} else {
				return getMac();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	private static String getMacFromHardware() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only the interface named wlan0, compared ignoring case, is used; if none
				// matches, "" is returned.
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, null, nif);
					AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
					byte[] macBytes = (byte[]) aspectjUtil.handleGlobalGetDeviceInfo(new DeviceInfo$AjcClosure9(
							new Object[]{nif, joinPoint}).linkClosureAndJoinPoint(16));

					if (macBytes == null) {
						return "";
					}

					StringBuilder macBuilder = new StringBuilder();
					// Each byte prints as two uppercase hex digits and a colon, so bytes 0x02 and
					// 0xAB give "02:AB:". The trailing colon is then removed.
					for (byte b : macBytes) {
						macBuilder.append(String.format("%02X:", b));
					}

					// Handles an empty address array, where there is no trailing colon and "" is
					// returned.
					if (macBuilder.length() > 0) {
						macBuilder.deleteCharAt(macBuilder.length() - 1);
					}
					return macBuilder.toString();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public static String loadFileAsString(String fileName) throws Exception {
		FileReader reader = new FileReader(fileName);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	public static String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder builder = new StringBuilder();
		// Reads in 4096-char chunks until read returns -1, appending only the count actually read
		// each time.
		char[] buffer = new char[4096];
		int readLength = reader.read(buffer);
		while (readLength >= 0) {
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}

	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
