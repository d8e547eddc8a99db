/*
 * Lets the user crop several picked images one after another and returns the list with each
 * image's cut path. initViews reads the media list from the launching intent, picks the first
 * image and builds the thumbnail strip below the canvas. showCurrentImage loads the current image
 * into the IMGView, switches it to clip mode and writes the input and output Uris into the
 * activity's own intent. Each confirm tap runs saveClip, which reads that output Uri back, and
 * then moves forward to the next image. When no image is left, the list goes back through
 * setResult. mediaList, currentIndex and previousIndex are shared by every step, and the adapter
 * holds the same list object.
 */
package com.brivenex.l2_mediapicker.imageEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivenex.l2_mediapicker.R;
import com.brivenex.l2_mediapicker.imageEdit.core.IMGMode;
import com.brivenex.l2_mediapicker.imageEdit.core.file.IMGAssetFileDecoder;
import com.brivenex.l2_mediapicker.imageEdit.core.file.IMGContentDecoder;
import com.brivenex.l2_mediapicker.imageEdit.core.file.IMGDecoder;
import com.brivenex.l2_mediapicker.imageEdit.core.file.IMGFileDecoder;
import com.brivenex.l2_mediapicker.imageEdit.utils.BitmapUtils;
import com.brivenex.l2_mediapicker.imageEdit.view.IMGView;
import com.brivenex.l2_mediapicker.mediaPicker.PictureBaseActivity;
import com.brivenex.l2_mediapicker.mediaPicker.config.PictureMimeType;
import com.brivenex.l2_mediapicker.mediaPicker.entity.LocalMedia;
import com.brivenex.l2_mediapicker.mediaPicker.tools.DateUtils;
import com.brivenex.l2_mediapicker.mediaPicker.tools.PictureFileUtils;
import com.brivenex.l2_mediapicker.mediaPicker.tools.ScreenUtils;
import com.brivenex.l2_mediapicker.mediaPicker.tools.SdkVersionUtils;
import com.brivenex.l2_mediapicker.mediaPicker.utils.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片裁剪多选
 */
public class IMGMultiClipActivity extends PictureBaseActivity  {
    protected ViewGroup titleBar;                              // 标题栏
    protected TextView titleView;                              // 标题文字
    protected ImageView arrowView;                             // 箭头视图
    protected ImageView backButton;                            // 返回按钮
    protected TextView sendButton;                             // 确定按钮
    protected int screenWidth;
    private IMGView canvasView;
    private LinearLayout bottomLayout;
    private RecyclerView recyclerView;                         // 底部列表
    private IMGMultiClipGalleryAdapter adapter;         // 底部列表适配器
    /**
     * The adapter is given this same list object, so setChecked and setCutPath calls made here
     * show in the strip once it is notified.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private int currentIndex;
    /**
     * Set together with currentIndex on each thumbnail tap and confirm; clearPreviousSelection
     * unchecks the item at this index.
     */
    private int previousIndex;
    private String renameFileName;//重命名名称

    @Override
    protected void initViews(){
        // Optional fixed output name; when it is empty, each crop gets a generated file name
        // instead.
        renameFileName = getIntent().getStringExtra("com.brivenex.crop.RenameCropFileName");
        screenWidth = ScreenUtils.getScreenWidth(this);

        titleBar = findViewById(R.id.titleBar);
        titleView = findViewById(R.id.picture_title);
        arrowView = findViewById(R.id.ivArrow);
        backButton = findViewById(R.id.pictureLeftBack);
        sendButton = findViewById(R.id.picture_right);
        canvasView = findViewById(R.id.image_canvas);
        bottomLayout = findViewById(R.id.ll_bottom);
        recyclerView = findViewById(R.id.rvList);

        titleView.setText("");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sendButton.setBackgroundResource(R.drawable.picture_send_button_bg);
        sendButton.setText("确定");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        arrowView.setVisibility(View.GONE);

        /*
        初始化数据
         */
        mediaList = getIntent().getParcelableArrayListExtra("com.brivenex.crop.cuts");
        // The thumbnail strip is shown only when there is more than one item to choose from.
        bottomLayout.setVisibility(mediaList.size() > 1 ? View.VISIBLE : View.GONE);
        // The current image must be chosen before the strip is built, because initRecyclerView
        // marks mediaList.get(currentIndex) as checked.
        if (mediaList.size() >= 1){
            //准备当前需要处理的图片及相关配置
            prepareCurrent();
            //加载底部列表
            initRecyclerView();
        }
    }

    /**
     * 加载底部列表
     */
    private void initRecyclerView() {
        // RecyclerView横向滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        clearSelection();
        mediaList.get(currentIndex).setChecked(true);
        adapter = new IMGMultiClipGalleryAdapter(mediaList);
        // 点击缩略图改为裁剪该图片
        adapter.setOnItemClickListener((adaPos, view) -> {
            // A negative position (a holder with no adapter position) and a tap on the image
            // already shown are both ignored.
            if (adaPos < 0 || adaPos == currentIndex) return;
            clearSelection();
            // previousIndex is moved as well, so the next confirm unchecks this newly chosen item.
            currentIndex = previousIndex = adaPos;
            showCurrentImage();
        });
        recyclerView.setAdapter(adapter);
    }

