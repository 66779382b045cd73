/*
 * Reads and flips the integer "transfer" flag kept in a node's Param map.
 */
package app.ammeter.util;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Node;

public class NodeTransferUtils {

    /**
     * 切换传输状态
     *
     */
    @Deprecated
    public static void toggleTransfer(Node node) {
        if (node != null && node.Param != null) {
            Object obj = node.Param.get("transfer");
            if (obj == null)
                return;
            // The stored value must be an Integer; (transfer + 1) % 2 turns 0 into 1 and 1 into 0,
            // and the node row is then saved again.
            int transfer = (int) obj;
            node.Param.put("transfer", (transfer + 1) % 2);
            DATABASE.NodeDA().insert(node);
        }
    }


    @Deprecated
    public static int getTransfer(Node node) {
        if (node.Param == null) return 0;
        Object obj = node.Param.get("transfer");
        if (obj == null) return 0;
        return (int) obj;
    }

}
