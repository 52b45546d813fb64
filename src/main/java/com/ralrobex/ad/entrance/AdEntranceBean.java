/*
 * Value holder for one entrance id and the list of ad source items passed in. The module id starts
 * at 0 and is set later through setModuleId.
 */
package com.ralrobex.ad.entrance;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;

import java.util.List;

/**
 * The global ad of one entrance: its module and the module's ad sources.
 */
public class AdEntranceBean {
    private final int entranceId;
    private final List<BaseModuleDataItemBean> moduleDataItems;
    private int moduleId;

    public AdEntranceBean(int entranceId, List<BaseModuleDataItemBean> moduleDataItems) {
        this.entranceId = entranceId;
        this.moduleDataItems = moduleDataItems;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
