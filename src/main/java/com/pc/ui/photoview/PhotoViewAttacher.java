package com.pc.ui.photoview;

public class PhotoViewAttacher {
}
