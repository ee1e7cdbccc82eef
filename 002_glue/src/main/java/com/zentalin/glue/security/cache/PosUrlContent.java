/*
 * Attribute holder mapping works codes to host values for PosHostContent.
 */
package com.zentalin.glue.security.cache;

public class PosUrlContent extends PosAbstractContent {

}
