/*
 * Tests that PcActivity fills @IocView fields when onViewCreated runs, before it calls findViews.
 * The layout holds two views that share the id text2, one of them inside widget_frame. The test
 * also checks that the new activity becomes the current one in PcAppStackManager.
 */
package com.pc.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PcActivityTest {

    /**
     * outside and inner both have the id text2, so only the parentId lookup can tell them apart.
     */
    public static class IocActivity extends PcActivity {
        @IocView(id = android.R.id.text1)
        TextView title;
        /**
         * parentId limits the lookup to widget_frame's children, so inner is found rather than
         * outside, which comes earlier in the tree.
         */
        @IocView(id = android.R.id.text2, parentId = android.R.id.widget_frame)
        TextView inFrame;
        /**
         * Not annotated, so injection leaves it alone; it is assigned by hand only to compare
         * against inFrame.
         */
        TextView outside;
        /**
         * Records whether title was already injected at the moment findViews ran.
         */
        String seenInFindViews;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate for it to apply to the activity.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            TextView t1 = new TextView(this);
            t1.setId(android.R.id.text1);
            outside = new TextView(this);
            outside.setId(android.R.id.text2);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.widget_frame);
            TextView inner = new TextView(this);
            inner.setId(android.R.id.text2);
            frame.addView(inner);
            root.addView(t1);
            root.addView(outside);
            root.addView(frame);
            setContentView(root);
            // Called only after setContentView, so the annotated ids can be found in the layout.
            onViewCreated();
        }

        @Override
        public void findViews() {
            seenInFindViews = title == null ? null : "title";
        }
    }

    @Test
    public void onViewCreatedInjectsIocViewFieldsBeforeFindViews() {
        // try-with-resources closes the controller when the test ends.
        try (ActivityController<IocActivity> c = Robolectric.buildActivity(IocActivity.class).setup()) {
            IocActivity a = c.get();
            assertSame(a.findViewById(android.R.id.text1), a.title);
            assertSame(a.findViewById(android.R.id.widget_frame).findViewById(android.R.id.text2), a.inFrame);
            assertTrue(a.inFrame != a.outside);
            assertEquals("title", a.seenInFindViews);
            // The stack manager must report this activity as current once setup has run.
            assertSame(a, PcAppStackManager.Instance().currentActivity());
        }
    }
}
