/*
 * Bridges a Unity game on Android to the TwAPI login, payment and reporting SDK and the TwAdvApi
 * ad SDK, and handles runtime permissions, a splash overlay and saving screenshots to the gallery.
 * Static methods are the entry points, and each works on the single activity stored in instance,
 * so onCreate must run before any of them. Every result goes back through SendUnityByJson as a
 * JSON envelope naming a Unity-side method. Permission requests share the static REQ_PERMISSION
 * state across dialogs, the permission callback and the settings round trip. The SDK starts in
 * order: InitEltatorSDK shows the agreement, acceptance runs initEltaTorSDK, and its callback sets
 * bInitSuccess and starts ads.
 */
package com.me;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltator.adv.OnShowRewardVideoAdvListener;
import com.eltator.adv.Reward;
import com.eltator.adv.TwAdvApi;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;
import com.unity3d.player.UnityPlayer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that forwards its lifecycle, key, permission and activity-result events to TwAPI, and
 * exposes static methods that run against the one live instance.
 */
public class GameCSReceiver extends MyUnityPlayerActivity {

    /**
     *  需要Debug输出？
     */
    static boolean is_debug = false;
    /**
     * Set in onCreate and never cleared, so every static method that uses it without a null check
     * needs onCreate to have run first.
     */
    public static GameCSReceiver instance = null;
    public static GameCSReceiver GetInstance() {return instance;}

    /**
     * Filled in onCreate; GetMetaData and GetMetaDataInt read the manifest through these two
     * values.
     */
    public static String packageName="";
    public static PackageManager packageManager = null;
    /** sdk初始化标记*/
    public static int bInitSuccess = -1;

    public static int notchfitWidth;
    public static int notchfitHeight;

    /**
     * Uses instance directly, so it must be called after onCreate. The SDK itself starts only
     * after the user accepts the agreement dialog; if it is never accepted, bInitSuccess stays -1.
     */
    public static void InitEltatorSDK(){

        TwAPI.getInstance().setScreenOrientation(0);
        TwAPI.getInstance().showAgreement( instance , new TwSDKAgreementCallBack() {
            @Override
            public void onAccept() {
                instance.initEltaTorSDK();
            }
        });
    }

    /**
     * Kept so that initEltaTorSDK, which runs later from the agreement callback, can pass the
     * original saved state to TwAPI.initSDK.
     */
    private Bundle savedInstanceState ;
    @Override
    protected void onCreate( Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        final ApplicationInfo appInfo = getApplicationInfo();
        // Stored in a static field that no shown method reads.
        targetSdkVersion = appInfo.targetSdkVersion;
        
        // instance must be set before ShowSplash below, because ShowSplash gets the activity
        // through GetInstance and returns at once on null.
        instance = this ;
        packageName = this.getPackageName() ;
        packageManager = this.getPackageManager() ;

        // 刘海屏适配
        try {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            // Lets the window extend into the short-edge display cutout area, a field from Android
            // 9 on; errors are only logged so startup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }catch(Exception e){
            Log.d("Unity", "layout settings error! message is :" + e.getMessage());
        }

        ShowSplash();

        // Start time in wall-clock milliseconds, returned unchanged by GetSystemStartTimeMilli.
        systemStartTimeMilli = System.currentTimeMillis();

        // The ad SDK gets the Application here, but its activity setup (onMainActivityInit) waits
        // until TwAPI reports that init has finished.
        TwAdvApi.getInstance().init(getApplication());
    }

    private static long systemStartTimeMilli;
    public static long GetSystemStartTimeMilli(){
        return systemStartTimeMilli;
    }

    /**
     * 调试输出 在Unity有效
     * @param v
     */
    public static void print( String v )
    {
        Log.d("Unity", v );
    }

