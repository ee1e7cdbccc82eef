/*
 * Gzip-compresses each file of a multipart request in memory, stores the bytes in the context
 * under BLOBFILE, and runs the statement named by sqlkey and param once per file through Execute
 * with mode 'i'. A request without multipart data returns success at once.
 */
package xin.glue.ui.common.blob;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.web.control.PosMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import xin.glue.ui.common.PosDBEngine;

public class PosFileUpload extends PosDBEngine{

    public String runActivity(PosContext ctx) {
        PosMultipartRequest multi = ctx.getMultiPartRequest();
        if(multi == null) {
            return "success";
        }
        this.setParamMap(ctx, "sqlkey", "param");
        
        Iterator iter = multi.getFileNames();
        while(iter.hasNext()) {
            InputStream is = multi.getInputStream(iter.next().toString());

            try {
                // available() only sets the starting buffer size; ByteArrayOutputStream grows as
                // data is written.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(is.available());
                    
                //压缩上传文件后存入BLOB
                GZIPOutputStream gos = new GZIPOutputStream(baos);
                    
                byte[] buf = new byte[2048];
                int numRead = 0;
                while(( numRead = is.read(buf)) !=-1){
                    gos.write(buf,0,numRead);
                }
                // finish() flushes the remaining compressed data and the gzip trailer into baos,
                // so toByteArray returns a complete gzip stream.
                gos.finish();
                ctx.put("BLOBFILE",baos.toByteArray());
            
                Execute(ctx, "sqlkey", "param", 'i');
                is.close();
                baos.close();
                gos.close();
            }catch(IOException ex) {
                String message = ex.getMessage();
                // Error text is cut to 100 characters before logging; the upload then fails
                // instead of reporting success.
                logger.logError(message != null && message.length() > 100 ? message.substring(0,100) : message);
                // Files after the failing one are not processed.
                throw new RuntimeException(ex);
                
                
            }
        }
        return "success";
    }
}
