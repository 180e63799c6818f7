// Stand-in for the Aliyun OSS SDK's access-key credential provider: holds the keys; the OSSClient
// stand-in signs nothing.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
