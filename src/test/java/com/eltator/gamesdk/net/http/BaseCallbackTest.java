/*
 * Robolectric tests that feed response bodies to BaseCallback through onSucceed and onFailure,
 * with Recorder capturing whether onNext or onError ran and with what. Other tests parse sample
 * JSON into the response beans through JsonUtils to pin each field's key. The business-error
 * listener and the loading dialog live in statics, so dropListener clears both after every test.
 */
package com.eltator.gamesdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.net.model.UserOverviewBean;
import com.eltator.gamesdk.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Responses handed to BaseCallback as the SDK's HTTP layer hands them, and the beans' keys. */
@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    /**
     * Records each callback as a string, in call order; the Type passed up tells BaseCallback
     * which bean to parse the body into.
     */
    static class Recorder<T extends BaseDataV2> extends BaseCallback<T> {
        final List<String> calls = new ArrayList<String>();
        T data;

        Recorder(Type type) {
            super(type);
        }

        @Override
        public void onError(int errorCode, String errorMsg, String url, String params) {
            // The error message is not recorded, only the code, URL and parameters.
            calls.add("error " + errorCode + " " + url + " " + params);
        }

        @Override
        public void onNext(T data) {
            this.data = data;
            calls.add("next");
        }
    }

    private static TwHttpRequest request(String parameters) {
        TwHttpRequest request = new TwHttpRequest();
        request.mParameters = parameters;
        return request;
    }

    @After
    public void dropListener() {
        TwHttpUtils.getInstance().setOnBusinessErrorCodeListener(null);
        LoadingDialog.loadingDialog = null;
    }

    @Test
    public void responseParsedIntoBeanReachesOnNext() {
        // Snake-case keys such as secure_config and edun_check_time sit beside camel-case
        // authConfig in the same body, and code 0 goes straight to onNext.
        Recorder<InitBean> callback = new Recorder<InitBean>(InitBean.class);
        callback.onSucceed("{\"errorCode\":0,\"data\":{\"secure_config\":{\"edun_check_time\":30},"
                + "\"authConfig\":{\"mainSwitch\":1}}}", "https://sdk/init", request("a=1"));
        assertEquals(Arrays.asList("next"), callback.calls);
        assertEquals(30, callback.data.getData().getSecureConfig().getEdunCheckTime());
        assertEquals(1, callback.data.getData().getAuthConfig().getMainSwitch());
    }

    @Test
    public void nonZeroErrorCodeAlsoReachesTheBusinessErrorListener() {
        final List<String> heard = new ArrayList<String>();
        TwHttpUtils.getInstance().setOnBusinessErrorCodeListener(new TwHttpUtils.OnBusinessErrorCodeListener() {
            @Override
            public void onErrorCodeNotice(int errorCode, String errorMessage) {
                heard.add(errorCode + " " + errorMessage);
            }
        });
        Recorder<UserOverviewBean> callback = new Recorder<UserOverviewBean>(UserOverviewBean.class);
        // Code 0 is not passed to the listener; 1002 is, with its message. Both bodies still reach
        // onNext, so a business error does not turn into onError.
        callback.onSucceed("{\"errorCode\":0}", "u", request(""));
        callback.onSucceed("{\"errorCode\":1002,\"errorMessage\":\"token expired\"}", "u", request(""));
        assertEquals(Arrays.asList("1002 token expired"), heard);
        assertEquals(Arrays.asList("next", "next"), callback.calls);
        assertEquals(1002, callback.data.getErrorCode());
    }

    @Test
    public void unparsableOrEmptyResponseAndTransportFailureReachOnError() {
        Recorder<InitBean> callback = new Recorder<InitBean>(InitBean.class);
        Dialog loading = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        loading.show();
        LoadingDialog.loadingDialog = loading;
        // Each body that does not parse into InitBean reaches onError as -306 with the URL and the
        // request's mParameters: HTML, an empty body (parsed to null), and authConfig given as a
        // string where an object is expected. The first of these dismisses the shown loading
        // dialog.
        callback.onSucceed("<html>502</html>", "https://sdk/init", request("a=1"));
        assertFalse(loading.isShowing());
        callback.onSucceed("", "https://sdk/init", request("a=2"));
        callback.onSucceed("{\"data\":{\"authConfig\":\"on\"}}", "https://sdk/init", request("a=3"));
        // A transport failure passes its own code, and URL and parameters arrive as empty strings,
        // which is why the record ends 'error -1' plus two spaces rather than 'null'.
        callback.onFailure(-1, "timeout");
        assertEquals(Arrays.asList("error -306 https://sdk/init a=1", "error -306 https://sdk/init a=2",
                "error -306 https://sdk/init a=3", "error -1  "), callback.calls);
    }

    @Test
    public void beanKeysSnakeCaseSwitchFieldNamesAndMissingKeys() throws Exception {
        // InitBean mixes camelCase keys (uiConfig, checkUp) with snake_case ones (check_up,
        // pay_methods, follow_tips) at different levels. Keys left out give null objects, and 0
        // for the int showBuoy.
        InitBean.Data init = ((InitBean) JsonUtils.fromJson("{\"data\":{\"uiConfig\":{\"checkUp\":1,"
                + "\"pay_method_config\":{\"check_up\":2,\"pay_methods\":[\"wx\",\"ali\"]},\"default_login_type\":\"wx\"},"
                + "\"customer\":{\"follow_tips\":\"f\",\"gzh_url\":\"g\",\"download_url\":\"d\",\"onkf_unread\":3},"
                + "\"voucherConfig\":{\"use_voucher\":1}}}", InitBean.class)).getData();
        assertEquals(1, init.getUiConfig().getCheckUp());
        assertEquals(2, init.getUiConfig().getPayMethodConfig().getCheckUp());
        assertEquals(Arrays.asList("wx", "ali"), init.getUiConfig().getPayMethodConfig().getPayMethods());
        assertEquals("wx", init.getUiConfig().getDefaultLoginType());
        assertEquals("f", init.getCustomer().getFollow_tips());
        assertEquals("g", init.getCustomer().getGzh_url());
        assertEquals("d", init.getCustomer().getDownloadUrl());
        assertEquals(3, init.getCustomer().getOnkfUnread());
        assertEquals(1, init.getVoucherConfig().getUse_voucher());
        assertNull(init.getPayConfig());
        assertNull(init.getUiConfig().getOnceLoginData());
        assertEquals(0, init.getUiConfig().getShowBuoy());

        // The 'switch' keys land in winSwitch, since switch is a reserved word in Java and cannot
        // name a field.
        InitBeforeBean.DataDTO before = ((InitBeforeBean) JsonUtils.fromJson("{\"data\":{\"merge_permission_popup\":1,"
                + "\"permissions\":[{\"name\":\"storage\",\"switch\":1,\"permission\":[\"a\",\"b\"],"
                + "\"dialog\":{\"switch\":1,\"title\":\"t\"}}],\"logout_detail\":{\"win_switch\":1,\"type\":2},"
                + "\"game_agreement_tips\":{\"title\":\"T\",\"keyword\":[{\"name\":\"n\",\"url\":\"u\"}]}}}",
                InitBeforeBean.class)).getData();
        InitBeforeBean.DataDTO.Permissions permission = before.getPermissions().get(0);
        assertEquals(1, before.getMergePermissionPopup());
        assertEquals(1, permission.getWinSwitch());
        assertEquals(1, permission.getDialog().getWinSwitch());
        assertEquals("t", permission.getDialog().getTitle());
        assertEquals(Arrays.asList("a", "b"), permission.getPermission());
        assertEquals(1, before.getLogoutDetail().getWinSwitch());
        assertEquals(2, before.getLogoutDetail().getType());
        assertEquals("u", before.getGameAgreementTips().getKeyword().get(0).getUrl());
        assertNull(before.getUserOnceDetail());
        // writeObject throws NotSerializableException unless DataDTO and every object it holds are
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(before);

        UserOverviewBean.Data.UiConfig overview = ((UserOverviewBean) JsonUtils.fromJson(
                "{\"data\":{\"ui_config\":{\"notice_has_unread\":true,\"notice_unread_count\":4}}}",
                UserOverviewBean.class)).getData().getUiConfig();
        assertTrue(overview.isNoticeHasUnread());
        assertEquals(4, overview.getNoticeUnreadCount());

        // is_reg maps to isReg, and isSuc, which is absent from the body, stays false.
        TwUser user = JsonUtils.fromJson("{\"userID\":7,\"token\":\"tk\",\"is_reg\":1,\"username\":\"u\","
                + "\"sdkUserName\":\"s\"}", TwUser.class);
        assertEquals(7, user.getUserID());
        assertEquals("tk", user.getToken());
        assertEquals(1, user.getIsReg());
        assertEquals("u", user.getUsername());
        assertEquals("s", user.getSdkUserName());
        assertFalse(user.isSuc());
    }
}
