/*
 * Gathers device and network descriptors as strings and logs each under TAG: phone model, OS
 * release, screen size, SIM operator label, connection type and hardware identifiers. The methods
 * are independent of one another, and getUniqueID is static. The IMEI and MEID getters share
 * checkReadPhoneStatePermission, which requests READ_PHONE_STATE when it is missing; in that case
 * the getters return an empty string. On older releases getDoubleImei reaches per-slot methods by
 * reflection. getUniqueID prefers a UUID derived from ANDROID_ID and falls back to one built from
 * Build fields and the serial number.
 */
package com.welvonix.tuipic.entity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceInfoModel {
    private static final String TAG = "DeviceInfoModel";
    /**
     * Created by getInstance on its first call and reused after that.
     */
    private static DeviceInfoModel instance;

    public static DeviceInfoModel getInstance() {
        if (instance == null) {
            instance = new DeviceInfoModel();
        }
        return instance;
    }

    /*** 获取手机型号
     *-----------------------------------*/
    public String getPhoneModel() {
        String manufacturer = Build.BRAND;
        String model = android.os.Build.MODEL;
        String phoneModel = manufacturer + " " + model;
        Log.w(TAG, "手机型号：" + phoneModel);
        return phoneModel;
    }

    /**
     * 获取手机系统版本
     *-----------------------------------*/
    public String getOS() {
        // There is no separator between the word Android and the release string.
        String OS = ("Android" + android.os.Build.VERSION.RELEASE);
        Log.w(TAG, "操作系统:" + OS);
        return OS;
    }

    /**
     * 获取手机分辨率
     *-----------------------------------*/
    public String getResolution(Context context) {
        // The context must be an Activity or the cast throws; the result is the default display's
        // width and height joined by an asterisk, e.g. 1080*1920.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        String resolution = screenWidth + "*" + screenHeight;
        Log.w(TAG, "分辨率：" + resolution);
        return resolution;
    }

    /**
     * 获取运营商
     *-----------------------------------*/
    public String getNetOperator(Context context) {
        // Stays empty when the SIM operator code is empty, so callers can get "" as well as the
        // fixed labels.
        String operator = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();

        //判断运营商。
        if (simOperator.length() > 0) {
            // Compares the operator code with four fixed values; two of them map to the same
            // label, and any other non-empty code gets the unknown label.
            if (simOperator.equals("46000") || simOperator.equals("46002")) {
                //中国移动
                operator = "中国移动";
            } else if (simOperator.equals("46003")) {
                //中国电信
                operator = "中国电信";
            } else if (simOperator.equals("46001")) {
                //中国联通
                operator = "中国联通";
            } else {
                operator = "未知";
            }
        }
        Log.w(TAG, "运营商：" + operator);
        return operator;
    }

    /**
     * Tries three sources in order and keeps the first non-empty result: a name-based UUID of
     * ANDROID_ID, then getUUID, then a random UUID.
     */
    public static String getUniqueID(Context context) {
        String androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = null;
        // An empty ANDROID_ID and one fixed value are skipped and go to the fallback.
        if (!TextUtils.isEmpty(androidid) && !"9774d56d682e549c".equals(androidid)) {
            try {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
                // id; an encoding exception is only logged and leaves id null.
                id = UUID.nameUUIDFromBytes(androidid.getBytes("utf8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //如果以上搞不定，只能走最后一招了
        if (TextUtils.isEmpty(id)) {
            id = getUUID();
        }
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    /**
     * The high 64 bits come from the hash of "35" followed by the last digit of each of 13 Build
     * field lengths, e.g. a BOARD of length 12 contributes 2; the low 64 bits come from the hash
     * of the serial number.
     */
    private static String getUUID() {
        //主板 Build.BOARD
        String BOARD = Build.BOARD;
        //品牌 Build.BRAND
        String BRAND = Build.BRAND;
        //CPU指令集 Build.CPU_ABI
        String CPU_ABI = Build.CPU_ABI;
        //设备参数 Build.DEVICE
        String DEVICE = Build.DEVICE;
        //显示屏参数 Build.DISPLAY
        String DISPLAY = Build.DISPLAY;
        //Build.HOST
        String HOST = Build.HOST;
        //Build.ID
        String ID = Build.ID;
        //硬件制造商 Build.MANUFACTURER
        String MANUFACTURER = Build.MANUFACTURER;
        //型号 Build.MODEL
        String MODEL = Build.MODEL;
        //硬件名称 Build.PRODUCT
        String PRODUCT = Build.PRODUCT;
        //描述Build的标签 Build.TAGS
        String TAGS = Build.TAGS;
        //TYPE Build.TYPE
        String TYPE = Build.TYPE;
        //USER Build.USER
        String USER = Build.USER;

        //"35" 加上13位数字组合起来
        String combine =
                "35" + BOARD.length() % 10 + BRAND.length() % 10 +
                        CPU_ABI.length() % 10 + DEVICE.length() % 10 +
                        DISPLAY.length() % 10 + HOST.length() % 10 +
                        ID.length() % 10 + MANUFACTURER.length() % 10 +
                        MODEL.length() % 10 + PRODUCT.length() % 10 +
                        TAGS.length() % 10 + TYPE.length() % 10 +
                        USER.length() % 10;
        // Reading the serial can throw, for example SecurityException without permission, or a
        // null serial whose hashCode is called; any exception makes the method hash the fixed text
        // "serial" instead, so a UUID is still returned.
        try {
            String serialno = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serialno = Build.getSerial();
            } else {
                serialno = Build.SERIAL;
            }
            //使用硬件信息和序列号生成UUID
            return new UUID(combine.hashCode(), serialno.hashCode()).toString();
        } catch (Exception exception) {
            // 如果上面的获取报错，就用默认值 "serial"
            String serial = "serial";
            return new UUID(combine.hashCode(), serial.hashCode()).toString();
        }
    }


    /**
     * 获取联网方式
     *-----------------------------------*/
    public String getNetMode(Context context) {
        // The result is WIFI, 4G, 3G, 2G, the unknown label, or the raw subtype name of an
        // unlisted mobile subtype.
        String netMode = "3G";
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one that is not connected, gives the unknown label.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                netMode = "WIFI";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int netSubtype = networkInfo.getSubtype();
                // Maps the mobile subtype to a generation; for example, HSPA gives 3G and EDGE
                // gives 2G.
                switch (netSubtype) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netMode = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netMode = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netMode = "2G";
                        break;
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        String subTypeName = networkInfo.getSubtypeName();
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            netMode = "3G";
                        } else {
                            netMode = subTypeName;
                        }
                        break;
                }
            } else {
                // Connected networks that are neither Wi-Fi nor mobile are reported with the
                // unknown label.
                netMode = "未知";
            }
        } else {
            netMode = "未知";
        }
        Log.w(TAG, "联网方式:" + netMode);
        return netMode;
    }

    /**
     * 检测权限
     */
    private boolean checkReadPhoneStatePermission(final Context context) {
        // Returns true only if READ_PHONE_STATE is already granted. Otherwise it asks the user
        // with request code 10 and returns false at once, because the prompt is asynchronous; the
        // caller then returns empty and must be called again after the grant. The context must be
        // an Activity for the request.
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE,
                        }, 10);
                return false;
            } else {
                return true;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 获取唯一标识码-meid
     *-----------------------------------*/
    public String getMEID(Context context) {
        String strMEID = "";
        // Without the permission, returns an empty string rather than null.
        if (!checkReadPhoneStatePermission(context)) {
            Log.w(TAG, "获取唯一设备号-getMEID: 无权限");
            return strMEID;
        }
        TelephonyManager phoneMgrIMEI = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgrIMEI != null) {
            // From API 26 getMeid is used, and earlier releases use getDeviceId; either may hand
            // back null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                strMEID = phoneMgrIMEI.getMeid();
                Log.i(TAG, "Android版本大于o-26-优化后的获取---meid:" + strMEID);
            } else {
                strMEID = phoneMgrIMEI.getDeviceId();
            }
        }
        Log.i(TAG, "优化后的获取---meid:" + strMEID);
        return strMEID;
    }

    /**
     * 获取唯一标识码-缺省卡槽
     *-----------------------------------*/
    public String getIMEI(Context context) {
        String mImei1 = "";
        if (!checkReadPhoneStatePermission(context)) {
            Log.w(TAG, "获取唯一设备号-getIMEI: 无权限");
            return mImei1;
        }
        TelephonyManager phoneMgrIMEI = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgrIMEI != null) {
            // From API 26 slot 0 is read directly. Earlier releases try getDeviceIdGemini(int)
            // through reflection, then getDeviceId(int); the first error is logged even when the
            // second call succeeds, and the value stays empty if both fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mImei1 = phoneMgrIMEI.getImei(0);
                Log.i(TAG, "Android版本大于o-26-优化后的获取---imei-1:" + mImei1);
            } else {
                try {
                    mImei1 = getDoubleImei(phoneMgrIMEI, "getDeviceIdGemini", 0);
                } catch (Exception e) {
                    try {
                        mImei1 = getDoubleImei(phoneMgrIMEI, "getDeviceId", 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Log.e(TAG, "get device id fail: " + e.toString());
                }
            }
        }
        Log.i(TAG, "优化后的获取---imei1：" + mImei1);
        return mImei1;
    }

    /**
     * 获取唯一标识码-第二卡槽
     *-----------------------------------*/
    public String getIMEI2(Context context) {
        String mImei2 = "";
        if (!checkReadPhoneStatePermission(context)) {
            Log.w(TAG, "获取唯一设备号-getIMEI2: 无权限");
            return mImei2;
        }
        TelephonyManager phoneMgrIMEI = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgrIMEI != null) {
            // Same lookup as getIMEI but for slot 1; here an error is logged only when both
            // reflective calls fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mImei2 = phoneMgrIMEI.getImei(1);
                phoneMgrIMEI.getMeid();
                Log.i(TAG, "Android版本大于o-26-优化后的获取---imei-2:" + mImei2);
            } else {
                try {
                    mImei2 = getDoubleImei(phoneMgrIMEI, "getDeviceIdGemini", 1);
                } catch (Exception e) {
                    try {
                        mImei2 = getDoubleImei(phoneMgrIMEI, "getDeviceId", 1);
                    } catch (Exception e1) {
                        Log.e(TAG, "get device id fail: " + e.toString());
                    }
                }
            }
        }
        Log.i(TAG, "优化后的获取--- imei2:" + mImei2);
        return mImei2;
    }

    /**
     * Finds a public method with one int parameter by name and invokes it with the slot, e.g.
     * getDeviceIdGemini(1) for the second slot. A missing method or a failed call throws to the
     * caller, and a null result gives null.
     */
    private String getDoubleImei(TelephonyManager telephonyManager, String predictedMethodName, int slotID)
            throws Exception {
        String imei = null;
        // Resolves the runtime class of the given manager, which may be a subclass, so methods
        // declared only there can be found.
        Class telephonyClass = Class.forName(telephonyManager.getClass().getName());
        Class[] parameter = new Class[1];
        parameter[0] = int.class;
        Method imeiMethod = telephonyClass.getMethod(predictedMethodName, parameter);
        Object[] obParameter = new Object[1];
        obParameter[0] = slotID;
        Object obPhone = imeiMethod.invoke(telephonyManager, obParameter);
        if (obPhone != null) {
            imei = obPhone.toString();
        }
        return imei;
    }

}
