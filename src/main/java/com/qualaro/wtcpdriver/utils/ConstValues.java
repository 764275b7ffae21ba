/*
 * Process-wide settings holder. Static fields carry server URLs, screen metrics, file paths and
 * printer choices. A lazily created singleton holds the token, the local databases, cached driver
 * info and one shared OkHttpClient. InitParams must run with a Context before paths, metrics or
 * DBAccess are used. The constructor reads through WTCPApplication's context, so getInstance also
 * needs the application running. All key-value reads and writes go to one private
 * SharedPreferences file, where the user and chauffeur info are stored as AES-encrypted JSON.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qualaro.wtcpdriver.model.ChauffeurInfo;
import com.qualaro.wtcpdriver.model.DBField;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.enums.TableType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局参数：服务器地址、屏幕参数、路径、登录信息、打印机设置，以及本地保存的键值
 */
public class ConstValues {

    private static final String PREFS = "WTCPDriver";

    // 服务器根地址，其余地址由它得出；启动和测试用 setServer 指向替身服务器
    public static String WT_URL_root = "http://localhost:9091";
    /**
     * WT_URL and TEMP_URL are computed once when the class loads. Assigning WT_URL_root alone
     * leaves them on the old root, which is why setServer rewrites all three.
     */
    public static String WT_URL = WT_URL_root + "/APPAPI/DoWork";
    public static String TEMP_URL = WT_URL;

    public static final String AESKey = "WTCPDriverAESKey";
    public static final String JPUSH_KEY = "wtcpdriver";

    /**
     * Screen metrics are filled by InitParams and stay 0 until it runs.
     */
    public static float Density;
    public static float FontScale;
    public static int Screen_Width;
    public static int Screen_Height;
    public static int Span_Count = 3;
    public static float Default_TextSze = 14f;
    public static float M_TextSze = 16f;

    /**
     * Paths under the app's external files directory; they are null until InitParams sets them.
     */
    public static String RootPath;
    public static String ImagePath;
    public static String TYDTemplatePath;
    public static String addressDBPath;
    public static String addressTable = "AddressRegion";

    // 打印机设置
    public static int BluetoothDoublMode = 0;
    /**
     * InitParams restores only the five string settings below from preferences. These mode numbers
     * start at 0 and are not read back there.
     */
    public static int GPrinterMODE = 0;
    public static int PRINTERMODE = 0;
    public static String TYDAdress = "";
    public static String TYDDeviceName = "";
    public static String lableAdress = "";
    public static String lableDeviceName = "";
    public static String TYDPaper_Template = "";
    public static String label_Template = "标签模板";

    public static boolean isOpenDebug;
    public static boolean isReceptionOK;
    public static List<User> CustomerServiceList = new ArrayList<>();
    public static List<DriverModel> myDriverList = new ArrayList<>();
    public static List<OpenCityInfo> openCityList = new ArrayList<>();

    private static ConstValues instance;
    private static User loginUser;

    /**
     * Instance fields live on the singleton, so every caller of getInstance shares one token and
     * one pair of database handles.
     */
    public String CustomID = "wtcp001";
    public String UserToken;
    public SqliteDBAcces DBAccess;
    public SqliteDBAcces addressDBAccess;
    private ChauffeurInfo chauffeurInfo;
    private OkHttpClient client;

    private ConstValues() {
        // Reads the saved token under key "token"; it is the empty string when none was saved.
        UserToken = getValue(WTCPApplication.getContext(), "token");
    }

    /**
     * synchronized so two threads racing on the first call still get one instance.
     */
    public static synchronized ConstValues getInstance() {
        if (instance == null) {
            instance = new ConstValues();
        }
        return instance;
    }

    public static void setServer(String root) {
        WT_URL_root = root;
        WT_URL = root + "/APPAPI/DoWork";
        TEMP_URL = WT_URL;
    }

