package com.bribeto.logistics.entity;

/**
 * Answer of the image upload request.
 */
public class UploadListEntity {
}
