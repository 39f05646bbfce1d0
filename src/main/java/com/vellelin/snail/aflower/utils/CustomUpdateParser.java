package com.vellelin.snail.aflower.utils;

import com.vellelin.snail.adp.utils.ResParserUtil;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Reads the update service answer ({code, msg, data}) into an UpdateEntity. Returns null when the
 * JSON is bad, code is not 200 or data is missing, so no prompt is shown.
 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) {
        UpdateInfo info = ResParserUtil.parseObjRes(json, UpdateInfo.class);
        if (info == null) {
            return null;
        }
        UpdateEntity entity = new UpdateEntity();
        entity.setHasUpdate(info.hasUpdate);
        entity.setVersionCode(info.versionCode);
        entity.setVersionName(info.versionName);
        entity.setUpdateContent(info.updateContent);
        entity.setDownloadUrl(info.downloadUrl);
        return entity;
    }

    /**
     * The data part of the answer, filled by Gson.
     */
    private static class UpdateInfo {
        boolean hasUpdate;
        int versionCode;
        String versionName;
        String updateContent;
        String downloadUrl;
    }
}
