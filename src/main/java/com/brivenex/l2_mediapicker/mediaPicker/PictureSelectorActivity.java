/*
 * Lets the user pick images or videos from the media store in a four-column grid, or take one
 * photo with the system camera, and hands the result to the static listener in
 * PictureSelectionConfig. Launch options arrive as intent extras. When a crop mode extra is set,
 * confirming starts the crop screen and the result comes back through onActivityResult; otherwise
 * the selection is delivered directly. deliver optionally compresses images and clears the
 * listener before calling it, so a listener set for one launch is called at most once.
 */
package com.brivenex.l2_mediapicker.mediaPicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivenex.l2_mediapicker.R;
import com.brivenex.l2_mediapicker.imageEdit.IMGMultiClipActivity;
import com.brivenex.l2_mediapicker.imageEdit.utils.BitmapUtils;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureMimeType;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureSelectionConfig;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.listener.OnResultCallbackListener;
import com.brivenex.l2_mediapicker.mediaPicker.tools.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体选择页：列出相册中的图片或视频，最多选 maxSelectNum 个，确定后（有裁剪时先经 IMGMultiClipActivity）
 * 交给 PictureSelectionConfig.listener；camera 模式下用系统相机拍一张照片交回
 */
public class PictureSelectorActivity extends PictureBaseActivity {
    /**
     * Extra keys read by initViews, onConfirmClicked and deliver; MediaPickerUtil fills them when
     * it launches this screen.
     */
    public static final String EXTRA_VIDEO = "com.brivenex.picker.video";
    public static final String EXTRA_MAX_SELECT_NUM = "com.brivenex.picker.maxSelectNum";
    public static final String EXTRA_COMPRESS = "com.brivenex.picker.compress";
    public static final String EXTRA_CROP_MODE = "com.brivenex.picker.cropMode";
    public static final String EXTRA_CAMERA = "com.brivenex.picker.camera";
    /**
     * Request codes that route onActivityResult between the crop screen and the camera.
     */
    private static final int REQUEST_CROP = 1;
    private static final int REQUEST_CAMERA = 2;

    private boolean video;
    private int maxSelectNum;
    /**
     * Every row of the grid, filled once by loadMedia; selectedList holds the chosen items in pick
     * order, which gives the number shown on each cell.
     */
    private final ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private final ArrayList<LocalMedia> selectedList = new ArrayList<>();
    private TextView sendButton;
    /**
     * Set before the camera starts so that onActivityResult can find and check the output file.
     */
    private String cameraPath;                                 // 拍照输出文件

