package com.bramerel.ui;

/**
 * 图片浏览的图片数据类型，getPhotoEntity 按它取出当前页的数据
 */
public class PhotoEntity {
}
