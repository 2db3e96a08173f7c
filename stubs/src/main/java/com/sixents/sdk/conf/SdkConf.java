// Stand-in for the Sixents correction SDK's SdkConf (com.sixents.sdk, a vendor service, not
// served). The stand-in reaches no server, so only the callbacks are kept.
package com.sixents.sdk.conf;

import com.sixents.sdk.base.IDiffDataCallBack;
import com.sixents.sdk.base.IStatusCallBack;
import com.sixents.sdk.types.APIType;

public class SdkConf {

    private final IDiffDataCallBack diffDataCallBack;
    private final IStatusCallBack statusCallBack;

    private SdkConf(IDiffDataCallBack diffDataCallBack, IStatusCallBack statusCallBack) {
        this.diffDataCallBack = diffDataCallBack;
        this.statusCallBack = statusCallBack;
    }

    public IDiffDataCallBack getDiffDataCallBack() {
        return diffDataCallBack;
    }

    public IStatusCallBack getStatusCallBack() {
        return statusCallBack;
    }

    public static class SdkConfBuilder {

        private IDiffDataCallBack diffDataCallBack;
        private IStatusCallBack statusCallBack;

        public SdkConfBuilder keyType(APIType keyType) {
            return this;
        }

        public SdkConfBuilder key(String key) {
            return this;
        }

        public SdkConfBuilder secret(String secret) {
            return this;
        }

        public SdkConfBuilder devID(String devID) {
            return this;
        }

        public SdkConfBuilder devType(String devType) {
            return this;
        }

        public SdkConfBuilder serverPort(int serverPort) {
            return this;
        }

        public SdkConfBuilder diffDataCallBack(IDiffDataCallBack diffDataCallBack) {
            this.diffDataCallBack = diffDataCallBack;
            return this;
        }

        public SdkConfBuilder statusCallBack(IStatusCallBack statusCallBack) {
            this.statusCallBack = statusCallBack;
            return this;
        }

        public SdkConf build() {
            return new SdkConf(diffDataCallBack, statusCallBack);
        }
    }
}