    /**
     * 启动时读取屏幕参数、建立目录和本地库、读回打印机设置
     */
    public static void InitParams(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Density = dm.density;
        FontScale = context.getResources().getConfiguration().fontScale;
        Screen_Width = dm.widthPixels;
        Screen_Height = dm.heightPixels;

        RootPath = context.getExternalFilesDir(null).getAbsolutePath();
        ImagePath = RootPath + "/Image/";
        new File(ImagePath).mkdirs();
        TYDTemplatePath = RootPath + "/TYDTemplate.tyd";
        addressDBPath = RootPath + "/address.db";
        // the print font DrawBaseUtils loads by name ships in assets
        File font = new File(RootPath + "/Font/printFont.ttf");
        // The asset is copied only when the file is missing, so an existing file is never
        // replaced.
        if (!font.exists()) {
            font.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open("Font/printFont.ttf"); OutputStream out = new FileOutputStream(font)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop, and each pass writes only
                // the n bytes read.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ConstValues cv = getInstance();
        // The main database is opened once. Calling InitParams again keeps the existing handle and
        // skips table creation.
        if (cv.DBAccess == null) {
            cv.DBAccess = new SqliteDBAcces(context.openOrCreateDatabase("wtcp.db", Context.MODE_PRIVATE, null));
            TableDeFine.CreateTable(cv.DBAccess.getDatabase(), TableDeFine.CreateTable(cv.getFields("TableColAPP"), "TableColAPP"));
        }

        // Each setting reads as "" when it was never saved.
        TYDAdress = getValue(context, "TYDAdress");
        TYDDeviceName = getValue(context, "TYDDeviceName");
        lableAdress = getValue(context, "lableAdress");
        lableDeviceName = getValue(context, "lableDeviceName");
        TYDPaper_Template = getValue(context, "TYDPaper_Template");
    }

    public static void setIsOpenDebug(boolean open) {
        isOpenDebug = open;
    }

    public static float getVersionCode(Context context) {
        try {
            // versionName is parsed as a float, so "2.5" gives 2.5. Only a missing package gives
            // 0; a name that is not a plain number throws NumberFormatException to the caller.
            return Float.parseFloat(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 当前登录用户（只在内存中）；未登录时为空用户，启动后由 MainActivity 用保存的账号自动登录
     */
    public static User LoginUser() {
        // Never returns null: a missing or cleared user is replaced by a new empty User. After
        // setLoginUser(null), the next call yields an empty one.
        if (loginUser == null) {
            loginUser = new User();
        }
        return loginUser;
    }

    public void setLoginUser(User user) {
        loginUser = user;
        // A null user is saved as "", which load treats the same as no value.
        save("LOGINUSER", user);
    }

    public ChauffeurInfo getChauffeurInfo() {
        // Cached after the first successful load. While load returns null, because nothing was
        // saved or it is unreadable, every call reads preferences again.
        if (chauffeurInfo == null) {
            chauffeurInfo = load("CHAUFFEURINFO", ChauffeurInfo.class);
        }
        return chauffeurInfo;
    }

    public void setChauffeurInfo(ChauffeurInfo info) {
        chauffeurInfo = info;
        save("CHAUFFEURINFO", info);
    }

    private static void save(String key, Object value) {
        // text stays "" for a null value or a failed encryption. The key is then overwritten with
        // an empty value rather than keeping old data.
        String text = "";
        try {
            if (value != null) {
                text = EncryptUtil.aesEncrypt(JSON.toJSONString(value), AESKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SaveValue(WTCPApplication.getContext(), key, text);
    }

    private static <T> T load(String key, Class<T> clazz) {
        String text = getValue(WTCPApplication.getContext(), key);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Decrypts with the same AESKey used by save, then parses JSON. Any failure yields
            // null, as a missing key does.
            return JSON.parseObject(EncryptUtil.aesDecrypt(text, AESKey), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One client is built on first use and shared, and synchronized keeps concurrent first calls
     * from building two.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 本地表的字段
     */
    public ArrayList<DBField> getFields(String tableName) {
        ArrayList<DBField> list = new ArrayList<>();
        // The address table's fields come from TableDeFine. Any name other than these two returns
        // an empty list.
        if (tableName.equals(addressTable)) {
            return TableDeFine.TableAddressRegion_Fields();
        }
        if (tableName.equals("TableColAPP")) {
            list.add(new DBField("ColName", TableType.TEXT));
            list.add(new DBField("ColCaption", TableType.TEXT));
            list.add(new DBField("AllowSummary", TableType.TEXT));
            list.add(new DBField("ColFormat", TableType.TEXT));
            list.add(new DBField("ColColor", TableType.TEXT));
            list.add(new DBField("OrderID", TableType.INT));
            list.add(new DBField("LastUpdate", TableType.TEXT));
            list.add(new DBField("FromProc", TableType.TEXT));
            list.add(new DBField("ShowType", TableType.INT));
        }
        return list;
    }

    /**
     * 打开（不存在则创建）地址库
     */
    public boolean openAddressDataBase(String path) {
        try {
            if (addressDBAccess != null) {
                // The previous address database is closed first, so switching paths keeps at most
                // one open.
                addressDBAccess.getDatabase().close();
            }
            addressDBAccess = new SqliteDBAcces(SQLiteDatabase.openOrCreateDatabase(path, null));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the handle is null even if an old database was open before, so
            // callers must check for null.
            addressDBAccess = null;
            return false;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void SaveValue(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void SaveValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void SaveValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getValue(Context context, String key) {
        // A missing key reads as the empty string, never null.
        return prefs(context).getString(key, "");
    }

    public static boolean getBooleanValue(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static int getIntValue(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static long getLongValue(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void SaveValueHashMap(Context context, String key, HashMap<String, String> map) {
        // Maps are stored as a JSON string under the key and read back by getHashMapValue.
        SaveValue(context, key, JSON.toJSONString(map));
    }

    public static HashMap<String, String> getHashMapValue(Context context, String key) {
        String text = getValue(context, key);
        if (TextUtils.isEmpty(text)) {
            // Returns an empty map, not null, when nothing is stored.
            return new HashMap<>();
        }
        return JSON.parseObject(text, new TypeReference<HashMap<String, String>>() {
        });
    }

    public static void clearValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
