/*
 * Builds a QR image from text the user types, optionally styled by a template picked in
 * LoveQrTemActivity, and lets the user save it to the gallery. Pressing create, or returning with
 * a template after text was entered, runs checkCost and then getData. getData sends the text and
 * template id to LoveQrCodeService and decodes the returned Base64 string into the bitmap shown on
 * screen. That bitmap is kept in bitmap[0], which the long-press menu reads when saving, and each
 * generation costs COIN_PRICE when the coin switch is on.
 */
package com.vellelin.snail.aflower.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.base.BaseResponseModel;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.utils.NetworkCallBack;
import com.vellelin.snail.adp.utils.ResParserUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.service.LoveQrCodeService;
import com.vellelin.snail.aflower.service.UpdateCoinService;
import com.github.ybq.android.spinkit.SpinKitView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class LoveQrCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Charged per generated image; it is sent negated on use and positive on refund.
     */
    private static final String COIN_PRICE = "10";
    private EditText etSearch;
    private TextView tvTemplate;
    private RelativeLayout resultLayout;
    private ImageView resultImg;
    /**
     * Request code for the template picker; onActivityResult acts only on this value.
     */
    public static final int FETCH_TEMPID_CODE = 2021;
    /**
     * Kept from the last create press so that picking a template afterwards can regenerate with
     * the same text.
     */
    private String keyword;
    /**
     * Taken from the picked template's image file name and sent as "temId".
     */
    private String tempId;
    private SpinKitView spinKitView;
    private BasePopupView popupView;

    @Override
    protected void initView() {
        ImageButton imageButton = findViewById(R.id.love_qrcode_back);
        imageButton.setOnClickListener(this);
        etSearch = findViewById(R.id.love_qrcode_editext);
        Button btn = findViewById(R.id.love_qrcode_create);
        btn.setOnClickListener(this);
        tvTemplate = findViewById(R.id.love_qrcode_template);
        tvTemplate.setOnClickListener(this);
        resultLayout = findViewById(R.id.qrcode_result_layout);
        resultImg = findViewById(R.id.qrcode_tem_result_img);


        // A long press offers the single entry in items; choosing it saves bitmap[0], or shows a
        // failure toast while no image has been decoded yet.
        resultImg.setOnLongClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoveQrCodeActivity.this);
            builder.setItems(items, (dialog, which) -> {
                switch (which) {
                    case 0:
                        if (bitmap[0] == null) {
                            showToast("保存失败，请确认权限是否开通!");
                            break;
                        }
                        saveImageToGallery(LoveQrCodeActivity.this, bitmap[0]);
                        break;
                }
            });
            builder.show();
            return true;
        });

        spinKitView = findViewById(R.id.spin_kit);
        spinKitView.setVisibility(View.GONE);
    }

    private void getData(String keyword, String tempId) {
        // Empty text stops here with a hint and no request.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请先写下你的心意！");
            return;
        }
        spinKitView.setVisibility(View.VISIBLE);
        // The action is reported before the request, whatever the outcome.
        uploadUserAction("心意二维码", "输入" + keyword, tempId);
        LoveQrCodeService service = new LoveQrCodeService(this);
        Map<String, Object> datas = new HashMap<>();
        datas.put("keyword", keyword);
        datas.put("temId", tempId);
        service.createQrCode(datas, new NetworkCallBack() {
            @Override
            public void onSuccess(String response) {
                // Parsing happens on the callback's thread; only the view updates run on the UI
                // thread.
                BaseResponseModel resModel = ResParserUtil.getResModel(response);
                runOnUiThread(() -> {
                    // The result area is shown before the null check, so it appears even when
                    // parsing fails.
                    resultLayout.setVisibility(View.VISIBLE);
                    spinKitView.setVisibility(View.GONE);
                    if (resModel == null) {
                        showToast("太忙啦！请稍后重试!");
                        return;
                    }
                    // The data is expected to be the Base64 text of the image.
                    final String data = (String) resModel.getData();
                    if (TextUtils.isEmpty(data)) {
                        showToast("暂时无法打包你的心愿，请稍后重试！");
                    } else {
                        // Stored in bitmap[0] so a later long press saves this same image.
                        // decodeByteArray returns null for bytes that are not an image, which
                        // clears the view and makes saving report failure.
                        bitmap[0] = convertBase64IntoImg(data);
                        resultImg.setImageBitmap(bitmap[0]);
                        resultImg.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                runOnUiThread(() -> {
                    spinKitView.setVisibility(View.GONE);
                    // The request never reached the server, so the coins checkCost took go back.
                    if (LocalSpUtil.getAdSwitch(String.valueOf(104))) {
                        addCoin(COIN_PRICE);
                        new UpdateCoinService(LoveQrCodeActivity.this).updateCoinInfo(COIN_PRICE, "心意二维码失败退回");
                    }
                    showToast("太忙啦！请稍后重试!");
                });
            }
        });
    }

    /**
     * Same gate as the flower list but with a price of 10: free when the switch under key 104 is
     * off, blocked with the popup when checkGoin is negative, and otherwise the deduction is sent
     * and it returns true.
     */
    private boolean checkCost() {
        boolean adSwitch = LocalSpUtil.getAdSwitch(String.valueOf(104));
        if (!adSwitch) return true;
        int goinValue = checkGoin(COIN_PRICE);
        if (goinValue < 0) {
            showCoinNotEnoughn();
            return false;
        } else {
            new UpdateCoinService(this).updateCoinInfo("-" + COIN_PRICE, "使用心意二维码");
            return true;
        }
    }

    private void showCoinNotEnoughn() {
        // Unlike the flower list, this popup leaves the activity open: confirm opens
        // FetchGoldCoinActivity on top of it and cancel has no action, so the user comes back
        // here.
        popupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("花币不足", "点击确定前往获取花币？",
                        "取消", "确定", () -> {
                            Intent intent = new Intent();
                            intent.setClass(this, FetchGoldCoinActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);
                        }, null, false);
        popupView.show();
    }

    private Bitmap convertBase64IntoImg(String base64Str) {
        byte[] decode = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_love_qrcode;
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService service = new AppCommonService(this);
        Map<String, Object> datas = new HashMap<>();
        datas.put("account", LocalSpUtil.getUserName("阿花游客"));
        datas.put("pageName", pageName);
        datas.put("action", action);
        datas.put("extra", extra);
        service.uploadUserAction(datas);
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent, and a view id matches at most one of them.
        if (view.getId() == R.id.love_qrcode_back) {
            finish();
        }
        if (view.getId() == R.id.love_qrcode_create) {
            // Trimmed, so text made only of spaces counts as empty.
            keyword = etSearch.getText().toString().trim();
            // tempId is null until a template has been picked. Empty text only gets getData's
            // hint and is not charged.
            if (TextUtils.isEmpty(keyword) || checkCost()) getData(keyword, tempId);
        }
        if (view.getId() == R.id.love_qrcode_template) {
            Intent intent = new Intent();
            intent.setClass(this, LoveQrTemActivity.class);
            startActivityForResult(intent, FETCH_TEMPID_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without setting a result.
        if (requestCode == FETCH_TEMPID_CODE) {
            if (data == null) return;
            String qrCodeUrl = data.getStringExtra("qr_code");
            int i = qrCodeUrl.lastIndexOf('/');
            // Keeps the last path segment without ".png": a URL ending in /rose_02.png gives the
            // id rose_02.
            tempId = qrCodeUrl.substring(i + 1).replace(".png", "");
            // With text already entered, picking a template regenerates at once and charges again.
            if (!TextUtils.isEmpty(keyword)) {
                if (checkCost()) getData(keyword, tempId);
            }
        }
    }

    /**
     * Labels for the long-press menu; index 0 is the save action.
     */
    final String[] items = {"保存图片"};
    /**
     * One-slot holder for the last decoded image, written in getData and read by the long-press
     * menu.
     */
    final Bitmap[] bitmap = new Bitmap[1];

    /**
     * 保存图片到手机存储中的相册，以便在图库中可以看到
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        requestPermission();
        // 首先保存图片
        File appDir = getApplicationContext().getFilesDir();
        String absolutePath = appDir.getAbsolutePath();
        String fileName = "love_qrcode_" + System.currentTimeMillis() + ".jpg";
        File file = new File(absolutePath, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败，请确认权限是否开通!");
            return;
        }
        String path = file.getAbsolutePath();
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("保存失败，请确认权限是否开通!");
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        showToast("保存成功");
    }

    /**
     * Asks for both storage permissions when either is missing, using the request code that
     * onRequestPermissionsResult checks.
     */
    private void requestPermission() {
        // 下面两个权限属于危险权限
        if (!PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) || !PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 如果之前没有被授权
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE);// 弹出对话框向用户申请权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (read storage) is checked.
        if (requestCode == PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE) {
            // A refusal only shows a toast; nothing is retried.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {// 如果用户不同意
                Toast.makeText(this, "权限被拒绝了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
