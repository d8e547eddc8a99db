// Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi.map), which no registry here serves.
package com.baidu.mapapi.map;

/** The "my location" dot. The stand-in map draws nothing, so it keeps none of what it is built from. */
public class MyLocationData {
    private MyLocationData() {
    }

    public static class Builder {
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
