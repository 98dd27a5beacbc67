/*
 * Robolectric tests of the script-facing static SDK calls on GameCSReceiver. Each test starts the
 * app afresh through AppHost and checks two outputs: the messages sent to the scripts, read with
 * sent(), and what the SDK logged under the TwAPI tag, filtered by sdkCalls. Order matters,
 * because most calls reach the SDK only after InitEltatorSDK, and login supplies the userID that
 * later role and pay reports carry.
 */
package com.me;

import static com.me.AppHost.logged;
import static com.me.AppHost.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scripts' SDK calls through GameCSReceiver, and the back key. */
@RunWith(RobolectricTestRunner.class)
public class EltatorSdkTest {
    private GameCSReceiver activity;

    @Before
    public void startApp() {
        activity = AppHost.start().get();
    }

    /** What the SDK stand-in logged of its calls named so. */
    private static List<String> sdkCalls(String name) {
        // Matches by prefix, so a name given with a trailing space, such as 'payV2 ', counts only
        // calls of exactly that name followed by arguments.
        List<String> calls = new ArrayList<String>();
        for (String message : logged("TwAPI")) {
            if (message.startsWith(name)) {
                calls.add(message);
            }
        }
        return calls;
    }

    @Test
    public void initStatusIsMinusOneBeforeInitAndOneAfter() throws Exception {
        GameCSReceiver.GetSDKInitStatus();
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.GetSDKInitStatus();
        // The status is -1 until init succeeds and 1 after it, and init success itself is sent
        // with empty params.
        assertEquals(Arrays.asList("onGetSDKInitStatus {\"bSdkInit\":-1}", "onTWSDKInitSuccess ",
                "onGetSDKInitStatus {\"bSdkInit\":1}"), sent());
    }

    @Test
    public void loginSendsUserThenRealNameThroughCallbackOrAlreadyVerified() throws Exception {
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.TWLogin();
        GameCSReceiver.TWLogin(); // logged in: logs out, then a fresh login finds the account verified
        List<String> sent = sent();
        // Six messages: init success, login, authentication, logout, a second login with a new
        // userID, and authentication again.
        assertEquals(6, sent.size());
        JSONObject first = new JSONObject(sent.get(1).replace("onTWLoginSuccess ", ""));
        assertTrue(first.getInt("userID") > 0);
        assertFalse(first.getString("token").isEmpty());
        assertEquals("onTWAuthenticateSuccess {\"code\":1}", sent.get(2));
        assertEquals("onTWLogoutSuccess ", sent.get(3));
        JSONObject second = new JSONObject(sent.get(4).replace("onTWLoginSuccess ", ""));
        assertTrue(second.getInt("userID") != first.getInt("userID"));
        assertEquals("onTWAuthenticateSuccess {\"code\":1}", sent.get(5));
        // The authentication callback is registered only once, although authentication is reported
        // after both logins.
        assertEquals(1, sdkCalls("setAuthenticationCallBack").size());
    }

    @Test
    public void logoutSendsLogoutThenLogsInAgain() throws Exception {
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.TWLogin();
        GameCSReceiver.TWLogout();
        List<String> sent = sent();
        assertEquals("onTWLogoutSuccess ", sent.get(3));
        // Index 3 follows init, login and authentication. User IDs count from 1 in a fresh app, so
        // the login after logout gets 2.
        assertTrue(sent.get(4), sent.get(4).startsWith("onTWLoginSuccess {\"userID\":2,"));
    }

    @Test
    public void deleteAccountLogsTheSdkResult() {
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.TWDeleteAccount();
        GameCSReceiver.TWLogin();
        GameCSReceiver.TWDeleteAccount();
        // Deleting fails before any login and succeeds once a user is logged in.
        assertEquals(Arrays.asList("onDeleteAccountResult false", "onDeleteAccountResult true"), logged("eltator"));
    }

    @Test
    public void gameCenterAndAgreementDialogReachTheSdk() {
        // Neither call needs init, and each reaches the SDK exactly once.
        GameCSReceiver.TWStartGameCenter();
        GameCSReceiver.TWShowAgreement();
        assertEquals(1, sdkCalls("startGameCenter").size());
        assertEquals(1, sdkCalls("showAgreementDialog").size());
    }

