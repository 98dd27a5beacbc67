/*
 * Turns a raw HTTP response body into a typed BaseDataV2 result and routes it to subclass
 * callbacks. onSucceed dismisses the loading dialog, parses the JSON with the Type given to the
 * constructor, and calls onNext for every parsed object; when the object's error code is non-zero
 * it first notifies the global business-error listener. A null parse or any exception becomes
 * onError with code -306, and onFailure forwards transport errors with empty url and params.
 * Subclasses therefore get non-zero error codes through onNext and must check getErrorCode
 * themselves.
 */
package com.eltator.gamesdk.net.http;

import android.os.Environment;

import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

public abstract class BaseCallback<T extends BaseDataV2> extends CommomCallBack {

    /**
     * Must describe T; a mismatch surfaces as a ClassCastException inside onSucceed's try and is
     * reported as -306.
     */
    private final Type mType;

    public BaseCallback(Type type) {
        this.mType = type;
    }

    /**
     * Renders the whole stack trace, causes included, into one string so it can be embedded in an
     * error message.
     */
    public static String getExceptionText(Exception ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Writes url, params and result on separate lines into a new file named by the current time
     * down to the millisecond; any I/O failure is only printed.
     */
    private void saveErrorLog(String url, String params, String result) {
        try {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/twSDKDemo";
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/twSDKDemo/" + format.format(System.currentTimeMillis())
                    + ".txt";
            File destDir = new File(path);
            File destFile = new File(filePath);

            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);

            fileOutputStream.write(url.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write("\n".getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write(params.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write("\n".getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write(result.getBytes(StandardCharsets.UTF_8));

            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onError(int errorCode, String errorMsg, String url, String params);

    public abstract void onNext(T data);

    @Override
    public void onSucceed(String json, String url, TwHttpRequest request) {
        T data;
        try {
            // The loading dialog is dismissed before parsing, so it is gone before any callback,
            // onError included, runs.
            LoadingDialog.cancelDialogForLoading();
            data = (T) JsonUtils.fromJson(json, mType);
            if (data == null) {
                onInnerError(-306, "数据解析失败, url = " + url, json, url, request.mParameters);
            } else if (data.getErrorCode() != 0) {
                if (TwHttpUtils.getInstance().getOnBusinessErrorCodeListener() != null) {
                    TwHttpUtils.getInstance().getOnBusinessErrorCodeListener().onErrorCodeNotice(data.getErrorCode(), data.getErrorMessage());
                }
                onNext(data);
            } else {
                onNext(data);
            }
        } catch (Exception e) {
            // Because onNext runs inside the try, an exception thrown by a subclass's onNext also
            // lands here and is reported through onError, so one response can reach both
            // callbacks.
            e.printStackTrace();
            onInnerError(-306, "数据解析失败, " + getExceptionText(e), json, url,
                    request.mParameters);
        }
    }

    /**
     * The result argument is not passed on; onError receives only code, message, url and params.
     */
    private void onInnerError(int errorCode, String errorMsg, String result, String url, String params) {
        onError(errorCode, errorMsg, url, params);
    }

    public Type getType() {
        return mType;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        onInnerError(errorCode, errorMsg, "", "", "");
    }
}
