/*
 * Callback that receives loaded data as a map of keys to raw lists.
 */
package group;

import java.util.List;
import java.util.Map;

public interface DataCallback {
    void onDataLoaded(Map<Object, List> data);
}
