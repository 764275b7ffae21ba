package com.jq.printer.jpl;

// Stand-in for the JQ (济强) SDK's label commands (not served by any registry): writes on its printer's SPP link.

import cpcl.SppLink;

public class JPL {
    private final SppLink link;

    public JPL(SppLink link) {
        this.link = link;
    }

    /** Form feed (0x0C): to the start of the next label. */
    public boolean feedNextLabelBegin() {
        return link.send(new byte[]{0x0C}) == 0;
    }
}