    /*
    准备当前需要处理的图片及相关配置
     */
    private void prepareCurrent() {
        if (mediaList == null || mediaList.size() == 0) {
            onBackPressed();
            return;
        }

        // 查找需要当前处理的图片
        final int size = mediaList.size();
        // currentIndex keeps its default of 0 when no item has an image mime type.
        findCurrentIndex(size);
        // 针对当前图片的处理
        showCurrentImage();
    }
    /**
     * 当前显示的图片
     */
    private void showCurrentImage() {
        // 图像
        final Bitmap bitmap = loadBitmap(mediaList.get(currentIndex));
        canvasView.setImageBitmap(bitmap);
        // 按钮
        sendButton.setVisibility(View.GONE);
        canvasView.postDelayed(new Runnable() {
            @Override
            public void run() {
                canvasView.setMode(IMGMode.CLIP);
                sendButton.setVisibility(View.VISIBLE);
            }
        }, 400);
        // 选中状态
        mediaList.get(currentIndex).setChecked(true);
        // Uri处理
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        LocalMedia media = mediaList.get(currentIndex);
        String path = media.getPath();
        boolean isHttp = PictureMimeType.isHttp(path);
        boolean isContent = PictureMimeType.isContent(path);
        String originalPath = "";
        if (isContent) {
            // A content Uri is resolved to a file path here only so that the file suffix can be
            // read from it.
            originalPath = PictureFileUtils.getPath(this, Uri.parse(path));
        }
        String suffix = PictureMimeType.getImageSuffix(isContent ? originalPath : path);
        // A non-empty AndroidQToPath is used first (saveClip sets it to the cut path on Android
        // Q). Otherwise http and content paths are parsed as Uris and plain paths become file
        // Uris.
        Uri inputUri = TextUtils.isEmpty(media.getAndroidQToPath()) ? isHttp ? Uri.parse(path)
                : isContent ? Uri.parse(path) : Uri.fromFile(new File(path)) : Uri.fromFile(new File(media.getAndroidQToPath()));
        extras.putParcelable("com.brivenex.crop.InputUri", inputUri);
        //裁剪后输出图片的存放目录
        File outFile = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getCacheDir();
        //截图文件名称
        String fileName = TextUtils.isEmpty(renameFileName) ? DateUtils.getCreateFileName("IMG_CROP_") + suffix : PictureFileUtils.rename(renameFileName);
        //设置截图文件
        extras.putParcelable("com.brivenex.crop.OutputUri", Uri.fromFile(new File(outFile, fileName)));
        intent.putExtras(extras);
        setIntent(intent);
        // 下部列表更新
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // 下部列表移动
        final int step = ScreenUtils.dip2px(IMGMultiClipActivity.this, 60);
        // Keeps the current thumbnail in view. For example, with 60dp equal to 180px and a 1080px
        // screen, index 5 gives 900 > 864, so the strip scrolls 180px right. Index 2 gives 360 <
        // 432, so it scrolls 180px left.
        final double length = currentIndex * step;
        if (length > screenWidth * 0.8) {
            recyclerView.scrollBy(step, 0);
        } else if (length < screenWidth * 0.4) {
            recyclerView.scrollBy(ScreenUtils.dip2px(IMGMultiClipActivity.this, -60), 0);
        }
    }

    /**
     * 清除被选中图片的选择状态 (确认按钮点击后、底部缩略图列表选择条目后 修改显示图片前）
     */
    private void clearSelection() {
        int size = mediaList.size();
        for (int ix = 0; ix < size; ix++) {
            mediaList.get(ix).setChecked(false);
        }
    }

