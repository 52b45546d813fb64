package com.garvira.ui.activity.main.bottom;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-tab holder of the Baidu news list: keeps the latest loaded page of items.
 */
public class TypeBaiduListVH {
    private static final List<IBasicCPUData> cpuDataList = new ArrayList<>();

    public static void setCpuDataList(List<IBasicCPUData> list) {
        cpuDataList.clear();
        cpuDataList.addAll(list);
    }
}
