package com.bribeto.logistics.entity;

/**
 * Answer of the app version check (nothing reads its fields yet).
 */
public class CheckVersionEntity {
}