    /**
     * 清除之前裁剪的图片选中状态
     */
    private void clearPreviousSelection() {
        // Only done when there is more than one item and previousIndex is inside the list.
        int size = mediaList.size();
        if (size > 1 && size > previousIndex) {
            mediaList.get(previousIndex).setChecked(false);
            adapter.notifyItemChanged(currentIndex);
        }
    }
    /**
     * 图片保存
     * 1、读取裁剪图片路径
     * 2、裁剪图保存到图片
     * 3、取出对应下标图片
     * 4、更新图片裁剪路径
     * 5、更新图片选中状态
     * 6、刷新列表
     * 7、清除之前图片选中状态
     *
     * done 点击
     */
    private void saveClip(int position){
        // The clip is applied on the canvas before saveBitmap, so the bitmap saved is the cropped
        // image.
        canvasView.doClip();
        Intent intent = getIntent();
        // Reads the output location from the intent extras that showCurrentImage wrote for this
        // image.
        Uri inputUri = Crop.getOutput(intent);
        String outPutPath = inputUri.getPath();
        if (!TextUtils.isEmpty(outPutPath)) {
            Bitmap bitmap = canvasView.saveBitmap();//已经是裁剪后的图片了
            if (bitmap != null) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(outPutPath);//创建要保存的文件
                    // The cropped bitmap is written as JPEG at quality 80, whatever suffix the
                    // output file name has.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The media entry is updated even when no bitmap was produced, as long as the output
            // path is non-empty.
            LocalMedia media = mediaList.get(position);
            media.setCutPath(inputUri.getPath());
            media.setChecked(true);
            // On Android Q the cut path also becomes AndroidQToPath, which showCurrentImage then
            // uses as the input Uri for this item.
            media.setAndroidQToPath(SdkVersionUtils.isAndroidQ() ? media.getCutPath() : media.getAndroidQToPath());
            adapter.notifyItemChanged(position);
            clearPreviousSelection();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.image_multi_clip_layout;
    }
    /**
     * 查找需要当前处理的图片
     */
    private void findCurrentIndex(int size) {
        for (int ix = 0; ix < size; ix++) {
            LocalMedia media = mediaList.get(ix);
            if (null != media && PictureMimeType.isImage(media.getMimeType())) {
                currentIndex = ix;
                break;
            }
        }
    }
    /**
     * 裁剪操作
     */
    public void onConfirmClicked() {
        // Leaves the screen without saving when currentIndex is larger than the list size.
        if (mediaList.size() < currentIndex) {
            onBackPressed();
            return;
        }

        //保存并记录当前图片裁剪路径
        saveClip(currentIndex);
        // 查找未被裁剪的图片
        int next = -1, start = currentIndex + 1;
        // The search runs only forward from the image just saved. Items before it are not
        // revisited and keep whatever cut path they already have.
        for (int ix = start; ix < mediaList.size(); ix++) {
            LocalMedia media = mediaList.get(ix);
            if (PictureMimeType.isImage(media.getMimeType())) {
                next = ix;
                break;
            }
        }

        currentIndex = next;
        previousIndex = currentIndex;
        // next stays -1 when no later image exists, and that case takes the finishing branch.
        if (currentIndex > -1 && currentIndex < mediaList.size()) {
            // 显示下一张
            showCurrentImage();
        } else {

            //点确定按钮
            for (int ix = 0; ix < mediaList.size(); ix++) {
                LocalMedia media = mediaList.get(ix);
                // On return, an item counts as selected only if it has a cut path.
                media.setChecked(TextUtils.isEmpty(media.getCutPath()) ? false : true);
            }
            // The whole list, including items never cropped, is returned under the OutputUriList
            // key.
            Intent intent = new Intent().putExtra("com.brivenex.crop.OutputUriList", mediaList);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }
    /**
     * 以最大图片尺寸 按比例加载图片 目标是不要超过View的显示尺寸
     */
    public Bitmap loadBitmap(LocalMedia media) {
        String path = media.getPath();
        if (!TextUtils.isEmpty(media.getCutPath()))
            path = media.getCutPath();
        boolean isHttp = PictureMimeType.isHttp(path);
        boolean isContent = PictureMimeType.isContent(path);
        Uri uri = isHttp ? Uri.parse(path) : isContent ? Uri.parse(path) : Uri.fromFile(new File(path) );
        if (null == uri) {
            return null;
        }
        // 解码器
        IMGDecoder decoder = null;
        // A Uri with an empty path gets no decoder, and the method then returns null.
        String uriPath = uri.getPath();
        if (!TextUtils.isEmpty(uriPath)) {
            String scheme = uri.getScheme();//content
            // Only file and asset schemes have their own decoders. Content, http and any other
            // scheme go to IMGContentDecoder.
            switch (scheme) {
                case "file":
                    decoder = new IMGFileDecoder(uri);
                    break;
                case "asset":
                    decoder = new IMGAssetFileDecoder(this, uri);
                    break;
                default:
                    decoder = new IMGContentDecoder(this, uri);
                    break;
            }
        }

        if (null == decoder) {
            return null;
        }

        // 原始尺寸
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inSampleSize = 1;
        // The first decode reads only the image's width and height into ops. calculateInSampleSize
        // uses them to shrink the second, full decode toward the size from BitmapUtils.getMaxSize.
        ops.inJustDecodeBounds = true;
        decoder.decode(ops);
        // 显示尺寸
        final int reqSize = BitmapUtils.getMaxSize(this);
        ops.inSampleSize = BitmapUtils.calculateInSampleSize(ops, reqSize, reqSize);
        ops.inJustDecodeBounds = false;
        // 按比例 加载位图
        final Bitmap bitmap = decoder.decode(ops);
        // 角度处理
        final int angle = TextUtils.isEmpty(media.getCutPath()) ? ImageUtils.readPictureDegree(media.getRealPath()) : 0;
        if (0 == angle || null == bitmap) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The unrotated bitmap is recycled once the rotated copy has been made, so only the copy
        // is kept.
        bitmap.recycle();
        return null == temp ? null : temp;
    }
}
