/*
 * Collects crash-reporter strategy settings as string key/value pairs and applies them when the
 * Bugly crash reporter is initialized; it also forwards exceptions reported by the game to it. The
 * map is read only inside InitBugly, so SetStrategy calls must come before InitBugly to take
 * effect. A later SetStrategy with the same key overwrites the earlier value.
 */
package com.me;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class BuglyControl {
    /**
     * Created by the first SetStrategy call; while it stays null, fillStrategy applies no
     * overrides.
     */
    private  static HashMap<String,String> mapStrategy;

    public static void InitBugly(String appId,boolean isDebug)
    {
        Log.d("Bugly","Init Bugly!!!");
        // The strategy is built and filled before initCrashReport so the reporter starts with
        // these settings.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(GameCSReceiver.GetInstance());
        fillStrategy(strategy);
        CrashReport.initCrashReport(GameCSReceiver.GetInstance(), appId, isDebug,strategy);
    }

    public static  void SetStrategy(String key,String value)
    {
        if(mapStrategy==null)
        {
            mapStrategy=new HashMap<String,String>();
        }
        mapStrategy.put(key,value);
        Log.d("Bugly","SetStrategy:"+key+"="+value);
    }

    static void fillStrategy(CrashReport.UserStrategy strategy)
    {
        if(mapStrategy==null)
        {
            return;
        }
        // Only the keys below are read, matched case-sensitively; any other key stored through
        // SetStrategy is ignored.
        String AppChannel=mapStrategy.get("AppChannel");
        if(AppChannel!=null)strategy.setAppChannel(AppChannel);
        String AppPackageName=mapStrategy.get("AppPackageName");
        if(AppPackageName!=null)strategy.setAppPackageName(AppPackageName);
        String AppReportDelay=mapStrategy.get("AppReportDelay");
        // Integer.parseInt throws NumberFormatException on text such as "5s", which ends InitBugly
        // before initCrashReport runs; CallBackType below behaves the same way.
        if(AppReportDelay!=null)strategy.setAppReportDelay(Integer.parseInt(AppReportDelay));
        String AppVersion=mapStrategy.get("AppVersion");
        if(AppVersion!=null)strategy.setAppVersion(AppVersion);
        String DeviceID=mapStrategy.get("DeviceID");
        if(DeviceID!=null)strategy.setDeviceID(DeviceID);
        String DeviceModel=mapStrategy.get("DeviceModel");
        if(DeviceModel!=null)strategy.setDeviceModel(DeviceModel);
        String EnableNativeCrashMonitor=mapStrategy.get("EnableNativeCrashMonitor");
        // Boolean.parseBoolean gives true only for "true" in any letter case, so values such as
        // "1" or "yes" set false.
        if(EnableNativeCrashMonitor!=null)strategy.setEnableNativeCrashMonitor(Boolean.parseBoolean(EnableNativeCrashMonitor));
        String EnableUserInfo=mapStrategy.get("EnableUserInfo");
        if(EnableUserInfo!=null)strategy.setEnableUserInfo(Boolean.parseBoolean(EnableUserInfo));
        String EnableCatchAnrTrace=mapStrategy.get("EnableCatchAnrTrace");
        if(EnableCatchAnrTrace!=null)strategy.setEnableCatchAnrTrace(Boolean.parseBoolean(EnableCatchAnrTrace));
        String EnableRecordAnrMainStack=mapStrategy.get("EnableRecordAnrMainStack");
        if(EnableRecordAnrMainStack!=null)strategy.setEnableRecordAnrMainStack(Boolean.parseBoolean(EnableRecordAnrMainStack));
        String EnableANRCrashMonitor=mapStrategy.get("EnableANRCrashMonitor");
        if(EnableANRCrashMonitor!=null)strategy.setEnableANRCrashMonitor(Boolean.parseBoolean(EnableANRCrashMonitor));
        String CallBackType=mapStrategy.get("CallBackType");
        if(CallBackType!=null)strategy.setCallBackType(Integer.parseInt(CallBackType));
    }

    public static  void postException(int category,String errorName, String message, String strBackTrace,String gameUserId)
    {
        Log.d("Bugly","postException");
        HashMap<String, String> extras=new HashMap<>();
        // A null user id leaves the extras map empty rather than storing a null value.
        if(gameUserId!=null)extras.put("userExtraInfo", gameUserId);
        CrashReport.postException(category,errorName,message,strBackTrace,extras);
    }
}
