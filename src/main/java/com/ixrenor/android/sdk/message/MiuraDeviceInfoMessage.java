/*
 * Immutable record of a device's id, its OS and MPI version strings, and whether it runs a test
 * OS. The values are filled in through the nested Builder.
 */
package com.ixrenor.android.sdk.message;

public class MiuraDeviceInfoMessage {

    public final String deviceId;

    public final String osVersion;

    public final String mpiVersion;

    public final boolean testOs;

    /**
     * Copies the builder's values. Strings never set stay null, and testOs stays false.
     */
    private MiuraDeviceInfoMessage(Builder aBuilder) {
        deviceId = aBuilder.theDeviceId;
        osVersion = aBuilder.theOsVersion;
        mpiVersion = aBuilder.theMpiVersion;
        testOs = aBuilder.theTestOs;
    }

    @Override
    public String toString() {
        // The three strings are wrapped in quotes, so a null prints as 'null' in quotes.
        return "MiuraDeviceInfoMessage{" +
                "deviceId='" + deviceId + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", mpiVersion='" + mpiVersion + '\'' +
                ", testOs=" + testOs +
                '}';
    }

    public static class Builder {
        private String theDeviceId;
        private String theOsVersion;
        private String theMpiVersion;
        private boolean theTestOs;

        public Builder deviceId(String aDeviceId) {
            theDeviceId = aDeviceId;
            return this;
        }

        public Builder osVersion(String aOsVersion) {
            theOsVersion = aOsVersion;
            return this;
        }

        public Builder mpiVersion(String aMpiVersion) {
            theMpiVersion = aMpiVersion;
            return this;
        }

        public Builder testOs(boolean aTestOs) {
            theTestOs = aTestOs;
            return this;
        }

        /**
         * Each call makes a new message. Changing the builder afterwards does not affect messages
         * already built.
         */
        public MiuraDeviceInfoMessage build() {
            return new MiuraDeviceInfoMessage(this);
        }
    }
}
