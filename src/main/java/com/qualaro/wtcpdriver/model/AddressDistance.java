/*
 * Records the distance and duration between two city IDs and orders instances by distance alone,
 * so a list of them can be sorted nearest first.
 */
package com.qualaro.wtcpdriver.model;

public class AddressDistance extends BaseModel implements Comparable<AddressDistance> {
    //出发城市ID
    private int origin_id=0;
    //到达城市ID
    private int dest_id=0;
    //距离
    private int distance=0;
    //时长
    private int duration=0;
    @Override
    public int compareTo(AddressDistance another) {
        // Integer.compare avoids the overflow a plain subtraction could hit; a null argument
        // returns the distance itself, so a distance of 120 ranks after null and 0 ranks equal to
        // it.
        return another == null ? distance : Integer.compare(distance, another.distance);
    }
    public int getDest_id() {
        return dest_id;
    }
    public int getDistance() {
        return distance;
    }
    public int getDuration() {
        return duration;
    }
    public int getOrigin_id() {
        return origin_id;
    }
    @Override
    public String getfilterStr() {
        return null;
    }
    public void setDest_id(int dest_id) {
        this.dest_id = dest_id;
    }
    public void setDistance(int distance) {
        this.distance = distance;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setOrigin_id(int origin_id) {
        this.origin_id = origin_id;
    }
}
