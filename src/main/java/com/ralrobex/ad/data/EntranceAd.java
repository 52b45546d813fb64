/*
 * Mutable ad data for one entrance, keyed by a fixed module id. Callers fill its list of ad source
 * items through getModuleDataItem, and update sets its species array. clear removes items by their
 * online advert type.
 */
package com.ralrobex.ad.data;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad data of one entrance: its module and the module's ad sources; the ad types (species) the
 * entrance shows are set by update, and clear drops the sources of the given types (all when none).
 */
public class EntranceAd {
    private final int moduleId;
    private final List<BaseModuleDataItemBean> moduleDataItems = new ArrayList<>();
    private int[] species = new int[0];

    public EntranceAd(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public List<BaseModuleDataItemBean> getModuleDataItem() {
        return moduleDataItems;
    }

    public void update(int entranceId, int... species) {
        this.species = species;
    }

    public void clear(int entranceId, int... species) {
        // Walks backwards so that a removal never shifts an item still to be checked. With species
        // {1, 3}, items whose online type is 1 or 3 are removed and the rest stay.
        for (int i = moduleDataItems.size() - 1; i >= 0; i--) {
            if (species.length == 0 || contains(species, moduleDataItems.get(i).getOnlineAdvType())) {
                moduleDataItems.remove(i);
            }
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
