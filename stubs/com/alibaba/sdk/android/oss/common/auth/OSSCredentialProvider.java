// Stand-in for the Aliyun OSS SDK's credential provider type: see OSSClient.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
