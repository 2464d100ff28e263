/*
 * Fetches a patch on a worker thread, retrying until HobbyRepository.fetchPatch returns code
 * "200", and clears HtcApplication.patchManager when the service is destroyed.
 */
package com.belrelia.tunhuoji.service;

import android.app.IntentService;
import android.content.Intent;

import com.belrelia.tunhuoji.app.HtcApplication;

import unnamed.ApiResponse;
import unnamed.HobbyRepository;

public class FixPatchIntentService extends IntentService {
    public FixPatchIntentService() {
        super("FixPatchIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        //最多请求三次，成功即停止
        for (int i = 0; i < 3; i++) {
            ApiResponse apiResponse = HobbyRepository.fetchPatch();
            // Calling equals on the literal "200" means a null response code counts as a failure
            // and the loop tries again.
            if ("200".equals(apiResponse.code)) {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The shared static patchManager is cleared when the service is destroyed, whether or not
        // a fetch succeeded.
        HtcApplication.patchManager = null;
        super.onDestroy();
    }
}
