/*
 * Reports an integer-keyed checked map, plus a raw list on check but not on delete.
 */
package com.torteren.show.interfaces;

import java.util.List;
import java.util.Map;

public interface CollectCheckClick {
    void onChecked(Map<Integer, String> mChecks, List mLists);
    void onDelChecked(Map<Integer, String> mChecks);
}
