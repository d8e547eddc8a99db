package com.bribeto.logistics.widget.arcLayout.manager;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 裁剪管理接口
 */
public interface ClipManager {

  /**
   * 判断裁剪路径是否准备就绪
   **/
  boolean isClipReady();

  /**
   * 获取画笔
   **/
  Paint getPaint();

  /**
   * 返回 path
   **/
  @NonNull
  Path getPath(int w, int h);

  /**
   * 再次更新 path
   **/
  void updateClip(int w, int h);

  /**
   * 返回最终确定的 path
   **/
  @Nullable
  Path getClipPath();

}
