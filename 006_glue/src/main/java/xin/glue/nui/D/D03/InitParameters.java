/*
 * Copies the first element of the context's CastNo string array into both CastNo1 and CastNo2,
 * then returns success.
 */
package xin.glue.nui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class InitParameters extends PosActivity
{
	public String runActivity( final PosContext context ) 
	{
		final String[] sCastNo = (String[])context.get( "CastNo" );
		
		context.put( "CastNo1", sCastNo[ 0 ] );
		context.put( "CastNo2", sCastNo[ 0 ] );
		
		return "success";
	}
}
