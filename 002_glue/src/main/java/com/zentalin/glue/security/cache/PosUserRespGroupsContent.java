/*
 * Groups user responsibility records into lists keyed by works code and employee number, joined
 * with a comma. Records are added one at a time, and callers later fetch the whole list for a
 * works code and employee pair. The map is the only state and is not synchronized.
 */
package com.zentalin.glue.security.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PosUserRespGroupsContent implements Serializable {
    private Map userResps;
    public static final String USER_RESP_DITINCT_DELIMITER = ",";

    public PosUserRespGroupsContent() {
        super();
        this.userResps = new HashMap(10);
    }

    public void addUserRespsContent(PosUserRespsContent userRespContent) {
        if (userRespContent == null) {
            return;
        }
        // Works code "W1" and employee number "42" give the key "W1,42". A null field is appended
        // as the text "null".
        String distinctKey = getDistinctionKey(userRespContent);
        ArrayList userRespContentList = (ArrayList)this.userResps.get(distinctKey);
        // The first record for a key creates its list. Later records with the same key are
        // appended in the order they were added.
        if (userRespContentList == null) {
            userRespContentList = new ArrayList(10);
            userRespContentList.add(userRespContent);
            this.userResps.put(distinctKey, userRespContentList);
        } else {
            userRespContentList.add(userRespContent);
        }
    }

    private String getDistinctionKey(PosUserRespsContent userRespContent) {
        if (userRespContent == null) {
            return null;
        }
        return new StringBuffer().append(userRespContent.getWorksCode()).append(USER_RESP_DITINCT_DELIMITER).append(userRespContent.getUserEmpNo()).toString();
    }

    public ArrayList getUserRespsList(String worksCode, String userEmpNo) {
        // The key must be built exactly as in getDistinctionKey or the lookup misses. Returns null
        // when no record has that pair, and otherwise the stored list itself, so changes to it
        // alter the cache.
        return (ArrayList)userResps.get(new StringBuffer().append(worksCode).append(USER_RESP_DITINCT_DELIMITER).append(userEmpNo).toString());
    }
}
