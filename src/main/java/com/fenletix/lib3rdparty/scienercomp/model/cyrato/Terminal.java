/*
 * Terminal record adapted to TermIntf. getGatewayId returns Cid, while CustCode, Name and Uuid are
 * returned by the getter of the same meaning.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;

public class Terminal implements TermIntf {
    public String CustCode;
    public String Cid;
    public String Name;
    public String Uuid;

    @Override
    public String getCustCode() {
        return CustCode;
    }

    @Override
    public String getGatewayId() {
        return Cid;
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getUuid() {
        return Uuid;
    }
}
