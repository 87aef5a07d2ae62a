// Stand-in for com.google.android.gms.fitness.data.DataType of Google Play services Fitness
// (play-services-fitness), because no package registry reachable here serves that library. Only
// the data types this app asks permission for.
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");

    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
