/*
 * Application class that sets up process-wide state once at launch. onCreate records the internal
 * cache path, then initialize measures the screen and status bar, prepares storage folders,
 * configures the image loader, push service, database, location helper, vibrator and map SDK, and
 * finally installs a crash handler. Static fields expose screen size, the app context and shared
 * image options to the rest of the code. On an uncaught exception the handler writes the stack
 * trace to the error folder and kills the process.
 */
package com.fenretix.tjdaijia.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.database.LocationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyApp extends Application {
    public static int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Fallback sizes used only until updateScreenSize replaces them in initialize.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    public static int statusBarHeight;

    public static String extraPath = "";
    public static String extraText = "";
    public LocationHelper locationHelper;
    public static Context appContext;

    /**
     * One placeholder drawable covers loading, empty URI and failure; RGB_565 stores two bytes per
     * pixel.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_loading_1x1)
            .showImageForEmptyUri(R.drawable.icon_loading_1x1)
            .showImageOnFail(R.drawable.icon_loading_1x1).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initialize so later setup already sees the internal cache path.
        File cacheDir = getCacheDir();
        if (cacheDir != null) {
            AppStorage.cachePath = cacheDir.getAbsolutePath();
        }
        initialize();
    }

    public Vibrator vibrator;

    /**
     * Order matters: appContext first because getTopActivityName needs it, folders before the
     * image loader whose disk cache uses AppStorage.cacheDir, and the crash handler last, so
     * failures earlier in this method do not reach it.
     */
    public void initialize() {
        appContext = getApplicationContext();
        initStatusBarHeight();
        updateScreenSize();
        AppStorage.createDirectories(this);
        initImageLoader();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        ActiveAndroid.initialize(this);
        locationHelper = new LocationHelper(getApplicationContext());
        vibrator = (Vibrator) getApplicationContext().getSystemService(
                VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        initPackageName();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Reads the status bar dimension id through reflection on an internal resource class; any
     * failure leaves statusBarHeight at 0.
     */
    private void initStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
            System.out.println(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes; LIFO order serves the most recently requested images
     * first.
     */
    public void initImageLoader() {
        File cacheDir = new File(AppStorage.cacheDir);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the top task and returns its top activity's class name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ComponentName componentName = runningTaskInfos.get(0).topActivity;
        return componentName.getClassName();
    }

    public String packageName;
    protected boolean crashReportEnabled = true;
    private CrashHandler crashHandler;

    public void initPackageName() {
        packageName = getPackageName();
        // crashReportEnabled is checked once here; changing it later does not add or remove the
        // handler.
        if (crashReportEnabled)
            registerCrashHandler();
    }

    private void registerCrashHandler() {
        crashHandler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Replaces the default handler for all threads: print, save to file, then end the process.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();
            saveCrashLog(ex);
            exitApp();
        }

    }

    /**
     * Each nested cause is printed after the main trace. Returns "" if the error folder cannot be
     * made, null if writing throws, otherwise the file name, even when storage was not mounted and
     * nothing was written.
     */
    private String saveCrashLog(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String stacktrace = writer.toString();
        String fileName = null;
        try {
            // The name has second precision, so two crashes in the same second share a file and
            // the later write replaces it.
            fileName = new SimpleDateFormat("MM-dd-HH-mm-ss",
                    Locale.getDefault()).format(new Date()) + ".txt";
            System.out.println("fileName:" + fileName);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File dir = new File(AppStorage.errorDir);
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        return "";
                    }
                }
                FileOutputStream fos = new FileOutputStream(AppStorage.errorDir
                        + fileName);
                fos.write(stacktrace.getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            System.out.println("an error occured while writing file..."
                    + e.getMessage());
        }
        return null;
    }

    public void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
