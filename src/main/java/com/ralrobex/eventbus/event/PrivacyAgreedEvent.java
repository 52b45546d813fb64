package com.ralrobex.eventbus.event;

/**
 * Posted once the user has agreed to the privacy policy.
 */
public class PrivacyAgreedEvent {
}
