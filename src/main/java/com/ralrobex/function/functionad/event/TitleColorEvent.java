package com.ralrobex.function.functionad.event;

/**
 * The function ad covers the page: the title bar takes the ad's colour.
 */
public class TitleColorEvent {
}
