/*
 * Bridges a Unity game to Android services through static methods: battery level tracking, app
 * restart, APK install, folder viewing, zip extraction, expansion (OBB) file access, asset copying
 * and reading a channel config. init must run first, since it stores the Activity and AssetManager
 * that many of the other methods read from static fields. OBB_VERSION, set through SetObbVersion,
 * selects which expansion file the zip-reading methods open. Failures are mostly logged and turned
 * into false, null or an error string, while CopyFileFromZip, IniReader and the path getters that
 * declare NameNotFoundException can throw.
 */
package com.android.callandroid;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class CallMethod {

    private static Context mContext = null;
    /**
     * Latest battery charge as a fraction of full scale, overwritten by the receiver registered in
     * init on each battery broadcast.
     */
    private static float percent;
    private static AssetManager assetManager;
    /**
     * Set in init by casting the passed Context, so init needs an Activity and throws
     * ClassCastException for any other Context.
     */
    public static Activity unityActivity;
    //主obb版本
    public static int OBB_VERSION;

    /**
     * Whole text of the channel.ini asset after init; stays empty if that asset could not be read.
     */
    public static String iniConfig = "";

    /**
     * Must be called before the methods that use unityActivity or assetManager, which otherwise
     * find those fields null. Registers a battery receiver on the given context and loads
     * channel.ini into iniConfig.
     */
    public static void init(Context unityContext){
        mContext = unityContext;
        unityActivity =(Activity)mContext;
        assetManager = unityActivity.getAssets();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent){
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // EXTRA_LEVEL over EXTRA_SCALE, e.g. 45 of 100 gives 0.45; if scale is missing it
                // defaults to 0 and the float division yields NaN or Infinity instead of throwing.
                float p = level / (float)scale;

                try{
                    percent = p;
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // percent is set without waiting for a change.
        unityContext.registerReceiver(batteryLevelReceiver, intentFilter);

        // A missing or unreadable channel.ini is ignored, leaving iniConfig empty.
        try{
            IniReader("channel.ini", mContext);
        }catch(Exception ex){

        }
    }

    public static String GetiniConfig(){
        return iniConfig;
    }
    public static void print(String str){
        Log.d("Unity", str);
    }

    /**
     * Schedules the app's launch intent with an RTC alarm time milliseconds from now, then
     * finishes the activity and kills the process; e.g. time 1000 relaunches about one second
     * later. The alarm must be set before killProcess, which ends the process.
     */
    public static void DoRestart(int time){
        Log.d("Unity", "========restart==== ");
        String packageName = unityActivity.getPackageName();
        Context context = unityActivity.getApplicationContext();
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(packageName);
        PendingIntent mPendingIntent = PendingIntent.getActivity(unityActivity, 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, mPendingIntent);
        unityActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String GetAbsoPathByRelPath(String rel_path) throws PackageManager.NameNotFoundException {

        String pkg_name = unityActivity.getPackageName();
        String relpath_th = "";
        // Prefixes a slash only when missing, so "logs/a.txt" and "/logs/a.txt" both give
        // <external>/Android/data/<package>/logs/a.txt. An empty rel_path throws
        // StringIndexOutOfBoundsException.
        if(rel_path.charAt(0) == '/'){
            relpath_th=  rel_path;
        }else{
            relpath_th = "/"+rel_path;
        }


        return Environment.getExternalStorageDirectory() + "/Android/data/" + pkg_name + relpath_th;
    }

    /**
     * Returns null once the installer activity is started, or the exception text on any failure.
     */
    public static String InstallApk(String apk)    {
        try    {
            Intent intent = new Intent( Intent.ACTION_VIEW );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("Unity", "apk path: " + apk);
            File apkFile = new File(apk);
            Context ctx = unityActivity.getApplicationContext();
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
            // belongs to a declared provider whose paths cover the APK file; that lands in the
            // catch below.
            String authority = ctx.getPackageName() + ".fileProvider";
            Uri uri = FileProvider.getUriForFile(unityActivity, authority, apkFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Log.d("Unity", "install" + uri.getPath());
            intent.setDataAndType(uri, "application/vnd.android.package-archive" );
            //给所有能处理该 intent 的应用授予 URI 读写权限
            List<ResolveInfo> resInfoList = unityActivity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Grants the content URI to every activity that resolved the intent, so whichever
            // installer the user picks can read the APK.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                unityActivity.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            unityActivity.startActivity(intent);
        }
        catch( Exception e )    {
            e.printStackTrace();
            return  e.toString();
        }
        return null;
    }

    /**
     * Uses path only for an existence check; the URI actually opened is fixed to the package's
     * files/log folder in the external storage documents provider, and type becomes its MIME type.
     * Returns null when path is missing or the view starts, the exception text otherwise.
     */
    public static String OpenFolderByPath(String path, String type){
        try    {
            Intent intent = new Intent();
            File file = new File(path);
            if(!file.exists()){
                print("========= errro  file dont exit ! "+ path);
                return null;
            }
            // %2f encodes '/', so the document id reads primary:Android/data/<package>/files/log.
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:Android%2fdata%2f"+unityActivity.getApplicationContext().getPackageName()+"%2ffiles%2flog");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            print("===== uri IS "+uri.toString());
            intent.putExtra( "android.provider.extra.INITIAL_URI", 1);
            intent.setDataAndType(uri, type);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            unityActivity.startActivity(intent);

        }
        catch( Exception e )    {
            e.printStackTrace();
            return  e.toString();
        }
        return null;


    }
    /**
     * Extracts each entry of zipFile under unZipPath, creating directories as needed and
     * overwriting existing files. Returns false for an empty target, a missing source or any
     * exception, true otherwise.
     */
    public static boolean DecompressFile(String zipFile, String unZipPath)
    {
        if (TextUtils.isEmpty(unZipPath))
        {
            print("=====  decompressFile : target is empty");
            return false;
        }

        try {
            File source = new File(zipFile);
            if (!source.exists())
            {

                print("=====  decompressFile : source file not exits");
                return false;
            }

            // Entry names are walked with the ZipInputStream while entry contents are read through
            // the ZipFile, so both handles stay open until the loop ends.
            ZipFile srcZipFile = new ZipFile(source);
            ZipInputStream srcZipInputStream = new ZipInputStream(new FileInputStream(source));

            ZipEntry zipEntry = null;
            while ((zipEntry = srcZipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                if (entryName!=null)
                {
                    // Entries whose name contains __MACOSX/ are skipped without being written.
                    if (entryName.contains(MAC_IGNORE))
                    {
                        continue;
                    }
                }

                File file = new File(unZipPath + File.separator + entryName);
                // An entry such as ../x resolves outside unZipPath and is skipped instead of
                // written.
                if (!isInsideFolder(new File(unZipPath), file)) {
                    print("=====  decompressFile : entry outside target skipped " + entryName);
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Creates missing parent folders for files whose directory entry came later or
                    // is absent from the archive.
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // Only unzip files
                    byte[] buffer = new byte[1024];
                    int length = 0;

                    OutputStream outputStream = new FileOutputStream(file);
                    InputStream inputStream = srcZipFile.getInputStream(zipEntry);
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }

                    outputStream.close();
                    inputStream.close();
                }
            }
            srcZipInputStream.close();
            srcZipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Unity", e.toString());
            return false;
        }
        print("DecompressFile sucess");
        return true;
    }
    private static final String MAC_IGNORE = "__MACOSX/";

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. With base
     * /data/out, /data/out/a passes, while /data/x and /data/outside fail.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Appending the separator keeps /data/outside from matching base /data/out by plain
        // prefix.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Logs and returns whether the path exists; any exception, such as from a null path, counts as
     * missing.
     */
    public static boolean CheckFileExist(String full_file_path){
        File file = null;
        try{
            file=  new File(full_file_path);
            if(!file.exists()){
                print("==== CheckExit false : "+full_file_path);
                return false;
            }
        }catch (Exception ex){
            print("==== CheckExit false : "+full_file_path);
            return false;
        }
        print("==== CheckExit true : "+full_file_path);

        return true;
    }
    /**
     * Builds the main expansion path, e.g. version 3 gives
     * <external>/Android/obb/<package>/main.3.<package>.obb. Only the string is built; the file
     * may not exist.
     */
    public static String GetObbFilePathByVersion(int version) throws PackageManager.NameNotFoundException {
        String pkg_name = unityActivity.getPackageName();

        return Environment.getExternalStorageDirectory() + "/Android/obb/" + pkg_name + File.separator +
                "main." + version + "." + pkg_name  + ".obb";

    }
    /**
     * Same layout as GetObbFilePathByVersion, but the version is the installed package's
     * versionCode.
     */
    public static String GetMainObbFilePath() throws PackageManager.NameNotFoundException {
        String pkg_name = unityActivity.getPackageName();
        Context context = unityActivity.getApplicationContext();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg_name, 0);
        int iVersionCode = packageInfo.versionCode;

        return Environment.getExternalStorageDirectory() + "/Android/obb/" + pkg_name + File.separator +
                "main." + iVersionCode + "." + pkg_name + ".obb";
    }

    /**
     * Must be set before the zip-reading methods, which pass OBB_VERSION to APKExpansionSupport as
     * the main expansion version.
     */
    public static void SetObbVersion(int ver){
        OBB_VERSION = ver;
    }

    public static int GetObbVersion(){
        return OBB_VERSION;
    }

    /**
     * Returns false after logging the message on any exception, true once the entry is fully
     * copied.
     */
    public static boolean CopyFileFromZip_S(String path,String toPath){
        try {
            // Opens the main expansion at OBB_VERSION with patch version 0, then copies the named
            // entry to toPath in 1 MiB chunks, replacing any existing file.
            ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(unityActivity, OBB_VERSION, 0);
            InputStream inputStream = expansionFile.getInputStream(path);
            File file=new File(toPath);

            FileOutputStream out=new FileOutputStream(file);
            byte [] bt =new byte[1024*1024];
            int count;
            while((count=inputStream.read(bt))!=-1){
                out.write(bt, 0,count );
            }
            out.close();
            inputStream.close();
        } catch (Exception e) {
            Log.v("unity", "" + e.getMessage());
            return  false;
        }
        return true;
    }
    /**
     * Same copy as CopyFileFromZip_S, but any failure propagates to the caller instead of being
     * logged.
     */
    public static void CopyFileFromZip(String path,String toPath) throws Exception{
        ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(unityActivity, OBB_VERSION, 0);
        InputStream inputStream = expansionFile.getInputStream(path);

        File file=new File(toPath);

        FileOutputStream out=new FileOutputStream(file);
        byte [] bt =new byte[1024*1024];
        int count;
        while((count=inputStream.read(bt))!=-1){
            out.write(bt, 0,count );
        }
        out.close();
        inputStream.close();
    }
    /**
     * Returns the entry's bytes from the main expansion, or null after logging on any exception.
     */
    public static byte[] ReadFileFromZip_S(String path){
         byte[] resData = null;
        try {
            ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(unityActivity, OBB_VERSION, 0);
            InputStream inputStream = expansionFile.getInputStream(path);
            // The array is sized from available() and filled by one read call.
            resData = new byte[inputStream.available()];
            inputStream.read(resData);
            inputStream.close();
            return resData;
        } catch (Exception e) {
            Log.v("unity", "" + e.getMessage());
            return  null;
        }
    }
    /**
     * Copies an asset to the store path in 1024-byte chunks; returns false on any IOException,
     * true after both streams close.
     */
    public static boolean CopyFromSteamAsset_S(String path,String store){



        try{
            InputStream in =  assetManager.open(path);
            if(in == null){
                return false;
            }
            File file = new File(store);
            OutputStream os=new FileOutputStream(file);

            byte[]bt=new byte[1024];
            int count;
            // read returns -1 at end of stream, so the >= 0 test keeps looping through any
            // zero-length read.
            while((count=in.read(bt))>=0){
                os.write(bt, 0,count );
            }
            os.close();
            in.close();
        } catch (IOException e) {
            Log.v("unity", "" + e.getMessage());
            return  false;
        }
        return true;

    }
    /**
     * Returns silently if the asset cannot be opened or the output file cannot be created. Errors
     * are logged, not thrown.
     */
    public static void CopyFromSteamAsset(String path,String store){


        InputStream in = null;
        try {
            in=  assetManager.open(path);
        } catch (IOException e) {
            Log.v("unity", "" + e.getMessage());
        }
        if(in == null){
            return;
        }
        File file = new File(store);

        OutputStream os= null;
        try {
            os = new FileOutputStream(file);
        } catch (IOException e) {
            Log.v("unity", "" + e.getMessage());
        }
        // The input stream is closed here because the output file could not be created, and
        // nothing is copied.
        if(os == null){
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        byte[]bt=new byte[1024];
        int count;
        try {
            // A failed read or write stops the copy, leaving a partial file, and still falls
            // through to close both streams.
            while((count=in.read(bt))>=0){
                os.write(bt, 0,count );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            os.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads a whole asset into an array sized by available() in one read; returns null if it
     * cannot be opened or read.
     */
    public static byte[] ReadSteamAsset(String path){
        try {
            InputStream in =  assetManager.open(path);
            byte[] resData = new byte[in.available()];
            in.read(resData);
            in.close();
            return resData;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads in 1024-byte chunks until end of stream. If a read fails, the bytes gathered so far
     * are returned; if the asset cannot be opened, null.
     */
    public static byte[] readFromStreamAsset(String path) {
        InputStream is = null;
        try {
            is = assetManager.open(path);
        } catch (IOException e) {
            Log.v("unity", "" + e.getMessage());
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            is.close();
        } catch (IOException e) {}
        return bos.toByteArray();
    }
    /**
     * Reads an asset as text, appending a newline after each line including the last, and stores
     * it in iniConfig. Opening errors propagate as IOException; failures while reading are
     * rethrown as FileNotFoundException.
     */
    public static void IniReader(String path, Context context) throws IOException {
        InputStream in = context.getAssets().open(path);
        // The asset is decoded as GBK, so non-ASCII text must be stored in that charset to read
        // back correctly.
        InputStreamReader is = new InputStreamReader(in, "GBK");
        StringBuffer sb = new StringBuffer();
        String line;
        try{
            BufferedReader br = new BufferedReader(is);
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
            iniConfig = sb.toString();
        }catch (Exception e){
            e.printStackTrace();
            throw new FileNotFoundException("文件不存在或者文件读取失败");
        }
    }
}
