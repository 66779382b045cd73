/*
 * Formats a node's version as lowercase hex, or returns empty text for a null node.
 */
package app.ammeter.util;

import com.cyrato.ammeter.db2.entity.Node;

public class NodeVersions {

	public static String getVersionHex(Node node) {
		return node != null ? Long.toHexString(node.getVersion()) : "";
	}

}
