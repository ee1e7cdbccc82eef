package com.zentalin.glue.ui.tags;

import com.zentalin.glue.context.PosContext;

import javax.servlet.ServletRequest;

/**
 * This class provides the base methods that NS beans must define. It holds the
 * <code> request </code> from which parameter values and error messages
 * are extracted.
 */

public class GetInfoBean {

  /** The request object in which the information resides */
  private ServletRequest request;

  /** @return The reference object of the request */
  public ServletRequest getRequest() {
    return request;
  }

  /** @param request  The reference object of the request */
  public void setRequest(ServletRequest request) {
    this.request = request;
  }

  /**
   * This method returns the parameter object with the given key.
   * @param aKey The <code> String </code> value of the key.
   * @return The object.
   */
  public Object getInfoObject(String aKey){

    // Local variable
    Object infoValue = null;

    // If the request is null return the info with a default null value
    if((request == null)||(aKey == null)) {
      // A null request or key gives null rather than an exception.
      return infoValue;
    }

    // If a PosContext is stored under "PosContext", it is the only source. Request attributes and
    // parameters are not consulted, even when the context returns null.
    PosContext ctx = (PosContext)request.getAttribute("PosContext");

    if ( ctx != null ) {
      infoValue = ctx.get(aKey);
    } else {
      infoValue = request.getAttribute(aKey);   
      if ( infoValue == null ) {
        infoValue = request.getParameter(aKey);
      }

      // This applies only to values that came from request parameters, meaning no attribute of
      // that name exists. For ?k=a the result is "a". For ?k=a&k=b it is {"a","b"}.
      if ( infoValue != null && request.getAttribute(aKey) == null ){
        String[] returnValues = request.getParameterValues(aKey);    

        if ( returnValues.length == 1 ) {
          return returnValues[0];
        } else {
          return returnValues;
        }
      }
    }


    return infoValue;
  }

  /**
   * This method returns the message and stack trace of the exception
   * held by the <code> PosContext </code> of the request.
   * @return The message and the trace as a String array, or null.
   */
  public String[] getShowMessage() {
    String info[] = null;
    // The result is null when there is no request, no context, or no stored exception.
    if ( request == null ) return null;

    PosContext ctx = (PosContext)request.getAttribute("PosContext");

    if ( ctx != null ) {
      Throwable exception = ctx.getException();
      if ( exception != null ) {
        info = new String[2];
        // info[0] may be null if the exception has no message. info[1] always holds the full trace
        // chain.
        info[0] = exception.getMessage();
        StringBuffer sBuff = new StringBuffer();
        printException(sBuff, exception, 0);
        info[1] = sBuff.toString();
      }
    }

    return info;
  }


  /**
   * Appends the stack trace of the exception and all its causes to the buffer.
   */
  public void printException(StringBuffer sBuffer, Throwable ex, int causeNum) {
    StackTraceElement[] trace = ex.getStackTrace();

    // Each level is numbered from causeNum. The top exception prints "Caused by [0]", its cause
    // "[1]", and so on.
    sBuffer.append("Caused by [" + causeNum + "] " + ex.getClass().getName() + ": " + ex.getMessage() + "\n");
    for ( int i = 0; i < trace.length; i++ ) {
      sBuffer.append("\tat " + trace[i] + "\n");
    }

    // Recursion follows getCause until it returns null.
    Throwable cause = ex.getCause();
    if ( cause != null ) {
      causeNum++;
      printException(sBuffer, cause, causeNum);
    }
  }
}
