/*
 * Menu record with no typed getters; its attributes are read through the base class.
 */
package com.zentalin.glue.security.cache;

public class PosMenuContent extends PosAbstractContent {

	public PosMenuContent(String id){
		super(id);
	}

}
