/*
 * Timer task that runs a fixed list of services through the business controller. Names are
 * normalized to end in "-service". Each service is run repeatedly, with a new context each time,
 * until a run no longer leaves "_hasRec_" set to "true", and then the next service starts.
 */
package xin.glue.scheduling;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;

import java.util.TimerTask;

import org.apache.log4j.Logger;

public class XinParseTask extends TimerTask {
    private final Logger logger = Logger.getLogger(getClass().getName());
    private String[] serviceNames;
    
    public XinParseTask(String serviceNames) {
        // All spaces are removed before splitting on commas, and a missing suffix is added. For
        // example, " XinG2RecvDataL2" becomes "XinG2RecvDataL2-service".
        this.serviceNames = serviceNames.replace(" ", "").split(",");
        
        for (int i=0; i<this.serviceNames.length; i++) {
            String serviceName = this.serviceNames[i];
            
            if(!serviceName.endsWith("-service")) {
                this.serviceNames[i] = serviceName+"-service";
            }
        }
    }


    public void run() {
        try {
            String serviceName;
            boolean isRunning;
            
            for (int i=0; i<serviceNames.length; i++) {
                serviceName = serviceNames[i];
                isRunning = true;
                // keep running the service while it reports pending records
                while(isRunning) {
                    // A new context each pass means a "true" left by an earlier pass cannot keep
                    // the loop going.
                    PosContext context = new PosContext();
                    context.put("ServiceName", serviceName);
                    PosBizProvider.getController().doAction(context);
                    isRunning = "true".equals(context.get("_hasRec_"));

                }
            }
            
        }catch(Exception e) {
            // Any exception ends this run, skips the remaining services, and sleeps for five
            // minutes on the timer thread. No later scheduled run starts before that sleep ends,
            // and an interrupt simply ends the sleep early.
            logger.error(e.getMessage());
            try {
                Thread.sleep(5*60000);
            }catch(InterruptedException ie) {
                
            }
        }
    }

}
