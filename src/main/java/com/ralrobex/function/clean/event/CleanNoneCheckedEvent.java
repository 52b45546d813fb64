/*
 * A two-valued event that carries no data beyond which constant was posted.
 */
package com.ralrobex.function.clean.event;

/**
 * Whether any junk is checked: NOT_NOTE when some is (the clean can start), NOTE when none is.
 */
public enum CleanNoneCheckedEvent {
    NOT_NOTE, NOTE
}