    @Override
    public int getLayoutId() {
        return R.layout.picture_selector_layout;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        video = intent.getBooleanExtra(EXTRA_VIDEO, false);
        // Defaults to 9 picks when the launcher passed no count.
        maxSelectNum = intent.getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        findViewById(R.id.pictureLeftBack).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.picture_title)).setText(video ? "选择视频" : "选择图片");
        sendButton = findViewById(R.id.picture_right);
        sendButton.setOnClickListener(v -> onConfirmClicked());
        // Camera mode skips loading and the grid; the screen just waits for the camera result.
        if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            sendButton.setVisibility(View.GONE);
            startCamera();
            return;
        }
        loadMedia();
        RecyclerView recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new GridAdapter());
        updateSendButton();
    }

    /**
     * 从 MediaStore 读取图片或视频，新的在前
     */
    @SuppressWarnings("deprecation")
    private void loadMedia() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        // Column 0 is the file path and column 1 the MIME type, matching projection;
        // try-with-resources closes the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    mediaList.add(new LocalMedia(cursor.getString(0), cursor.getString(1)));
                }
            }
        }
    }

    private void updateSendButton() {
        // Disabled while nothing is picked, so confirming never sends an empty list; with 3 of 9
        // picked the label ends in (3/9).
        sendButton.setEnabled(!selectedList.isEmpty());
        sendButton.setText("确定(" + selectedList.size() + "/" + maxSelectNum + ")");
    }

    private void onConfirmClicked() {
        // Any non-null crop mode goes through cropping; the selection is sent as parcelables,
        // which LocalMedia implements.
        if (getIntent().getSerializableExtra(EXTRA_CROP_MODE) != null) {
            // 先裁剪，结果在 onActivityResult
            startActivityForResult(new Intent(this, IMGMultiClipActivity.class)
                    .putParcelableArrayListExtra("com.brivenex.crop.cuts", selectedList), REQUEST_CROP);
        } else {
            deliver(selectedList);
        }
    }

    private void startCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to the cache directory when external app storage is unavailable; the
        // timestamped name keeps repeated shots from overwriting each other.
        File file = new File(dir != null ? dir : getCacheDir(), DateUtils.getCreateFileName("IMG_") + ".jpg");
        cameraPath = file.getAbsolutePath();
        // The camera app writes through this content Uri; the authority must match a FileProvider
        // declared for this package, and the flag grants the camera app write access.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".picture.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen returns its list under a different key from the one used to send it.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            ArrayList<LocalMedia> result = (ArrayList<LocalMedia>) data.getSerializableExtra("com.brivenex.crop.OutputUriList");
            // Items with a cut path take it as their path; the others keep the path they had.
            for (LocalMedia media : result) {
                if (!TextUtils.isEmpty(media.getCutPath())) {
                    media.setPath(media.getCutPath());
                }
            }
            deliver(result);
        } else if (requestCode == REQUEST_CAMERA) {
            File file = new File(cameraPath);
            // A zero-length file counts as failure even when the camera reports OK, and the empty
            // file is deleted before cancelling.
            if (resultCode == RESULT_OK && file.length() > 0) {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(new LocalMedia(cameraPath, "image/jpeg"));
                deliver(result);
            } else {
                file.delete();
                cancel();
            }
        }
        // 裁剪取消时留在选择页
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancel to the listener instead of just closing.
        cancel();
    }

    private void deliver(ArrayList<LocalMedia> result) {
        // Compression runs on the UI thread before the listener sees the list, and it rewrites the
        // paths in place.
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            compress(result);
        }
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        // Clearing the static field before the call keeps a later callback from reaching this
        // listener again.
        PictureSelectionConfig.listener = null;
        if (listener != null) {
            listener.onResult(result);
        }
        finish();
    }

    private void cancel() {
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        PictureSelectionConfig.listener = null;
        if (listener != null) {
            listener.onCancel();
        }
        finish();
    }

    /**
     * 图片按屏幕尺寸缩小后存为 JPEG(80)，path 指向压缩后的文件；GIF 与视频不压缩
     */
    private void compress(List<LocalMedia> list) {
        for (LocalMedia media : list) {
            if (!PictureMimeType.isImage(media.getMimeType()) || PictureMimeType.isGif(media.getMimeType())) {
                continue;
            }
            // The first pass reads only width and height for the sample size; a 4000x3000 photo
            // with a 2340 target gets factor 2 and decodes at 2000x1500.
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getPath(), ops);
            int reqSize = BitmapUtils.getMaxSize(this);
            ops.inSampleSize = BitmapUtils.calculateInSampleSize(ops, reqSize, reqSize);
            ops.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), ops);
            // A file that cannot be decoded keeps its original path.
            if (bitmap == null) {
                continue;
            }
            try {
                // The output is a new temp file in the cache directory, so the source file is left
                // unchanged.
                File out = File.createTempFile("IMG_CMP_", ".jpg", getCacheDir());
                try (FileOutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                }
                String source = media.getPath();
                media.setPath(out.getAbsolutePath());
                // Bitmap.compress writes no EXIF, so the source orientation tag is copied to keep
                // the photo upright in viewers that read it.
                String orientation = new ExifInterface(source).getAttribute(ExifInterface.TAG_ORIENTATION);
                if (orientation != null) {
                    ExifInterface outExif = new ExifInterface(out.getAbsolutePath());
                    outExif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                    outExif.saveAttributes();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片/视频网格，点击勾选或取消
     */
    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_image_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LocalMedia media = mediaList.get(position);
            PictureSelectionConfig.imageEngine.loadGridImage(holder.itemView.getContext(), media.getPath(), holder.picture);
            // LocalMedia does not override equals, so indexOf and contains match the very object
            // taken from mediaList; the badge is its 1-based pick position.
            int index = selectedList.indexOf(media);
            holder.check.setSelected(index >= 0);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.itemView.setOnClickListener(v -> {
                if (selectedList.contains(media)) {
                    selectedList.remove(media);
                } else if (selectedList.size() >= maxSelectNum) {
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + maxSelectNum + (video ? "个视频" : "张图片"), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedList.add(media);
                }
                // The whole grid refreshes because removing a pick renumbers the badges of every
                // later pick.
                notifyDataSetChanged();
                updateSendButton();
            });
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView picture;
            TextView check;

            ViewHolder(View itemView) {
                super(itemView);
                picture = itemView.findViewById(R.id.iv_picture);
                check = itemView.findViewById(R.id.tv_check);
            }
        }
    }
}
