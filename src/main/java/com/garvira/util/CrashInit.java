/*
 * Starts the Bugly crash reporter with a fixed app channel. Reports upload only from the process
 * named like the package, or from any process when the name can't be found.
 */
package com.garvira.util;

import android.content.Context;

import com.garvira.application.ProcessHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashInit {
  public static void initCrashReport(Context context) {
    String packageName = context.getPackageName();
    String processName = ProcessHelper.getProcessName(context);
    CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
    userStrategy.setUploadProcess(processName == null || processName.equals(packageName));
    userStrategy.setAppChannel("huawei");
    // The third argument is Bugly's debug flag, which is off here.
    CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, userStrategy);
  }
}
