/*
 * One page of the welcome guide. It shows one of three images, chosen by the section number stored
 * in its arguments. The inflated view is cached, so the same fragment can hand back its view after
 * being recreated.
 */
package com.dallalix.truetouch.login.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;

/**
 * 引导页面的fragment
 */
public class GuideFragment extends TFragment {

    /**
     * Filled in by the `FragmentIocView` annotation, and must be set before `initViews` runs.
     */
    @FragmentIocView(id = R.id.guide_img)
    private ImageView mGuideImg;

    private static final String ARG_SECTION_NUMBER = "section_number";

    private int sectionNumber;

    private View contentView;

    /**
     * The section number travels in the arguments Bundle, so it survives when the system recreates
     * the fragment.
     */
    public static GuideFragment newInstance(int sectionNumber) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On reuse the cached view may still sit in its old parent. It must be detached first,
        // because a view can have only one parent.
        if(contentView!=null){
            final ViewGroup parent = (ViewGroup) contentView.getParent();
            if(parent!=null){
                parent.removeView(contentView);
            }
            return contentView;
        }

        contentView = inflater.inflate(R.layout.skywalker_guide_layout_enneral, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image depends on `sectionNumber` already having been read from the arguments.
        initViews(view);
    }

    @Override
    public void initComponentValue() {
        if(getArguments()!=null){
            // Missing arguments or a missing key leave the section at 0.
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER, 0);
        }

    }

    @Override
    public void findViews() {

    }

    @Override
    public void registerListeners() {

    }

    /**
     * Only sections 0, 1 and 2 set an image. Any other number leaves the layout's default in
     * place.
     */
    private void initViews(View view){
        // 设置展示图片
        switch (sectionNumber) {
            case 0:
                mGuideImg.setImageResource(R.drawable.skywalker_guide_img_one);
                break;
            case 1:
                mGuideImg.setImageResource(R.drawable.skywalker_guide_img_two);
                break;
            case 2:
                mGuideImg.setImageResource(R.drawable.skywalker_guide_img_three);
                break;
        }
    }
}
