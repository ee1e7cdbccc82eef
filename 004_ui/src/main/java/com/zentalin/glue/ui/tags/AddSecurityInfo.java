package com.zentalin.glue.ui.tags;

/**
 * This tag is used for printing HTML &lt;input type="hidden"> elements from the
 * request objects.<pre><code>
 * NS_RKEY,NS_FKEY,NS_MKEY
 * </code></pre>
 * <lu>Typical usage:
 * <P><code> <ui:AddSecurityInfo /></code>
 */
public class AddSecurityInfo extends ShowDefaultControl {

  /**
   * This method generates &lt;input type="hidden"> elements from the request
   * object.<br><U>Note</U>: The values must be a simple string array or string.
   * @return The generated &lt;input type="hidden"> html tags.
   */
  public String build() {
    // The temporary main string buff that wll be returned from the
    // method.
    StringBuffer strHtml = new StringBuffer(1024);

    // The security key values
    Object rKey;
    Object fKey;
    Object mKey;

    // Each key is looked up through info.getInfoObject, so the same key can resolve from a context
    // object, a request attribute or a request parameter.
    rKey = info.getInfoObject(HTMLConstants.RKEY);
    fKey = info.getInfoObject(HTMLConstants.FKEY);
    mKey = info.getInfoObject(HTMLConstants.MKEY);

    // A key that is absent writes nothing. If no key is present, the result is an empty string.
    if ( rKey != null) {
      appendNewLine(strHtml);

      if (rKey instanceof String) {
        strHtml.append(buildOneHidden(HTMLConstants.RKEY, (String)rKey));
      } else if (rKey instanceof String[]) {
        String[] tmpArray = (String[])rKey;
        // For RKEY and FKEY only the first array value is written. A value that is neither String
        // nor String[] still adds the newline but no input.
        strHtml.append(buildOneHidden(HTMLConstants.RKEY, tmpArray[0]));
      }
    }

    if ( fKey != null) {
      appendNewLine(strHtml);

      if (fKey instanceof String) {
        strHtml.append(buildOneHidden(HTMLConstants.FKEY, (String)fKey));
      } else if (fKey instanceof String[]) {
        String[] tmpArray = (String[])fKey;
        strHtml.append(buildOneHidden(HTMLConstants.FKEY, tmpArray[0]));
      }
    }

    if ( mKey != null) {
      if (mKey instanceof String) {
        appendNewLine(strHtml);
        strHtml.append(buildOneHidden(HTMLConstants.MKEY, (String)mKey));
      } else if (mKey instanceof String[]) {
        String[] tmpArray = (String[])mKey;

        int tmpIdx;
        // MKEY alone is written once per value. An empty array writes nothing.
        for ( tmpIdx = 0; tmpIdx < tmpArray.length; tmpIdx++) {
          appendNewLine(strHtml);
          strHtml.append(buildOneHidden(HTMLConstants.MKEY, tmpArray[tmpIdx]));
        }
      }
    }


    return strHtml.toString();
  }

}
