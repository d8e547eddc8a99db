package com.bribeto.logistics.entity;

/**
 * Answer of the app version check.
 */
public class CheckVersionEntity {
}
