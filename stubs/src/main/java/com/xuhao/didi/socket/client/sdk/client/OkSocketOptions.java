// Stands in for OkSocket's OkSocketOptions (com.xuhao.didi, not served): the one option the project
// sets, the largest piece a send is written in.
package com.xuhao.didi.socket.client.sdk.client;

public class OkSocketOptions {

    private final int writePackageBytes;

    private OkSocketOptions(int writePackageBytes) {
        this.writePackageBytes = writePackageBytes;
    }

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions(1024);
    }

    public int getWritePackageBytes() {
        return writePackageBytes;
    }

    public static class Builder {

        private int writePackageBytes;

        public Builder(OkSocketOptions options) {
            writePackageBytes = options.writePackageBytes;
        }

        public Builder setWritePackageBytes(int writePackageBytes) {
            this.writePackageBytes = writePackageBytes;
            return this;
        }

        public OkSocketOptions build() {
            return new OkSocketOptions(writePackageBytes);
        }
    }
}
