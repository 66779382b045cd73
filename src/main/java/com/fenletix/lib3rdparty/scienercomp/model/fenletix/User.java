/*
 * Plain data holder with public Aid, UserId, Uuid and Pass string fields and no behaviour.
 */
package com.fenletix.lib3rdparty.scienercomp.model.fenletix;

public class User {
    public String Aid;
    public String UserId;
    public String Uuid;
    public String Pass;
}
