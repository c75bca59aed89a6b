/*
 * start packs the material into the Intent, and initData reads it back and wires the views. save
 * then downloads the cover on a worker thread and returns to the UI thread to show a toast. The
 * model field, set in initData, is shared by both, so save relies on initData having run first.
 */
package com.evletor.sdk.meij;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evletor.sdk.base.MeijBaseActivity;
import com.evletor.sdk.databinding.MeijActivityPlayBinding;
import com.evletor.sdk.entity.MaterialModel;
import com.evletor.sdk.util.DownloadImgUtil;
import com.evletor.sdk.util.FileUtils;
import com.evletor.sdk.util.ToastUtils;

/**
 * One material of the material library: its picture, title and description, and its preview video,
 * played once prepared (the spinner and the picture show until then). The download button fetches
 * the picture and saves it to the gallery as PNG.
 */
public class PlayActivity extends MeijBaseActivity {
    private MeijActivityPlayBinding binding;
    private MaterialModel model;

    public static void start(Activity activity, MaterialModel model) {
        Intent intent = new Intent(activity, PlayActivity.class);
        // The key "data" must match the one read back in initData.
        intent.putExtra("data", model);
        activity.startActivity(intent);
    }

    @Override
    public View initView() {
        binding = MeijActivityPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        model = (MaterialModel) getIntent().getSerializableExtra("data");
        binding.tvTitle.setText(model.getTitle());
        binding.tvDesc.setText(model.getDescription());
        Glide.with(this).load(model.getCover()).into(binding.image);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.video.setVisibility(View.VISIBLE);
        // The listener is registered before setVideoPath, so it is in place before preparation can
        // begin. It hides the spinner and the cover.
        binding.video.setOnPreparedListener(mp -> {
            binding.progressBar.setVisibility(View.GONE);
            binding.image.setVisibility(View.GONE);
        });
        binding.video.setVideoPath(model.getVideo());
        // VideoView records a start request made before preparation and begins playback once the
        // video is prepared.
        binding.video.start();
        binding.close.setOnClickListener(v -> finish());
        binding.btnDownload.setOnClickListener(v -> save());
    }

    private void save() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // The download and the file write run off the main thread.
        new Thread(() -> {
            Bitmap bitmap = DownloadImgUtil.getImage(model.getCover(), null);
            // Short-circuit evaluation: a null bitmap skips saveImg and counts as a failure. The
            // millisecond prefix gives "<millis>_material.png", so saves made at different
            // milliseconds do not share a name.
            boolean saved = bitmap != null && FileUtils.saveImg(bitmap, Bitmap.CompressFormat.PNG,
                    System.currentTimeMillis() + "_material.png", this);
            // View and toast updates must run on the UI thread.
            runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                ToastUtils.show(this, saved ? "素材已保存到相册" : "素材下载失败，请重试");
            });
        }).start();
    }
}
