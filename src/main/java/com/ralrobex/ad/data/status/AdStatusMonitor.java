package com.ralrobex.ad.data.status;

/**
 * Status of the ad data; the ad data manager keeps one.
 */
public class AdStatusMonitor {
}
