package com.mylhyl.acp;

/**
 * Replacement for the Acp permission library (not served): the permissions to ask for, and the
 * message shown when some are refused.
 */
public class AcpOptions {
    private final String[] mPermissions;
    private final String mDeniedMessage;

    private AcpOptions(Builder builder) {
        mPermissions = builder.mPermissions;
        mDeniedMessage = builder.mDeniedMessage;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public String getDeniedMessage() {
        return mDeniedMessage;
    }

    public static class Builder {
        private String[] mPermissions = new String[0];
        private String mDeniedMessage;

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