    @Test
    public void roleDataIsBuiltFromTheJsonAndNeedsDataType() {
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.TWLogin();
        // Without DataType, the first submission never reaches the SDK.
        GameCSReceiver.TWSubmitExtendData("{\"RoleId\":\"r9\",\"RoleLevel\":30}");
        GameCSReceiver.TWSubmitExtendData("{\"DataType\":3,\"EventType\":\"levelup\",\"ServerId\":7,"
                + "\"ServerName\":\"S7\",\"RoleName\":\"Li\",\"RoleLevel\":30,\"RoleId\":\"r9\",\"GuildId\":5,"
                + "\"GuildName\":\"G\",\"GuildLevel\":2,\"GuildLeader\":\"Wu\",\"Vip\":4}");
        List<String> reports = sdkCalls("submitExtendData ");
        assertEquals(1, reports.size());
        String report = reports.get(0);
        // userID 1 comes from the login; roleGender 1 and moneyNum 0 are absent from the JSON and
        // come from defaults.
        for (String value : new String[] {"dataType=3", "eventType=levelup", "userID=1", "serverID=7",
                "serverName=S7", "roleName=Li", "roleLevel=30", "roleID=r9", "guildId=5", "guildName=G",
                "guildLevel=2", "guildLeader=Wu", "vip=4", "roleGender=1", "moneyNum=0"}) {
            assertTrue(report + " lacks " + value, report.contains(value));
        }
    }

    @Test
    public void payIsBuiltFromTheJsonNeedsPriceAndIsLoggedUnpaid() {
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.TWLogin();
        String order = "\"ProductId\":\"p1\",\"ProductName\":\"Gems\",\"RoleId\":\"r9\",\"RoleLevel\":30,"
                + "\"RoleName\":\"Li\",\"ServerId\":7,\"ServerName\":\"S7\",\"OrderID\":\"o42\"";
        // Without Price, nothing reaches payV2. Keys absent from the JSON give an empty extension
        // and productDesc, and vip 0.
        GameCSReceiver.TWPay("{" + order + "}");
        GameCSReceiver.TWPay("{\"Price\":600,\"CoinNum\":60," + order + "}");
        List<String> pays = sdkCalls("payV2 ");
        assertEquals(1, pays.size());
        assertEquals("payV2 {userId=1, coinNum=60, extension=, price=600, productId=p1, productName=Gems, "
                + "productDesc=, roleId=r9, roleLevel=30, roleName=Li, serverId=7, serverName=S7, orderID=o42, vip=0}",
                pays.get(0));
        assertTrue(logged("eltator").contains("pay fail"));
    }

    @Test
    public void rewardVideoFailsBeforeInitAndPlaysThroughAfter() throws Exception {
        // Before init the video call fails with code -1 and a non-empty message. After init (index
        // 1 is init success), start, success and close follow, each with code -1 and an empty
        // message.
        GameCSReceiver.TWShowRewardVideo();
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.TWShowRewardVideo();
        List<String> sent = sent();
        JSONObject fail = new JSONObject(sent.get(0).replace("onTWAdResult ", ""));
        assertEquals("fail", fail.getString("type"));
        assertEquals(-1, fail.getInt("code"));
        assertFalse(fail.getString("message").isEmpty());
        assertEquals(Arrays.asList(
                "onTWAdResult {\"type\":\"start\",\"code\":-1,\"message\":\"\"}",
                "onTWAdResult {\"type\":\"success\",\"code\":-1,\"message\":\"\"}",
                "onTWAdResult {\"type\":\"close\",\"code\":-1,\"message\":\"\"}"), sent.subList(2, 5));
    }

    @Test
    public void backKeyExitsThroughTheSdk() throws Exception {
        GameCSReceiver.InitEltatorSDK();
        // The key down and up, together with onBackPressed, yield two onTWExit messages, and the
        // activity is not finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        assertEquals(Arrays.asList("onTWSDKInitSuccess ", "onTWExit ", "onTWExit "), sent());
        assertFalse(activity.isFinishing());
    }
}
