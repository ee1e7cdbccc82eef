package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * Saves slab length and weight limits per slab thickness and width. It tries an update first and
 * inserts only when nothing was updated.
 */
public class SaveSlabdnWgtstd extends PosActivity {
	/**
	 * Run the activity and fulfill its responsibilities. The run method of an activity is
	 * responsible for executing the business logic of that activity.
	 */
	public String runActivity(PosContext context) {
		
		// Start of Input binding
		String[] chk = (String[])context.get("CHK");
		String[] SLAB_THK = (String[])context.get("SLAB_THK");
		String[] SLAB_WTH = (String[])context.get("SLAB_WTH");
		String[] SLAB_LEN_SMIN = (String[])context.get("SLAB_LEN_SMIN");
		String[] SLAB_LEN_SMAX = (String[])context.get("SLAB_LEN_SMAX");
		String[] SLAB_LEN_LMIN = (String[])context.get("SLAB_LEN_LMIN");
		String[] SLAB_LEN_LMAX = (String[])context.get("SLAB_LEN_LMAX");
		String[] SLAB_WGT_SMIN = (String[])context.get("SLAB_WGT_SMIN");
		String[] SLAB_WGT_SMAX = (String[])context.get("SLAB_WGT_SMAX");
		String[] SLAB_WGT_LMIN = (String[])context.get("SLAB_WGT_LMIN");
		String[] SLAB_WGT_LMAX = (String[])context.get("SLAB_WGT_LMAX");
		// End of Input binding
		
		
		// Start of Declare Variables
		PosParameter parameter = null;
		// End of Declare Variables
		
		
		// Start of Service Logic
		if(chk != null){
			// CHK only gives the row count; each value array must be at least that long.
			for(int i=0; i<chk.length; i++){
				parameter = new PosParameter();
				
				// The eight limit values come first and the key (thickness, width) comes last. The
				// insert reuses this same parameter set, so it must take the same order.
				parameter.setValueParamter(0,SLAB_LEN_SMIN[i]);
				parameter.setValueParamter(1,SLAB_LEN_SMAX[i]);
				parameter.setValueParamter(2,SLAB_LEN_LMIN[i]);
				parameter.setValueParamter(3,SLAB_LEN_LMAX[i]);
				parameter.setValueParamter(4,SLAB_WGT_SMIN[i]);
				parameter.setValueParamter(5,SLAB_WGT_SMAX[i]);
				parameter.setValueParamter(6,SLAB_WGT_LMIN[i]);
				parameter.setValueParamter(7,SLAB_WGT_LMAX[i]);
				parameter.setValueParamter(8,SLAB_THK[i]);
				parameter.setValueParamter(9,SLAB_WTH[i]);
				
				int sResult=getDao("mesdao").update("SlabDnWgtStd.update", parameter);
				
				// A zero row count from the update means no standard exists for this key. Any
				// positive count, even more than one, skips the insert.
				if(sResult==0){
					// No existing standard for this thickness and width: insert it
					getDao("mesdao").insert("SlabDnWgtStd.insert", parameter);
				}				
			}				
			return "success";
		}else{
			return "success";
		}
		// End of Service Logic
	}
}
