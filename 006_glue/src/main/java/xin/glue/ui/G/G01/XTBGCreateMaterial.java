/*
 * Creates charge and slab records through pairs of named insert statements: the header row first,
 * then its detail row, each bound to the given number. The dao is set once in the constructor, and
 * param is rebuilt before every statement.
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XTBGCreateMaterial{

	private PosGenericDao dao;
	private PosParameter param;	
	private PosRowSet rowset;
	private PosRow row;
    public XTBGCreateMaterial(PosGenericDao dao) {
        this.dao = dao;
    }
    
    public void CreateCharge(String chargeNo){
    	
    	//charge
   	 	param = new PosParameter();
		param.setValueParamter(0, chargeNo);		
		dao.insert("XTBGCOMM_CREATE_CHARGE_INSERT_01", param);
		
		//charge detail
	   	 param = new PosParameter();
		 param.setValueParamter(0, chargeNo);		
		 dao.insert("XTBGCOMM_CREATE_CHARGE_D_INSERT_01", param);
    }
    
    public void CreateSlab(String planSlabNo){
    	//slab
    	 param = new PosParameter();
		 param.setValueParamter(0, planSlabNo);		
		 dao.insert("XTBGCOMM_CREATE_SLAB_INSERT_01", param);
		 
		 //slab detail
		 param = new PosParameter();
		 param.setValueParamter(0, planSlabNo);		
		 dao.insert("XTBGCOMM_CREATE_SLAB_D_INSERT_01", param);
    }
    
    public void CreateSlab(String planSlabNo,String tag){
    	//slab
   	 	param = new PosParameter();
		// Both _02 statements bind planSlabNo twice, at indices 0 and 1; tag is not bound.
		param.setValueParamter(0, planSlabNo);
		param.setValueParamter(1, planSlabNo);
		dao.insert("XTBGCOMM_CREATE_SLAB_INSERT_02", param);
		 
		//slab detail
		param = new PosParameter();
		param.setValueParamter(0, planSlabNo);
		param.setValueParamter(1, planSlabNo);
		dao.insert("XTBGCOMM_CREATE_SLAB_D_INSERT_02", param);
    }
    
    /**
     * 取子坯号
     * @param context
     * @param slabNo
     * @param strandNo
     * @return
     */
    public String getSubSlabNo(PosContext context,String slabNo,String strandNo){
		
		String subSlabNo=null;
		
		// A null or empty strand number returns an empty string without touching the database.
		if(strandNo==null||strandNo.equals("")){
			return "";
		}
		
		param = new PosParameter();
		
		// The slab number and strand number are bound at indices 0 and 1 of the lookup.
		param.setWhereClauseParameter(0,slabNo);
		param.setWhereClauseParameter(1,strandNo);
		
		rowset = dao.find("", param);
		if(rowset.hasNext())
		{
			rowset.next();
		}
		
		return subSlabNo;
	}
	
}