    /**
     * 显示Toast 类似Unity的弹窗, 方便调试
     * @param v
     */
    public static void ShowToast( String v )
    {
        // Toasts appear only when debug is on, which SetDebug turns on with the exact string
        // "true"; any other value turns it off.
        if( GetInstance() == null )
            return ;

        if( is_debug == true ){
            Toast t = Toast.makeText(instance,v,Toast.LENGTH_SHORT);
            t.show();
        }
    }
    public static void SetDebug(String v){
        if( GetInstance() == null )
            return ;

        if( v.equals("true") ){
            is_debug = true ;
        }else {
            is_debug = false ;
        }
    }
    /**
     * 以Json形式向Unity发送消息
     * methodName : Unity方法
     * params : 传递参数
     */
    public static void SendUnityByJson(String methodName, String params)
    {
        // Builds {"methodName":...,"params":...}; params is put as a string, so a JSON payload
        // such as {"userID":5} reaches Unity escaped inside the params string. A null name or
        // params is sent as "".
        JSONObject v = new JSONObject();
        try {
            if( methodName == null ) methodName = "";
            if( params == null ) params = "";
            v.put("methodName", methodName);
            v.put("params", params);

            // Every result in this class reaches Unity through this one call, to the GameObject
            // "gamemain" and its method "OnSDKMsg".
            UnityPlayer.UnitySendMessage("gamemain", "OnSDKMsg",  v.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each lifecycle override below calls super first, then passes the same event to TwAPI.
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        TwAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TwAPI.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwAPI.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TwAPI.getInstance().onResume();
   }

    @Override
    protected void onPause() {
        super.onPause();

        TwAPI.getInstance().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // EltaTorSDK
        TwAPI.getInstance().onSaveInstanceState(outState);
   }

    @Override
    protected void onStop() {
        super.onStop();

        TwAPI.getInstance().onStop();
   }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TwAPI.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens the SDK exit flow; the game learns the outcome only when onExitResult sends
        // onTWExit.
        if( keyCode == KeyEvent.KEYCODE_BACK)
        {

            TwAPI.getInstance().exit(this);
        }
        // Returning false leaves every key event unconsumed and the back key untracked, so
        // onBackPressed is not called for it.
        return false;
    }
    @Override
    public void onBackPressed() {
        // The activity is not finished here; the SDK's exit flow decides.
        TwAPI.getInstance().exit(this);
    }

    /**
     * The one pending request started by RequestPermission. It stays set through retries and the
     * settings round trip, and is cleared only once a final "0" or "-1" has been sent to Unity.
     */
    private static PermissionData REQ_PERMISSION = null ;
    /**
     * Asks again with preCode as the request code; the result comes back through
     * onRequestPermissionsResult.
     */
    private static void recheckPrePermission(){
        if( REQ_PERMISSION != null )
            ActivityCompat.requestPermissions(instance, REQ_PERMISSION.permissions, REQ_PERMISSION.preCode);
    }
    /**
     * Opens this app's system settings page. It starts only while a request is pending, and it
     * uses startActivityForResult so that onActivityResult sees preCode when the user comes back.
     */
    public static void OpenSetting(){
        Uri packageURI = Uri.parse("package:"+instance.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);

        if( REQ_PERMISSION != null )
            instance.startActivityForResult(intent, REQ_PERMISSION.preCode);
    }
    /**
     * Shown when a denial can no longer be re-asked. Touches outside do not close it. A necessary
     * request gets only the settings button; an optional one also gets a reject button that
     * reports "-1".
     */
    private static void AlertDialogAndOpenSetting(){
        // 初始化AlertDialog
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(instance,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setMessage(REQ_PERMISSION.tipGoSetting);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, REQ_PERMISSION.okBtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OpenSetting();
                    }
                });
        // In the reject branch REQ_PERMISSION is not cleared, so it stays set after the "-1" is
        // sent.
        if( REQ_PERMISSION.isNecessaryPrem == false ) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, REQ_PERMISSION.rejectBtn,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GameCSReceiver.SendUnityByJson("onRequestPermission", "-1");
                        }
                    });
        }

        alertDialog.show();
    }
    /**
     * Explains the request first; the system dialog opens only after the user taps the OK button.
     */
    private static void OpenRequestPermissionTip(){
        // 初始化AlertDialog
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(instance,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setMessage(REQ_PERMISSION.tipRequest);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, REQ_PERMISSION.okBtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        print("========== CheckPermissionByString: "+ Arrays.toString(REQ_PERMISSION.permissions));

                        // The request code here is the literal 1000. onRequestPermissionsResult
                        // does not check the code, so the handling there is the same.
                        ActivityCompat.requestPermissions(instance, REQ_PERMISSION.permissions, 1000);
                    }
                });
        alertDialog.show();
    }
    /**
     * Maps the platform result to 0 for granted and -1 for anything else. Because
     * PERMISSION_GRANTED is 0, callers can compare the result with it directly.
     */
    public static int CheckPermission( String permission ){
        int permissionState = ContextCompat.checkSelfPermission(instance.getApplicationContext(), permission);
        if( permissionState != PackageManager.PERMISSION_GRANTED)
        {
            return -1;
        }

        return   0;
    }
    /**
     * permissions holds names split by "/", and necessary is "true" or anything else. Only the
     * names not yet granted are requested; if all of them are granted, Unity gets "0" at once and
     * no dialog is shown.
     */
    public static void RequestPermission(String permissions, String necessary, String tipRequest, String tipGoSetting, String okBtn, String rejectBtn){
        print("request permission: "+permissions );

        // For example, "android.permission.CAMERA/android.permission.RECORD_AUDIO" with camera
        // already granted gives rejectlist [1], so permission becomes [RECORD_AUDIO] and length is
        // 1.
        String arr[] = permissions.split("/");
        List<Integer> rejectlist = new ArrayList<Integer>();
        int length = 0;
        for (int i = 0; i < arr.length; i++) {
            if (CheckPermission(arr[i]) != PackageManager.PERMISSION_GRANTED) {
                length++;
                rejectlist.add(i);
            }
        }
        // The array is sized by the number of missing permissions, and the recorded indices keep
        // the caller's order.
        String[]  permission = new String[length];
        for (int i = 0; i <length; i++) {
            permission[i] = arr[rejectlist.get(i)];
        }
        rejectlist.clear();

        if( length > 0 ){

            boolean isNecessary = necessary.equals("true") ;
            // A new request replaces any pending one, so only the latest request's texts and flags
            // are used in later dialogs.
            REQ_PERMISSION = new PermissionData(permission, isNecessary, tipRequest, tipGoSetting, okBtn , rejectBtn);
            OpenRequestPermissionTip();
        }else {
            SendUnityByJson("onRequestPermission", "0");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        print( " ===== " + permissions.toString() + "---->" + grantResults.toString() );
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        // The SDK sees every permission result, including ones for this class's own requests.
        TwAPI.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

        // While no request from RequestPermission is pending, only super and the SDK see the
        // result.
        if( REQ_PERMISSION == null )
            return ;

        // 是否授权通过和返回用户有没有选择拒绝不再提示。
        boolean rejectedperms = false,  showRationale = false;
        // The loop stops at the first denied permission whose rationale is false. If every denied
        // permission still has a rationale, showRationale ends true; if none was denied, both
        // flags stay false.
        for (int i = 0; i < grantResults.length; i++) {
            // 如果返回没授权
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                rejectedperms = true;
                // 用户是否选择了不再提示
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(instance,permissions[i]);
                if( showRationale == false ) {
                    break;
                }
            }
        }

        // Three outcomes. Denied with no rationale goes to the settings dialog; nothing denied
        // reports "0" to Unity and clears the request; denied but still askable re-asks if
        // necessary, else reports "-1" to Unity and drops the request.
        if (showRationale == false) {
            // 被拒绝且不再提示时引导打开设置
            if (rejectedperms == true) {
                // REQ_PERMISSION is kept here so that OpenSetting and onActivityResult can still
                // use its preCode and necessity flag.
                AlertDialogAndOpenSetting();
            }else {
                print("==== permission requset sucess! " + Arrays.toString(REQ_PERMISSION.permissions));
                SendUnityByJson("onRequestPermission", "0");
                REQ_PERMISSION = null;
            }
        } else {
            print("==== permission requset fail! " + Arrays.toString(REQ_PERMISSION.permissions));
            // 必须权限则再次弹出申请提示
            if( REQ_PERMISSION.isNecessaryPrem)
                OpenRequestPermissionTip();
            else {
                SendUnityByJson("onRequestPermission", "-1");
                REQ_PERMISSION = null ;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the settings page re-requests only when the permissions are necessary.
        // For an optional request nothing is sent to Unity here, and REQ_PERMISSION stays set.
        if( REQ_PERMISSION != null && requestCode == REQ_PERMISSION.preCode ){
            // 必须权限？
            if( REQ_PERMISSION.isNecessaryPrem){
                recheckPrePermission();
            }
        }


        // The SDK receives every activity result, whether or not the permission branch above
        // handled it.
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 获取清单中的某个数据
     */
    public static String GetMetaData( String key ){
        // Returns the manifest meta-data value as text through String.valueOf, so a number comes
        // back as its decimal string. A missing key or a lookup failure gives "".
        String v = "";
        try {
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(GameCSReceiver.packageName,
                            PackageManager.GET_META_DATA);
            if( appInfo != null && appInfo.metaData != null){
                Object obj = appInfo.metaData.get(key);
                if(obj != null)
                    v = String.valueOf(obj);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * 获取清单中的某个数据
     */
    public static int GetMetaDataInt( String key ){
        // Returns -1 only when the meta-data bundle is missing or the lookup fails; a key that is
        // absent or not an int gives Bundle.getInt's default of 0.
        int v = -1 ;
        try {
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(GameCSReceiver.packageName,
                            PackageManager.GET_META_DATA);
            if( appInfo != null && appInfo.metaData != null){
                v = appInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return v;
    }


    /**
     * 返回SDK初始化结果 onGetSDKInitStatus
     * {"bSdkInit":1}
     */
    public static void GetSDKInitStatus(){

        // Sends nothing while the activity is not yet created, so Unity gets no reply in that
        // case.
        if( GetInstance() == null )
            return ;

        JSONObject json = new JSONObject();
        try {
            // Sent as a nested JSON string: {"bSdkInit":-1} before the SDK's init result, 1 after.
            json.put("bSdkInit", bInitSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityByJson("onGetSDKInitStatus", json.toString());
    }

    /**
     * Registers the single callback through which TwAPI reports init, login, logout, account
     * deletion, payment and exit. Each handler either relays to Unity or only logs.
     */
    private void initEltaTorSDK(){

        TwAPI.getInstance().initSDK(this, savedInstanceState, new TwSDKCallBack () {
            @Override
            public void onInitResult(int code) {
                Log.i( "eltator------", "init success");
                // Set to 1 whatever code is passed, so any init result counts as success for
                // GetSDKInitStatus.
                bInitSuccess = 1;

                Log.i( "tanwanAdv===", "eltator adv init");
                //广告初始化
                TwAdvApi.getInstance().onMainActivityInit(instance,false);


                // Ads are set up with the activity before Unity is told that init has finished.
                SendUnityByJson("onTWSDKInitSuccess", "");
            }


            @Override
            public void onLoginResult(TwUser user) {
                Log.i( "eltator------", "login success");
                // A non-zero userID is what TWLogin treats as logged in, and it is the user id put
                // into extend-data and payment requests.
                userID = user.getUserID() ;
                String token = user.getToken() ;
                JSONObject json = new JSONObject();
                try {

                    json.put("userID", userID);
                    json.put("token", token);
                    SendUnityByJson("onTWLoginSuccess", json.toString());
                    //查询是否已经实名
                    int code = TwAPI.getInstance().getAuthenticationBean().getCode();
                    if (code == 1) {
                        Log.i( "eltator------", "已经实名了");
                        JSONObject real_json = new JSONObject();
                        real_json.put("code",code);
                        SendUnityByJson("onTWAuthenticateSuccess", real_json.toString());
                    }else {
                        Log.i( "eltator------", "添加实名监听");
                        TwAPI.getInstance().setAuthenticationCallBack(new AuthenticationCallBack() {
                            @Override
                            public void realNameAuthenticatSucc(int code, String msg) {
                                try {
                                    Log.i( "eltator------", "实名成功" );
                                    JSONObject json = new JSONObject();
                                    json.put("code",code);
                                    SendUnityByJson("onTWAuthenticateSuccess", json.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void realNameAuthenticatError(int code, String msg) {
                                Log.i( "eltator------", "实名失败" );
                                // Failure reuses the method name onTWAuthenticateSuccess with
                                // empty params, so Unity can tell it apart from success only by
                                // the missing code.
                                SendUnityByJson("onTWAuthenticateSuccess", "");
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLogoutResult(int code) {
                Log.i( "eltator------", "logout success");
                // Clears the logged-in marker before TWLogin runs, so the call below opens a fresh
                // login and does not log out again.
                userID = 0 ;
                SendUnityByJson("onTWLogoutSuccess", "");
                //退出自动登录
                TWLogin();
            }


            @Override
            public void onExtension(ExtensionBean extensionBean) {
            }

            @Override
            public void onDeleteAccountResult(boolean isSuccess) {
                Log.e("eltator", "onDeleteAccountResult "+ isSuccess);
            }

            @Override
            public void onPayResult(int code) {

                // Payment outcomes are only logged. Unity gets no payment message from this
                // callback, and codes other than these three are ignored.
                switch(code) {
                    case 10:
                        Log.i("eltator", "pay success");
                        break;
                    case 11:
                        Log.i("eltator", "pay fail");
                        break;
                    case 33:
                        Log.i("eltator", "pay cancel");
                        break;
                }

            }

            @Override
            public void onExitResult(boolean isSuccess) {
                Log.e("eltator------", "Exit");
                // Sent whatever isSuccess says; Unity decides what to do about the exit.
                SendUnityByJson("onTWExit", "");
            }
        });
    }


    /**
     * 0 means no user is logged in. It is set by onLoginResult and reset by onLogoutResult.
     */
    private int userID;

    /**
     * 贪玩sdk登录
     */
    public static void TWLogin()
    {
        if( instance == null )
            return ;

        // Acts as a toggle. When a user is logged in, it logs out, and the SDK's onLogoutResult
        // then calls this again with userID 0, which starts the login.
        if( instance.userID != 0 )
        {
            //如果已经登录退出登录
            TWLogout();
        }
        else
        {
            //没有登录 发起登录
            TwAPI.getInstance().login(instance);
        }
    }
    public static void TWLogout()
    {
        if( instance == null )
            return ;

        TwAPI.getInstance().logout(instance);
    }
    public static void TWDeleteAccount()
    {
        if( instance == null )
            return ;

        TwAPI.getInstance().deleteAccount(instance);
    }


    public static void TWStartGameCenter()
    {
        Log.i( "eltator------", "[打开游戏中心]");
        TwAPI.getInstance().startGameCenter();
    }

    public static void TWShowAgreement()
    {

        Log.i( "eltator------", "[显示协议]");
        TwAPI.getInstance().showAgreementDialog();
    }

    /**
     * Expects a JSON object from the game. Without DataType nothing is submitted. A missing
     * required key, such as GuildName when GuildId is present, throws JSONException and is only
     * logged, so no report is sent.
     */
    public static void TWSubmitExtendData(String json_string)
    {
        try {
            Log.i( "eltator------", "[事件上报]");
            JSONObject json = new JSONObject(json_string);
            if(!json.has("DataType"))
                return ;

            TWUserExtraData extraData = new TWUserExtraData();

            // DataType must be an int or a numeric string, or getInt throws and the report is
            // dropped.
            extraData.setDataType( json.getInt("DataType") );

            if( json.has("EventType") )
                extraData.setEventType(json.getString("EventType"));

            if( json.has("AdditionalParameters") )
                extraData.setAdditionalParameters(json.getString("AdditionalParameters"));


            extraData.setUserID(instance.userID);
            extraData.setServerPlatform("");
            // Numeric fields are read with defaults and passed as strings; for example a missing
            // ServerId gives "0" and RoleLevel 35 gives "35".
            extraData.setServerID(""+json.optInt("ServerId", 0));
            extraData.setServerName(json.optString("ServerName", ""));
            extraData.setRoleName(json.optString("RoleName", ""));


            if( json.has("RoleLevel") )
                extraData.setRoleLevel(""+json.getInt("RoleLevel"));
            else
                extraData.setRoleLevel("");

            extraData.setRoleID(json.optString("RoleId", ""));
            extraData.setMoneyNum(""+json.optInt("MoneyNum", 0));
            extraData.setRoleCreateTime(json.optInt("RoleCreateTime", 0));

            // GuildId switches on the whole guild group: with it, all four guild keys are
            // required; without it, empty strings are used with guild level "0".
            if( json.has("GuildId") ) {
                extraData.setGuildId("" + json.getInt("GuildId"));
                extraData.setGuildName(json.getString("GuildName"));
                extraData.setGuildLevel("" + json.getInt("GuildLevel"));
                extraData.setGuildLeader(json.getString("GuildLeader"));
            }
            else {
                extraData.setGuildId("");
                extraData.setGuildName("");
                extraData.setGuildLevel("0");
                extraData.setGuildLeader("");
            }

            extraData.setPower(json.optInt("Power", 0));
            extraData.setProfessionid(0);
            extraData.setProfession("无");
            extraData.setRoleGender(json.optInt("RoleGender", 1));
            extraData.setProfessionroleid(0);
            extraData.setProfessionrolename("无");
            extraData.setVip(json.optInt("Vip", 0));
            extraData.setRoleGradeDesc(json.optString("RoleGradeDesc", "无"));
            extraData.setRoleGradeUTime(json.optInt("RoleGradeUTime", 0));

            extraData.setBalance(json.optString("Balance", "无"));
            extraData.setTotalPayAmount(""+json.optInt("TotalPayAmount", 0));
            extraData.setTotalOnlineTime(json.optInt("TotalOnlineTime", 0));


            // Uses instance without a null check, so it needs a created activity.
            TwAPI.getInstance().submitExtendData(instance, extraData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Price is the gate: without it the call returns quietly. ProductId, ProductName, RoleId,
     * RoleLevel, RoleName, ServerId, ServerName and OrderID are required too, and any missing one
     * throws and aborts before payV2.
     */
    public static void TWPay(String strJson)
    {
        try {
            Log.i("eltator------", "[支付]");

            JSONObject json = new JSONObject(strJson);
            if(!json.has("Price"))
                return ;


            TWPayParams params = new TWPayParams();

            // The user id comes from the last login and is 0 if no one is logged in.
            params.setUserId(String.valueOf(instance.userID));

            //货币金额
            params.setCoinNum( json.optInt("CoinNum", 100) );

            //透传参数
            params.setExtension(json.optString("Extension", ""));

            //商品价格
            params.setPrice(json.getInt("Price"));

            // Only CoinNum, Extension, ProductDesc and Vip have defaults; every other field must
            // be in the JSON.
            params.setProductId(json.getString("ProductId"));

            //商品名
            params.setProductName(json.getString("ProductName"));

            //订单描述
            params.setProductDesc(json.optString("ProductDesc", ""));

            //玩家角色id
            params.setRoleId(json.getString("RoleId"));

            //玩家角色等级
            params.setRoleLevel(json.getInt("RoleLevel"));

            //角色名
            params.setRoleName(json.getString("RoleName"));

            //服务器ID
            params.setServerId(""+json.getInt("ServerId"));

            //服务器名字
            params.setServerName(json.getString("ServerName"));

            //CP 订单号
            params.setOrderID(json.getString("OrderID"));

            //vip 等级
            params.setVip("" + json.optInt("Vip", 0));


            // The payment result arrives later in onPayResult, which only logs it.
            TwAPI.getInstance().payV2(instance, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //region 广告
    public static void TWShowRewardVideo(){
        // Plays a reward video with an empty placement string. Each listener event is relayed
        // through SendAdCallback with a type string.
        TwAdvApi.getInstance().showRewardVideoAdv(instance,"",new OnShowRewardVideoAdvListener() {
            @Override
            public void onStart() {
                Log.i("tanwanAdv===","adv start");
                // Code -1 and an empty message are used for every event except fail, which carries
                // the SDK's code and message.
                SendAdCallback("start",-1,"");
            }
            @Override
            public void onArrived(Reward reward) {
                Log.i("tanwanAdv===","adv arrived");
                // Unity is told "success" only when the reward is marked successful; otherwise
                // arrival is only logged.
                if (reward.isSuccess()){
                    Log.i("tanwanAdv===","adv success");
                    SendAdCallback("success",-1,"");
                }
            }
            @Override
            public void onFail(int code, String msg) {
                Log.i("tanwanAdv===","adv error");
                SendAdCallback("fail",code,msg);
            }
            @Override
            public void onClose() {
                Log.i("tanwanAdv===","adv close");
                SendAdCallback("close",-1,"");
            }
        });
    }


    /**
     * Sends {"type":...,"code":...,"message":...} as the params of onTWAdResult; for example a
     * failure with code 3 gives type "fail" and code 3.
     */
    public static void SendAdCallback(String type, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("code", code);
            json.put("message", msg);
            SendUnityByJson("onTWAdResult", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //endregion


    private static int targetSdkVersion;

    //region splash
    private ImageView bgView = null ;
    private ImageView splashView = null;
    /**
     * Adds a full-screen background image and a centred splash image on top of the Unity view. The
     * guard on bgView makes repeated calls add nothing until HideSplash clears it.
     */
    public static void ShowSplash(){

        try {
            final GameCSReceiver activity = GetInstance();
            if (activity==null) return;
            if (activity.bgView!=null) return;
            // The views are built from UnityPlayer.currentActivity and its resources, while the
            // window metrics and mUnityPlayer come from the stored instance.
            if (UnityPlayer.currentActivity==null) return;
            Resources res = UnityPlayer.currentActivity.getResources();
            if (res==null) return;

            //---
            activity.bgView =new ImageView(UnityPlayer.currentActivity);

            String splash_bg = "white";
            int splash_bgid = res.getIdentifier(splash_bg,"drawable",UnityPlayer.currentActivity.getPackageName());
            Log.d("[splash_bg Identifier]",String.valueOf(splash_bgid));
            // Without a drawable named "white" the splash stops here, before the splash view or
            // any views are added.
            if (splash_bgid==0) return;

            //---
            activity.splashView =new ImageView(UnityPlayer.currentActivity);


            String assetsName = "splash";
            final int id = res.getIdentifier(assetsName, "drawable", UnityPlayer.currentActivity.getPackageName());

            // mUnityPlayer is the container that gets the views, so without it nothing can be
            // shown.
            if (activity.mUnityPlayer==null) return;

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            Log.d("[splash]",w+" * "+h);
            // Stops when the window reports a zero size, so no view is sized at zero.
            if (w==0 || h ==0) return;


            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            //高版本才有 getRealMetrics
            try
            {
                // getRealMetrics is called through reflection; if that fails, the fixed 1080x1920
                // size is used, so the views may not match the screen.
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
                method.invoke(display, realMetrics);
                w = realMetrics.widthPixels;
                h = realMetrics.heightPixels;

            }
            catch(Exception e)
            {
                e.printStackTrace();
                // 获取失败时使用默认分辨率
                w = 1080;
                h = 1920;
            }
            Log.d("[splash]",w+" * real * "+h);



            // The background stretches to fill with FIT_XY, while the splash image below keeps its
            // aspect ratio with CENTER_INSIDE.
            activity.bgView.setBackgroundResource(splash_bgid);
            activity.bgView.setScaleType(ImageView.ScaleType.FIT_XY);

            float ratio;
            if ( 0.0f < (w/h)){
                ratio = h/1920.0f;
            }else{
                ratio = w/1080.0f;
            }

            int pre_width = (int)(1080 * ratio);
            int pre_height = (int)(1920 * ratio);

            // If no "splash" drawable exists, id is 0, and this view is still added, with no image
            // in it.
            activity.splashView.setImageResource(id);
            activity.splashView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            activity.splashView.setX(0);
            activity.splashView.setY(0);

            String information = pre_width+" * "+pre_height+"|| set x*y"
                    +(w - pre_width)/2.0f+" * "+(h - pre_height)/2.0f;
            Log.d("[splash]",information);

            //add
            activity.mUnityPlayer.addView(activity.bgView, w, h);
            // Both views get the full size, and the splash is added after the background so that
            // it draws on top.
            activity.mUnityPlayer.addView(activity.splashView, w, h);
        }catch(Exception e){
            Log.e("[ShowSplash]",e.getMessage());
        }
    }

    /**
     * Removes the views on the UI thread, so it can be called from any thread. It clears the
     * fields so that ShowSplash can run again.
     */
    public static void HideSplash(){
        try {

            if( UnityPlayer.currentActivity == null )
                return ;

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameCSReceiver activity = GameCSReceiver.GetInstance();
                    if (activity==null) return;
                    // When the background is already gone, this returns early, so a splash view is
                    // only removed together with its background.
                    if (activity.bgView ==null) return;
                    if (activity.mUnityPlayer==null) return;
                    activity.mUnityPlayer.removeView(activity.bgView);
                    activity.bgView =null;

                    if (activity.splashView == null) return;
                    activity.mUnityPlayer.removeView(activity.splashView);
                    activity.splashView =null;
                }
            });
        }catch(Exception e){
            Log.e("[HideSplash]",e.getMessage());
        }
    }

    //endregion splash

///// Screenshot///////

    public static void SaveImageToGallery(String base64Data){
        // Takes a Base64-encoded PNG. Null data or no activity gives no callback at all; every
        // other outcome sends onImageSaveSuccess with the file name or onImageSaveFailed with a
        // reason.
        if( base64Data == null ||instance == null )
            return ;
        // The save runs on the UI thread, so decoding and writing large images happen on it.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The name is the time in milliseconds plus a zero-padded random number from 0
                    // to 9999; for example 42 becomes "0042", as in screenshot_<millis>_0042.png.
                    int random =  (int)(Math.random()*(10000));
                    String formatRandom = String.format("%04d", random);
                    String fileName = "screenshot_" + System.currentTimeMillis()+"_" + formatRandom +".png" ;
                    Log.i( "photo-------",fileName);

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    // RELATIVE_PATH is a MediaStore column from Android 10 on, where the image goes
                    // into a subfolder of Pictures; before that the media store picks the folder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/XiaoAoJiangHu");
                    ContentResolver cr = instance.getContentResolver();
                    // A null uri means the media store refused the entry, and the else branch
                    // reports "insert uri failed".
                    Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Malformed input throws IllegalArgumentException, which the catch below turns
                    // into onImageSaveFailed with its message.
                    byte[] data = Base64.decode(base64Data,Base64.DEFAULT);
                    // Success is reported even when openOutputStream returns null and nothing is
                    // written, because only the uri is checked here.
                    if (uri != null) {
                        OutputStream os = cr.openOutputStream(uri);
                        if (os != null) {
                            os.write(data);
                            os.flush();
                            os.close();
                        }
                        // Notifies observers of the new image uri so that the saved image can be
                        // picked up.
                        cr.notifyChange(uri, null);
                        Log.i( "photo-------","success");
                        GameCSReceiver.SendUnityByJson("onImageSaveSuccess", fileName);
                    }
                    else
                    {
                        Log.i( "photo-------","fail===1");
                        GameCSReceiver.SendUnityByJson("onImageSaveFailed", "insert uri failed");
                    }

                }catch(Exception ex){
                    Log.i( "photo-------","fail===2");
                    // Any failure from opening, decoding or writing is reported with the
                    // exception's message, which may be null.
                    GameCSReceiver.SendUnityByJson("onImageSaveFailed", ex.getMessage());
                }

            }
            });
    }

}
