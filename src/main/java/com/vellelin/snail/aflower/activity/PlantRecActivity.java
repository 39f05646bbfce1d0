/*
 * Identifies a plant from a photo. The user picks one image from the gallery; it is read from the
 * compressed file and Base64-encoded into picBase64. The start button sends it to PlantRecService,
 * and the parsed results fill the list. When the preference switch keyed 104 is on, each attempt
 * costs COIN_PRICE coins: checkCost checks the balance and deducts the price through
 * UpdateCoinService before the request, and a failed request adds the coins back both locally and
 * on the server. With the switch off, recognition runs with no coin check. The spinner shows from
 * the tap on start until a response arrives or the balance check fails.
 */
package com.vellelin.snail.aflower.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.PlantRecAdapter;
import com.vellelin.snail.aflower.model.PlantRecModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.PlantRecService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.vellelin.snail.aflower.utils.GlideEngine;
import com.github.ybq.android.spinkit.SpinKitView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantRecActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivAddImg;
    /**
     * Null until an image is picked, and onClick refuses to start recognition while it is null. It
     * also stays null if the picked file could not be read.
     */
    private String picBase64;
    private RecyclerView mRecyclerView;
    private PlantRecAdapter mAdapter;
    private TextView startRecBtn;
    private SpinKitView spinKitView;
    private BasePopupView popupView;
    /**
     * Kept as a string because it is passed as the amount to checkGoin and addCoin, and also, with
     * a leading minus, as the deduction sent to UpdateCoinService.
     */
    private static final String COIN_PRICE = "20";

    @Override
    protected void initView() {
        ImageButton imgButton = findViewById(R.id.plant_rec_back);
        imgButton.setOnClickListener(this);

        ivAddImg = findViewById(R.id.plant_rec_addimg);
        ivAddImg.setOnClickListener(this);

        startRecBtn = findViewById(R.id.plant_rec_start);
        startRecBtn.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.plant_rec_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new PlantRecAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        spinKitView = findViewById(R.id.spin_kit);
        spinKitView.setVisibility(View.GONE);

        // Asks only when one of the three permissions is missing; nothing else in this screen
        // waits for the answer.
        checkPhotoPermission();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_plant_rect;
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService service = new AppCommonService(this);
        Map<String, Object> map = new HashMap<>();
        map.put("account", LocalSpUtil.getUserName("阿花游客"));
        map.put("pageName", pageName);
        map.put("action", action);
        map.put("extra", extra);
        service.uploadUserAction(map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plant_rec_back) {
            finish();
        }

        if (v.getId() == R.id.plant_rec_addimg) {
            startMediaSelector();
        }

        if (v.getId() == R.id.plant_rec_start) {
            // Nothing is charged or sent until an image has been picked and read.
            if (picBase64 == null) {
                showToast("请先选择植物图片");
                return;
            }
            spinKitView.setVisibility(View.VISIBLE);
            // checkCost has already deducted the coins when it returns true, so the request below
            // is paid for before it is sent.
            if (checkCost()) {
                startRecPlantPic();
                // The action is recorded as soon as the request is sent, whether or not it later
                // succeeds.
                uploadUserAction("植物识别", "开始识别", "");
            }
        }
    }

    private void checkPhotoPermission() {
        if ((XXPermissions.isGranted(this, Permission.Group.STORAGE))
                && (XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE))
                && (XXPermissions.isGranted(this, Manifest.permission.CAMERA))) {
        } else {
            requestPermission();
        }
    }


    private void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showToast("拒绝授权，请手动授予权限");
                    }
                });
    }


    /**
     * Sends picBase64 exactly as held. A failed request gives back the coins checkCost took.
     */
    private void startRecPlantPic() {
        PlantRecService plantRecService = new PlantRecService(this);
        Map<String, Object> map = new HashMap<>();
        map.put("picBase64", picBase64);
        plantRecService.getPlantRecInfo(map, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    // Parsed and applied on the main thread. setList replaces any results from an
                    // earlier run.
                    List<PlantRecModel> models = ResParserUtil.parseRes(response, PlantRecModel.class);
                    mAdapter.setList(models);
                    spinKitView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> {
                    spinKitView.setVisibility(View.GONE);
                    // The refund is made only when the same switch that made checkCost charge is
                    // on, so free runs get nothing back. addCoin restores the local balance, and
                    // UpdateCoinService records the +20 on the server.
                    if (LocalSpUtil.getAdSwitch(String.valueOf(104))) {
                        addCoin(COIN_PRICE);
                        new UpdateCoinService(PlantRecActivity.this).updateCoinInfo(COIN_PRICE, "植物识别失败退回");
                    }
                    showToast(msg);
                });
            }
        });
    }


    private boolean checkCost() {
        // 免费用户不走扣费流程
        if (!LocalSpUtil.getAdSwitch(String.valueOf(104))) {
            return true;
        }

        // A negative result from checkGoin means the balance can't cover the price. The spinner is
        // hidden, the coin popup is shown, and onClick sends nothing.
        if (checkGoin(COIN_PRICE) < 0) {
            spinKitView.setVisibility(View.INVISIBLE);
            showCoinNotEnoughn();
            return false;
        } else {
            // The deduction is sent as the signed string "-20" before the recognition request is
            // made.
            new UpdateCoinService(this).updateCoinInfo("-" + COIN_PRICE, "使用植物识别");
            return true;
        }
    }


    private void showCoinNotEnoughn() {
        // Back dismisses the dialog but a tap outside does not. Confirm opens
        // FetchGoldCoinActivity with the slide animation; cancel only closes the dialog.
        popupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true).dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true).asConfirm(
                        "花币不足",
                        "点击确定前往获取花币？", "取消", "确定",
                        () -> {
                    Intent intent = new Intent();
                    intent.setClass(this, FetchGoldCoinActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                }, null, false);
        popupView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled. Any other result leaves the previous preview
        // and picBase64 in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The same compressed path feeds both the preview and the Base64 payload, so the
                // image shown is the image sent.
                Glide.with(this).load(selectList.get(0).getCompressPath()).into(ivAddImg);
                picBase64 = imageToBase64(selectList.get(0).getCompressPath());
            }
        }
    }

    /**
     * Returns null for an empty path or when reading fails, and onClick then treats that as no
     * image picked.
     */
    public static String imageToBase64(String path) {
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The buffer is sized from available() and filled by a single read call. The bytes are
        // then encoded with Base64.DEFAULT, which puts line breaks into the output.
        try{
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The stream is closed whether or not reading succeeded; an error while closing is
            // only printed.
            if (null !=is){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Opens the gallery for exactly one image, with compression on and no crop. The result arrives
     * in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void startMediaSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .isGif(true)
                .isAndroidQTransform(true)
                .minimumCompressSize(100)
                .isPreviewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }
}
