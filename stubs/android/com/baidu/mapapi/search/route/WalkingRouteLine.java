// Stand-in for the Baidu map SDK's WalkingRouteLine (one walking route).
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
    private final PlanNode starting;
    private final PlanNode terminal;
    private final int distance;

    WalkingRouteLine(PlanNode starting, PlanNode terminal, int distance) {
        this.starting = starting;
        this.terminal = terminal;
        this.distance = distance;
    }

    public PlanNode getStarting() {
        return starting;
    }

    public PlanNode getTerminal() {
        return terminal;
    }

    /**
     * 路线长度（米）
     */
    public int getDistance() {
        return distance;
    }
}
