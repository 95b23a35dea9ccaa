package com.dorbelor.ui.pelrivo.domain;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 保险申请图片对象缓存
 */
public class InsurancePictureCache {
    /**
     * 图片地址
     */
    public Uri uri;

    /**
     * 图片
     */
    public Bitmap bitmap;
}
