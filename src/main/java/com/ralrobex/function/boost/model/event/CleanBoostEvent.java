package com.ralrobex.function.boost.model.event;

/**
 * A clean run finished.
 */
public class CleanBoostEvent {
}
