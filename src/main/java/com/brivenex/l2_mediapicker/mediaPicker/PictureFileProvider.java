package com.brivenex.l2_mediapicker.mediaPicker;

import androidx.core.content.FileProvider;

/**
 * 拍照输出文件的 FileProvider（授权 包名 + ".picture.fileprovider"，路径见 xml/picture_file_paths）
 */
public class PictureFileProvider extends FileProvider {
}
