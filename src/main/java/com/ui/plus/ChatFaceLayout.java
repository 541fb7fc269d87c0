/*
 * Builds the chat's emoticon panel in code: a seven-column grid that fills the height left over
 * and, under it, a delete key as tall as one cell. The codes from FaceConstant drive the grid;
 * position n shows the drawable looked up by the name "face" + n, and a tap passes faces[n] to the
 * face listener, so the codes must be in the same order as the numbered drawables. Both listeners
 * are optional and may be set or replaced at any time, because each tap reads the current field.
 */
package com.ui.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.truetouch.face.FaceConstant;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.resource.PcResourceUtils;

/**
 * The emoticon keyboard of the chat: a grid of the faces (drawables "face0", "face1", ...) whose
 * tap hands the face's code (e.g. "<\12>") to the face listener, and a delete key.
 */
public class ChatFaceLayout extends LinearLayout {

    public interface OnFaceClickListener {
        void onFaceClick(String face);
    }

    public interface OnDelClickListener {
        void onDelClick();
    }

    private OnFaceClickListener mFaceListener;
    private OnDelClickListener mDelListener;

    public ChatFaceLayout(Context context) {
        this(context, null);
    }

    public ChatFaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        final String[] faces = FaceConstant.getSmileyIndexValues(context);
        // Side of each grid cell and height of the delete key: 40dp, for example 120px at density
        // 3.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return faces.length;
            }

            @Override
            public Object getItem(int position) {
                return faces[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid passes one back; layout, scale type and
                // image are set again each time because a reused view still holds its previous
                // face.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new GridView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // If no drawable has that name, the lookup yields 0 rather than throwing.
                iv.setImageResource(PcResourceUtils.getDrawableResourceId(R.drawable.class, "face" + position));
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (mFaceListener != null) {
                mFaceListener.onFaceClick(faces[position]);
            }
        });
        // A height of 0 with weight 1 lets the grid take whatever height the delete key leaves.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        TextView del = new TextView(context);
        del.setText("\u232B");
        del.setGravity(Gravity.CENTER);
        del.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        del.setOnClickListener(v -> {
            if (mDelListener != null) {
                mDelListener.onDelClick();
            }
        });
        addView(del, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setOnFaceClick(OnFaceClickListener listener) {
        mFaceListener = listener;
    }

    public void setOnDelClick(OnDelClickListener listener) {
        mDelListener = listener;
    }
}
