package com.bribeto.logistics.entity;

/**
 * Answer of the image upload request (nothing reads its fields yet).
 */
public class UploadListEntity {
}
