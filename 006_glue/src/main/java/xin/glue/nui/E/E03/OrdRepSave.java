package xin.glue.nui.E.E03;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xin.glue.ui.common.PosDBEngine;

public class OrdRepSave extends PosDBEngine
{
	String V_ORD_NO;
	String V_ORD_SEQ;
	
	public OrdRepSave()
	{
		super();
	}
	public String runActivity(PosContext ctx)
	{
		Initialize();
		
		/*
		* // 설명.. 
		*  쿼리 1 : 생산시각, 팀코드
		*  쿼리 2 : 제품정보 및 재생 정보  Detail
		*  쿼리 3 : null_reason_code check     
		* */

		setParamMap(ctx, "sqlkey0", "param0");	
		setParamMap(ctx, "sqlkey1", "param1");
		setParamMap(ctx, "sqlkey2", "param2");
		setParamMap(ctx, "sqlkey-h", "param-h");
		setParamMap(ctx, "sqlkey-u", "param-u");
		setParamMap(ctx, "sqlkey-d", "param-d");				
		setParamMap(ctx, "sqlkey-i", "param-i");
		setParamMap(ctx, "sqlkey-ud", "param-ud");
		
		final String SERVICE_POSTFIX = "-service";
		PosMessage message = (PosMESMessageImpl) new PosMESMessageImpl();		
		ctx.setMessage(message);
		List list = new ArrayList();
		
		
		// activity
		PosRowSet rowSet = null;
		PosParameter param = null;
		
		rowSet = (PosRowSet)super.Execute(ctx, "sqlkey0", "param0");
		
		// A null header result still makes one pass with no header fields; the break at the loop
		// end stops it.
		while(rowSet == null || rowSet.hasNext())
		{
			//========  Header
			if(rowSet != null)
			{
				PosRow row = rowSet.next();	
				Map fields = row.getAttributes();
				for(Iterator it = fields.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry entry = (Map.Entry)it.next();
					ctx.put(entry.getKey().toString(), (Object)entry.getValue());
					message.setObject(entry.getKey().toString(), (Object)entry.getValue());
					// Every copied key is recorded so it can be removed from ctx after the totals
					// TC.
					list.add(entry.getKey());
				}
			}
			//Detail
			PosRowSet rowSet1 = (PosRowSet)super.Execute(ctx, "sqlkey1", "param1");
			while(rowSet1.hasNext())
			{
				PosRow row1 = rowSet1.next();
				Map fields = row1.getAttributes();
				for(Iterator it = fields.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry entry = (Map.Entry)it.next();
					ctx.put((String)entry.getKey(), (Object)entry.getValue());
					message.setObject(entry.getKey().toString(), (Object)entry.getValue());
					list.add(entry.getKey());
				}
				// null_reason_code check
				PosRowSet rowSet3 = (PosRowSet)this.Execute(ctx, "sqlkey2", "param2");
				//=================현장시점 다 가져오고 인터페이스로 전송~~~~~~=================				
				this.Execute(ctx, "sqlkey-h", "param-h", 'i');
				this.Execute(ctx, "sqlkey-u", "param-u", 'u');
				this.Execute(ctx, "sqlkey-d", "param-d", 'd');
				
				String matNO = (String)ctx.get("MAT_NO");
				String[] coilCnt = (String[])ctx.get("COIL_CNT");
				// With a coil count, one slab and one coil detail row are inserted per coil,
				// numbered "0"+i, e.g. 3 coils -> "01","02","03"; 10 or more gives "010".
				if(coilCnt != null && !coilCnt[0].equals(""))
				{
					BigDecimal coils = new BigDecimal(coilCnt[0]); 
					String bDelt = "";
					for(int i=1; i<=coils.intValue(); i++)
					{
						param = new PosParameter();
						bDelt = "0"+i;
						param.setValueParamter(0, bDelt);
						param.setValueParamter(1, coils);
						param.setValueParamter(2, matNO);
						this.getDao("mesdao").update("NIE031045.SlabCommD_detail.Insert", param);
						
						param = new PosParameter();
						bDelt = "0"+i;
						param.setValueParamter(0, bDelt);
						param.setValueParamter(1, coils);
						param.setValueParamter(2, matNO);
						this.getDao("mesdao").update("NIE031045.CoilCommD_Detail.Insert", param);
					}
				}
				else //coilCnt 값이 null 인 경우 slab로 그냥 처리
				{
					param = new PosParameter();
					param.setValueParamter(0, matNO);
					this.getDao("mesdao").update("NIE031045.SlabCommD_detail.delete", param);
					
					param = new PosParameter();
					param.setValueParamter(0, matNO);
					this.getDao("mesdao").update("NIE031045.CoilCommD_detail.delete", param);			
				}				
				
				this.Execute(ctx, "sqlkey-ud", "param-ud", 'u');
								
				Object obj = ctx.get("REG_ID");
				if(obj instanceof String[])
				{
						message.setObject("REG_ID", ((String[])obj)[0]);
				}
				else
				{
						message.setObject("REG_ID", obj);
				}
				// ORD_NO and ORD_SEQ go into the message only once; later detail rows keep the
				// first values, which also set V_ORD_NO and V_ORD_SEQ.
				if(!message.getAttributes().containsKey("ORD_NO"))
				{
					obj = ctx.get("ORD_NO");
					if(obj instanceof String[])
					{
							message.setObject("ORD_NO", ((String[])obj)[0]);
							V_ORD_NO = ((String[])obj)[0];
					}
					else
					{
							message.setObject("ORD_NO", obj);
							V_ORD_NO = obj.toString();
					}
					obj = ctx.get("ORD_SEQ");
					if(obj instanceof String[])
					{
							message.setObject("ORD_SEQ", ((String[])obj)[0]);
							V_ORD_SEQ = ((String[])obj)[0];
					}
					else
					{
							message.setObject("ORD_SEQ", obj);
							V_ORD_SEQ = obj.toString();
					}
				}				
        // The field TC NIE012070 runs once per result row, with that row's columns added to the
        // shared message.
        while(rowSet3.hasNext())
        {
          PosRow row3 = rowSet3.next();
          Iterator it = row3.getAttributes().entrySet().iterator();
          while(it.hasNext())
          {
            Map.Entry entry = (Map.Entry)it.next();
            message.setObject (entry.getKey ().toString(),entry.getValue());		
          }
          ctx.put("ServiceName", "NIE012070" + SERVICE_POSTFIX); //  현장 TC // ctx에 message객체가 들어있다. 
          PosBizProvider.getController().doSubController(ctx,false);  // 동기
        }
			}
			if(rowSet == null) break;
		}
		// The totals TC runs once after all headers and details are done.
		ctx.put("ServiceName", "NIE012080" + SERVICE_POSTFIX); // 총실적 TC
		PosBizProvider.getController().doSubController(ctx,false);

		// Clears the copied keys from ctx so they do not leak to later activities; duplicate keys
		// are simply removed again.
		for(int i = list.size() - 1; i >= 0; i--)
		{
			ctx.remove((String)(list.get(i)));
		}

		return "success";
	}
}
