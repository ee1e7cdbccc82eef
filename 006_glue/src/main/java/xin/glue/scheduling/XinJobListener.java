/*
 * Starts the polling when the servlet context starts and stops it when the context is destroyed.
 * On startup one Timer is created and kept in a list, and a single XinParseTask runs the four
 * receiver services in the order given. On shutdown every stored Timer is cancelled and the list
 * is cleared.
 */
package xin.glue.scheduling;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class XinJobListener implements ServletContextListener {
    private Vector vectors;
    public void contextInitialized(ServletContextEvent event) {
        vectors = new Vector();
        
        try {
            // One task runs all four services one after another on the same timer thread, so they
            // never overlap each other.
            schedule(new XinParseTask("XinMSRecvDataL2, XinG2RecvDataL2, XinRecvDataL2, XinHMRecvDataL2"), 5*1000);

        }catch(IllegalArgumentException iae){
            throw new IllegalArgumentException("There are no NOT Exist Service Name: "+iae.getMessage());
        }catch(ArrayIndexOutOfBoundsException iobe){
            throw new ArrayIndexOutOfBoundsException("Failed to start the schedule.");
        }
    
    }

    public void contextDestroyed(ServletContextEvent event) {
        int size = vectors.size();
        for(int i=0; i<size; i++) {
            ((Timer)vectors.get(i)).cancel();
        }
        vectors.clear();
    }
    
    private void schedule(TimerTask task, long period) {
        Timer timer = new Timer();
        vectors.add(timer);
        // Starts after 30 seconds, then repeats with fixed delay. A run that lasts longer than the
        // period pushes the next one back instead of overlapping it.
        timer.schedule(task, 30000, period);
    }
}
