/*
 * Publishes a UGC article from a PublishLocalModel passed in an intent. It first marks the record
 * as uploading in ListCache, then uploads each image one at a time, up to three tries each, and
 * builds a comma-joined image string. Finally it calls ArticleApi.publishArticle. A failed image
 * upload or a failed publish marks the record status 2 and posts a fail event with its ID. A
 * successful publish deletes the record and may report that another cached record is still
 * waiting. Listeners learn every outcome through EventBusHelper.
 */
package com.belrelia.tunhuoji.service;

import android.app.IntentService;
import android.content.Intent;

import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.PublishModel;
import com.belrelia.tunhuoji.model.viewModel.PublishLocalModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.ListCache;
import unnamed.LogUtil;
import unnamed.UserRequest;

/**
 * UGC文章发布服务
 */
public class PublishIntentService extends IntentService {
    public PublishIntentService() {
        super("PublishIntentService");
        LogUtil.debug("PublishIntentService", "PublishIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("PublishIntentService", "onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The model arrives as a Serializable extra and is converted with JsonUtils.cast; a null
        // result is only logged.
        PublishLocalModel localModel = (PublishLocalModel) JsonUtils.cast(intent.getSerializableExtra("KEY_EVENT_ACTION_PUBLISH_UGC_PHOTO"));

        if (localModel == null) {
            LogUtil.debug("PublishIntentService", "收到数据异常");
        } else {
            this.publish(localModel);
        }

    }

    private void publish(PublishLocalModel localModel) {
        LogUtil.debug("PublishIntentService", "开始发布");
        //组装数据
        PublishModel apiPublishModel = new PublishModel();
        apiPublishModel.setTitle(localModel.getTitle());
        apiPublishModel.setContent(localModel.getContent());
        apiPublishModel.setGoods(localModel.getGoods());
        apiPublishModel.setStar(localModel.getStar());
        apiPublishModel.setTags(localModel.getTags());
        apiPublishModel.setOrigin(localModel.getOrigin());
        // 状态
        // 1:尝试图片发送
        // 2:发送失败
        localModel.setStatus(1);
        // Saving with status 1 before any upload keeps the record in the cache while its images
        // are sent.
        ListCache.save(localModel);

        List<String> images = localModel.getImages();
        //图片总数，用于算出上传百分比
        int totalSize = images.size();
        for (int i = 0; i < totalSize; i++) {
            //1、上传图片
            String path = images.get(i);
            // The percentage uses integer division and is logged before each upload, so three
            // images log 0%, 33% and 66% and never 100%.
            LogUtil.debug("PublishIntentService", "发布进度" + (i * 100 / totalSize) + "%");
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(path));
            ApiResponse apiResponse = null;
            boolean uploadIsSuccess = false;
            //重试三次
            for (int j = 0; j < 3; j++) {
                // Each image is uploaded alone as a one-file list. A "200" code ends the retries
                // for that image.
                apiResponse = UserRequest.uploadImages(fileList);
                if ("200".equals(apiResponse.code)) {
                    uploadIsSuccess = true;
                    break;
                }
            }
            // One image that fails all three tries aborts the whole publish, and later images are
            // not attempted.
            if (!uploadIsSuccess) {
                LogUtil.debug("PublishIntentService", "=========1111");
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_FAIL", localModel.getID()));
                localModel.setStatus(2);
                ListCache.save(localModel);
                return;
            } else {
                // Each uploaded image's data is appended followed by a comma; for two images
                // returning a and b, images becomes "a,b,". With no images, images stays unset.
                apiPublishModel.setImages((apiPublishModel.getImages() == null ? "" : apiPublishModel.getImages()) + apiResponse.data + ",");
            }
        }

        //正式发送请求
        ApiResponse apiResponse = ArticleApi.publishArticle(apiPublishModel);
        if ("200".equals(apiResponse.code)) {
            // The published record is deleted by its _id column.
            ListCache.delete(PublishLocalModel.class, "_id = ?", String.valueOf(localModel.getID()));
            //通知发布成功
            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_SUCCESS", null));
            //提醒还有未发布的记录
            PublishLocalModel nextModel = ListCache.find(PublishLocalModel.class, null);
            if (nextModel != null)
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UGC_PHOTO_FAIL_LEFT", nextModel.getID()));
        } else {
            //未授权时通知
            if ("401".equals(apiResponse.code)) {
                // A 401 posts a separate no-auth event carrying the full response, then falls
                // through to the usual failure handling below.
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_PUBLISH_NO_AUTH", apiResponse));
            }

            // The record is kept with status 2 so it can be found and published again later.
            localModel.setStatus(2);
            ListCache.save(localModel);
            LogUtil.debug("PublishIntentService", "=========22222");
            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_FAIL", localModel.getID()));
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.debug("PublishIntentService", "onDestroy");
        super.onDestroy();
    }
}
