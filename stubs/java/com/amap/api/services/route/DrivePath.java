// Stand-in for an AMap drive path (one step).
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(DriveStep step) {
        steps = Collections.singletonList(step);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
