/*
 * Declares an empty class with no fields or methods.
 */
package com.zentalin.glue.ui.tags;

public class ShowMultiPageSetTag
{
}
