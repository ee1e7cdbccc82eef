/*
 * Reads a query count from the activity properties and runs each sqlkeyN statement on the DAO
 * named by the "dao" property. Each result row set is stored in the context under the name that
 * the matching initResult entry gives. Where values come from context arrays whose names are
 * listed in paramN, separated by "|". The new result names are placed ahead of any existing
 * ResultKeyList entries, and the combined array is written back. Any failure is wrapped in a
 * PosDaoException.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 @Content : Parameter의 설정된 변수들을 사용자 포멧에 따라서 구성함.
*/

public class InitParamManager extends PosActivity 
{
    public String runActivity(PosContext ctx)
    
    {
        try
        {

            // Nothing runs unless the context already holds a "success" entry.
            if (ctx.get("success") == null)
            {
                return "success";
            }

            String sCount = getProperty("param-count");
            if (sCount != null)
            {
                PosGenericDao posDao = getDao(getProperty("dao"));
                String[] arrSql;
                String[] nodeList;
                String[] arr;
                String[] rkl = (String[]) ctx.get("ResultKeyList");
                int rklLength = 0;
                if (rkl != null)
                {
                    rklLength = rkl.length;
                }
                int iCount = Integer.parseInt(sCount.trim());
                arrSql = new String[iCount];
                nodeList = new String[iCount];
                // The array holds the iCount new names followed by the previous ResultKeyList. For
                // example, 2 queries and 3 existing keys give 5 slots.
                int arrCount = iCount + rklLength;
                arr = new String[arrCount];
                // initResult must split into at least iCount pieces; otherwise indexing it throws,
                // and the catch below wraps the error.
                String[] initResult = getProperty("initResult").split("\\|");
                for (int i = 0; i < iCount; i++)
                {
                
                    PosParameter posParam = new PosParameter();
                    arrSql[i] = getProperty("sqlkey" + i);
                    nodeList[i] = getProperty("param" + i);
                    arr[i] = initResult[i];
                
                    // If paramN is missing or is the text "NULL" in any case, the query runs with
                    // no where parameters.
                    if (nodeList[i] != null && !"NULL".equalsIgnoreCase(String.valueOf(nodeList[i])))
                    {
                        String[] nodeName = nodeList[i].split("\\|");
                    
                         
                        for (int j = 0; j < nodeName.length; j++) {
                            
                            // Only the first element of each named context array is bound. For
                            // example, "A|B" binds A's first value at position 0 and B's first
                            // value at position 1.
                            posParam.setWhereClauseParameter(j, ((String[])ctx
                                    .get(nodeName[j]))[0]) ;
                            
                        }
                    }

                    PosRowSet rowset = posDao.find(arrSql[i], posParam);
                    ctx.put(arr[i], rowset);
                }

                if (rkl != null)
                {
                    System.arraycopy(rkl, 0, arr, iCount, rklLength);
                }
                ctx.put("ResultKeyList", arr);
                return "success";
            }
            else
            {
                return "success";
            }
            
        }
        catch (Exception e)
        {
            throw new PosDaoException(new StringBuffer(400).append(
                    "Parameters initialize failed. detailMessage = ")
                    .append(e.toString()).toString(), e);
        }
        
    }
}
