/*
 * Sends a one-time, signed install-activation event to an HTTP endpoint and reports the outcome
 * through StatisticsReporter. Callers use activate or doActivate on the shared singleton. From
 * there, only the main process continues, the channel name becomes a numeric channel, the
 * sub-channel string is hashed into 1..5000, and canUploadToday lets the request go only on the
 * install's calendar day while the "uploaded" preference is unset. upload posts the JSON payload
 * on an RxJava io thread, and a "20000" result sets that preference. Other outcomes go through
 * retryOrReport, which decrements the shared retryCount and calls upload again after a 2-second
 * sleep until the count reaches zero. Statistics are reported after success or once retries run
 * out.
 */
package com.garvira.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garvira.statistic.StatisticsReporter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationUploader {
    /**
     * Eager singleton with a private constructor, so every caller shares one httpClient and one
     * retryCount.
     */
    private static final ActivationUploader instance = new ActivationUploader();
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f' };
    private static boolean debugLog = false;
    private final static MediaType jsonMediaType =
            MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient httpClient;
    /**
     * Remaining retries for the current activation. doActivate resets it to 5, so one activation
     * sends at most 6 requests: the first plus 5 retries.
     */
    private int retryCount = 5;
    /**
     * Copied from debugLog (false) when the instance is built. After that, only setLogEnabled
     * changes it, and it gates both logInfo and logMessage.
     */
    private boolean logEnabled = debugLog;
    private ActivationUploader() {
        // One client with default settings, reused for every attempt.
        httpClient = new OkHttpClient.Builder().build();
    }

    public static ActivationUploader getInstance() {
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void activate(final Context context,
                         final int appId,
                         final int userId,
                         final String gameKey,
                         final String chn,
                         final String sub_chn) {
        // A negative installTime makes canUploadToday use the package's first install time
        // instead.
        doActivate(context, appId, userId, gameKey, chn, sub_chn, -1);
    }

    public void doActivate(final Context context,
                           final int appId,
                           final int userId,
                           final String gameKey,
                           final String chn,
                           final String sub_chn,
                           long installTime) {
        // A null process name also fails the equality check below, so the call ends there too.
        String processName = getProcessName(context);
        if (!TextUtils.equals(context.getPackageName(), processName)) {
            // 存在多进程调用的可能性, 这里只允许主进程进行上报
            return;
        }

        if (TextUtils.isEmpty(gameKey)) {
            logInfo(": SecureKey为空, 退出");
            return;
        }

        logInfo(": 渠道名 = " + chn);
        logInfo(": 子渠道 = " + sub_chn);

        // 适配渠道
        int channel = 0;
        if (TextUtils.isEmpty(chn)) {
            channel = 1;
        } else if (chn.contains("bytedance")) {
            channel = 4;
        } else if (chn.contains("baidu")) {
            channel = 41;
        } else {
            logMessage("不支持的渠道: " + chn);
            return;
        }

        // 如果渠道号不合法, 不进行后续操作
        if (channel <= 0) {
            logMessage("上报新用户激活: 渠道信息错误, 不进行上报操作");
            return;
        }

        // 根据情况决定子渠道号
        int sub_channel = hashChannel(sub_chn);

        logInfo(": 转换渠道号 = " + channel);
        logInfo(": 转换子渠道号 = " + sub_channel);

        if (shouldUpload(context, installTime)) {
            // The counter is only reset when an upload is actually going to start, so a skipped
            // call leaves it untouched.
            retryCount = 5;
            upload(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel, false);
        }
    }

    private void upload(final Context context,
                        final int appId,
                        final int userId,
                        final String gameKey,
                        final String chn,
                        final String sub_chn,
                        final int channel,
                        final int sub_channel,
                        boolean retry) {
        if (retry) {
            logInfo("上报新用户激活: 重试");
        }
        // just(0) only triggers the chain. With subscribeOn(io) and no observeOn, the map and both
        // subscriber callbacks run on an io thread, so the retry sleep in retryOrReport blocks
        // that thread, not the caller's.
        Observable.just(0)
         .subscribeOn(Schedulers.io())
         .map(new io.reactivex.functions.Function<Integer, Response>() {
             @Override
             public Response apply(Integer integer) throws Exception {
                 // The payload is built inside map, so every retry gets a fresh timestamp, nonce
                 // and signature.
                 String json = buildPayload(context, appId, userId, gameKey, channel, sub_channel);
                 logInfo("上报新用户激活: 请求数据: ");
                 logInfo(json);

                 RequestBody requestBody = RequestBody.create(jsonMediaType, json);
                 Request request = new Request.Builder()
                         .url(context.getString(com.garvira.R.string.activation_host) + "/api/ad/union/activate_event/")
                         .post(requestBody)
                         .build();

                 Call call = httpClient.newCall(request);
                 // execute blocks until the response arrives. A thrown IOException, like any
                 // exception from buildPayload, goes to the error consumer with code 0.
                 return call.execute();
             }
         })
         .subscribe(new io.reactivex.functions.Consumer<Response>() {
             @Override
             public void accept(Response response) throws Exception {
                 int code = response.code();
                 logInfo("上报新用户激活: 返回结果码: " + response.code());
                 if (code != HttpURLConnection.HTTP_OK) {
                     logMessage("上报新用户激活: 返回结果码不为 200");
                     // The unread response is closed before retrying. The HTTP code is carried
                     // through to the statistics.
                     response.close();
                     handleFailure(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel,
                             code);
                     return;
                 }

                 ResponseBody body = response.body();
                 if (body == null) {
                     logMessage("上报新用户激活: 返回数据为 null");
                     handleFailure(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel,
                             code);
                     return;
                 }

                 // string() reads the whole body and closes it.
                 String content = body.string();
                 if (TextUtils.isEmpty(content)) {
                     logMessage("上报新用户激活: 返回数据内容为 null");
                     handleFailure(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel,
                             code);
                     return;
                 }

                 JSONObject contentJson = new JSONObject(content);
                 // Throws if the body is not a JSON object or has no "code" key.
                 String resultCode = contentJson.getString("code");
                 // Counts as success when code is "20000" or when "20000" appears anywhere in the
                 // raw body.
                 if (TextUtils.equals(resultCode, "20000") || content.contains("20000")) {
                     logInfo("上报新用户激活: 成功!");
                     // Once this flag is stored, canUploadToday returns false on every later call.
                     markUploaded(context);

                     // 上报
                     reportStatistics(chn, sub_chn, channel, sub_channel, code, resultCode);
                 } else {
                     logInfo("上报新用户激活: 失败: " + content);
                     // The server's code is passed on, so if retries run out, the statistics carry
                     // the last attempt's resultCode.
                     retryOrReport(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel,
                             code, resultCode);
                 }
             }
         }, new io.reactivex.functions.Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 logMessage("execute error : " + throwable.getMessage());
                 handleFailure(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel,
                         0);
             }
         });
    }

    /**
     * Transport and empty-response failures have no server code, so resultCode is null.
     */
    private void handleFailure(final Context context,
                               final int appId,
                               final int userId,
                               final String gameKey,
                               final String chn,
                               final String sub_chn,
                               final int channel,
                               final int sub_channel,
                               int code) {
        retryOrReport(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel, code, null);
    }

    /**
     * Runs on the io thread of the failed attempt. An interrupt during the sleep is only logged,
     * and the retry then starts at once. Each retry subscribes a new chain through upload.
     */
    private void retryOrReport(Context context,
                               int appId,
                               int userId,
                               String gameKey,
                               String chn,
                               String sub_chn,
                               int channel,
                               int sub_channel,
                               int code,
                               String resultCode) {
        if (retryCount > 0) {
            // 休眠2秒后重试
            --retryCount;
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            upload(context, appId, userId, gameKey, chn, sub_chn, channel, sub_channel, true);
        } else {
            // 上报
            reportStatistics(chn, sub_chn, channel, sub_channel, code, resultCode);
        }
    }

    /**
     * Sends the numeric sub-channel as a string together with the raw sub_chn. resultCode is null
     * when no server code was read, and the HTTP code is 0 when the request threw.
     */
    private void reportStatistics(String chn,
                                  String sub_chn,
                                  int channel,
                                  int sub_channel,
                                  int code,
                                  String resultCode) {
        StatisticsReporter.reportActivationResult(String.valueOf(sub_channel), sub_chn, resultCode);
        StatisticsReporter.reportActivationStatus(String.valueOf(sub_channel), sub_chn, String.valueOf(code));
    }

    private boolean shouldUpload(Context context, long installTime) {
        if (!canUploadToday(context, installTime)) {
            logInfo("上报新用户激活: 无需上传");
            return false;
        }
        return true;
    }

    /**
     * Returns true only if the install happened on today's calendar day and no upload has been
     * recorded yet.
     */
    private boolean canUploadToday(Context context, long installTime) {
        // A missing or non-positive installTime is replaced by the package's firstInstallTime. If
        // that lookup fails, the method returns false and nothing is sent.
        if (installTime <= 0) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                installTime = packageInfo.firstInstallTime;
            } catch (Exception ignored) {
                logInfo("获取上传记录: 无法获取安装时间");
                return false;
            }
        }

        // 当天的首次安装才进行激活上报
        long currentTime = System.currentTimeMillis();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(currentTime));
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);

        // Example: an install just before midnight with a first call just after it gives different
        // DAY_OF_YEAR values, so with the package install time no upload happens that day or
        // later.
        Calendar installCalendar = Calendar.getInstance();
        installCalendar.setTime(new Date(installTime));
        int installDay = installCalendar.get(Calendar.DAY_OF_YEAR);

        // Compares year and day of year, in the default time zone.
        if (currentDay != installDay
                || currentCalendar.get(Calendar.YEAR) != installCalendar.get(Calendar.YEAR)) {
            logInfo("获取上传记录: 安装时间与当前时间不为同一天");
            return false;
        }

        // Same file and key that markUploaded writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE);
        boolean reported = sharedPreferences.getBoolean("uploaded", false);
        if (reported) {
            // 该应用曾经上报过
            logInfo("获取上传记录: 已有上传记录");
        }

        return !reported;
    }

    private void markUploaded(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SnsSdkApi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("uploaded", true);
        editor.apply();
    }

    private void logInfo(String log) {
        if (logEnabled && !TextUtils.isEmpty(log)) {
            android.util.Log.i("SnsSdkApi", log);
        }
    }

    private void logMessage(String log) {
        if (logEnabled && !TextUtils.isEmpty(log)) {
            android.util.Log.i("SnsSdkApi", log);
        }
    }

    /**
     * First searches the running-app-process list for the current pid. If no entry matches or the
     * list is null, it runs "ps <pid>", skips the header line, and returns the last
     * whitespace-separated column of the next line. It returns null when neither source yields a
     * name.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager
                .getRunningAppProcesses();
        if (runningAppProcesses != null)
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        Process process = null;
        BufferedReader reader = null;
        try {
            String cmd = "ps " + pid;
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            if (reader.readLine() == null) {
                return null;
            }
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            String[] parts = line.split("\\s+", Integer.MAX_VALUE);
            return parts[parts.length - 1];
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Returns an empty string if the call throws, for example a SecurityException without
     * phone-state permission. A null result leaves "imei" out of the payload, because Android's
     * JSONObject.put with null removes the key.
     */
    private static String getImei(Context context) {
        try {
            return ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                "android_id");
    }

    /**
     * Builds app_id, user_id, channel, an optional sub_channel, timestamp, nonce, sign and a
     * nested device object, serialized as one JSON string.
     */
    private static String buildPayload(Context context,
                                       int appId,
                                       int userId,
                                       String gameKey,
                                       int channel,
                                       int sub_channel) throws JSONException {
        JSONObject dataJson = new JSONObject();
        dataJson.put("app_id", appId);
        dataJson.put("user_id", userId);
        dataJson.put("channel", channel);
        // sub_channel is only sent in 1..5000, which leaves it out when hashChannel returned 0.
        if (sub_channel > 0 && sub_channel <= 5000) {
            dataJson.put("sub_channel", sub_channel);
        }

        long timestamp = getTimestamp();
        int nonce = getNonce();
        // The signature is the lowercase hex SHA-1 of gameKey, then the decimal timestamp, then
        // the nonce. For example, key "K" with timestamp 1000 and nonce 3 hashes "K10003".
        String sign = signPayload(gameKey, Long.toString(timestamp), Integer.toString(nonce));
        dataJson.put("timestamp", timestamp);
        dataJson.put("nonce", nonce);
        dataJson.put("sign", sign);

        JSONObject deviceJson = new JSONObject();
        deviceJson.put("os", 1);
        deviceJson.put("imei", getImei(context));
        deviceJson.put("android_id", getAndroidId(context));
        dataJson.put("device", deviceJson);

        return dataJson.toString();
    }

    private static long getTimestamp() {
        // Whole seconds minus one. For example, 1,700,000,000,500 ms gives 1,699,999,999.
        return System.currentTimeMillis() / 1000 - 1;
    }

    private static int getNonce() {
        // A value from 1 to 10, using a Random seeded with the current millisecond.
        return new Random(System.currentTimeMillis()).nextInt(10) + 1;
    }

    /**
     * Uses the platform default charset for the bytes. A 20-byte digest becomes 40 hex characters.
     * Any failure is rethrown unchecked and reaches upload's error consumer.
     */
    private static String signPayload(String gameKey, String timestamp, String nonce) {
        String origin = gameKey + timestamp + nonce;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA1");
            messagedigest.update(origin.getBytes());
            byte[] bytes = messagedigest.digest();
            int length = bytes.length;
            StringBuilder sb = new StringBuilder(length * 2);
            for (byte b : bytes) {
                // Masking with 0xf0 stops sign extension, so a negative byte still indexes 0..15.
                // For example, -1 (0xFF) gives "ff".
                sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
                sb.append(HEX_DIGITS[b & 0xf]);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs a 31-multiplier polynomial over the key's UTF-8 bytes, keeps the low 30 bits so the
     * value is non-negative, then maps it into 1..5000. Example: "abc" gives 96354, then 96354 %
     * 5000 + 1 = 1355. "ab" gives 3105, which is kept as is.
     */
    private static int hashChannel(String key) {
        if (key == null || TextUtils.isEmpty(key)) {
            return 0;
        }

        try {
            // Re-decoding as ISO-8859-1 turns each UTF-8 byte into one char from 0 to 255. ASCII
            // keys are unchanged, while a three-byte character adds three steps.
            key = new String(key.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int len = key.length();
        if (len <= 0) {
            return 0;
        }

        int hash = 0;
        for (int i = 0; i < len; i++) {
            // int overflow wraps silently; the mask below discards the sign bit.
            hash = 31 * hash + key.charAt(i);
        }

        hash = hash & 0x3FFFFFFF;
        if (hash == 0) {
            hash = 1;
        } else if (hash > 5000) {
            hash = hash % 5000 + 1;
        }

        return hash;
    }
}
