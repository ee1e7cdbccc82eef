/*
 * Shared base for the scheduled receivers. It supplies the DAO lookup, a status update that counts
 * as success only when one row changes, and TC_SEND, which hands a message to the sub controller
 * under a single static lock. It also supplies getMessage, which renders a message against its XML
 * layout for the log. Subclasses call UpdateRec before TC_SEND and getMessage after it.
 */
package xin.glue.scheduling;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.component.layout.PosXmlMessageLayout;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.msg.util.PosMessageUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public abstract class XinHandleDataL2 
extends PosActivity {
    /**
     * Serializes calls into the sub controller.
     */
    private static byte[] lock = new byte[0];

    /**
     * Returns the DAO named by the "dao" property, or "mesdao" when it is not set.
     * @return the DAO to use
     */
    protected PosGenericDao getDao(){
        String testdao = getProperty("dao");
        
        if (testdao == null) {
            testdao = "mesdao";
        }else {
            testdao = testdao.trim();
        }
        return getDao(testdao);
    }
    
    /**
     * Binds args in order as where-clause parameters 0..n-1 and runs the update. Only a count of
     * exactly 1 returns true. Zero or several rows log the SQL text with its values filled in, and
     * any exception is logged, so this method returns false rather than throwing.
     */
    protected boolean UpdateRec(String sqlKey, Object[] args) {
        try {
            PosParameter param = new PosParameter();
            
            for (int i=0; i<args.length; i++) {
                param.setWhereClauseParameter(i, args[i]);
            }
            
            if (getDao().update(sqlKey, param)==1) {
                return true;
            }else {
                StringBuffer sb = new StringBuffer("Record update failure!!\n");
                sb.append("SqlKey: ").append(sqlKey).append("\n");
                PosQueryManager queryManager = (PosQueryManager) PosContext.getBeanFactory().getBeanObject("queryManager");
                PosQueryDefinition queryDefinition = queryManager.getQueryDefinition(sqlKey);
                if(queryDefinition!=null) {
                    String sql = queryDefinition.getQueryStatement();
                    for (int i=0; i<args.length; i++) {
                        // Each "?" is replaced in turn, so args {"C", 7} turn "... = ? ... = ?"
                        // into "... = C ... = 7". quoteReplacement keeps "$" or "\" in a value
                        // literal. The text is only logged, never executed.
                        sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(String.valueOf(args[i])));
                    }
                    sb.append(sql);    
                }
                logger.logError(sb.toString());
                return false;
            }
            
        }catch(Exception e) {
            logger.logError(e);
        }
        return false;
    }
    
    /**
     * Builds a fresh context holding the message body and TC id, routes it to the service
     * "<TcId>-service", and runs the sub controller. The static lock lets only one such call run
     * at a time across every subclass and instance.
     */
    protected void TC_SEND(String sMsg, String TcId) {
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        context.setMessage(message);
        message.setTC(sMsg);
        message.setTCID(TcId);
        context.put("ServiceName", TcId+"-service");
        synchronized(lock) {
            PosBizProvider.getController().doSubController(context, false);
        }
    }
    
    /**
     * Zero-pads to four digits: 7 gives "0007", 42 gives "0042", 999 gives "0999". Values of 1000
     * and above are returned unpadded, and a negative such as -5 gives "000-5".
     */
    private String setLength(int len) {
        if (len<10) {
            return "000"+len;
        }else if (len<100) {
            return "00"+len;
        }else if (len<1000) {
            return "0"+len;
        }
        
        return ""+len;
    }
    
    /**
     * Right-pads with spaces, then cuts to exactly len characters, so ("ab", 4) gives "ab  " and
     * ("abcdef", 4) gives "abcd".
     */
    private String setLength(String sMsg, int len) {
        for (int i=sMsg.length(); i<len; i++) {
            sMsg += " ";
        }
        return sMsg.substring(0, len);
    }
    
    /**
     * Returns the raw message, a header with the actual and layout lengths, then one line per
     * layout field showing its id, offset, length and the slice of sMsg at that position.
     */
    protected String getMessage(String sMsg, String TcId) {
        StringBuffer msg = new StringBuffer();
        String key;
        Map attribute;
        int iLen = 0, mLen, len;
        int i, size;
        
        try {
            PosXmlMessageLayout parser = new PosXmlMessageLayout();
            List attributes = parser.getAttributes(TcId).getAttributes();
            // The layout's attribute list is sorted in place by its numeric "seq", so offsets are
            // accumulated in that order.
            Collections.sort(attributes, new Comparator(){
                public int compare(Object left, Object right) {
                    return Integer.parseInt(PosMessageUtil.getSource(left, "seq").toString()) - Integer.parseInt(PosMessageUtil.getSource(right, "seq").toString());
                }
            
            });
            
            mLen = sMsg.length();
            size = attributes.size();
            for (i=0; i<size; i++) {
                attribute = (Map)attributes.get(i);
                key = (String)attribute.get("id");
                msg.append(setLength(key, 20)).append('[').append(setLength(iLen)).append("  ");
                len = Integer.parseInt(attribute.get("length").toString());
                msg.append(setLength(len)).append("] ");
                // For example, with a 30-character message and a field at offset 25 of length 10,
                // the second branch prints characters 25..29. A field starting at 30 or later
                // prints "*".
                if (iLen+len<=mLen) {
                    msg.append(sMsg.substring(iLen, iLen+len));
                }else if (iLen<mLen) {
                    msg.append(sMsg.substring(iLen, mLen));
                }else {
                    msg.append('*');
                }
                msg.append('\n');
                iLen += len;
            }
            
            // The request length is the sum of all layout field lengths; inserting at 0 twice
            // leaves the raw message first and the length header second.
            msg.insert(0, "[Message Length: "+sMsg.length()+"]\t[Request Length: "+iLen+"]\n");
            msg.insert(0, sMsg+'\n');
            
        }catch(Exception e){
            // Any failure, such as an unknown TcId or a non-numeric "seq" or "length", falls back
            // to the plain form "TcId: message".
            return TcId+": "+sMsg;
        }
        
        
        return msg.toString();
    }

    
}
