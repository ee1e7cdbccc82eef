/*
 * Plain attribute holder; PosFunctionContent reads its TotalEvent, ApplicableEvent and
 * ApplicableEventUrl values.
 */
package com.zentalin.glue.security.cache;

public class PosEventContent  extends PosAbstractContent{
	public PosEventContent() {
	}

}
