// Stand-in for an AMap truck path (one step).
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class TruckPath {
    private final List<TruckStep> steps;

    TruckPath(TruckStep step) {
        steps = Collections.singletonList(step);
    }

    public List<TruckStep> getSteps() {
        return steps;
    }
}
