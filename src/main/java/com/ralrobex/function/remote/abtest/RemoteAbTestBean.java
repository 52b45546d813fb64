package com.ralrobex.function.remote.abtest;

/**
 * Base of the configs an A/B type answers with. Subclasses return their source JSON from
 * toString(), which is how a loader caches them.
 */
public class RemoteAbTestBean {
}
