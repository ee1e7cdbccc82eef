/*
 * Provides existence checks and status writers for charge, slab and event records. The static
 * checks report whether a query returns at least one row. The instance methods push a material's
 * status, process code or event data into fixed named update and insert statements. The
 * constructor stores its dao in a static field, used by the two-argument check, and in an instance
 * field, used by every instance method. The param, rowset and row fields are scratch state that
 * each call overwrites.
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class XTBGCOMM{
	/**
	 * Static, so each new XTBGCOMM replaces the dao used by the two-argument chekRecord.
	 */
	private static PosGenericDao dao;
	/**
	 * Dao for the instance methods; unlike the static field, it stays bound to the object that
	 * received it.
	 */
	private final PosGenericDao instanceDao;
	private PosParameter param;	
	private PosRowSet rowset;
	private PosRow row;
    public XTBGCOMM(PosGenericDao dao) {
        XTBGCOMM.dao = dao;
        this.instanceDao = dao;
    }
	
    /**
     * Binds parameters as the only where-clause value of the raw SQL in strSql. Returns true when
     * at least one row comes back and false on an empty result.
     */
    public static boolean chekRecord(PosGenericDao dao, String parameters, String strSql)
	{
		
		PosParameter param = new PosParameter();
		PosRowSet rowSet = null;
		
		param.setWhereClauseParameter(0, parameters);
		rowSet = dao.findByQueryStatement(strSql, param);
			
		if(rowSet.hasNext())
			return true;
		else return false;
	}
    
    /**
     * Same as the three-argument form, but runs on the static dao, which is the one given to the
     * most recently constructed XTBGCOMM.
     */
    public static boolean chekRecord(String parameters, String strSql)
	{
		
		PosParameter param = new PosParameter();
		PosRowSet rowSet = null;
		
		param.setWhereClauseParameter(0, parameters);
		rowSet = dao.findByQueryStatement(strSql, param);
			
		if(rowSet.hasNext())
			return true;
		else return false;
	}
    /**
     * Binds list elements in iteration order, so [chargeNo, procCd, eventCd] fills indices 0, 1
     * and 2. strSql is run through find, as a named statement rather than raw SQL.
     */
    public static boolean chekRecord(PosGenericDao dao, ArrayList paramlist, String strSql)
	{	
    	PosParameter param = new PosParameter();
		PosRowSet rowSet = null;
		int n = 0;
		for(Iterator i = paramlist.iterator();i.hasNext();)
		{
			param.setWhereClauseParameter(n, i.next());
			n++;
		}		
			
		rowSet = dao.find(strSql, param);
			
			
		if(rowSet.hasNext())
			return true;
		else return false;
	}
    
    /**
     * The two statements bind different values: the first takes procCd, status and material
     * number, the second only status and material number.
     */
    public void specChargeProcUpt(String materialNo, String materialStat, String procCd){    	
    	PosGenericDao dao = this.instanceDao;
    	param = new PosParameter();
		param.setWhereClauseParameter(0, procCd);	
		param.setWhereClauseParameter(1, materialStat);
		param.setWhereClauseParameter(2, materialNo);	   	 
		dao.update("XTBGCOMM_SPEC_CHARGE_PROC_UPT_01", param);
		
		param = new PosParameter();
		param.setWhereClauseParameter(0, materialStat);
		param.setWhereClauseParameter(1, materialNo);	   	 
		dao.update("XTBGCOMM_SPEC_CHARGE_PROC_UPT_02", param);
    }
    
    public void specSlabProcUpt(String materialNo, String materialStat){
    	PosGenericDao dao = this.instanceDao;
    	param = new PosParameter();
		param.setWhereClauseParameter(0, materialStat);
		param.setWhereClauseParameter(1, materialNo);	   	 
		dao.update("XTBGCOMM_SPEC_SLAB_PROC_UPT_01", param);
	
		param = new PosParameter();
		param.setWhereClauseParameter(0, materialStat);
		param.setWhereClauseParameter(1, materialNo);	   	 
		dao.update("XTBGCOMM_SPEC_SLAB_PROC_UPT_02", param);
    }
    
    /**
     * Both statements take the same four values in the same order, with the material number last
     * as the key.
     */
    public void chargeProcUpt(String materialNo, String materialStat, String procCd, String regPgmId){
    	PosGenericDao dao = this.instanceDao;
    	param = new PosParameter();
		param.setWhereClauseParameter(0, materialStat);
		param.setWhereClauseParameter(1, procCd);	
		param.setWhereClauseParameter(2, regPgmId);
		param.setWhereClauseParameter(3, materialNo);	   	 
		dao.update("XTBGCOMM_CHARGE_PROC_UPT_01", param);
		
		param = new PosParameter();
		param.setWhereClauseParameter(0, materialStat);
		param.setWhereClauseParameter(1, procCd);	
		param.setWhereClauseParameter(2, regPgmId);
		param.setWhereClauseParameter(3, materialNo);	   	 
		dao.update("XTBGCOMM_CHARGE_PROC_UPT_02", param);
    }
    
    public void slabProcUpt(String materialNo, String materialStat, String procCd, String regPgmId){
    	PosGenericDao dao = this.instanceDao;
    	param = new PosParameter();
		param.setWhereClauseParameter(0, materialStat);
		param.setWhereClauseParameter(1, procCd);	
		param.setWhereClauseParameter(2, regPgmId);
		param.setWhereClauseParameter(3, materialNo);	   	 
		dao.update("XTBGCOMM_SLAB_PROC_UPT_01", param);
    }
    
    /**
     * Records an event for a charge. NIG020200_BOF_STAT_DTIME.update runs first with no
     * parameters, whichever branch follows. If no NIG020200_SMS_PROG row matches charge, process
     * and event, it inserts one, updates NIG020200_TRACK_SAME once per TREAT_CD of the matching
     * track rows, then updates tracking with grade and cast counts. Otherwise it only refreshes
     * temperature, quantity, time and status of the existing row.
     */
    public void steelEventUpt(String chargeNo, String procCd, String eventCd, BigDecimal treatTemp, BigDecimal eventQty, String treatDtime, String chargeStat, String stlGrd, BigDecimal castEdtChargeCnt, BigDecimal castChargeSeq){
    	PosGenericDao dao = this.instanceDao;
    	
    	ArrayList paramlist = new ArrayList();
		paramlist.add(chargeNo);
		paramlist.add(procCd);
		paramlist.add(eventCd);
		
		dao.update("NIG020200_BOF_STAT_DTIME.update");
	
		if(!XTBGCOMM.chekRecord(dao, paramlist, "NIG020200_SMS_PROG.select"))
		{
			param = new PosParameter();
			param.setValueParamter(0,chargeNo);
			param.setValueParamter(1,procCd);
			param.setValueParamter(2,eventCd);
			param.setValueParamter(3,treatTemp);
			param.setValueParamter(4,eventQty);
			param.setValueParamter(5,treatDtime);
			param.setValueParamter(6,chargeStat);
			dao.insert("NIG020200_STLMAKE_PROG.insert", param);
			
			param = new PosParameter();
			param.setWhereClauseParameter(0, chargeNo);
			param.setWhereClauseParameter(1, eventCd);
			rowset = dao.find("NIG020200_SMS_TRACK.select", param);
			
			while(rowset.hasNext())
			{
				row = rowset.next();
				// TREAT_CD is cast to String, so a non-string column value throws
				// ClassCastException.
				String treatCd = (String)row.getAttribute("TREAT_CD");
				param = new PosParameter();
				param.setWhereClauseParameter(0, treatCd);
				dao.update("NIG020200_TRACK_SAME.update", param);
			}
			
			param = new PosParameter();
			param.setValueParamter(0, eventCd);
			param.setValueParamter(1, chargeNo);
			param.setValueParamter(2, stlGrd);
			param.setValueParamter(3, castEdtChargeCnt);
			param.setValueParamter(4, castChargeSeq);
			param.setValueParamter(5, treatDtime);
			param.setValueParamter(6, treatTemp);
			param.setValueParamter(7, eventQty);
			param.setValueParamter(8, procCd);
			dao.update("NIG020200_SMS_TRACK.update", param);
			
		}else
		{	
			param = new PosParameter();
			// stlGrd and the cast counts are used only in the insert branch. Here the three key
			// values come last, at indices 4 to 6.
			param.setWhereClauseParameter(0, treatTemp);
			param.setWhereClauseParameter(1, eventQty);
			param.setWhereClauseParameter(2, treatDtime);
			param.setWhereClauseParameter(3, chargeStat);
			param.setWhereClauseParameter(4, chargeNo);
			param.setWhereClauseParameter(5, procCd);	
			param.setWhereClauseParameter(6, eventCd);
			dao.update("NIG020200_STLMAKE_PROG.update", param);
		}
	
    }
}
