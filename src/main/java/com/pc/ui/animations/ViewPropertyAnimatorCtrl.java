package com.pc.ui.animations;

public class ViewPropertyAnimatorCtrl {
}
