/*
 * Serializable type with no fields or methods of its own.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 角色
 */
public class Gg_js_t implements Serializable {

    private static final long serialVersionUID = 1L;
}
