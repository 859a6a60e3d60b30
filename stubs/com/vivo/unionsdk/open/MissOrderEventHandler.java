// Stand-in for the vivo union SDK's missed-order handler (not served by any registry).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<String> orders);
}
