/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentalin.glue.ui.tags;

public class ShowUtilityButtons{
}
